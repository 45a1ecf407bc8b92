/*
 * Enum-style dialog model backed by an McpEnumOptionDataSource: options, icon, label and subtitle
 * come from that source and from the ListControlDialogViewModel base. selectedIndex maps the
 * base's selectedValue label to its position in observeSelection().get() and back. Reads and
 * writes therefore both depend on that list and on labels matching by equals.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpEnumOptionDataSource;

import java.util.List;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import app.properties.BaseProperty;

import rx.Observable;

public class McpEnumDialogViewModel extends ListControlDialogViewModel implements EnumControlDialogViewModel {

    /**
     * No stored index: an unknown label reads as -1, and a write with an out-of-range index throws
     * from List.get.
     */
    private final BaseProperty<Integer> selectedIndex = new BaseProperty<Integer>() {
        @Override
        public Observable<Integer> observe() {
            return selectedValue.observe().map((selection) -> get());
        }

        @Override
        public Integer get() {
            return toIndex(selectedValue.get());
        }

        @Override
        public void set(final Integer newIndex) {
            selectedValue.set(observeSelection().get().get(newIndex));
        }

        private Integer toIndex(final String selectedLabel) {
            return observeSelection().get().indexOf(selectedLabel);
        }
    };

    public McpEnumDialogViewModel(@NonNull ResourceHelper resourceHelper,
                                  @NonNull EventBus eventBus,
                                  @NonNull McpEnumOptionDataSource dataSource) {
        super(resourceHelper, eventBus, dataSource);
    }

    @NonNull
    @Override
    public Observable<List<String>> getOptions() {
        return observeOptions2();
    }

    @NonNull
    @Override
    public Observable<Drawable> getIcon3() {
        return dataSource.observeIcon();
    }

    @NonNull
    @Override
    public Observable<String> getSelectedValue() {
        return dataSource.observeLabel();
    }

    @NonNull
    @Override
    public Observable<String> getSubtitle() {
        return dataSource.observeSubtitle();
    }

    @NonNull
    @Override
    public BaseProperty<Integer> getSelectedIndex() {
        return selectedIndex;
    }
}
