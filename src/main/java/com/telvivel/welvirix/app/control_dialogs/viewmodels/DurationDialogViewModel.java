/*
 * Declares a control dialog view model that also receives duration-change callbacks from the
 * complex duration picker and exposes hours, minutes, seconds and total duration as Rx streams.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.widgets.ComplexDurationPicker;

import rx.Observable;

public interface DurationDialogViewModel extends ControlDialogViewModel, ComplexDurationPicker.DurationChangedListener {

    Observable<Integer> getHours();

    Observable<Integer> getMinutes();

    Observable<Integer> getSeconds();

    Observable<Integer> getDuration();
}
