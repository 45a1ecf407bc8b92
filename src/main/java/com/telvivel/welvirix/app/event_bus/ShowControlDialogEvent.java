/*
 * Hands a non-null control dialog view model to BaseActivity, which receives it on the main thread
 * to show the dialog.
 */
package com.telvivel.welvirix.app.event_bus;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;

public class ShowControlDialogEvent implements Event2 {
    @NonNull
    private final ControlDialogViewModel dialog;

    public ShowControlDialogEvent(@NonNull ControlDialogViewModel dialog) {
        this.dialog = dialog;
    }

    @NonNull
    public ControlDialogViewModel getDialog() {
        return dialog;
    }
}
