/*
 * Read side of a selection dialog, added on top of ControlDialogViewModel: title, message and
 * image streams, the option labels, and a read-write selected index, implemented by
 * ListSelectionDialog and SelectionDialog.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import reactive.bindings.property.ObservableValue;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;

import java.util.List;

import rx.Observable;

public interface SelectionDialogView extends ControlDialogViewModel {

    @NonNull Observable<String> title();

    @NonNull Observable<String> message();

    @NonNull Observable<Drawable> image();

    @NonNull Observable<List<String>> options();

    @NonNull ObservableValue<Integer> selectedIndex();
}
