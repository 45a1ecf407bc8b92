/*
 * Lays out a row of tappable segments, each a SegmentItem bound to a TaskFilterItem whose label,
 * enabled and visible streams drive the segment on the main thread. Tapping a segment writes its
 * name into selectedValue. SelectedKeyProperty then posts a selection update to each segment,
 * which redraws its background, accent bar and label color. setItems replaces all segments, and
 * relayoutItems either shares the width equally or gives every segment the width of the widest one
 * plus padding. A label change on any segment re-runs that sizing for the whole row.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import app.properties.ValueProperty;
import app.properties.BaseProperty;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Row of selectable segments, one per TaskFilterItem. The selection is kept by item name in
 * selectedValue.
 */
public class SegmentedControl extends LinearLayout {

    /**
     * A single segment: a label plus an accent bar placed inside a RelativeLayout. It reads
     * themeResources from the enclosing control, so it can only be created by one.
     */
    private class SegmentItem extends RelativeLayout {
        private TaskFilterItem viewModel;
        /**
         * Combined subscription from the last bind; unbind assumes it has been set.
         */
        private Subscription subscriptions;
        /**
         * Label color for the pressed state; setEnabled switches it between onBackgroundColor1 and
         * onBackgroundColor2.
         */
        private int disabledTextColor;

        private TextView label;
        private View accentView;
        /**
         * Color for the selected label and bar; it is 0 until setAccentColor runs.
         */
        private int accentColor;

        public SegmentItem(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            inflate(context, R.layout.widgets_segmented_control_item, this);

            label = findViewById(R.id.widgets_segmented_control_item_label);

            if (DeviceUtils.requiresLegacyLayout(getContext())) {
                TextViewCompat.setTextAppearance(label, R.style.font_body);
            } else  {
                TextViewCompat.setTextAppearance(label, R.style.font_caption1);
            }
            accentView = findViewById(R.id.widgets_segmented_control_item_accent);

            disabledTextColor = themeResources.getThemeColor(R.attr.onBackgroundColor1);

        }

        /**
         * A new label can change this segment's width, so the whole row is sized again.
         */
        private void setLabel(String text) {
            label.setText(text);
            relayoutItems();
        }

        private void setVisible(Boolean visible) {
            setVisibility(visible ? VISIBLE : GONE);
        }

        /**
         * There are three looks, checked in this order. Selected puts the accent bar at the bottom
         * in accentColor. Pressed moves it to the top in the disabled primary color. Otherwise it
         * sits at the bottom in onBackgroundColor3 and is shown only when enabled. Passing 0 as
         * the subject to addRule clears that rule, so the top and bottom alignments never both
         * apply.
         */
        private void updateAppearance() {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)accentView.getLayoutParams();

            if (isSelected()) {
                setBackgroundColor(themeResources.getThemeColor(R.attr.backgroundColor));
                rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                accentView.setLayoutParams(rl);
                accentView.setBackgroundColor(accentColor);
                accentView.setVisibility(View.VISIBLE);
                label.setTextColor(accentColor);
            } else if (isPressed()) {
                setBackgroundColor(themeResources.getThemeColor(R.attr.onBackgroundColor3));
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                accentView.setLayoutParams(rl);
                accentView.setBackgroundColor(themeResources.getThemeColor(R.attr.primaryColorDisabled));
                label.setTextColor(disabledTextColor);
            } else {
                setBackgroundColor(themeResources.getThemeColor(R.attr.backgroundColor));
                rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                accentView.setLayoutParams(rl);
                accentView.setBackgroundColor(themeResources.getThemeColor(R.attr.onBackgroundColor3));
                label.setTextColor(themeResources.getThemeColor( isEnabled() ? R.attr.onBackgroundColor1 : R.attr.onBackgroundColor2));
                accentView.setVisibility( isEnabled() ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            updateAppearance();
        }

        /**
         * label.setEnabled keeps the label's own state in step. A disabled, unselected segment
         * hides its accent bar; updateAppearance then applies the final colors and, for unselected
         * segments, sets the bar's visibility again.
         */
        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            label.setEnabled(enabled);
            if (!enabled && !isSelected()) {
                disabledTextColor = themeResources.getThemeColor(R.attr.onBackgroundColor2);
                accentView.setVisibility(View.GONE);
            } else {
                disabledTextColor = themeResources.getThemeColor(R.attr.onBackgroundColor1);
                accentView.setVisibility(View.VISIBLE);
            }
            updateAppearance();
        }

        public TaskFilterItem getViewModel() {
            return viewModel;
        }

        /**
         * Stored before updateAppearance, which re-applies it when the segment is selected.
         */
        public void setAccentColor(int accentColor) {
            accentView.setBackgroundColor(accentColor);
            this.accentColor = accentColor;
            updateAppearance();
        }

        /**
         * Rebinding drops the old subscriptions first, so a segment never follows two view models.
         * Label and visibility skip repeated values, while every enabled emission reaches
         * setEnabled. All updates arrive on the main thread.
         */
        public void bind(TaskFilterItem viewModel) {
            this.viewModel = viewModel;

            if (subscriptions != null) {
                subscriptions.unsubscribe();
            }

            Subscription labelSubscription = viewModel.getLabel().distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setLabel);

            Subscription enabledSubscription = viewModel.getEnabled().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setEnabled);

