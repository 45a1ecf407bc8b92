/*
 * Draws a horizontal strip of text crumbs on a gray background to mark progress through a sequence
 * of steps. setCrumbs rebuilds one TextView per string. highlightCrumb then styles those views
 * relative to a position: earlier crumbs opaque, the current crumb opaque and underlined, and
 * later crumbs half transparent. highlightCrumb reads the array built by setCrumbs, so setCrumbs
 * must be called first.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;

public class BreadCrumb extends LinearLayout {
    /**
     * This padding is in dp and is converted to pixels with the display density. For example, 16
     * dp at a density of 2.0 gives 32 px.
     */
    private final int crumbPadding = 16; /* dp */
    private TextView[] crumbViews;
    /**
     * Display density, cached once in applyStyle and reused for every dp-to-pixel conversion.
     */
    private float density;
    private LayoutParams itemParams;

    public BreadCrumb(Context context) {
        super(context);
        applyStyle();
    }

    public BreadCrumb(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public BreadCrumb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    private void applyStyle() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;

        // Top padding only, which pushes the crumbs down from the strip's upper edge.
        setPadding(0, (int) (this.crumbPadding * density), 0, 0);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.gray2));
    }

    public void setCrumbs(String[] crumbs) {
        // The old crumb views are removed before the array is replaced, so each call shows only
        // the new crumbs. An empty array leaves the strip empty.
        removeAllViewsInLayout();
        crumbViews = new TextView[crumbs.length];
        for (int i = 0; i < crumbViews.length; i++) {
            crumbViews[i] = new TextView(getContext());
            crumbViews[i].setText(crumbs[i]);
            crumbViews[i].setTextAppearance(getContext(), R.style.font_roboto_regular_18);
            crumbViews[i].setTextColor(getResources().getColor(R.color.blue3));
            // Equal left and right padding separates neighbouring crumbs. There is no vertical
            // padding.
            crumbViews[i].setPadding((int) (this.crumbPadding * density), 0, (int) (this.crumbPadding * density), 0);
            addView(crumbViews[i]);
        }
    }

    /**
     * A position past the last index leaves every crumb opaque and none underlined. A negative
     * position dims every crumb.
     */
    public void highlightCrumb(int position) {
        for (int i = 0; i < crumbViews.length; ++i) {
            if (i == position) {
                crumbViews[i].setAlpha(1.0f);
                // The underline bit is set with OR and cleared with AND-NOT, so the view's other
                // paint flags are kept.
                crumbViews[i].setPaintFlags(crumbViews[i].getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else if (i < position) {
                crumbViews[i].setAlpha(1.0f);
                crumbViews[i].setPaintFlags(crumbViews[i].getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            } else {
                crumbViews[i].setAlpha(0.5f);
                crumbViews[i].setPaintFlags(crumbViews[i].getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
        }
    }
}
