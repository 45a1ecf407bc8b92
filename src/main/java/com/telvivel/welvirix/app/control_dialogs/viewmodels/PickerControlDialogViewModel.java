package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.widgets.Picker;

import java.util.List;

import rx.Observable;

/**
 * Also a Picker.OnSelectedIndexListener, so the same object that supplies options and the selected
 * index receives the picker's index changes.
 */
public interface PickerControlDialogViewModel extends ControlDialogViewModel, Picker.OnSelectedIndexListener {

    /**
     * @return The options of the picker.
     */
    Observable<List<String>> getOptions();

    /**
     * @return The index of the currently selected value.
     */
    Observable<Integer> getSelectedIndex2();
}
