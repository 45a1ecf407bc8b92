/*
 * Drives a sequence of modal view models. It exposes the current one both directly and as a
 * stream, plus commands to jump to an index or step forward and back, a dismiss signal and a bulk
 * shutdown.
 */
package com.telvivel.welvirix.app.modal_views;

import reactive.bindings.command.Command;
import reactive.bindings.event.Signal;

import rx.Observable;

public interface ModalViewNavigator {
    Command navigateTo(int index);

    void shutdownAll();

    Observable<ModalViewModel> observeCurrent();

    ModalViewModel getCurrent();

    Command nextAction();

    Command previousAction();

    Signal<Void> getDismissSignal();
}
