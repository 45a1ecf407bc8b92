package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

/**
 * A horizontal progress bar whose progress is a fraction from 0 to 1 and whose bar colour is set
 * directly. It is an android.widget.ProgressBar, so layouts and bindings that find it as one work
 * too.
 */
public class ProgressBar extends android.widget.ProgressBar {

    /** Steps of the underlying integer progress; a fraction is rounded to the nearest step. */
    private static final int STEPS = 1000;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        setMax(STEPS);
    }

    /**
     * Shows the fraction done: 0.45 fills 45% of the bar. Values outside 0 to 1 are clamped.
     */
    public void setProgress(float fraction) {
        float clamped = Math.max(0f, Math.min(1f, fraction));
        setProgress(Math.round(clamped * STEPS));
    }

    public float getProgressFraction() {
        return getMax() == 0 ? 0f : (float) getProgress() / getMax();
    }

    /**
     * Colours the filled part of the bar.
     */
    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
