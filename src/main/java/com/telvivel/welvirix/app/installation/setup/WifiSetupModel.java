/*
 * Setup screen contract for Wi-Fi entry: password, SSID and validity streams, plus reset and
 * submit.
 */
package com.telvivel.welvirix.app.installation.setup;

import rx.Observable;

public interface WifiSetupModel extends SetupBaseView {

    Observable<String> observePassword();

    Observable<Boolean> observeIpv4Valid();

    Observable<Boolean> observeSsidValid();

    Observable<String> observeSsid();

    void reset();

    void submit();
}
