/*
 * Shows a vertical list of selectable filter rows, one per TaskFilterItem, and tracks which row is
 * chosen by its item name. setItems brings the rows in line with a new item list by removing,
 * reordering and appending rows, then re-applies the current selectedValue so the rows' selected
 * state matches it. Setting selectedValue marks the matching row selected on the main thread and
 * records that row in selectedItem. Clicking a row runs the item's listener, then sets
 * selectedValue to that item's name. Each row subscribes to its item's label, enabled and visible
 * streams, and it must be unsubscribed before it is dropped.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class SettingsFilterSelectionView extends RelativeLayout {

    private LinearLayout itemContainer;
    /**
     * Fetched once per instance from the app container; the inner row class also reads its colors
     * through it.
     */
    private final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();
    /**
     * Rows in the same order as the children of itemContainer; setItems and addItemView change
     * both together so that an index means the same row in each.
     */
    private final List<SettingsFilterSelectionItemView> itemViews = CollectionUtils.listOf();
    /**
     * The row currently selected; set ignores null and the row already held, so observers see only
     * real changes.
     */
    private final ObservableValue<SettingsFilterSelectionItemView> selectedItem = new BaseObservable<SettingsFilterSelectionItemView>() {
        @Override
        public void set(SettingsFilterSelectionItemView value) {
            selectItem(value);
        }

        public void selectItem(SettingsFilterSelectionItemView item) {
            // When nothing is selected yet, get() is null and equals returns false, so the first
            // non-null row always gets through.
            if (item != null && !item.equals(get())) {
                super.set(item);
            }
        }

    };

    /**
     * Name of the selected filter, null until first set; setting null is ignored, so the selection
     * cannot be cleared this way.
     */
    public final ObservableValue<String> selectedValue = new BaseObservable<String>(null) {
        @Override
        public void set(String value) {
            applySelection(value);
        }

        // Stores the value, then compares it with every row's item name; e.g. value "Done" over
        // rows "All" and "Done" deselects the first row and selects the second. Rows without a
        // view model are skipped.
        public void applySelection(String value) {
            if (value != null) {
                super.set(value);
                for (final SettingsFilterSelectionItemView view : itemViews) {
                    final TaskFilterItem itemViewModel = view.getItemViewModel();
                    if (itemViewModel != null) {
                        // Computed before posting, so each posted task applies the value that was
                        // current when this call ran.
                        final boolean selected = value.equals(itemViewModel.getName());
                        // posted to the main thread since this may be called from a background thread
                        new Handler(Looper.getMainLooper()).post(() -> {
                            view.setSelected(selected);
                            if (selected) {
                                // Only the matching row is recorded; a value that no row carries
                                // leaves selectedItem on its previous row.
                                selectedItem.set(view);
                            }
                        });
                    }
                }
            }
        }

        @Override
        public Observable<String> observe() {
            // Subscribers get the observed stream as wrapped by onBackpressureBuffer(), not the raw one.
            return super.observe().onBackpressureBuffer();
        }
    };

    /**
     * Every constructor ends in setup, so the layout is inflated however the view is created.
     */
    public SettingsFilterSelectionView(Context context) {
        super(context);
        setup(context);
    }

    public SettingsFilterSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public SettingsFilterSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    // region setup
    private void setup(Context context) {
        // The layout must contain the item container id; otherwise itemContainer stays null and
        // setting its transition below fails.
        inflate(context, R.layout.widgets_settings_filter_selection_view, this);
        // Clipping is turned off so rows can draw outside this view's bounds.
        setClipToPadding(false);
        setClipChildren(false);
        findItemContainer();

        // Animates the row additions, removals and moves made by setItems.
        final LayoutTransition layoutTransition = new LayoutTransition();
        itemContainer.setLayoutTransition(layoutTransition);
    }

    private void findItemContainer() {
        itemContainer = (LinearLayout) findViewById(R.id.widgets_settings_filter_selection_item_container);
    }

    // endregion

    public void setItems(List<TaskFilterItem> items, int accentColor) {
        // Remove no longer needed items
        for (SettingsFilterSelectionItemView view : CollectionUtils.copyList(itemViews)) {
            // Membership uses TaskFilterItem equality; the list is iterated over a copy because
            // rows are removed from itemViews inside the loop.
            if (!items.contains(view.getItemViewModel())) {
                // Stops the row's bindings before detaching it, so its streams no longer update a
                // view that is gone.
                view.unsubscribe();
                itemContainer.removeView(view);
                itemViews.remove(view);
            }
        }

        // Add not yet existing or reorder existing items
        for (int i = 0; i < items.size(); i++) {
            final TaskFilterItem item = items.get(i);
            // New items are appended at the end, and later existing items are moved into place;
            // e.g. rows [A, C] with items [A, B, C]: B is appended giving [A, C, B], then C moves
            // from index 1 to 2 giving [A, B, C].
            if (CollectionUtils.any(itemViews, (SettingsFilterSelectionItemView view) -> view.getItemViewModel().equals(item))) {
                // Update order if changed
                for (int j = 0; j < itemViews.size(); j++) {
                    final SettingsFilterSelectionItemView itemView = itemViews.get(j);
                    if (itemView.getItemViewModel().equals(item)) {
                        // Rows already at the right index are left alone, so they are not removed
                        // and re-added.
                        if (j != i) {
                            // Reorder
                            itemViews.remove(itemView);
                            itemViews.add(i, itemView);
                            itemContainer.removeView(itemView);
                            itemContainer.addView(itemView, i);
                        }
                    }
                }
            } else {
                // Add new items
                addItemView(item, accentColor);
            }
        }

        // force call to binding logic!
        selectedValue.set(selectedValue.get());
    }

    private void addItemView(TaskFilterItem taskFilterItem, int accentColor) {
        final SettingsFilterSelectionItemView view = new SettingsFilterSelectionItemView(getContext());
        view.setItemViewModel(taskFilterItem);
        view.setAccentColor(accentColor);

        // Full width, with the height taken from the control_height dimension.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((LinearLayout.LayoutParams.MATCH_PARENT), resources.getDimension(R.dimen.control_height));
        view.setOnClickListener(v -> {
            // Reads the model from the clicked row when the click happens, so a row rebound with
            // another item reports the new item.
            final TaskFilterItem clickedItem = ((SettingsFilterSelectionItemView) v).getItemViewModel();
            if (clickedItem.getListener() != null) {
                clickedItem.getListener().call();
            }
            // Runs after the listener; applySelection marks the rows again even when the name is
            // already selected.
            selectedValue.set(clickedItem.getName());
        });

        // Added to both lists in the same order, so an index in itemViews matches the child index
        // in itemContainer.
        itemViews.add(view);
        itemContainer.addView(view, params);
    }


    /**
     * Non-static, so rows use the outer view's resources field.
     */
    protected class SettingsFilterSelectionItemView extends FrameLayout {

        private int normalColor;
        private int disabledColor;
        /**
         * Set by the parent through setAccentColor; it stays 0 until then.
         */
        private int accentColor;
        private com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem itemViewModel;
        private TextView label;
        /**
         * Holds the three model bindings; null until setItemViewModel runs.
         */
        private Subscription subscriptions;

        public SettingsFilterSelectionItemView(Context context) {
            super(context);
            initView(context);
        }

        public SettingsFilterSelectionItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        public SettingsFilterSelectionItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView(context);
        }

        private void initView(Context context) {
            inflate(context, R.layout.widgets_settings_filter_selection_item_view, this);
            setClipChildren(false);
            setClipToPadding(false);
            label = (TextView) findViewById(R.id.widgets_settings_filter_selection_label);

            normalColor = resources.getColor(R.color.blue3);
            disabledColor = resources.getColor(R.color.blue3_50_percent);
        }

        /**
         * This override and the two below recompute the label color after each state change.
         */
        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            updateTextColor();
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            updateTextColor();
        }

        @Override
        public void setVisibility(int visibility) {
            super.setVisibility(visibility);
            updateTextColor();
        }

        /**
         * Drops any bindings to a previous item first, so a rebound row is not updated by two
         * items at once.
         */
        public void setItemViewModel(TaskFilterItem taskFilterItem) {
            itemViewModel = taskFilterItem;
            if (subscriptions != null) {
                subscriptions.unsubscribe();
            }

            // Label updates skip repeated values and are applied on the main thread.
            Subscription textSubscription = taskFilterItem.getLabel().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(label -> SettingsFilterSelectionItemView.this.label.setText(label));

            // Not filtered by distinctUntilChanged, so every emission sets the enabled state
            // again.
            Subscription enabledSubscription = taskFilterItem.getEnabled().observeOn(AndroidSchedulers.mainThread()).subscribe(enabled -> {
                setEnabled(enabled);
                updateTextColor();
            });

            // Hidden items become GONE and take no space in the list.
            Subscription visibilitySubscription = taskFilterItem.getVisible().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(visible -> setVisibility(visible ? VISIBLE : GONE));

            // Grouped so that one unsubscribe call ends all three bindings.
            subscriptions = new CompositeSubscription(textSubscription, enabledSubscription, visibilitySubscription);
        }

        public void setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            updateTextColor();
        }

        /**
         * Must only be called after setItemViewModel, because subscriptions is null before that.
         */
        public void unsubscribe() {
            subscriptions.unsubscribe();
        }

        /**
         * A selected row always uses the accent color; otherwise the color is normal when enabled
         * and disabledColor when disabled. Visibility does not change the result.
         */
        private void updateTextColor() {
            int colorToApply = normalColor;
            if (isEnabled()) {
                if (isSelected()) {
                    colorToApply = accentColor;
                }
                label.setTextColor(colorToApply);
            } else {
                colorToApply = disabledColor;
                if (isSelected()) {
                    colorToApply = accentColor;
                }
                label.setTextColor(colorToApply);
            }
        }

        public com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem getItemViewModel() {
            return itemViewModel;
        }
    }
}
