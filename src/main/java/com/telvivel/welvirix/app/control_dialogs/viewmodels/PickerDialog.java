package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;

import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.util.LazyConvertingList;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Dialog that shows the items in a picker widget and maps between picker indexes and item values.
 */
public class PickerDialog<T> extends ListDialogBase<T> implements PickerDialogModel {

    /**
     * Creates a dialog showing a picker widget.
     * @param title The dialog title.
     * @param message The dialog message.
     * @param labelFunction Function used to convert the items values to descriptive strings.
     */
    public PickerDialog(ResourceHelper resourceHelper,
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
     * Creates a dialog showing a picker widget.
     * @param title The dialog title.
     * @param message The dialog message.
     * @param labelFunction Function used to convert the items values to descriptive strings.
     * @param cancelAction Action that will be run when the Cancel button is clicked.
     */
    public PickerDialog(ResourceHelper resourceHelper,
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
    public void onIndexSelected(int index) {
        // The index is resolved against the current item list. An index outside that list throws.
        selectionSubject.set(items.get().get(index));
    }

    @Override
    public Observable<List<String>> getItemStrings() {
        return items.observe().map(list -> {
            // The labels are converted lazily, per position, when the picker reads them.
            LazyConvertingList.Converter2<T, String> converter = LabelFunction.of(labelFunction);
            return new LazyConvertingList<String, T>(list, converter);
        });
    }

    @Override
    public Observable<Integer> getSelectedIndex() {
        // indexOf uses equals, so the selection must equal an element of the current list.
        // Otherwise the result is -1.
        return selectionSubject.observe().map(selection -> items.get().indexOf(selection));
    }
}
