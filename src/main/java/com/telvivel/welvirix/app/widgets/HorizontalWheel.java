/*
 * Shows a list of strings as a horizontally scrolling, snapping wheel whose centered item is the
 * selection. The values and selectedIndex properties hold the state: values feeds the ListAdapter,
 * and while the view is attached a combined subscription to both properties scrolls the
 * RecyclerView so the selected item sits in the center. In the other direction, a tap on an item
 * or the list settling on a snapped item writes selectedIndex. Programmatic jumps detach the
 * scroll listener around the scroll so they don't write the index back, and WheelDecoration pads
 * the list ends and draws the separators and the fixed center highlight.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.bindings.android.ViewEnabledBinder;

public class HorizontalWheel extends RelativeLayout {
    /**
     * Null lists are ignored, so the previous list and adapter contents stay; a non-null list is
     * stored and then diffed into the adapter.
     */
    public final BaseProperty<List<String>> values = new ValueProperty<List<String>>() {
        @Override
        public void set(List<String> value) {
            if (value != null) {
                super.set(value);
                adapter.submitList(value);
            }
        }
    };
    /**
     * Rejects null, negative and unchanged values; there is no upper bound here, so an index past
     * the end is stored and only filtered out later by applyState.
     */
    public final BaseProperty<Integer> selectedIndex = new ValueProperty<Integer>() {
        @Override
        public void set(Integer value) {
            final Integer currentValue = get();
            if (value != null && !value.equals(currentValue) && value >= 0) {
                super.set(value);
            }
        }
    };
    /**
     * Holds the binding made in subscribe; it is released in onDetachedFromWindow.
     */
    private final ViewEnabledBinder subscriptions = new ViewEnabledBinder();
    private final ResourceHelper themeHelper = AppBootstrapper.getInstance().getAppVersionProvider();
    private final ScrollListener scrollListener = new ScrollListener();
    /**
     * Items are the strings themselves, so identity and content both compare by equality, and
     * duplicate strings in one list count as the same item when diffing.
     */
    private final ListAdapter<String, ItemHolder> adapter = new ListAdapter<String, ItemHolder>(new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(final @NonNull String oldItem, final @NonNull String newItem) {
            return ObjectUtils.isEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(final @NonNull String oldItem, final @NonNull String newItem) {
            return ObjectUtils.isEqual(oldItem, newItem);
        }
    }) {

        @Override
        public void onBindViewHolder(final @NonNull ItemHolder holder, final int position) {
            // Binds from the values property rather than from the adapter's submitted list;
            // values.set and onMeasure both submit the property's list so the two stay in step.
            final List<String> values = HorizontalWheel.this.values.get();
            if (values != null) {
                holder.bindText(values.get(position), position);
            }
        }

        @Override
        public @NonNull
        ItemHolder onCreateViewHolder(final @NonNull ViewGroup parent, final int viewType) {
            // The space_xs dimension doubles as horizontal text padding; each cell is exactly
            // itemWidth wide and fills the list height, which the centering math in
            // WheelLayoutManager and WheelDecoration relies on.
            int height = themeHelper.getDimension(R.dimen.space_xs);
            TextView textView = new TextView(getContext());
            TextViewCompat.setTextAppearance(textView, R.style.font_status);
            textView.setTextColor(themeHelper.getThemeColor(R.attr.onSurfaceColor1));
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(height, 0, height, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(layoutParams);
            textView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            return new ItemHolder(textView);
        }

        @Override
        public int getItemCount() {
            // The count also comes from the property, so it is 0 before any list has been set.
            List<String> values = HorizontalWheel.this.values.get();
            return values != null ? values.size() : 0;
        }

    };
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private WheelDecoration decoration;
    private int itemWidth;

    public HorizontalWheel(Context context) {
        super(context);
        initViews();
    }

    public HorizontalWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // itemWidth must be set before setupRecycler, because the WheelDecoration constructor
        // reads it to compute its first offset.
        itemWidth = themeHelper.toPixels(100);
        inflate(getContext(), R.layout.widgets_horizontal_wheel_control, this);
        recyclerView = findViewById(R.id.widgets_horizontal_wheel_recycler_view);
        setupRecycler();
        // Runs once after the first layout, when the RecyclerView has a width and the centered
        // offset can be computed; the scroll listener is removed around the jump so it does not
        // report the position back, and the layout listener then unregisters itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recyclerView != null && selectedIndex.get() != null) {
                    recyclerView.removeOnScrollListener(scrollListener);
                    recyclerView.scrollToPosition(selectedIndex.get());
                    recyclerView.addOnScrollListener(scrollListener);
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void subscribe() {
        // combineLatest emits only once both properties have produced a value, and then on each
        // change of either; every pair goes to applyState, delivered on the main thread.
        subscriptions.subscribeBindingOn(
                Observable.combineLatest(values.observe().distinctUntilChanged(), selectedIndex.observe().distinctUntilChanged(), Pair::new),
                this::applyState,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    private void setupRecycler() {
        recyclerView.setAdapter(adapter);
        this.layoutManager = new WheelLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        this.snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        this.decoration = new WheelDecoration();
        recyclerView.addItemDecoration(decoration);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Scrolls only when both parts are set and the index is below the list size, so index 5 with 5
     * values is ignored; the jump goes through WheelLayoutManager.scrollToPosition, which centers
     * the item.
     */
    private void applyState(final Pair el) {
        if (el.second != null && el.first != null && (Integer) el.second < ((List) el.first).size()) {
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.scrollToPosition((Integer) el.second);
                recyclerView.addOnScrollListener(scrollListener);
            }

        }
    }

    /**
     * Animated, unlike applyState, and the scroll listener stays attached, so when the scroll
     * settles the snapped item becomes selectedIndex.
     */
    private void scrollToIndex(final int index) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(index);
        }
    }

    public void scrollToStart() {
        scrollToIndex(0);
    }

    public void scrollToEnd() {
        scrollToIndex(values.get().size() - 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binding exists only while attached; each attach builds a new subscription and each
        // detach unbinds all of them.
        subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.unbindAll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The decoration's end padding depends on the list's measured width, so it is refreshed on
        // every measure pass.
        decoration.setViewportWidth(recyclerView.getMeasuredWidth());
        adapter.submitList(values.get());
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(final TextView root) {
            super(root);
        }

        /**
         * A tap only writes selectedIndex; the active subscription then centers the tapped item
         * through applyState.
         */
        private void onItemClick(final int index, final View view) {
            selectedIndex.set(index);
        }

        private void bindText(final String text, final int index) {
            ((TextView) itemView).setText(text);
            // The selected state reflects the index at bind time; ScrollListener changes it
            // directly on the visible children when scrolling stops.
            itemView.setSelected(selectedIndex.get() != null && index == selectedIndex.get());
            itemView.setOnClickListener(view -> onItemClick(index, view));
        }
    }

    private class WheelLayoutManager extends LinearLayoutManager {

        WheelLayoutManager(final Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        /**
         * Forcing left-to-right keeps position 0 at the left edge, which matches the left padding
         * WheelDecoration gives the first item.
         */
        @Override
        public boolean isLayoutRTL() {
            return false;
        }

        /**
         * With auto-measure off, the RecyclerView sizes itself from its layout specs instead of
         * measuring its children.
         */
        @Override
        public boolean isAutoMeasureEnabled() {
            return false;
        }

        @Override
        public void scrollToPosition(final int position) {
            // Places the item's left edge so that the item is centered: with a 1080 px list and
            // 300 px items the offset is 540 - 150 = 390 px; before layout the width is 0 and the
            // offset is -itemWidth/2.
            final int centerDiff = (recyclerView.getWidth() / 2) - (itemWidth / 2);
            scrollToPositionWithOffset(position, centerDiff);
        }

        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                // 150 ms per inch divided by densityDpi gives milliseconds per pixel; at 480 dpi
                // that is 0.3125 ms per pixel.
                private static final float MILLISECONDS_PER_INCH = 150f;

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return WheelLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }


                @Override
                protected int getHorizontalSnapPreference() {
                    // -1 is LinearSmoothScroller.SNAP_TO_START, so the target's left edge is
                    // aligned with the list's start rather than with its center.
                    return -1;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    private class WheelDecoration extends RecyclerView.ItemDecoration {
        private final Paint linePaint = new Paint();
        private int offset;
        private int viewportWidth;

        private WheelDecoration() {
            linePaint.setColor(themeHelper.getThemeColor(R.attr.onBackgroundColor3));
            // Until onMeasure supplies the real viewport width, the viewport equals itemWidth and
            // the offset is 0.
            viewportWidth = itemWidth;
            updateOffset();
        }

        private void updateOffset() {
            // Half the viewport minus half an item is the gap that lets the first or last item
            // reach the center: 390 px for a 1080 px viewport with 300 px items.
            offset = (viewportWidth / 2) - (itemWidth / 2);
        }

        private void setViewportWidth(int viewportWidth) {
            this.viewportWidth = viewportWidth;
            updateOffset();
        }

        @Override
        public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {

            // A view being removed has no adapter position and matches neither branch; with a
            // single item only the left padding applies, because of the else-if.
            final int position = parent.getChildAdapterPosition(view);
            final List<String> values = HorizontalWheel.this.values.get();

            if (position == 0) {
                outRect.left = offset;
            } else if (values != null && position == values.size() - 1) {
                outRect.right = offset;
            }
        }

        @Override
        public void onDrawOver(
                @NonNull Canvas c,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

            int startPoint = 0;
            // getWidth and getHeight here belong to the enclosing HorizontalWheel, since an
            // ItemDecoration has no size of its own.
            int stopPoint = getWidth();
            int height = themeHelper.toPixels(1);
            int divLineStartFields = themeHelper.toPixels(10);

            int childCount = parent.getChildCount();
            Paint attributePaint = new Paint();
            Paint linePaint2 = new Paint();
            linePaint2.setColor(themeHelper.getThemeColor(R.attr.onBackgroundColor3));
            attributePaint.setStrokeWidth(height);
            attributePaint.setColor(themeHelper.getThemeColor(R.attr.primaryColor));
            attributePaint.setAlpha(78);
            attributePaint.setStyle(Paint.Style.FILL);

            // Height of the selection highlight, taken from the last visible item.
            int topHightlightBottom = 150;

            // Vertical separators around the visible items.
            for (int i = 0; i < childCount; i++) {
                // Each visible child gets a separator centered on its left edge, inset
                // divLineStartFields from top and bottom; the last child also gets one on its
                // right edge and supplies the highlight height.
                View childView = parent.getChildAt(i);

                int left = childView.getLeft();
                int top = childView.getTop();
                int right = childView.getRight();
                int bottom = childView.getBottom();

                c.drawRect((float) left - height / 2f, top + divLineStartFields, (float) left + height / 2f, bottom - divLineStartFields, linePaint);
                if (i == childCount - 1) {
                    c.drawRect((float) right - height / 2f, top + divLineStartFields, (float) right + height / 2f, bottom - divLineStartFields, linePaint);
                    topHightlightBottom = childView.getHeight();
                }
            }

            // Top and bottom borders.
            c.drawRect(startPoint, 0, stopPoint, height, linePaint2);
            // This band is three line heights tall; its lower two lines are then overdrawn by the
            // two-line band below in the same color.
            c.drawRect(startPoint, getHeight() - height * 3, stopPoint, getHeight(), linePaint2);

            linePaint2.setColor(themeHelper.getThemeColor(R.attr.onBackgroundColor3));
            int bottomLineHeight = height * 2;
            c.drawRect(startPoint, getHeight() - bottomLineHeight, stopPoint, getHeight(), linePaint2);

            // Highlight of the centered item.
            float leftHighLine = this.viewportWidth / 2.0f - itemWidth / 2.0f;
            float rightHighLine = this.viewportWidth / 2.0f + itemWidth / 2.0f;
            // The highlight stops above the bottom band, so a 150 px item with 2 px lines ends at
            // 146 px.
            float highlightBottom = topHightlightBottom - bottomLineHeight;

            // The fill is primaryColor at alpha 78 of 255, roughly 31 percent opacity.
            c.drawRect(leftHighLine, 0, rightHighLine, highlightBottom, attributePaint);

            // setColor also replaces the alpha, so the outline drawn next uses primaryColor's own
            // alpha instead of 78; its stroke width is the one-line height set earlier.
            attributePaint.setColor(themeHelper.getThemeColor(R.attr.primaryColor));

            attributePaint.setColor(themeHelper.getThemeColor(R.attr.primaryColor));
            attributePaint.setStyle(Paint.Style.STROKE);
            c.drawRect(this.viewportWidth / 2.0f - itemWidth / 2.0f,
                    0,
                    this.viewportWidth / 2.0f + itemWidth / 2.0f,
                    highlightBottom, attributePaint);


            // Marker of the centered item on the bottom border.
            attributePaint.setStyle(Paint.Style.FILL);
            attributePaint.setColor(themeHelper.getThemeColor(R.attr.primaryColorPressed));

            // The marker is the center window widened by half a line on each side, so it also
            // covers the separator lines on both edges; it fills the bottom two-line band.
            float lastRect1 = this.viewportWidth / 2.0f - itemWidth / 2.0f - height / 2f;
            float lastRect2 = getHeight() - bottomLineHeight;
            float lastRect3 = this.viewportWidth / 2.0f + itemWidth / 2.0f + height / 2f;
            float lastRect4 = getHeight();
            c.drawRect(lastRect1, lastRect2,
                    lastRect3,
                    lastRect4,
                    attributePaint);

        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // On idle, the snap helper's view (the child nearest the center for LinearSnapHelper)
            // becomes the only selected child and its position is written to selectedIndex. That
            // write triggers applyState, which re-centers the item exactly, and an unchanged index
            // is ignored by the property.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                final View view = snapHelper.findSnapView(layoutManager);
                if (view != null) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        recyclerView.getChildAt(i).setSelected(false);
                    }
                    view.setSelected(true);
                    selectedIndex.set(layoutManager.getPosition(view));
                }
            }
        }
    }
}
