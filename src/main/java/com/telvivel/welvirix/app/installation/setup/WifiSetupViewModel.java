/*
 * Declares the view model contract for a Wi-Fi setup step. It offers streams for search errors,
 * status text, search progress, network selection, SSID input and WPS explanation state. It also
 * exposes values for manual-input state, the Wi-Fi configuration and the personal connection
 * check, plus commands to scan, connect and disconnect. A WaitForPairingViewModel for network data
 * is handed out as well.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.net.wifi.WifiConfiguration;

import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import rx.Observable;

public interface WifiSetupViewModel extends SetupBaseView {

    Observable<ServiceError> observeSearchError();

    Observable<String> observeSearchStatusText();

    Observable<Boolean> observeNetworkSelected();

    Observable<String> observeWpsExplanationLabel();

    Observable<Boolean> observeWpsExplanationExpanded();

    Observable<Boolean> observeSearchInProgress();

    WaitForPairingViewModel getNetworkDataViewModel();

    void disconnect();

    Observable<String> observeSsidInput();

    ObservableValue<Boolean> getManualInputState();

    void startScan();

    /**
     * Read-only, so the view can read whether the advanced settings are expanded but cannot change it.
     */
    ReadOnlyValue<Boolean> checkPersonalWifiConnection();

    void connect();

    ObservableValue<WifiConfiguration> getWifiConfiguration();
}
