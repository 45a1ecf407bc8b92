/*
 * Listens for network state broadcasts and acts only when a Wi-Fi network reaches the CONNECTED
 * state with the supplicant COMPLETED. The SSID comes from the broadcast's Wi-Fi info, or from
 * WifiManager when that extra is absent. The quotes are stripped from the SSID before it is
 * published. Callers subscribe through getSsidSubject, switch the WelviRix notification on with
 * setExpectingWelviRix, and stop it with cancelWifiNotification. The notification object is
 * created at most once per receiver.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.app.utils.extensions.LogRedactionKt;

import app.events.EventBus;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.wifi.notification.WifiConnectedNotification;

/**
 * Publishes the SSID of each completed Wi-Fi connection on ssidSubject. When expectingWelviRix
 * is set, it also schedules a notification once the WelviRix network is joined.
 */
public class WifiSetupReceiver extends BroadcastReceiver {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(WifiSetupReceiver.class);

    /**
     * Created for each receiver instance, so subscribers must use the bus of the same instance
     * that is registered for broadcasts.
     */
    private final EventBus<String> ssidSubject = EventBus.create();
    /**
     * Read from the AppBootstrapper singleton when the receiver is constructed, so the
     * bootstrapper must already be set up by then.
     */
    private final ResourceHelper resourceHelper = AppBootstrapper.getInstance().getAppVersionProvider();

    private WifiConnectedNotification wifiConnectedNotification;
    private boolean expectingWelviRix = false;

    public WifiSetupReceiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        LOG.debug("actual setup broadcast receiver action {}", action);

        // This extra comes with network state change broadcasts; for other actions it is null, and
        // the check further down then ignores the broadcast.
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without a WifiManager there is no fallback source of Wi-Fi info, so the broadcast is
        // dropped.
        if (wifiManager == null) {
            return;
        }

        WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
        if (wifiInfo == null) {
            // Falls back to the current connection info when the broadcast carries no Wi-Fi info
            // extra.
            wifiInfo = wifiManager.getConnectionInfo();
        }

        LOG.debug("setup broadcast receiver try to find wifi info ");

        // All three conditions must hold; any other action, or missing info, leaves the receiver
        // without effect.
        if (wifiInfo != null && networkInfo != null && WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && NetworkInfo.DetailedState.CONNECTED.equals(networkInfo.getDetailedState())) {

                String connectedNetworkSSID = wifiInfo.getSSID();
                boolean connected = SupplicantState.COMPLETED == wifiInfo.getSupplicantState();

                // Android returns the SSID in double quotes when it is UTF-8 text, so the quotes
                // are stripped before the SSID is published and compared with the plain network
                // name.
                connectedNetworkSSID = StringUtils.stripQuotes(connectedNetworkSSID);

                LOG.debug("setup broadcast receiver wifi info found with ssid {} with state {}", LogRedactionKt.redact(connectedNetworkSSID), wifiInfo.getSupplicantState());


                // A network that is CONNECTED while the supplicant is still in another state is
                // logged but neither published nor used for the notification.
                if (connected) {
                    ssidSubject.send(this, connectedNetworkSSID);

                    LOG.debug("SetupBroadcast Receiver fired with ssid: {}", LogRedactionKt.redact(connectedNetworkSSID));

                    // The constant comes first in the comparison, so a null SSID fails the test
                    // instead of throwing.
                    if(expectingWelviRix && "WelviRix".equals(connectedNetworkSSID)) {
                        scheduleWifiNotification(context);
                    }
                }
            }
        }
    }

    private void scheduleWifiNotification(Context context) {
        // Scheduled at most once per receiver. cancelWifiNotification leaves the field set, so a
        // later WelviRix connection does not schedule again.
        if (wifiConnectedNotification == null) {
            wifiConnectedNotification = new WifiConnectedNotification(context, resourceHelper);
            LOG.debug("Going to schedule wifi connected notification: {}", wifiConnectedNotification);
            wifiConnectedNotification.schedule();
        }
    }

    /**
     * Only broadcasts received after this call see the new value; a connection already handled is
     * not checked again.
     */
    public void setExpectingWelviRix(boolean expectingWelviRix) {
        this.expectingWelviRix = expectingWelviRix;
    }

    @NonNull
    public EventBus<String> getSsidSubject() {
        return ssidSubject;
    }

    /**
     * Does nothing if no notification has been scheduled yet.
     */
    public void cancelWifiNotification() {
        if (wifiConnectedNotification != null) {
            wifiConnectedNotification.cancel();
        }
    }

}
