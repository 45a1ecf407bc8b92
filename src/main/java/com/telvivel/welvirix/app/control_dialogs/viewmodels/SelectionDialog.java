/*
 * Generic selection dialog over a list of items of type T, built on ListDialogBase. It keeps its
 * own title, message and image streams (title2, message2, image) for the SelectionDialogView
 * methods, apart from the title and message handed to the base class. Option labels are built from
 * the label function through CallableMapper. The selected index is translated to and from the base
 * class's selection value.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;
import com.telvivel.welvirix.app.util.LazyConvertingList;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SelectionDialog<T> extends ListDialogBase<T> implements SelectionDialogView {

    private final Observable<String> title;
    private final Observable<String> message;
    private final Observable<Drawable> image;

    /**
     * Positions come from indexOf, so a selection not in items gives -1, and with duplicate items
     * the first match's position is returned. set stores the item at the given index, so for
     * standard lists an index outside the list throws IndexOutOfBoundsException.
     */
    private final ObservableValue<Integer> selectedIndexObservable = new ObservableValue<Integer>() {
        @Override
        public Integer get() {
            return currentIndex();
        }

        @Override
        public void set(Integer newValue) {
            selectIndex(newValue);
        }

        public void selectIndex(Integer index) {
            selectionSubject.set(items.get().get(index));
        }

        public Integer currentIndex() {
            return items.get().indexOf(selectionSubject.get());
        }

        @Override
        public Observable<Integer> observe() {
            // Recomputes the position on each selection emission against the items list at that
            // moment, not against a snapshot.
            return selectionSubject.observe().map(selection -> currentIndex());
        }
    };

    public SelectionDialog(
        ResourceHelper resourceHelper,
        EventBus eventBus,
        Observable<String> title,
        Observable<String> message,
        ReadOnlyValue<List<T>> items,
        Func1<T, String> labelFunction,
        @Nullable Func1<T, Observable<Drawable>> iconFunction,
        @Nullable Observable<T> initialSelection,
        @Nullable Action1<T> cleanupAction,
        @Nullable Action1<T> failAction,
        Observable<String> title2,
        Observable<String> message2,
        Observable<Drawable> image
    ) {
        // The first title and message go to the base class; title2, message2 and image are kept
        // here for the view methods.
        super(resourceHelper, eventBus, title, message, items, labelFunction, iconFunction,
                initialSelection, cleanupAction, failAction);
        this.title = title2;
        this.message = message2;
        this.image = image;
    }

    public SelectionDialog(
        ResourceHelper resourceHelper,
        EventBus eventBus,
        Observable<String> title,
        Observable<String> message,
        ReadOnlyValue<List<T>> items,
        Func1<T, String> labelFunction,
        @Nullable Observable<T> initialSelection,
        @Nullable Action1<T> cleanupAction,
        Observable<String> title2,
        Observable<String> message2,
        Observable<Drawable> image
        ) {
        // Passes null for both the icon function and the fail action.
        this(resourceHelper, eventBus, title, message, items, labelFunction, null, initialSelection,
                cleanupAction, null, title2, message2, image);
    }

    @Override
    @NonNull
    public Observable<String> title() {
        return title;
    }

    @Override
    @NonNull
    public Observable<String> message() {
        return message;
    }

    @Override
    @NonNull
    public Observable<Drawable> image() {
        return image;
    }

    @Override
    @NonNull
    public Observable<List<String>> options() {
        // Each emitted list is wrapped in a LazyConvertingList that converts items with
        // labelFunction through a new CallableMapper created for that emission.
        return items.observe().map(itemsList -> {
            final LazyConvertingList.Converter2<T, String> mapper = CallableMapper.of(labelFunction);
            return new LazyConvertingList<>(itemsList, mapper);
        });
    }

    @Override
    @NonNull
    public ObservableValue<Integer> selectedIndex() {
        return selectedIndexObservable;
    }
}
