/*
 * Implements a vertical, drum-style string picker on top of RecyclerView. setItems pads the list
 * with blank entries at both ends, so the first and last real values can reach the centre row.
 * Each entry becomes a single-line TextView whose height is a fraction of the picker's height.
 * LinearSnapHelper settles scrolling on one row; when scrolling goes idle, ScrollListener turns
 * that row's adapter position back into an unpadded selectedIndex and reports it. After every
 * layout and scroll step, updateChildTransforms rotates, scales, shifts and fades each row by its
 * distance from the centre.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.Collections;
import java.util.List;

public class Picker extends RecyclerView {

    /**
     * Bundle keys written by onSaveInstanceState and read back by onRestoreInstanceState.
     */
    private static final String KEY_SUPER_STATE = "state_super";
    private static final String KEY_SELECTED_INDEX = "state_selected";

    /**
     * Multiplied with CAMERA_DEPTH and the screen density to give each row's camera distance, for
     * example 1280 * 10 * 2.0 = 25600 at density 2.
     */
    private static final int CAMERA_DISTANCE_SCALE = 10;
    private static final int CAMERA_DEPTH = 1280;

    public interface OnSelectedIndexListener {
        void onIndexSelected(int index);
    }

    private final ResourceHelper theme = AppBootstrapper.getInstance().getResourceHelper();

    private OnSelectedIndexListener onSelectedIndexListener = null;

    private LinearLayoutManager layoutManager = null;

    private SnapHelper snapHelper = null;

    /**
     * Index into the caller's unpadded list; the matching adapter position is selectedIndex +
     * paddingCount.
     */
    private int selectedIndex = 0;

    /**
     * Number of rows that fit in the picker's height; each row is ceil(height / itemFraction)
     * pixels tall.
     */
    private int itemFraction = 3;

    /**
     * Blank entries added at each end of the list: 1 for a fraction of 3, 2 for a fraction of 5.
     */
    private int paddingCount = itemFraction / 2;

    /**
     * When true and the picker is disabled, every row except the selected one is made INVISIBLE.
     */
    private boolean showOnlyCurrentValue = false;

    /**
     * Read only in onCreateViewHolder, so a change reaches only rows created after it.
     */
    private int textGravity = Gravity.CENTER;

    private final ScrollListener scrollListener = new ScrollListener();

    /**
     * Items are compared by string equality, so equal labels, including the blank padding entries,
     * count as the same item when a new list is diffed.
     */
    private final ListAdapter<String, ItemViewHolder> adapter
            = new ListAdapter<String, ItemViewHolder>(new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return ObjectUtils.isEqual(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return ObjectUtils.isEqual(oldItem, newItem);
        }
    }) {
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
            TextView textView = new TextView(parent.getContext());
            TextViewCompat.setTextAppearance(textView, R.style.font_status);
            textView.setTextColor(theme.getThemeColor(R.attr.onSurfaceColor1));
            textView.setGravity(textGravity);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Example: a 301 px picker with a fraction of 3 gives rows of ceil(100.33) = 101 px;
            // bind corrects this height later if the picker is resized.
            textView.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) Math.ceil(Picker.this.getHeight() / (double) itemFraction)));
            textView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // getParent() resolves to the picker's parent, so a tap on any row is reported as a
            // click on the view that contains the picker.
            textView.setOnClickListener(view -> performParentClick(view));
            return new ItemViewHolder(textView);
        }

        private void performParentClick(View view) {
            ViewParent viewParent = getParent();
            if (viewParent instanceof View) {
                ((View) viewParent).performClick();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.bind(getItem(position), position);
            // The position compared here is padded, hence the + paddingCount; when
            // showOnlyCurrentValue is false, visibility is left as it was.
            if (showOnlyCurrentValue) {
                holder.itemView.setVisibility(
                        !isEnabled() && position != selectedIndex + paddingCount
                                ? INVISIBLE
                                : VISIBLE);
            }
        }
    };

    public Picker(Context context) {
        super(context);
        initialize();
    }

    public Picker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public Picker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * y is the row's signed distance from the centre as a fraction of half the height: 0 at the
     * centre, about ±1 at the edges, positive above. For y = 0.5: scale = 0.75, rotation = 22.5°,
     * size = 0.9625 and alpha = 0.875. The shift center * (y - sin y) moves outer rows slightly
     * toward the centre.
     */
    private void updateChildTransforms() {
        final int count = this.getChildCount();
        final float height = this.getHeight();
        final float center = height / 2;
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            final float childCenter = child.getTop() + child.getHeight() / 2.0F;
            final float y = (center - childCenter) / center;
            final float translation = (float) Math.sin(y);
            final float scale = Math.max(1.0F - (float) Math.pow(y, 2), 0.0F);

            // X rotation will make the item rotate, X and Y scale will make it bigger,
            // Y translation will make the gap between the items smaller and alpha will make
            // the item harder to see.
            final float cameraDistance = CAMERA_DEPTH
                    * CAMERA_DISTANCE_SCALE
                    * this.getContext()
                    .getResources()
                    .getDisplayMetrics().density;
            // The setter is skipped when the distance is already applied, because this loop runs
            // on every scroll step.
            if (child.getCameraDistance() != cameraDistance) {
                child.setCameraDistance(cameraDistance);

            }
            child.setTranslationY(center * (y - translation));
            child.setRotationX(Math.signum(y) * (1 - scale) * 90);
            child.setScaleX(0.85F + 0.15F * scale);
            child.setScaleY(0.85F + 0.15F * scale);
            child.setAlpha(0.5F + 0.5F * scale);
        }
    }

    private void initialize() {
        setHasFixedSize(true);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The adapter is set before the layout manager and the snap helper, which both work on its
        // rows.
        setAdapter(adapter);
        // The layout manager is also kept in a field, because setEnabled and ScrollListener need
        // it to map row views to adapter positions.
        setLayoutManager(layoutManager = new CenteredLayoutManager(getContext()));

        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);

        addOnScrollListener(scrollListener);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after layout places the rows, so rows placed by scrollToPosition or setItems get
        // their transform without any scrolling.
        updateChildTransforms();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // The cast relies on the state being the Bundle built by onSaveInstanceState; the restored
        // index is applied through setSelectedIndex, which scrolls to it.
        Bundle bundle = (Bundle) parcelable;
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
        setSelectedIndex(bundle.getInt(KEY_SELECTED_INDEX));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        bundle.putInt(KEY_SELECTED_INDEX, getSelectedIndex());
        return bundle;
    }

    /**
     * Runs once submitList has committed the padded list. The bounds check uses the caller's
     * unpadded list; an out-of-range index is kept but not scrolled to.
     */
    private void restoreSelection(List<String> oldList) {
        removeOnScrollListener(scrollListener);
        if (selectedIndex >= 0 && selectedIndex < oldList.size()) {
            scrollToPosition(selectedIndex);
        }
        addOnScrollListener(scrollListener);
    }

    public void setItemFraction(int fraction) {
        // Zero and other even values are rejected. Padding is added only in setItems, so a changed
        // fraction affects only lists submitted after it.
        if (fraction % 2 == 0) {
            throw new IllegalArgumentException("has to be an odd number");
        }
        itemFraction = fraction;
        paddingCount = itemFraction / 2;
    }

    public int getItemFraction() {
        return itemFraction;
    }

    /**
     * Returns the padded list, blank end entries included.
     */
    public final List<String> getItems() {
        return adapter.getCurrentList();
    }

    public void setItems(final List<String> items) {
        List<String> list = CollectionUtils.copyList(items);
        // An empty list gets no padding. For example, ["a", "b"] with a fraction of 3 becomes ["",
        // "a", "b", ""].
        if (!list.isEmpty()) {
            final List<String> padding = Collections.nCopies(paddingCount, "");
            list.addAll(0, padding);
            list.addAll(padding);
        }
        adapter.submitList(list, () -> restoreSelection(items));
    }

    public void refreshSelection() {
        removeOnScrollListener(scrollListener);
        // Unlike restoreSelection, this does no bounds check against the current items.
        scrollToPosition(selectedIndex);
        addOnScrollListener(scrollListener);
    }

    public OnSelectedIndexListener getOnSelectedIndexListener() {
        return onSelectedIndexListener;
    }

    public void setOnSelectedIndexListener(OnSelectedIndexListener onSelectedIndexListener) {
        this.onSelectedIndexListener = onSelectedIndexListener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Neither checks the range nor calls the OnSelectedIndexListener; only a scroll that ends idle
     * reports a selection.
     */
    public void setSelectedIndex(int index) {
        removeOnScrollListener(scrollListener);
        selectedIndex = index;
        // With offset 0, adapter position index lands on the top row. With paddingCount rows
        // visible above the centre, the centre row then shows real item index: with a fraction of
        // 3 and an index of 2, position 2 is on top and position 3 (item 2) is in the centre.
        scrollToPosition(index);
        addOnScrollListener(scrollListener);
    }

    public void setShowOnlyCurrentValue(boolean showOnlyCurrentValue) {
        this.showOnlyCurrentValue = showOnlyCurrentValue;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the rows already attached are updated here; rows bound later get the same rule in
        // onBindViewHolder.
        setAlpha(enabled ? 1.0f : 0.5f);
        if (showOnlyCurrentValue) {
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                int index = layoutManager.getPosition(view) - paddingCount;
                view.setVisibility(enabled || index == selectedIndex ? VISIBLE : INVISIBLE);
            }
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(TextView textView) {
            super(textView);
        }

        void bind(String item, int position) {
            ((TextView) itemView).setText(item);
            // Subtracting paddingCount means the blank padding rows never match a selected index.
            itemView.setSelected(selectedIndex == (position - paddingCount));
            // keep height up-to-date with the picker's height.
            final int height =
                    (int) Math.ceil(Picker.this.getHeight() / (double) itemFraction);
            // A layout is requested only when the height actually changed, because bind runs for
            // every row shown.
            if (height != itemView.getLayoutParams().height) {
                itemView.getLayoutParams().height = height;
                itemView.requestLayout();
            }
        }
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The snapped row is the one closest to the centre. The listener is called on
                // every idle with a snapped row, even when the index did not change.
                final View child = snapHelper.findSnapView(layoutManager);
                if (child != null) {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setSelected(false);
                    }
                    child.setSelected(true);
                    // The adapter position is padded, so the padding is subtracted to get the
                    // caller's index.
                    selectedIndex = (layoutManager.getPosition(child) - paddingCount);
                    if (onSelectedIndexListener != null) {
                        onSelectedIndexListener.onIndexSelected(getSelectedIndex());
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Keeps the drum transform in step with the scroll offset on every scroll step.
            updateChildTransforms();
        }
    }

    private class CenteredLayoutManager extends LinearLayoutManager {

        CenteredLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void scrollToPosition(int position) {
            // A zero offset puts the target row on top, which centres the item paddingCount rows
            // below it; see setSelectedIndex.
            scrollToPositionWithOffset(position, 0);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView,
                                           RecyclerView.State state,
                                           final int position) {
            final LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return CenteredLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected int getVerticalSnapPreference() {
                    // -1 is LinearSmoothScroller.SNAP_TO_START, so a smooth scroll ends with the
                    // target on the top row, just as scrollToPosition does.
                    return -1;
                }
            };

            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }

        @Override
        public boolean isAutoMeasureEnabled() {
            // The RecyclerView is sized from its measure spec and not from its rows; row height is
            // derived from the picker's height, so the picker's size cannot depend on its rows.
            return false;
        }

        @Override
        public boolean isLayoutRTL() {
            // Left-to-right layout is used whatever the locale.
            return false;
        }

        // scrolling is only possible while the picker is enabled
        @Override
        public boolean canScrollVertically() {
            return Picker.this.isEnabled() && super.canScrollVertically();
        }

        @Override
        public boolean canScrollHorizontally() {
            // Only vertical scrolling is allowed, and canScrollVertically allows it only while the
            // picker is enabled.
            return false;
        }
    }
}
