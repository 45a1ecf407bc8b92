/*
 * Defines what the confirmation fragments bind to: prepare, start and restart actions, a running
 * flag, and streams for state, running text and spinner and icon visibility.
 */
package com.telvivel.welvirix.app.installation.setup;

import rx.Observable;

public interface ConfirmationPresenter extends SetupBaseView {

    enum ConfirmationState {
        BEFORE, RUNNING, SUCCESS, ERROR, RESTART
    }

    void prepare();

    void start();

    void restart();

    Observable<Boolean> observeSpinnerVisible2();

    Observable<Boolean> observeIconVisible();

    Observable<ConfirmationState> observeState();

    Observable<String> observeRunningText(boolean updateTimer);

    void setRunning(boolean running);

}
