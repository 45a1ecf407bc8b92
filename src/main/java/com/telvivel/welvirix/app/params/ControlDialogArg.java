/*
 * Wraps one ControlDialogViewModel in a final field so a dialog view model can be passed wherever
 * a Param is accepted.
 */
package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;

public class ControlDialogArg implements Param {

    final ControlDialogViewModel dialog;

    public ControlDialogArg(ControlDialogViewModel dialog) {
        this.dialog = dialog;
    }

    public ControlDialogViewModel getDialog() {
        return dialog;
    }
}
