/*
 * Circular countdown widget. Each constructor inflates a layout holding a progress bar and a text
 * view, then rotates the bar a quarter turn counter-clockwise about its centre. startCountDown
 * animates the bar's progress downward and shows the given second as text.
 */
package com.melnenex.gamesadda.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnenex.gamesadda.R;

public class CircleCountDownView extends FrameLayout {

    public TextView progressText;
    public ProgressBar progressBar;

    public CircleCountDownView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        View inflate = inflate(context, R.layout.layout_count_down_view, this);
        progressBar = inflate.findViewById(R.id.view_progress_bar);
        progressText = inflate.findViewById(R.id.view_progress_text);
        RotateAnimation ra = new RotateAnimation(
                0,
                -90,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the rotated state after the animation ends instead of snapping back.
        ra.setFillAfter(true);
        progressBar.startAnimation(ra);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Example: startCountDown(7, 10) sets max 10, animates progress from 10 down to 7 over 800 ms
     * and shows "7". Each call starts again from full, not from the previous value.
     */
    public void startCountDown(int startSecond, int totalSecond) {
        progressBar.setMax(totalSecond);
        // Secondary progress is set to the maximum, so it fills the whole track under the primary
        // progress.
        progressBar.setSecondaryProgress(totalSecond);
        ObjectAnimator objectAnimator =
                ObjectAnimator.ofInt(progressBar, "progress", totalSecond, startSecond);
        objectAnimator.setDuration(800);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
        progressText.setText(String.valueOf(startSecond));
    }
}
