/*
 * Holds one ControlDialogViewModel in a final field and returns it from getDialog; it has
 * ControlDialogArg's shape but is a separate Param type.
 */
package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;

public class ControlDialogRef implements Param {

    final ControlDialogViewModel dialog;

    public ControlDialogRef(ControlDialogViewModel dialog) {
        this.dialog = dialog;
    }

    public ControlDialogViewModel getDialog() {
        return dialog;
    }
}
