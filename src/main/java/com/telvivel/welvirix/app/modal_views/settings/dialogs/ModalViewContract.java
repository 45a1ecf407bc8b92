/*
 * Declares the observable title, icon, primary-button visibility and enabled state, busy flag and
 * submit command that modal view models of this package expose, on top of
 * ApplianceSettingsViewModel.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import reactive.bindings.command.Command;

import rx.Observable;

/**
 * Base interface for shared modal contract among subclasses
 */
interface ModalViewContract extends ApplianceSettingsViewModel {

    Observable<String> getTitleText();

    Observable<Integer> getIconResource();

    Observable<Boolean> isPrimaryVisible();

    Observable<Boolean> isPrimaryEnabled();

    Observable<Boolean> isBusy();

    Command getSubmitAction();
}
