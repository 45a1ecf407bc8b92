/*
 * Shows a choice model as a vertical list of checkable rows and keeps them in step with the model.
 * On attach, two bindings are made: one for the item list, which rebuilds every row, and one for
 * the selection, which marks the matching row. Both are computed off the main thread and delivered
 * on it. Tapping a row writes its value into the model's selection, and the selection binding then
 * marks the row. itemViews links each value to its row, so the selection can be found without
 * searching the layout.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ChoiceDialogModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ChoiceItem;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckedTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The list of a choice dialog (EnumListDialog, such as the login's countries): one row per item in
 * the model's text colour and background; a tap selects the item's value, which the button bar's
 * confirm (or, without one, the tap itself) hands to the dialog's action. Written after
 * ListControlDialogView, its option twin.
 */
@SuppressLint("ViewConstructor")
public class ChoiceControlDialogView<T> extends ControlDialogView<ChoiceDialogModel<T>> {
    /**
     * Keyed by item value, so two items with equal values leave only the later row in the map, and
     * only that row is ever marked.
     */
    private final Map<T, IconCheckedTextView> itemViews = new HashMap<>();
    private LinearLayout container;

    public ChoiceControlDialogView(Context context, @NonNull ResourceHelper resourceHelper, @NonNull ChoiceDialogModel<T> model) {
        super(context, resourceHelper, model);
    }

    @NonNull
    @Override
    protected View createControlView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindings.subscribeBindingOn(model.getItems(), this::setItems, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(model.getSelection().observe(), this::setSelectedItem, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    private void setItems(List<ChoiceItem<T>> items) {
        // Old rows and map entries are cleared first, so a new item list replaces the rows instead
        // of being appended below them.
        container.removeAllViews();
        itemViews.clear();
        ColorStateList color = ContextCompat.getColorStateList(getContext(), model.getItemTextColorRes());
        // Rows get space_m padding at the sides and space_s at top and bottom, and are at least
        // control_height tall.
        int padding = theme.getDimension(R.dimen.space_m);
        for (int i = 0; i < items.size(); i++) {
            ChoiceItem<T> item = items.get(i);
            IconCheckedTextView itemView = new IconCheckedTextView(getContext());
            itemView.setPadding(padding, theme.getDimension(R.dimen.space_s), padding, theme.getDimension(R.dimen.space_s));
            itemView.setMinHeight(theme.getDimension(R.dimen.control_height));
            itemView.setColor(color);
            itemView.setBackgroundResource(model.getItemBackgroundRes());
            itemView.setTextGravity(Gravity.CENTER_VERTICAL);
            itemView.setText(item.getTitle());
            itemView.setClickable(true);
            itemView.setOnClickListener(v -> {
                model.getSelection().set(item.getValue());
                // A dialog without a confirm button (the diagnosis page's appliance chooser) takes
                // the tapped row at once.
                model.isRightEnabled().first().filter(enabled -> !enabled).subscribe(enabled -> model.getRightAction().defaultState());
            });
            // An icon binding is made only for items that carry an icon source; the rest stay
            // text-only.
            if (item.getIcon() != null) {
                bindings.subscribeBinding(item.getIcon(), itemView::setIcon);
            }
            itemViews.put(item.getValue(), itemView);
            container.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // New rows start unchecked, so the current selection is applied straight away instead of
        // waiting for the selection to emit again.
        setSelectedItem(model.getSelection().get());
    }

    private void setSelectedItem(T value) {
        for (Map.Entry<T, IconCheckedTextView> entry : itemViews.entrySet()) {
            // Objects.equals lets a null selection match a row whose value is null; otherwise a
            // null selection marks no row.
            boolean selected = Objects.equals(entry.getKey(), value);
            entry.getValue().setChecked(selected);
            entry.getValue().setSelected(selected);
            // Only the selected row gets the check mark drawable; all other rows have it cleared.
            entry.getValue().setCheckMarkDrawable(selected ? theme.getDrawableById(R.drawable.check_box_selector_dark_left_padding) : null);
        }
    }
}
