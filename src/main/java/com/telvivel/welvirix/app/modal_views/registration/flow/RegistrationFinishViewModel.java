/*
 * Contract for the registration result screen: observables for title, image, info text and
 * registration kind, plus a command that opens an email app.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import android.graphics.drawable.Drawable;

import reactive.bindings.command.Command;
import rx.Observable;

public interface RegistrationFinishViewModel {

    Observable<String> getTitle();

    Observable<Drawable> getImage();

    Observable<Boolean> isPhoneRegistration();

    Command getOpenEmailAction();

    Observable<String> getInfoText();
}
