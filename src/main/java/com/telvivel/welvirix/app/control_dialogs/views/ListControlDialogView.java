/*
 * Shows an option model as a vertical list of checkable rows separated by dividers, with a spinner
 * while loading. After attach, each options list resizes the container in place, reusing existing
 * row views. It then binds labels, click handlers and icon streams to them and reapplies the
 * current selection. Rows are found by value through itemViews, so a selection change unchecks the
 * old row and checks the new one. Options and loading updates share one lock because both rewrite
 * the container's children.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListItem;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.OptionControlDialogViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckedTextView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class ListControlDialogView<T, S extends OptionControlDialogViewModel<T>> extends ControlDialogView<S> {
    private static final String LOADING_INDICATOR_TAG = "loading_indicator_tag";
    /**
     * Maps each bound value to its row; cleared and refilled on every options update.
     */
    private final Map<T, IconCheckedTextView> itemViews = new WeakHashMap<>();
    private final int controlHeight;
    private final int horizontalPadding;
    private final Object selectionLock = new Object();
    /**
     * Held by updateItems and setLoading, which both add and remove container children.
     */
    private final Object loadingLock = new Object();
    private final ColorStateList itemColor;
    /**
     * Icon subscriptions of the current rows; cancelled before rows are rebound, so an old icon
     * stream cannot overwrite a reused row.
     */
    private final List<Subscription> iconSubscriptions = CollectionUtils.listOf();
    private LinearLayout container;
    /**
     * Row currently shown as checked; guarded by selectionLock.
     */
    private IconCheckedTextView selectedItemView;

    public ListControlDialogView(Context context, @NonNull ResourceHelper resourceHelper, @NonNull S model) {
        super(context, resourceHelper, model);
        this.controlHeight = resourceHelper.getDimension(R.dimen.control_height);
        this.horizontalPadding = resourceHelper.getDimension(R.dimen.space_m);
        // The row colour list comes from the resource id the model reports as getDescriptionResId.
        this.itemColor = ContextCompat.getColorStateList(context, model.getDescriptionResId());
    }

    @NonNull
    @Override
    protected View createControlView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(theme.getThemeColor(R.attr.surfaceCellColor));
        // Zeroes the base class's body padding, so the list fills the body without an inset.
        bodyContainer.setPadding(0, 0, 0, 0);
        return container;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindings.subscribeBindingOn(model.observeOptions(), this::updateItems, Schedulers.computation(), AndroidSchedulers.mainThread());
        // A true value from observeConfirmEnabled shows the spinner; false removes it.
        bindings.subscribeBindingOn(model.observeConfirmEnabled(), this::setLoading, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(model.getSelectedOption().observe(), this::setSelectedItem, Schedulers.computation(), AndroidSchedulers.mainThread());
    }
    
    private void updateItems(List<ListItem<T>> listItems) {
        synchronized (loadingLock) {
            // Order matters: old icon subscriptions and map entries go first, the child count is
            // fixed next so bindItems finds a row at each index, and the selection is reapplied
            // last because itemViews was just rebuilt.
            clearItemIcons();
            itemViews.clear();
            updateItemCount(listItems.size());
            bindItems(listItems);
            setSelectedItem(model.getSelectedOption().get());
        }
    }
    
    private void setLoading(Boolean loading) {
        synchronized (loadingLock) {
            showLoadingIndicator(loading);
        }
    }
    
    private void onItemClick(ListItem<T> item, View view) {
        // In multi-select mode a click on an already selected row clears the selection; otherwise
        // the row's value is selected and reaches setSelectedItem through the selected-option
        // stream.
        if (model.isMultiSelect() && view.isSelected()) {
            model.getSelectedOption().set(null);
        } else {
            model.getSelectedOption().set(item.getValue());
        }
    }

    private void bindItem(IconCheckedTextView itemView, ListItem<T> listItem) {
        // Row views are reused across updates, so texts and the click listener are overwritten
        // here each time.
        itemViews.put(listItem.getValue(), itemView);
        itemView.setText(listItem.getText());
        itemView.setDescriptionText(listItem.getDescription());
        itemView.setOnClickListener((v) -> onItemClick(listItem, v));
        
        if (listItem.getIcon() != null) {
            synchronized (iconSubscriptions) {
                iconSubscriptions.add(bindings.subscribeBinding(listItem.getIcon(), (d) -> itemView.setIcon(d)));
            }
        }
    }

    private void clearItemIcons() {
        synchronized (iconSubscriptions) {
            for (Subscription s : iconSubscriptions) {
                s.unsubscribe();
            }
            iconSubscriptions.clear();
        }
    }
    
    private void bindItems(List<ListItem<T>> listItems) {
        for (int i = 0; i < listItems.size(); i++) {
            // Rows sit at odd child indexes between dividers, shifted by one when the spinner is
            // at index 0; e.g. item 2 is child 5, or 6 with the spinner.
            final View itemTextView = container.getChildAt(i * 2 + 1 + (container.findViewWithTag(LOADING_INDICATOR_TAG) != null ? 1 : 0));
            if (itemTextView instanceof IconCheckedTextView) {
                bindItem((IconCheckedTextView) itemTextView, listItems.get(i));
            }
        }
    }

    private void setSelectedItem(T value) {
        synchronized (selectionLock) {
            if (selectedItemView != null) {
                selectedItemView.setChecked(false);
                selectedItemView.setSelected(false);
                selectedItemView.setCheckMarkDrawable(null);
            }
            // A value with no bound row leaves nothing checked.
            selectedItemView = itemViews.get(value);
            if (selectedItemView != null) {
                selectedItemView.setChecked(true);
                selectedItemView.setSelected(true);
                selectedItemView.setCheckMarkDrawable(theme.getDrawableById(R.drawable.check_box_selector_dark_left_padding));
            }
        }
    }
    
    private void showLoadingIndicator(boolean isVisible) {
        if (isVisible) {
            // Showing the spinner removes every row and divider, so the next options update
            // rebuilds them from zero.
            container.removeAllViews();
            final ProgressBar view = new ProgressBar(new ContextThemeWrapper(getContext(), R.style.HCProgressBarSpinner), null, 0);
            view.setTag(LOADING_INDICATOR_TAG);
            container.addView(view);
        } else {
            final View indicator = container.findViewWithTag(LOADING_INDICATOR_TAG);
            container.removeView(indicator);
        }
    }

    // Children alternate between dividers and item views, starting and ending with a divider
    private void updateItemCount(int newCount) {
        // oldCount excludes the spinner, so the arithmetic below counts rows and dividers only.
        int oldCount;
        final View loadingView;
        boolean containsLoadingView = (loadingView = container.findViewWithTag(LOADING_INDICATOR_TAG)) != null;
        final int childCount = container.getChildCount();
        if (containsLoadingView) {
            oldCount = childCount - 1;
        } else {
            oldCount = childCount;
        }


        int newContainerSize;
        if (newCount == 0) {
            newContainerSize = 0;
        } else {
            // n rows need n + 1 dividers; e.g. 3 rows give 7 children.
            newContainerSize = newCount * 2 + 1;
        }

        int oldHighestIndex = oldCount - 1;
        // Integer division gives the old row count: 7 children give 6 / 2 = 3, and an empty
        // container gives -1 / 2 = 0.
        int oldItems = oldHighestIndex / 2;

        if (oldItems < newCount) {
            if (oldItems == 0) {
                container.addView(createDivider(0));
            } else {
                // The old trailing divider has no margin; it is swapped for an indented one
                // because it now sits between rows.
                container.removeViewAt(oldHighestIndex);
                container.addView(createDivider(horizontalPadding));
            }

            int i = oldItems;
            while (i < newCount) {
                container.addView(createItemView());
                // The last divider gets no margin; e.g. growing from 3 to 5 rows removes child 6,
                // adds an indented divider, then row, divider, row and a flush divider, giving 11
                // children.
                container.addView(createDivider(i == newCount - 1 ? 0 : horizontalPadding));
                i++;
            }
        } else if (newCount < oldItems) {
            // Shrinking 3 rows to 1: size 3, start 2, diff 4, so children 2 to 5 go and the flush
            // trailing divider stays. For 0 rows every child goes; with the spinner, start moves
            // past it.
            int start = (newCount != 0 ? newContainerSize - 1 : 0);

            if (containsLoadingView) {
                start = start + 1;
            }

            int diff = oldCount - newContainerSize;
            container.removeViews(start, diff);
        }
    }

    /**
     * Full-width divider indented by marginStart; 0 makes it flush.
     */
    private View createDivider(int marginStart) {
        View separator = new View(getContext());
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, theme.getDimension(R.dimen.standard_divider_height));
        params.setMargins(marginStart, 0, 0, 0);

        separator.setLayoutParams(params);
        separator.setBackgroundColor(theme.getThemeColor(R.attr.onSurfaceColor3));
        return separator;
    }

    @NonNull
    private IconCheckedTextView createItemView() {
        IconCheckedTextView itemView = new IconCheckedTextView(getContext());
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int v = theme.getDimension(R.dimen.space_s);
        itemView.setPadding(horizontalPadding, v, horizontalPadding, v);
        itemView.setMinHeight(controlHeight);
        itemView.setClickable(true);
        itemView.setColor(itemColor);
        itemView.setFocusable(true);
        itemView.setTextGravity(Gravity.CENTER_VERTICAL);
        itemView.setLayoutParams(itemParams);
        return itemView;
    }
}
