/*
 * Stacks children in one column, each exactly as wide as the inner width. onMeasure gives up to
 * three children an equal share of the offered height; with more children each gets a third of the
 * height left after padding and space_xl, but never less than toPixels(minItemHeight), so the
 * content extends past the visible area. onLayout then places the visible children from top to
 * bottom using their measured heights, their margins and a toPixels(1) gap.
 */
package com.telvivel.welvirix.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/***
 * the OverviewFragmentListLayout has a fix column count of 1
 */
public class OverviewFragmentListLayout extends ViewGroup {

    /**
     * ResourceHelper from the AppContainer singleton, giving pixel conversion and the space_xl
     * dimension.
     */
    private final ResourceHelper dimensions = AppContainer.getInstance().getResourceHelper();

    /** minimum item height in dp */
    private static final int minItemHeight = 196;

    /**
     * Children without params get margin params, so the MarginLayoutParams casts in measure and
     * layout hold.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return this.createDefaultMarginParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return this.createMarginParams(attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return this.copyMarginParams(p);
    }

    public OverviewFragmentListLayout(Context context) {
        super(context);
        this.init(context);
    }

    public OverviewFragmentListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public OverviewFragmentListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Common initialization for all constructors; currently empty.
     * @param context the current context
     */
    private void init(Context context){

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // With an UNSPECIFIED height no child is measured.
        if (modeHeight == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(widthMeasureSpec, 0);
        }
        else {
            int childCount = this.getChildCount();
            int measuredWidth = this.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
            int measuredHeight = this.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);


            int paddingHorizontal = this.getPaddingLeft() + this.getPaddingRight();
            int paddingVertical = this.getPaddingTop() + this.getPaddingBottom();
            // A single column takes the whole inner width and has no horizontal gaps.
            int childWidth = measuredWidth - paddingHorizontal;
            int childHeight = 0;

            if(childCount > 3) {
                int topLineLength = this.dimensions.getDimension(R.dimen.space_xl);
                // Example: height 1200, no padding, space_xl 60 gives (1200 - 60) / 3 = 380; if
                // toPixels(minItemHeight) returns 500, each child gets 500 instead.
                childHeight = Math.max((measuredHeight - paddingVertical - topLineLength) / 3, this.dimensions.toPixels(minItemHeight ));
                // The total scales with the child count, so five children of 380 need 1900 plus
                // the padding.
                measuredHeight = MeasureSpec.makeMeasureSpec(childHeight * childCount + paddingVertical, MeasureSpec.EXACTLY);
            }
            else {      // childCount <= 3
                // Zero children reach this branch only when the height mode is not UNSPECIFIED;
                // with no children there is nothing to divide the height among.
                childHeight = childCount > 0 ? (measuredHeight - paddingVertical) / childCount : 0;
            }

            for (int i = 0; i < this.getChildCount() ; i++) {

                // Each child but the last gives up the gap from its height, so the child plus the
                // gap fills one childHeight slot.
                int verticalMargin = i < this.getChildCount() - 1 ? this.dimensions.toPixels(1) : 0;
                View t = this.getChildAt(i);
                MarginLayoutParams mlp = (MarginLayoutParams) t.getLayoutParams();
                // Margins come off the exact sizes so that margins plus measured size equal the
                // slot.
                t.measure(
                        MeasureSpec.makeMeasureSpec(childWidth - (mlp.leftMargin + mlp.rightMargin), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight - (mlp.topMargin + mlp.bottomMargin + verticalMargin), MeasureSpec.EXACTLY));
            }
            this.setMeasuredDimension(widthMeasureSpec, measuredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = this.getChildCount();

        int y = this.getPaddingTop();
        int x = this.getPaddingLeft();
        MarginLayoutParams mlp = null;
        for (int i = 0; i < childCount ; i += 1) {

            View t1 = this.getChildAt(i);

            // GONE children are skipped and take no vertical space.
            if (t1.getVisibility() != GONE) {

                int right = x + t1.getMeasuredWidth();
                int bottom = y + t1.getMeasuredHeight();
                mlp = (MarginLayoutParams) t1.getLayoutParams();
                // The child is offset by its left and top margins and keeps its measured size,
                // so the drawn child is offset, not shrunk.
                t1.layout(x + mlp.leftMargin, y + mlp.topMargin, right + mlp.leftMargin, bottom + mlp.topMargin);
                int verticalMargin =  i < this.getChildCount() - 1 ? this.dimensions.toPixels(1) : 0;
                // The next child starts after this one's measured height, both vertical margins
                // and the gap, which adds up to childHeight per slot.
                y = bottom + mlp.topMargin + mlp.bottomMargin + verticalMargin;

            }
        }
    }

    protected MarginLayoutParams createDefaultMarginParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    protected MarginLayoutParams copyMarginParams(LayoutParams params) {
        return new MarginLayoutParams(params);
    }


    public MarginLayoutParams createMarginParams(AttributeSet attrs) {
        return new MarginLayoutParams(this.getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only margin params pass; other params are converted through generateLayoutParams before
        // they reach the casts.
        return p instanceof MarginLayoutParams;
    }

}
