package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.LazyConvertingList;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Single-select list dialog whose items are built from the base's items and label and icon
 * functions.
 */
public class EnumListDialog<T> extends ListDialogBase<T> implements ChoiceDialogModel<T> {

    /**
     * Creates a dialog showing a list of enum values.
     * @param title The dialog title.
     * @param message The dialog message.
     * @param labelFunction Function used to convert the items values to descriptive strings.
     */
    public EnumListDialog(ResourceHelper resourceHelper,
                          EventBus eventBus,
                          Observable<String> title,
                          Observable<String> message,
                          ReadOnlyValue<List<T>> items,
                          Func1<T, String> labelFunction,
                          @Nullable Observable<T> initialSelection,
                          @Nullable Action1<T> confirmAction) {
        super(resourceHelper, eventBus, title, message, items, labelFunction, initialSelection, confirmAction);
    }

    /**
     * Creates a dialog showing a list of enum values.
     * @param title The dialog title.
     * @param message The dialog message.
     * @param labelFunction Function used to convert the items values to descriptive strings.
     * @param cancelAction Action that will be run when the Cancel button is clicked.
     */
    public EnumListDialog(ResourceHelper resourceHelper,
                          EventBus eventBus,
                          Observable<String> title,
                          Observable<String> message,
                          ReadOnlyValue<List<T>> items,
                          Func1<T, String> labelFunction,
                          @Nullable Func1<T, Observable<Drawable>> iconFunction,
                          @Nullable Observable<T> initialSelection,
                          @Nullable Action1<T> confirmAction,
                          @Nullable Action1<T> cancelAction) {
        super(resourceHelper, eventBus, title, message, items, labelFunction, iconFunction, initialSelection, confirmAction, cancelAction);
    }

    @Override
    public ObservableValue<T> getSelection() {
        // The selection is the shared subject from the base class. Confirm and cancel actions
        // receive its current value.
        return selectionSubject;
    }

    @Override
    public Observable<List<ChoiceItem<T>>> getItems() {
        // The icon variant is chosen once per call, so a null iconFunction never gets invoked.
        LazyConvertingList.Converter2<T, ChoiceItem<T>> converter = iconFunction == null ?
            (value) -> new ChoiceItem<>(value, labelFunction.call(value)) :
            (value) -> new ChoiceItem<>(value, labelFunction.call(value), iconFunction.call(value));

        // Every emission of the item list is wrapped lazily, so a ChoiceItem is built only when
        // its position is read. Reading the same position again may therefore build a new
        // instance.
        return items.observe().map(list -> new LazyConvertingList<ChoiceItem<T>, T>(list, converter));
    }

    @Override
    public int getItemTextColorRes() {
        return R.color.list_enum_control_dialog_item_hcblue_text_selector;
    }

    @Override
    public int getItemBackgroundRes() {
        return R.drawable.list_enum_control_dialog_item_background;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }
}
