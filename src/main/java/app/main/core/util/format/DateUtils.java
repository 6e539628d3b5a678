package app.main.core.util.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * Turns the server's "lastUpdatedOn" (ISO, e.g. 2020-05-01T10:20:30) into "01 May 2020"; a
     * value in another form is shown as it came.
     */
    public static String formatDate(String serverDate) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(serverDate));
        } catch (ParseException e) {
            return serverDate;
        }
    }
}
