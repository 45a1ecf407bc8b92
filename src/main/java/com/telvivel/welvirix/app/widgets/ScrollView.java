/*
 * Provides a NestedScrollView with no overscroll effect and a visible vertical scrollbar. It
 * records whether the most recent vertical overscroll hit a scroll bound, and forwards every
 * scroll change to a single optional listener.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.telvivel.welvirix.app.widgets.listeners.ScrollListener;

public class ScrollView extends NestedScrollView {

    protected ScrollListener scrollViewListener;
    protected boolean clamped = false;

    public ScrollView(Context context) {
        super(context);
        initialize();
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(true);
    }

    public boolean isClamped() {
        return clamped;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Set before the super call; true when the last vertical scroll request was cut off at the
        // top or bottom bound.
        clamped = clampedY;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // The listener receives this view along with the new and previous scroll offsets.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        // Only one listener is kept; a new one replaces the old, and null stops the callbacks.
        this.scrollViewListener = scrollViewListener;
    }
}
