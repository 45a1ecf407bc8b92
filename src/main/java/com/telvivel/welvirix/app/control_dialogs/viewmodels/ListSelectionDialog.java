package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import reactive.bindings.property.ObservableValue;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.SelectorModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ListSelectionDialog extends SelectionDialogBase implements SelectionDialogView {

    public ListSelectionDialog(ResourceHelper resourceHelper, EventBus eventBus, SelectorModel selector) {
        super(resourceHelper, eventBus, selector);
    }

    @Override
    @NonNull
    public Observable<String> title() {
        return model.getTitle();
    }

    @Override
    @NonNull
    public Observable<String> message() {
        return model.getMessage();
    }

    @Override
    @NonNull
    public Observable<Drawable> image() {
        return model.getImage();
    }

    @Override
    @NonNull
    public Observable<List<String>> options() {
        return getItemStrings();
    }

    /**
     * Maps the selector model's item selection to and from a list index.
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
            ((ObservableValue) selectedItem).set(getItems().get().get(index));
        }

        public Integer currentIndex() {
            // Gives -1 when the selected item is not in the list.
            return getItems().get().indexOf(selectedItem.get());
        }

        @Override
        public Observable<Integer> observe() {
            // The lambda parameter hides the field; currentIndex() reads the field's current
            // value, not the emitted one.
            return selectedItem.observe().map(selectedItem -> currentIndex());
        }
    };

    @Override
    @NonNull
    public ObservableValue<Integer> selectedIndex() {
        return selectedIndexObservable;
    }
}
