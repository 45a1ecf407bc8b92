/*
 * Contract for a picker dialog: the view shows the label strings, follows the selected index, and
 * reports the user's choices back through the inherited index listener.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.widgets.Picker;

import java.util.List;

import rx.Observable;

public interface PickerDialogModel extends ControlDialogViewModel, Picker.OnSelectedIndexListener {
    Observable<List<String>> getItemStrings();

    Observable<Integer> getSelectedIndex();
}
