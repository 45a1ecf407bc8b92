/*
 * Describes what the location permission modal exposes: text streams for its labels, a request
 * command, and the current and requested grant state.
 */
package com.telvivel.welvirix.app.modal_views.permissions;

import reactive.bindings.command.Command;

import rx.Observable;

public interface LocationSystemPermissionContract {

    Observable<String> headlineText();

    Observable<String> descriptionText();

    Observable<String> requestButtonText();

    Command requestPermissionAction();

    boolean hasLocationPermission();

    Observable<Boolean> observeRequestGranted();

}
