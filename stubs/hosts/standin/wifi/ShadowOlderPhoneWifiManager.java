// Stand-in for: the Wi-Fi of a phone on Android 9 or older, which lets an app leave its network and
// join a saved one (disconnect, enableNetwork, reassociate), and which, off any network, joins the
// enabled one once it is in range. Robolectric's device is Android 15, whose Wi-Fi refuses
// disconnect and reassociate to apps, and joins no network. Tests only (stubs/hosts): a test of
// such a phone registers this shadow with @Config(shadows = ...).
package standin.wifi;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;

import com.telvivel.welvirix.hcpservice.StandInAppliances;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;

import static org.robolectric.Shadows.shadowOf;

@Implements(WifiManager.class)
public class ShadowOlderPhoneWifiManager extends ShadowWifiManager {

    /** Leaves the network the phone is on. */
    @Implementation
    protected boolean disconnect() {
        setConnectionInfo(ShadowWifiInfo.newInstance());
        return true;
    }

    /** Joins the network last enabled when it is in range: an appliance's open access point or a network of the home. */
    @Implementation
    protected boolean reassociate() {
        join();
        return true;
    }

    /** While it is on no network, the phone's Wi-Fi joins the network last enabled once that comes in range. */
    @Implementation
    protected WifiInfo getConnectionInfo() {
        if (super.getConnectionInfo().getSupplicantState() != SupplicantState.COMPLETED) {
            join();
        }
        return super.getConnectionInfo();
    }

    private void join() {
        Pair<Integer, Boolean> enabled = getLastEnabledNetwork();
        WifiConfiguration network = enabled == null ? null : getWifiConfiguration(enabled.first);
        String ssid = network == null || network.SSID == null ? null : network.SSID.replace("\"", "");
        if (ssid != null && StandInAppliances.inRange(ssid)) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setNetworkId(network.networkId);
            shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
            shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
            setConnectionInfo(info);
        }
    }
}
