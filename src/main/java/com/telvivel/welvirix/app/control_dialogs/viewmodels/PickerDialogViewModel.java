/*
 * Generic picker dialog model that shows the typed option list as labels and reports the selection
 * as an index, working on the options and selection held by AbstractListControlDialogViewModel.
 * getSelectedIndex2 maps each selection change to its position in the current options, and
 * onIndexSelected writes the option at a given position back as the selection. The two
 * constructors differ in whether an icon provider and a cancel callback are supplied.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.LazyConvertingList;

import app.properties.ReadableProperty;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PickerDialogViewModel<T> extends AbstractListControlDialogViewModel<T> implements PickerControlDialogViewModel {

    public PickerDialogViewModel(final ResourceHelper resourceHelper,
                                 final EventBus eventBus,
                                 final Observable<String> title,
                                 final Observable<String> description,
                                 final ReadableProperty<List<T>> options,
                                 final Func1<T, String> itemTitle,
                                 final @Nullable Observable<T> initialSelection,
                                 final @Nullable Action1<T> confirmCallback
    ) {
        // Uses the shorter superclass constructor, which takes no icon provider and no cancel
        // callback.
        super(resourceHelper, eventBus, title, description, options, itemTitle, initialSelection, confirmCallback);
    }

    public PickerDialogViewModel(final ResourceHelper resourceHelper,
                                 final EventBus eventBus,
                                 final Observable<String> title,
                                 final Observable<String> description,
                                 final ReadableProperty<List<T>> options,
                                 final Func1<T, String> itemTitle,
                                 final @Nullable Func1<T, Observable<Drawable>> iconProvider,
                                 final @Nullable Observable<T> initialSelection,
                                 final @Nullable Action1<T> confirmCallback,
                                 final @Nullable Action1<T> cancelCallback
    ) {
        super(resourceHelper, eventBus, title, description, options, itemTitle, null, iconProvider, initialSelection, confirmCallback, cancelCallback);
    }

    private List convertOptions(List<T> options) {
        return new LazyConvertingList<>(options, itemTitle::call);
    }

    /**
     * Uses equals against the current options and yields -1 when the selection is not among them.
     */
    private Integer toIndex(final Object selectedValue) {
        return options.get().indexOf(selectedValue);
    }

    @Override
    public Observable<List<String>> getOptions() {
        // Emits a new label list whenever options changes.
        return options.observe().map(this::convertOptions);
    }

    @Override
    public Observable<Integer> getSelectedIndex2() {
        return selection.observe().map(this::toIndex);
    }

    @Override
    public void onIndexSelected(int index) {
        // The index must lie within the current options, or List.get throws. It is resolved
        // against options at call time, so if the list changed after it was shown, a different
        // item is selected.
        selection.set(options.get().get(index));
    }
}
