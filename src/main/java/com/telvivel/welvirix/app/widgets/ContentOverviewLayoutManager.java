/*
 * Lays out adapter items as a vertically scrolling grid of up to itemsPerPage columns, where each
 * item can span several cells through a SpanProvider. onLayoutChildren sizes a cell from the
 * available space, and computeItemBounds places every item once into a cached map of rectangles in
 * content coordinates, moving each item past cells already taken. fillLayout then attaches views
 * for a window of positions starting at firstPosition, shifted so that item lands at a given left
 * and top. Scrolling offsets the attached children, refills the window and tells an optional
 * ScrollEdgeListener whether the top and bottom edges are fully visible. The cache is rebuilt when
 * it is first needed, or after needsLayout is set by adapter changes, item changes or the height
 * check in onLayoutChildren.
 */
package com.telvivel.welvirix.app.widgets;

import android.graphics.PointF;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

public class ContentOverviewLayoutManager extends RecyclerView.LayoutManager {
    // constants
    private static final int DIRECTION_NONE = -1;
    /**
     * Directions for fillLayout: UP and DOWN move the window by one item and move the reference
     * left edge by one cell width. PAGE_UP and PAGE_DOWN move it by the visible item count and
     * move the top by one cell height. NONE changes neither.
     */
    private static final int DIRECTION_UP = 0;
    private static final int DIRECTION_DOWN = 1;
    private static final int DIRECTION_PAGE_UP = 2;
    private static final int DIRECTION_PAGE_DOWN = 3;
    private static final int DEFAULT_SPAN = 1;
    private static final int DEFAULT_SPAN_SIZE = 1;
    // layout dimensions
    private final int maxItems;
    /**
     * maxItems and columnCount both take itemsPerPage; placement uses getVisibleItemCount, which
     * caps the item count at maxItems.
     */
    private final int columnCount;
    private final int rowCount;
    /**
     * Cell size in pixels, recomputed by updateLayoutMetrics; a span of n cells measures n cells
     * plus n-1 spacings.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * How many cells fit on screen; their product is how many positions fillLayout tries to show
     * from firstPosition.
     */
    private int visibleColumns;
    private int visibleRows;
    private int itemSpacing;
    // cached dimensions and result set
    private SparseArray<Rect> itemBounds;
    /**
     * Union of all item bounds from the last rebuild; scrolling uses its height as the content
     * height.
     */
    private Rect contentBounds;
    /**
     * Bottom of the last item placed, which need not be the lowest item.
     */
    private int contentBottom;
    private boolean needsLayout;
    // dynamic properties
    private boolean pendingScroll;
    /**
     * Adapter position of the first attached child; a child's position is this plus its view
     * index.
     */
    private int firstPosition;
    // optional layout properties
    private SpanProvider spanProvider;
    private ScrollEdgeListener edgeListener;

    /**
     * itemsPerPage becomes the column count and rows the number of rows that share the available
     * height; spacing starts at 10 pixels.
     */
    public ContentOverviewLayoutManager(int itemsPerPage, int rows) {
        this.maxItems = itemsPerPage;
        this.columnCount = itemsPerPage;
        this.rowCount = rows;

        this.visibleColumns = itemsPerPage;
        this.visibleRows = rows;

        this.itemSpacing = 10;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // fillLayout overwrites width and height with the item's bounds before measuring.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, computeItemBounds leaves the map empty, so fillLayout returns early and
        // only sets needsLayout.
        if (state.getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
        }

        // Cell size must be known first, because computeItemBounds multiplies spans by it.
        updateLayoutMetrics(false, state);
        computeItemBounds(state);

        // If any item ends below the view's height, cells are shrunk to 90% and the bounds
        // rebuilt. needsLayout forces that rebuild, since the cache would otherwise be kept.
        for (int i = 0; i < itemBounds.size(); i++) {
            if (itemBounds.get(i).bottom > getHeight()) {
                updateLayoutMetrics(true, state);
                needsLayout = true;
                computeItemBounds(state);
                break;
            }
        }

        int left, top;

        if (getChildCount() == 0) {
            // no children, 1st filling
            firstPosition = 0;
            top = left = 0;
        } else if (contentBottom < getHeight()) {
            // content fits, start from the first item
            firstPosition = 0;
            top = left = 0;
        } else {
            // The first child's offset from the padding is kept, so a relayout does not jump the
            // scroll position.
            View anchorView = getChildAt(0);
            if (!pendingScroll) {
                left = getDecoratedLeft(anchorView) - getPaddingLeft();
                top = getDecoratedTop(anchorView) - getPaddingTop();
            } else {
                // After scrollToPosition, left is taken from the target's bounds and top is 0, so
                // fillLayout places the target at the top padding.
                pendingScroll = false;
                Rect target = itemBounds.get(firstPosition);
                left = target != null ? target.left - getPaddingLeft() : 0;
                top = 0;
            }
        }

        // Scrapping leaves no attached children, so fillLayout positions from left and top alone
        // and takes views back through the recycler.
        detachAndScrapAttachedViews(recycler);

        fillLayout(DIRECTION_NONE, left, top, recycler, state);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Cached bounds belong to the old data, so the next layout rebuilds them; views are
        // removed so none show stale content.
        needsLayout = true;

        removeAllViews();
    }

