/*
 * Declares what FindInstructionFragment needs from its view model: options and details visibility
 * streams, an options toggle, a navigation signal, an error signal and model number validation.
 */
package com.telvivel.welvirix.app.installation.setup;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import reactive.bindings.event.Signal;

import rx.Observable;

public interface FindInstructionViewModel extends SetupBaseView {

    Observable<Boolean> observeOptionsVisible();

    void toggleOptions();

    Signal<?> getNavigationCommand();

    Observable<Boolean> observeDetailsVisible();

    Signal<ServiceError> observeError();

    Boolean validateModelNumber(String modelNumber);
}
