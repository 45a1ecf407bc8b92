/*
 * Answers connectivity questions from Android system services and settings, and builds an intent
 * for the system data usage screen. Every method is static and keeps no state, so each call
 * queries ConnectivityManager, WifiManager, TelephonyManager or Settings afresh.
 * isMultiNetworkWithMobileData relies on isMobileDataEnabled. isSmartNetworkSwitchEnabled reads a
 * settings key first and reads a framework field by reflection only when that key is absent.
 */
package com.telvivel.welvirix.app.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class to check network connectivity
 */
@SuppressWarnings("unused")
public class NetworkUtils2 {

    // Smart network switch feature and settings check support
    private static final int UNSET = -1;
    /**
     * UNSET is the default passed to the settings lookups, so an absent key can be told apart from
     * a stored 0 or 1; ON is the stored value that counts as enabled.
     */
    private static final int ON = 1;
    private static final String WIFI_WATCHDOG_KEY = "wifi_watchdog_poor_network_test_enabled";
    private static final String WATCHDOG_CLASS = "android.net.wifi.WifiWatchdogStateMachine";
    private static final String POOR_NETWORK_FIELD = "DEFAULT_POOR_NETWORK_AVOIDANCE_ENABLED";
    private static final String MOBILE_DATA_KEY = "mobile_data";
    private static final Logger LOG = LoggerFactory.getLogger(NetworkUtils2.class);

    //for showing data usage summary in android settings app
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    private static final String DATA_USAGE_ACTIVITY = "com.android.settings.Settings$DataUsageSummaryActivity";

    public static boolean isConnected(Context context) {
        boolean isConnected = false;
        // A null context and a missing connectivity service both give false rather than an
        // exception.
        if(context != null && context.getSystemService(Context.CONNECTIVITY_SERVICE) != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnected();
        }

        return isConnected;
    }

    /**
     * Checks whether wi-fi is enabled.
     *
     * @param context Activity context.
     * @return whether wi-fi is enabled.
     */
    public static boolean isWifiEnabled(final Context context) {
        // Short-circuiting keeps the WifiManager cast from running when the context or the service
        // is null.
        return (context != null && context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) != null)
                && ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    /**
     * Function to get connected Wifi SSID.
     *
     * @param context Activity context.
     * @return String connected Wifi SSID.
     */
    public static String getWifiSsid(final Context context) {
        // Unlike isConnected, this dereferences context and the connectivity service with no null
        // checks, so callers must pass a non-null context.
        final ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMan.getActiveNetworkInfo();
        // An SSID comes back only when the active network is Wi-Fi and connected; mobile or
        // disconnected states fall through to null.
        if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) && networkInfo.isConnected()) {
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        }
        return null;
    }

    public static boolean isMobileDataEnabled(Context context) {
        // A missing mobile_data setting defaults to 1, so a device that never stored it counts as
        // enabled.
        int mobileDataEnabledFlag = Settings.Secure.getInt(context.getContentResolver(), MOBILE_DATA_KEY, 1);
        return mobileDataEnabledFlag == 1;
    }

    public static boolean isMultiNetworkWithMobileData(Context context) {
        boolean mobileDataEnabled = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service the SIM is treated as absent, which forces a false result.
        int simState = telMgr == null ? TelephonyManager.SIM_STATE_ABSENT : telMgr.getSimState();
        boolean isSimReady = simState == TelephonyManager.SIM_STATE_READY;
        if(cm != null) {
            int numberOfNetworks = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                numberOfNetworks = cm.getAllNetworks() != null ? cm.getAllNetworks().length : 0;
            } else {
                @SuppressWarnings("deprecation")
                int num = cm.getAllNetworkInfo() != null ? cm.getAllNetworkInfo().length : 0;
                numberOfNetworks = num;
            }
            // Mobile data is consulted only with a ready SIM and at least two networks; e.g. SIM
            // ready, 2 networks and the setting absent gives true, while 1 network gives false
            // whatever the setting.
            if (isSimReady && numberOfNetworks > 1){
                mobileDataEnabled = isMobileDataEnabled(context);
                LOG.warn("More than one network active and mobile data enabled state is {} ", mobileDataEnabled);
            }
        }

        return mobileDataEnabled;
    }

    /**
     * Creates an Intent to navigate to the Mobile Data Summary Activity.
     *
     * @return A valid Intent.
     */
    public static Intent dataUsageIntent() {
        Intent intent = new Intent();
        // The explicit component targets that Settings activity directly; starting it throws
        // ActivityNotFoundException where no such activity exists.
        intent.setComponent(new ComponentName(SETTINGS_PACKAGE, DATA_USAGE_ACTIVITY));
        return intent;
    }


    /**
     * Check if Smart network switch is on or off.
     *
     * @param context Application context.
     * @return true for enabled, false otherwise.
     */
    public static boolean isSmartNetworkSwitchEnabled(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int netValue = 0;

        // Below Jelly Bean netValue stays 0, which is neither UNSET nor ON, so those releases
        // return false from the first branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            netValue = Settings.Global.getInt(contentResolver, WIFI_WATCHDOG_KEY, UNSET);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            netValue = Settings.Secure.getInt(contentResolver, WIFI_WATCHDOG_KEY, UNSET);
        }

        if (netValue != UNSET) {
            final boolean status = netValue == ON;
            LOG.warn("SmartNetworkSwitch is {}", status ? "ENABLED" : "DISABLED");
            return status;
        } else {
            boolean status = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // Reached on API 17 and later with the key absent; getField finds only public
                    // fields, and getBoolean(null) needs the field to be static.
                    Class networkClass = Class.forName(WATCHDOG_CLASS);
                    Field field = networkClass.getField(POOR_NETWORK_FIELD);
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    status = field.getBoolean(null);
                    LOG.warn("SmartNetworkSwitch is {}", status ? "ENABLED" : "DISABLED");
                } catch (IllegalAccessException | NoSuchFieldException | ClassNotFoundException | IllegalArgumentException e) {
                    // Any of the caught reflection failures is reported as disabled rather than
                    // propagated.
                    LOG.warn("Error while Smart network switch check, reason: {}, assuming SmartNetworkSwitch is DISABLED", e.getCause());
                    status = false;
                }
            } else {
                // Reached only on API 16 with the Secure key absent, where the switch counts as
                // on.
                status = true;
                LOG.warn("SmartNetworkSwitch is ENABLED by default because it was never explicitly disabled");
            }

            return status;
        }
    }
}
