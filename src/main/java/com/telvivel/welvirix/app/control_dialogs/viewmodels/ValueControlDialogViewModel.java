/*
 * Extends the control-dialog contract with a stream of the dialog's value as text.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;

import rx.Observable;

public interface ValueControlDialogViewModel extends ControlDialogViewModel {
    Observable<String> value();
}
