package com.telvivel.welvirix.app.installation.setup;

import rx.b_2;

/**
 * Wi-Fi setup form that exposes its input and validity as streams.
 */
public interface WifiSetupModel extends SetupBaseView {

    b_2<String> observePassword();

    b_2<Boolean> observeIpv4Valid();

    b_2<Boolean> observeSsidValid();

    b_2<String> observeSsid();

    void reset();

    void submit();
}