    @Override
    public void onItemsChanged(RecyclerView view) {
        needsLayout = true;

        removeAllViews();
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return 0;
    }

    // дельта со знаком
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing is laid out yet, so no scroll is consumed.
        if (getChildCount() == 0) return 0;

        int contentHeight = contentBounds.height();
        int viewHeight = getAvailableHeight();

        // When all content fits, the window is refilled in place and the scroll is refused by
        // returning 0.
        if (contentHeight <= viewHeight) {
            fillLayout(DIRECTION_NONE, 0, 0, recycler, state);
            return 0;
        }

        // The attached children with the smallest top and the largest bottom limit how far the
        // content may move.
        View topView = findTopView();
        View bottomView = findBottomView();

        // dh is the offset applied to children, so its sign is opposite to dy.
        int dh = -dy;

        boolean topVisible = isViewVisible(topView);
        boolean bottomVisible = isViewVisible(bottomView);

        if (dy > 0) {
            // moving down
            if (bottomVisible) {
                // The move is capped at what still hides below the bottom padding: a bottom at
                // 1100 with available height 1000 and padding 20 leaves 80, so dy 200 gives dh
                // -80.
                int hidden = getDecoratedBottom(bottomView) - getAvailableHeight();
                hidden -= getPaddingBottom();
                dh = Math.max(dh, -hidden);
            } else
                dh = -dy;
        } else {
            // moving up
            if (topVisible) {
                // The gap above the top padding caps the move: with padding 20 and a top at -50,
                // revealed is 70, so dy -100 gives dh 70.
                int revealed = getPaddingTop() - getDecoratedTop(topView);
                dh = Math.min(dh, revealed);
            } else
                dh = -dy;
        }

        // Kept before refilling, because fillLayout repositions the children.
        int relayoutAmount = dh;
        offsetChildrenVertical(dh);

        if (dy > 0) {
            // moving down
            if (getDecoratedBottom(bottomView) < contentHeight || bottomVisible) {
                if (!bottomVisible)
                    fillLayout(DIRECTION_NONE, 0, 0, recycler, state);
            } else
                fillLayout(DIRECTION_PAGE_DOWN, 0, 0, recycler, state);
        } else {
            // moving up
            if (getDecoratedTop(topView) < 0 || topVisible) {
                if (!topVisible)
                    fillLayout(DIRECTION_NONE, 0, 0, recycler, state);
            } else
                fillLayout(DIRECTION_PAGE_UP, 0, 0, recycler, state);
        }

        // Visibility comes from before the offset and edges from after it. The top counts as fully
        // visible when its top is at or below 0, and the bottom when its bottom is within the
        // available height.
        if (edgeListener != null) {
            if (topVisible)
                edgeListener.onTopEdge(getDecoratedTop(topView) >= 0);
            else
                edgeListener.onTopEdge(false);

            if (bottomVisible)
                edgeListener.onBottomEdge(getDecoratedBottom(bottomView) <= viewHeight);
            else
                edgeListener.onBottomEdge(false);
        }

