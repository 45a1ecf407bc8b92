/*
 * Read-only pairing state for the wait-for-pairing screen: visibility and text streams, the paired
 * flag, the appliance identifier and a start-pairing command.
 */
package com.telvivel.welvirix.app.installation.setup;

import rx.Observable;

public interface PairingViewModel extends SetupBaseView {
    Observable<Boolean> observeErrorIconVisible();

    boolean isPaired();

    String getApplianceIdentifier();

    void startPairing();

    Observable<Boolean> observeContainerVisible();

    Observable<String> observeRunningText();

    Observable<Boolean> observeSpinnerVisible();
}
