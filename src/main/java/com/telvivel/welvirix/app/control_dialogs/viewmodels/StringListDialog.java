/*
 * Single-choice list dialog driven by a SelectorModel of string values. The constructor maps the
 * selector's current index to the matching value to get the initial selection. On confirm, it
 * looks the chosen string up again and selects it by index. getItems combines values, localized
 * labels and icons by position into ChoiceItem rows, and emits a new list when any of the three
 * sources emits.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.SelectorModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import reactive.bindings.property.ObservableValue;
import rx.Observable;

public class StringListDialog extends ListDialogBase<String> implements ChoiceDialogModel<String> {

    private final SelectorModel selectorModel;

    public StringListDialog(ResourceHelper resourceHelper, EventBus eventBus, @NonNull SelectorModel selectorModel) {
        // No label function is passed, because getItems takes labels from the selector. An index
        // outside the values list maps to a null initial selection through getOrNull. On confirm,
        // a value missing from the list gives indexOf -1, and that -1 is passed to selectValueAt.
        super(resourceHelper, eventBus, Observable.just(selectorModel.getTitle()), Observable.just(selectorModel.getDescription()), selectorModel.getValidValues(), null,
                selectorModel.getCurrentValueIndex().map(index -> CollectionUtils.getOrNull(selectorModel.getValidValues().get(), index)),
                value -> selectorModel.selectValueAt(selectorModel.getValidValues().get().indexOf(value)));
        this.selectorModel = selectorModel;
    }

    @Override
    public ObservableValue<String> getSelection() {
        return selectionSubject;
    }

    @Override
    public Observable<List<ChoiceItem<String>>> getItems() {
        return Observable.combineLatest(items.observe(), selectorModel.getLocalizedValidValues(), selectorModel.getValidValueIcons(),
            (items, labels, icons) -> {
                final List<ChoiceItem<String>> returnValue = CollectionUtils.listOf();
                final List<String> listItems = CollectionUtils.copyList(items);
                final List<String> listItemLabels = CollectionUtils.copyList(labels);
                final List<Drawable> listItemIcons = CollectionUtils.copyList(icons);
                // The value count sets the row count. A missing label or icon at an index becomes
                // null: 3 values with 2 labels gives a null title in the third row.
                for (int i = 0; i < listItems.size(); i ++) {
                    String label = CollectionUtils.getOrNull(listItemLabels, i);
                    // Each icon, including a null one, is wrapped in its own single-item
                    // observable.
                    Observable<Drawable> iconObservable = Observable.just(CollectionUtils.getOrNull(listItemIcons, i));

                    returnValue.add(new ChoiceItem<String>(listItems.get(i), label, iconObservable));
                }
                return returnValue;
            }
        );
    }

    @Override
    public int getItemTextColorRes() {
        return com.telvivel.welvirix.android.release.R.color.list_enum_control_dialog_item_hcblue_text_selector;
    }

    @Override
    public int getItemBackgroundRes() {
        return com.telvivel.welvirix.android.release.R.drawable.list_enum_control_dialog_item_background;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

}
