package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ScrollView that does not react to touch events, but scrolls based
 * on events received via other mechanisms
 */
public class TouchlessScrollView extends ScrollView {

    public TouchlessScrollView(Context context) {
        // Constructors chain to the three-argument one with no attributes and defStyleAttr 0.
        this(context, null);
    }

    public TouchlessScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchlessScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Save instance state contains the current scroll y position
        // We keep the current position, set the scroll y to 0,
        // call the base's implementation for onSaveInstanceState(),
        // and restore the current scroll y position before returning.
        int savedY = getScrollY();
        setScrollY(0);
        Parcelable p = super.onSaveInstanceState();
        setScrollY(savedY);
        return p;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Return false so that ScrollView does not try to scroll whenever
        // we get touch events there.
        return false;
    }
}