            Subscription isVisibleSubscription = viewModel.getVisible().distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setVisible);

            subscriptions = new CompositeSubscription(labelSubscription, enabledSubscription, isVisibleSubscription);

            updateAppearance();
        }

        /**
         * Only valid after bind, since subscriptions is null before it.
         */
        public void unbind() {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Segments in display order; removeItems and setItems keep it matching the child views they
     * add.
     */
    public final List<SegmentItem> items;
    protected ResourceHelper themeResources;

    private int itemPadding;
    /**
     * Gap before every segment except the first, converted through themeResources.toPixels.
     */
    private final static int itemSpacing = 1;
    private final static String autoNamespace = "http://schemas.android.com/apk/res-auto";
    private final static String spreadItemsAttr = "spread_items_horizontally";

    /**
     * When true, segments share the width equally; otherwise each takes the widest segment's width
     * plus padding on both sides.
     */
    private final boolean spreadItemsHorizontally;

    private class SelectedKeyProperty extends ValueProperty<String> {

        public SelectedKeyProperty(String value) {
            super(value);
        }

        /**
         * A segment is selected only when its view model name equals the key exactly.
         */
        private static void updateItemSelection(SegmentItem item, String key) {
            item.setSelected(key.equals(item.getViewModel().getName()));
        }

        /**
         * A value equal to the current one by TextUtils.equals changes nothing. Each segment's
         * update is posted to the main looper, so segments redraw after this call returns, not
         * during it.
         */
        @Override
        public void set(String value) {
            if (!TextUtils.equals(value, get())) {
                super.set(value);
                for (SegmentItem item : items) {
                    new Handler(Looper.getMainLooper())
                            .post(() ->updateItemSelection(item, value));
                }
            }
        }
    }

    /**
     * Starts as an empty string, which selects no segment unless one has an empty name.
     */
    public final BaseProperty<String> selectedValue = new SelectedKeyProperty("");

    /**
     * Used when the control is built in code, where segments are never spread.
     */
    public SegmentedControl(Context context) {
        super(context);
        themeResources = AppBootstrapper.getInstance().getAppVersionProvider();

        items = CollectionUtils.listOf();

        spreadItemsHorizontally = false;

        itemPadding = themeResources.getDimension(R.dimen.space_m);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        themeResources = AppBootstrapper.getInstance().getAppVersionProvider();

        items = CollectionUtils.listOf();

        // Read straight off the AttributeSet in the app's resource namespace, so a value given
        // only through a style or theme is not seen.
        spreadItemsHorizontally = attrs.getAttributeBooleanValue(autoNamespace, spreadItemsAttr, false);

        itemPadding = themeResources.getDimension(R.dimen.space_m);
    }

    public SegmentedControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        themeResources = AppBootstrapper.getInstance().getAppVersionProvider();

        items = CollectionUtils.listOf();

        spreadItemsHorizontally = attrs.getAttributeBooleanValue(autoNamespace, spreadItemsAttr, false);

        itemPadding = themeResources.getDimension(R.dimen.space_m);
    }

    /**
     * Selection is decided by comparing the name with selectedValue at the moment of adding.
     * setAccentColor follows setSelected, so a selected segment is redrawn with the real accent
     * color instead of 0. Every child after the first gets a left margin of itemSpacing.
     */
    private void addItem(TaskFilterItem viewModel, int accentColor) {
        SegmentItem newItem = new SegmentItem(getContext());
        newItem.bind(viewModel);
        newItem.setSelected(viewModel.getName().equals(selectedValue.get()));
        newItem.setAccentColor(accentColor);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        if (getChildCount() > 0) {
            lp.setMargins(themeResources.toPixels(itemSpacing), 0, 0, 0);
        }

        newItem.setOnClickListener(this::onItemClick);
        items.add(newItem);
        addView(newItem, lp);
    }

    /**
     * Example in the sized mode: measured widths of 80, 120 and 100 px with 16 px padding give
     * every segment 152 px. The new params in that mode carry no margin, so the spacing set in
     * addItem is not kept there. The spread mode uses width 0 and weight 1 and re-adds the margin
     * to all but the first segment.
     */
    private void relayoutItems() {
        if (spreadItemsHorizontally) {
            for (SegmentItem item : items) {
                final LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                lp.weight = 1;
                if (item != items.get(0)) {
                    lp.setMargins(themeResources.toPixels(itemSpacing), 0, 0, 0);
                }
                item.setLayoutParams(lp);
            }
        } else {
            int longestItemLabelWidth = 0;
            for (SegmentItem item : items) {
                item.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                // An unconstrained measure gives each segment its natural width from its label.
                int specSize = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                item.measure(specSize, specSize);
                longestItemLabelWidth = Math.max(longestItemLabelWidth, item.getMeasuredWidth());
            }

            // then set them all at the measured size
            int targetWidth = longestItemLabelWidth + (itemPadding * 2);
            for (SegmentItem item : items) {
                item.getLayoutParams().width = targetWidth;
                item.requestLayout();
            }
        }
    }

    /**
     * Only SegmentItems get this listener, so the cast holds.
     */
    private void onItemClick(View view) {
        SegmentItem item = (SegmentItem)view;
        selectedValue.set(item.getViewModel().getName());
    }

    /**
     * Unbinds each segment before removing it, so no subscription keeps updating a detached view.
     */
    private void removeItems() {
        for (SegmentItem item: items) {
            item.unbind();
            removeView(item);
        }
        items.clear();
    }

    /**
     * All previous items are unbound and removed first. The current selection is carried over by
     * name, because addItem compares each item against selectedValue.
     */
    public void setItems(final List<TaskFilterItem> itemViewModels, int accentColor) {
        removeItems();

        for (TaskFilterItem viewModel : itemViewModels) {
            addItem(viewModel, accentColor);
        }
        selectedValue.set(selectedValue.get());

        relayoutItems();
    }

    /**
     * The padding, in pixels, is kept and also applies to later relayouts, including those
     * triggered by label changes.
     */
    public void setItems(final List<TaskFilterItem> itemViewModels, int accentColor, int itemPadding) {
        this.itemPadding = itemPadding;
        setItems(itemViewModels, accentColor);
    }
}
