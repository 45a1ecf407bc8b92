/*
 * Adapts a SelectorModel into a list selection dialog. The selector's valid values become the
 * items, and its current index is mapped to the matching value as the initial selection. Choosing
 * a value writes back its position via selectValueAt. The selectedIndex view translates between
 * positions and the selection the base class holds.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import reactive.bindings.property.ObservableValue;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.SelectorModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ListSelectionDialog extends ListDialogBase<String> implements SelectionDialogView {

    private final SelectorModel selector;

    public ListSelectionDialog(ResourceHelper resourceHelper, EventBus eventBus, SelectorModel selector) {
        // The initial selection maps the current index through getOrNull on the valid values, so
        // index 2 of [a, b, c] yields c. The write-back uses indexOf, so with duplicate values the
        // first match's position is selected. The label function is passed as null.
        super(resourceHelper, eventBus, Observable.just(selector.getTitle()), Observable.just(selector.getDescription()), selector.getValidValues(), null,
                selector.getCurrentValueIndex().map(index -> CollectionUtils.getOrNull(selector.getValidValues().get(), index)),
                value -> selector.selectValueAt(selector.getValidValues().get().indexOf(value)));
        this.selector = selector;
    }

    @Override
    @NonNull
    public Observable<String> title() {
        // Returns the base class's title stream, which was built from the selector's title in the
        // constructor.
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
        return selector.getIcon();
    }

    @Override
    @NonNull
    public Observable<List<String>> options() {
        // Option labels come from the selector's localized values, not from a label function.
        return selector.getLocalizedValidValues();
    }

    /**
     * get and observe find the position with indexOf on the current selection, so a selection
     * missing from items gives -1. set looks up the item at the given index and stores it in
     * selectionSubject.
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
            return selectionSubject.observe().map(selectedItem -> currentIndex());
        }
    };

    @Override
    @NonNull
    public ObservableValue<Integer> selectedIndex() {
        return selectedIndexObservable;
    }
}
