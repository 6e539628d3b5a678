/*
 * Shortens signed counts for display to one decimal place with a K or M suffix.
 */
package com.app.core.util.format;

import java.text.DecimalFormat;

public class CountFormatter {

    /**
     * 950 stays "950", 1500 becomes "1.5K" and 2000000 "2M".
     */
    public static String formatCount(int count) {
        DecimalFormat oneDecimal = new DecimalFormat("0.#");
        // Math.abs lets negatives take the suffixes too, so -1500 gives -1.5K.
        if (Math.abs(count) >= 1000000) {
            return oneDecimal.format(count / 1000000.0) + "M";
        }
        if (Math.abs(count) >= 1000) {
            return oneDecimal.format(count / 1000.0) + "K";
        }
        return String.valueOf(count);
    }
}
