/*
 * Arranges children in a grid whose column count depends on the orientation and the child count,
 * filling each row from left to right. onMeasure divides the inner width and height into equal
 * cells, gives every child an exact size of its cell minus its margins and a toPixels(1) gap, and
 * stores any leftover width. onLayout recomputes the same column and row counts, spreads that
 * leftover over the outer columns and places the children at a fixed cell pitch. The two passes
 * share leftoverWidth, so onLayout depends on onMeasure having run first.
 */
package com.telvivel.welvirix.app.layouts;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/***
 * the OverviewFragmentGridLayout has an adaptive column count (see columnCount method)
 * columnCount and rowCount depend on the number of children
 */
public class OverviewFragmentGridLayout extends ViewGroup {

    /**
     * ResourceHelper from the AppContainer singleton, fetched once per instance; it supplies the
     * orientation, the toPixels gap and the space_xl dimension to both layout passes.
     */
    protected ResourceHelper dimensions = AppContainer.getInstance().getResourceHelper();

    /**
     * Width left over after integer division into three equal columns; set by onMeasure, zero
     * unless there are three columns, and split between the first and third column by onLayout.
     */
    private int leftoverWidth = 0;

    /**
     * Children added without params get margin params, so the MarginLayoutParams casts in
     * onMeasure and onLayout hold.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return this.createDefaultMarginParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return this.createMarginParams(attrs);
    }

    /**
     * The framework calls this when checkLayoutParams rejects a child's params, converting them to
     * margin params.
     */
    @Override
    protected LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return this.copyMarginParams(p);
    }

    public OverviewFragmentGridLayout(Context context) {
        super(context);
        this.init(context);
    }

    public OverviewFragmentGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public OverviewFragmentGridLayout(Context context, AttributeSet attrs, int defStyle) {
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
        // Under an UNSPECIFIED height spec no child is measured at all.
        if (modeHeight == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(widthMeasureSpec, 0);
        }
        else {
            int childCount = this.getChildCount();
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measuredHeight = this.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
            boolean isLandscape =  this.dimensions.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
            // Landscape gives one column for 1 child, two for 2 to 4 and three for 5 or more;
            // portrait gives one column up to 3 children and two from 4. Example: 7 children in
            // portrait give 2 columns and ceil(7/2) = 4 rows.
            int columnCount = this.columnCount(isLandscape, childCount);
            int rowCount = this.rowCount(isLandscape, childCount);
            int paddingHorizontal = this.getPaddingLeft() + this.getPaddingRight();
            int paddingVertical = this.getPaddingTop() + this.getPaddingBottom();
            int spacing = this.dimensions.toPixels(1);
            // Gaps sit only between columns, so n columns have n - 1 of them.
            int horizontalSpaceSum = (columnCount - 1) * spacing;
            // Example: inner width 1001, gap 2, three columns: (1001 - 4) / 3 = 332, and the
            // remainder goes to leftoverWidth.
            int childWidth = childCount != 0 ?
                    (measuredWidth - paddingHorizontal - horizontalSpaceSum) / columnCount
                    :
                    measuredWidth - paddingHorizontal - horizontalSpaceSum;
            int childHeight = 0;

            if(childCount > 6) {      // more than six children: two (landscape) or three (portrait) rows fill the visible height
                int topLineLength = this.dimensions.getDimension(R.dimen.space_xl);
                if (isLandscape ) {
                    // Example: landscape, 7 children (3 rows), height 800, no padding, space_xl
                    // 40: childHeight = 760 / 2 = 380 and the measured height becomes 3 * 380 =
                    // 1140, taller than the offered 800.
                    childHeight = (measuredHeight - paddingVertical - topLineLength) / 2;
                    measuredHeight = childHeight * rowCount + paddingVertical;
                }
                else {
                    childHeight = (measuredHeight - paddingVertical - topLineLength) / 3;
                    measuredHeight = childHeight * rowCount + paddingVertical;
                }
            }
            else {
                // Up to six children share the offered height evenly by row; with no children
                // rowCount is 0 and the height is 0.
                childHeight = rowCount != 0 ? (measuredHeight - paddingVertical) / rowCount : 0;
            }

            this.leftoverWidth = 0;
            if(columnCount == 3 ) {       // leftover width is spread over the outer columns in onLayout
                // Continuing the example: 1001 - (3 * 332 + 4) = 1.
                this.leftoverWidth = measuredWidth - paddingHorizontal - (childWidth * 3 + horizontalSpaceSum );
            }

            for (int row = 0; row < rowCount; ++row) {
                for (int col = 0; col < columnCount; ++col) {
                    // A null child means the last row is only partly filled, so that row stops
                    // there.
                    View t = this.getChildAt(row * columnCount + col);
                    if( t == null) {
                        break;
                    }

                    // Every row but the last gives up the gap from its height, so a row plus the
                    // gap below it spans exactly childHeight.
                    int vertivalMargin = row < rowCount - 1 ? spacing : 0;
                    MarginLayoutParams mlp = (MarginLayoutParams) t.getLayoutParams();
                    // Horizontal gaps are not taken off here because horizontalSpaceSum was
                    // already removed from childWidth.
                    t.measure(
                            MeasureSpec.makeMeasureSpec(childWidth - (mlp.leftMargin + mlp.rightMargin), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(childHeight - (mlp.topMargin + mlp.bottomMargin + vertivalMargin), MeasureSpec.EXACTLY));

                }
            }
            this.setMeasuredDimension(widthMeasureSpec, measuredHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = this.getChildCount();
        boolean isLandscape =  this.dimensions.getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        int x = this.getPaddingLeft();
        int y = this.getPaddingTop();
        int columnCount = this.columnCount(isLandscape, childCount);
        int rowCount = this.rowCount(isLandscape, childCount);
        int leftoverPaddingLeft = 0;
        int leftoverPaddingRight = 0;
        // Splits leftoverWidth alternately, so the left share gets the odd pixel: a leftover of 3
        // gives 2 for leftoverPaddingLeft and 1 for leftoverPaddingRight.
        for (int i = 0; i < this.leftoverWidth; i++) {
            if (i%2 == 0) {
                leftoverPaddingLeft++;
            }
            else {
                leftoverPaddingRight++;
            }
        }

        MarginLayoutParams mlp = null;
        int i = 0;
        int bottom = 0;
        for (int row = 0; row < rowCount; ++row) {
            for (int col = 0; col < columnCount; ++col) {
                i = row * columnCount + col;
                View child = this.getChildAt(i);

                if( child == null) {
                    // A null child marks the end of a partly filled last row, so no later child
                    // needs placing.
                    return;
                }

                // GONE children keep their index slot, but x does not advance, so the next visible
                // child in that row moves into their cell.
                if (child.getVisibility() != GONE) {

                    mlp = (MarginLayoutParams) child.getLayoutParams();
                    x += mlp.leftMargin;
                    y += mlp.topMargin;
                    int right = x + child.getMeasuredWidth();
                    bottom = y + child.getMeasuredHeight();
                    // The first column is widened by the right share and the third by the left
                    // share; leftoverWidth is non-zero only with three columns, where col 2 is the
                    // last column.
                    if(col == 0) right+=leftoverPaddingRight;
                    else if(col == 2) right+=leftoverPaddingLeft;
                    child.layout(x, y, right, bottom);

                    int horizontalMargin = col < columnCount - 1 ? this.dimensions.toPixels(1) : 0;
                    // Measured width excludes both margins, so each column starts childWidth plus
                    // the gap after the previous one: x 0, margins 4, width 324 gives right 328,
                    // then x = 328 + 4 + 2 = 334.
                    x = right + mlp.rightMargin + horizontalMargin;

                }
            }
            x = this.getPaddingLeft();
            int verticalMargin = row < rowCount - 1 ? this.dimensions.toPixels(1) : 0;
            // The next row starts below the last child laid out in this row, plus its bottom
            // margin and the gap, which is one childHeight lower when all of its children are
            // visible.
            y = mlp != null ? bottom + mlp.bottomMargin + verticalMargin : bottom;
        }
    }

    /**
     * Zero margins by default; the size is ignored because onMeasure always passes exact specs.
     */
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
        // Only margin params pass, so every child's params can be cast in the measure and layout
        // passes.
        return p instanceof MarginLayoutParams;
    }

    /**
     * Rows are the child count divided by the column count and rounded up: 5 children in landscape
     * give 3 columns and 2 rows, and 0 children give 0 rows.
     */
    private int rowCount(boolean isLandscape, int childCount) {
        int columnCount = this.columnCount(isLandscape, childCount);
        int rowCount = (int) Math.ceil((float) childCount / columnCount);

        return rowCount;
    }
    private int columnCount(boolean isLandscape, int childCount){
        if(isLandscape) {
            return childCount > 4 ? 3 : childCount > 1 ? 2 : 1;
        }

        return childCount > 3 ? 2 : 1;

    }

}
