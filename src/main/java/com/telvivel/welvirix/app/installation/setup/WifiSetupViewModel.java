package com.telvivel.welvirix.app.installation.setup;

import android.net.wifi.WifiConfiguration;

import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.services.errors.ServiceError;

import rx.Observable;

/**
 * View model contract for the Wi-Fi step: error, status and connection state are streams, while
 * scanning, connecting and the chosen configuration are held values.
 */
public interface WifiSetupViewModel extends SetupBaseView {

    Observable<ServiceError> observeError();

    Observable<String> observeErrorMessage();

    Observable<Boolean> observeSuccess();

    Observable<String> observeStatus();

    Observable<Boolean> observeConnected();

    Observable<Boolean> observeEnabled();

    WaitForPairingViewModel getPairingViewModel();

    void disconnect();

    Observable<String> observeNetworkName();

    ObservableValue<Boolean> isScanning();

    void startScan();

    /**
     * Read-only, so the view can watch a connection attempt but cannot change it.
     */
    ReadOnlyValue<Boolean> isConnecting();

    void connect();

    /**
     * Writable value holding the network configuration that connect() is expected to use.
     */
    ObservableValue<WifiConfiguration> getWifiConfiguration();
}
