package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import rx.Observable;

/**
 * When the phone is on one of its saved Wi-Fi networks and nothing is chosen yet, the row
 * preselects that network by its plain name, the SSID that is later sent to the appliance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WifiNetworkItemTest {

    @Test
    public void preselectsCurrentSavedNetworkWithoutQuotes() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"HomeNet\"";
        wifiManager.addNetwork(saved);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
        ObservableValue<String> selectedSsid = BaseObservable.create();

        // Built as the extended network settings build it; the preselection needs no resources.
        new WifiNetworkItem(null, Observable.just("Network"), Observable.just(true), Observable.just(true),
                null, new EventBus(), wifiManager, selectedSsid, 0);

        assertEquals("HomeNet", selectedSsid.get());
    }
}
