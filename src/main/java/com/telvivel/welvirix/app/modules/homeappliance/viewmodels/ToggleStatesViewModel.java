/*
 * Settings contract for a toggle row: observable enabled, visible, editable, active and selected
 * states, plus a checked value that can be read and set directly.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.widgets.viewmodels.SettingsViewModel;

import rx.Observable;

public interface ToggleStatesViewModel extends SettingsViewModel {

    Observable<Boolean> observeEnabled();

    Observable<Boolean> observeVisible();

    Observable<Boolean> observeEditable();

    boolean isChecked();

    void setChecked(boolean value);

    Observable<Boolean> observeActive();

    Observable<Boolean> observeSelected();
}