        // Returns the distance actually moved, with dy's sign.
        return -relayoutAmount;
    }

    @Override
    public void scrollToPosition(int position) {
        // Positions past the end are ignored; on the requested layout pass, pendingScroll makes
        // onLayoutChildren start the window at this position.
        if (position >= getItemCount()) return;

        pendingScroll = true;
        firstPosition = position;

        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, final RecyclerView.State state, int position) {
        if (position >= state.getItemCount()) return;

        androidx.recyclerview.widget.LinearSmoothScroller smooth = new androidx.recyclerview.widget.LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Row and column distance from firstPosition, times the cell size. With 4 visible
                // items, first 1 and target 9, columns are 9%4 - 1%4 = 0.
                int bottomRows = getRowOf(targetPosition) - getRowOf(firstPosition);
                int rightColumns = getColumnOf(targetPosition, state) - getColumnOf(firstPosition, state);

                return new PointF(rightColumns * itemWidth, bottomRows * itemHeight);
            }
        };

        smooth.setTargetPosition(position);
        startSmoothScroll(smooth);
    }

    public void setSpanProvider(SpanProvider provider) {
        spanProvider = provider;
    }

    public void setEdgeListener(ScrollEdgeListener listener) {
        this.edgeListener = listener;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    // region Inner Logic
    protected void updateLayoutMetrics(boolean viewBoundCall, RecyclerView.State state) {
        // For a width of 1000, 4 columns and spacing 10, this gives (1000 - 30) / 4 = 242.
        itemWidth = (getAvailableWidth() - (columnCount - 1) * itemSpacing) / columnCount;

        if (viewBoundCall)
            itemHeight = (int) ((getAvailableHeight() - (rowCount - 1) * itemSpacing) / rowCount * 0.9f);
        else
            itemHeight = (getAvailableHeight() - (rowCount - 1) * itemSpacing) / rowCount;

        // A zero cell size would divide by zero below, so the visible counts stay as they were.
        if (itemWidth == 0 || itemHeight == 0)
            return;

        // With width 1000, cell 242 and spacing 10, 1000/252 = 3, and the remainder 1000 % 242 =
        // 32 adds a fourth column.
        visibleColumns = getAvailableWidth() / (itemWidth + itemSpacing);
        if (getAvailableWidth() % itemWidth > 0)
            ++visibleColumns;

        if (visibleColumns > getVisibleItemCount(state)) visibleColumns = getVisibleItemCount(state);

        // With height 1000, cell 495 and spacing 10, 1000/505 + 1 = 2, and the remainder 10 makes
        // 3 rows.
        visibleRows = getAvailableHeight() / (itemHeight + itemSpacing) + 1;
        if (getAvailableHeight() % itemHeight > 0)
            ++visibleRows;
    }

    protected void fillLayout(int relayoutDirection, int left, int top, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Without bounds nothing can be placed; needsLayout makes the next computeItemBounds
        // rebuild them.
        if (itemBounds == null || itemBounds.size() == 0) {
            needsLayout = true;
            return;
        }

        left += getPaddingLeft();
        top += getPaddingTop();

        SparseArray<View> knownViews = new SparseArray<>(getChildCount());

        // The first child's position replaces left and top and is then moved by the direction.
        // Children are keyed by adapter position while firstPosition is still unchanged, then all
        // are detached so each can be reattached or recycled.
        if (getChildCount() != 0) {
            View refView = getChildAt(0);
            left = getDecoratedLeft(refView);
            top = getDecoratedTop(refView);

            switch (relayoutDirection) {
                case DIRECTION_UP:
                    left -= itemWidth;
                    break;
                case DIRECTION_DOWN:
                    left += itemWidth;
                    break;
                case DIRECTION_PAGE_UP:
                    top -= itemHeight;
                    break;
                case DIRECTION_PAGE_DOWN:
                    top += itemHeight;
                    break;
            }

            for (int i = 0; i < getChildCount(); ++i) {
                View item = getChildAt(i);
                knownViews.put(getItemPosition(i), item);
            }

            for (int i = 0; i < knownViews.size(); ++i) {
                View item = knownViews.valueAt(i);
                detachView(item);
            }
        }

        switch (relayoutDirection) {
            case DIRECTION_UP:
                firstPosition--;
                break;
            case DIRECTION_DOWN:
                firstPosition++;
                break;
           case DIRECTION_PAGE_UP:
                firstPosition -= getVisibleItemCount(state);
                break;
            case DIRECTION_PAGE_DOWN:
                firstPosition += getVisibleItemCount(state);
                break;
        }

        if (firstPosition < 0) firstPosition = 0;
        // Clamps to 0..itemCount-1 after the step.
        if (firstPosition >= state.getItemCount()) firstPosition = state.getItemCount() - 1;

        // left and top give where the first item goes; other items keep their place relative to it.
        Rect firstBounds = itemBounds.get(firstPosition);
        // Without bounds for firstPosition, left and top are added to each item's bounds
        // unchanged.
        if (firstBounds != null) {
            left -= firstBounds.left;
            top -= firstBounds.top;
        }

        // Shows positions firstPosition to firstPosition + pageSize - 1 and skips those past the
        // adapter end. A position that already had a view reuses it; otherwise a view is fetched
        // and sized to its bounds.
        for (int i = 0; i < getPageSize(); ++i) {
            int position = getItemPosition(i);
            if (position < state.getItemCount()) {
                View layoutedView = knownViews.get(position);

                if (layoutedView == null) {
                    View view = recycler.getViewForPosition(position);
                    Rect bounds = itemBounds.get(position);
                    // A position with no bounds means the cache is stale, so the position is
                    // flagged for a rebuild and skipped.
                    if (bounds == null) {
                        needsLayout = true;
                        continue;
                    }

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // With the layout params set to the bounds' size, the child measures to
                    // exactly its cell area.
                    params.width = bounds.width();
                    params.height = bounds.height();
                    addView(view);
                    measureChildWithMargins(view, getAvailableWidth() - bounds.width(), getAvailableHeight() - bounds.height());

                    layoutDecorated(view, bounds.left + left, bounds.top + top, bounds.right + left, bounds.bottom + top);
                } else {
                    // A reused view keeps its last placement; removing it from knownViews keeps it
                    // out of the recycling below.
                    attachView(layoutedView);
                    layoutedView.requestLayout();
                    layoutedView.invalidate();

                    knownViews.remove(position);
                }
            }
        }

        // Views whose positions left the window go back to the recycler.
        for (int i = 0; i < knownViews.size(); ++i)
            recycler.recycleView(knownViews.valueAt(i));
    }

    protected void computeItemBounds(RecyclerView.State state) {
        // Unless flagged or never built, the cached bounds and contentBounds are reused as they
        // are.
        if (!needsLayout && itemBounds != null)
            return;

        needsLayout = false;
        if (itemBounds == null)
            itemBounds = new SparseArray<>();
        else
            itemBounds.clear();

        contentBounds = new Rect();

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int currentLeft = left;
        int currentTop = top;

        int currentColumn = 0;

        for (int i = 0; i < state.getItemCount(); ++i) {
            // Spans are counted in cells and may be fractional; without a provider every item is
            // 1x1.
            float columnSpan = DEFAULT_SPAN_SIZE, rowSpan = DEFAULT_SPAN_SIZE;
            if (spanProvider != null) {
                Pair<Float, Float> itemSpan = spanProvider.getItemSpan(i);
                columnSpan = itemSpan.first;
                rowSpan = itemSpan.second;
            }
            // Capped so that one item never spans more columns than a row holds.
            columnSpan = Math.min(columnSpan, getVisibleItemCount(state));

            Rect bounds = new Rect(currentLeft, currentTop, (int) (currentLeft + columnSpan * (itemWidth + itemSpacing) - itemSpacing), (int) (currentTop + rowSpan * (itemHeight + itemSpacing) - itemSpacing));
            int itemLeft = currentLeft;
            int itemTop = currentTop;
            int itemColumn = currentColumn;
            boolean moved = false;

            // The item moves one cell right, wrapping to column 0 of the next row, until it
            // overlaps no placed item and fits before the last column. With 4 columns, a 2-wide
            // item at column 3 gives 3 + 2 > 4, so it moves to column 0 one row lower.
            while (overlapsAny(bounds) || itemColumn + columnSpan > getVisibleItemCount(state)) {
                itemColumn++;

                if (itemColumn >= getVisibleItemCount(state)) {
                    itemTop += itemHeight + itemSpacing;
                    itemLeft = left;
                    itemColumn = 0;
                } else {
                    itemLeft += itemWidth + itemSpacing;
                }

                bounds.set(itemLeft, itemTop, (int) (itemLeft + columnSpan * (itemWidth + itemSpacing) - itemSpacing), (int) (itemTop + rowSpan * (itemHeight + itemSpacing) - itemSpacing));
                moved = true;
            }

            itemBounds.put(i, bounds);
            contentBounds.union(bounds);

            // an item that had to be moved leaves the cursor where it was
            if (!moved) {
                // The cursor moves past the span and wraps when it reaches the last column
                // exactly: with 4 columns, span 2 at column 2 gives column 4, so the cursor goes
                // to column 0 one row lower. Fractional spans are truncated here.
                currentColumn = (int) (itemColumn + columnSpan);
                if (currentColumn == getVisibleItemCount(state)) {
                    currentTop = itemTop + (itemHeight + itemSpacing);
                    currentLeft = left;
                    currentColumn = 0;
                } else {
                    currentLeft = (int) (itemLeft + columnSpan * (itemWidth + itemSpacing));
                    currentTop = itemTop;
                }
            }

            contentBottom = bounds.bottom;
        }
    }

    protected boolean overlapsAny(Rect bounds) {
        if (itemBounds != null) {
            // The candidate is tested against every item placed so far.
            int s = itemBounds.size();
            for (int i = 0; i < s; ++i) {
                Rect existingBounds = itemBounds.valueAt(i);

                if (!bounds.intersect(existingBounds))
                    continue;

                return true;
            }
        }

        return false;
    }

    // region Positions
    protected int getColumnOf(int itemPosition, RecyclerView.State state) {
        // Computed from the position alone, for example 9 with 4 visible items gives column 1.
        return itemPosition % getVisibleItemCount(state);
    }

    protected int getRowOf(int itemPosition) {
        // Needs cached bounds for the position, for example a top of 505 with a cell height of 495
        // gives row 1.
        return itemBounds.get(itemPosition).top / itemHeight;
    }

    protected int getItemPosition(int viewIndex) {
        return firstPosition + viewIndex;
    }

    protected int getPageSize() {
        // For example, 4 columns by 3 rows make a page of 12 positions.
        return visibleColumns * visibleRows;
    }

    protected int getVisibleItemCount(RecyclerView.State state) {
        // The smaller of the item count and itemsPerPage, so 3 items with 4 per page place 3
        // columns per row.
        if (state.getItemCount() < maxItems)
            return state.getItemCount();
        else
            return maxItems;
    }

    protected int getRowCount(RecyclerView.State state) {
        int itemCount = state.getItemCount();
        float rowCount = 0.0f;
        float columnCount = 0.0f;
        float maxHeight = 0.0f;

        // Spans are added until the next one would reach the visible count. That item counts as a
        // row break, reduces maxHeight by one and resets the sum without being added to it; the
        // tallest row span left is added at the end and rounded up.
        for (int i = 0; i < itemCount; ++i) {
            Pair<Float, Float> span;
            if (spanProvider != null) {
                span = spanProvider.getItemSpan(i);
            } else {
                span = new Pair<>(1.0f, 1.0f);
            }

            if (columnCount + span.first < getVisibleItemCount(state)) {
                columnCount += span.first;
                maxHeight = Math.max(maxHeight, span.second);
            } else {
                rowCount++;
                maxHeight--;
                columnCount = 0.0f;
            }
        }

        return (int) Math.ceil(rowCount + Math.max(0.0f, maxHeight));
    }
    // endregion

    // region Helpers
    private View findTopView() {
        // Returns null when no children are attached.
        View topView = null;
        int minTop = Integer.MAX_VALUE;

        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            int top = getDecoratedTop(view);

            if (top < minTop) {
                topView = view;
                minTop = top;
            }
        }

        return topView;
    }

    private View findBottomView() {
        View bottomView = null;
        int maxBottom = Integer.MIN_VALUE;

        for (int i = 0; i < getChildCount(); ++i) {
            View view = getChildAt(i);
            int bottom = getDecoratedBottom(view);

            if (bottom > maxBottom) {
                bottomView = view;
                maxBottom = bottom;
            }
        }

        return bottomView;
    }

    private boolean isViewVisible(View view) {
        // A view counts as visible when either its top or its bottom edge lies within 0..available
        // height, so a view that is taller than the screen with both edges outside does not count.
        boolean bottomVisible = getDecoratedBottom(view) >= 0 && getDecoratedBottom(view) <= getAvailableHeight();
        boolean topVisible = getDecoratedTop(view) >= 0 && getDecoratedTop(view) <= getAvailableHeight();

        return bottomVisible || topVisible;
    }

    private int getAvailableWidth() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }
    // endregion

    // endregion

    public interface SpanProvider {
        Pair<Float, Float> getItemSpan(int position);
    }

    public interface ScrollEdgeListener {
        /**
         * Called after each vertical scroll once a listener is set.
         */
        void onTopEdge(boolean fullyVisible);

        void onBottomEdge(boolean fullyVisible);
    }

}
