/*
 * Groups Android connectivity helpers: intents that open the system data usage and Wi-Fi settings
 * screens, reading the current Wi-Fi SSID, picking a signal icon from an RSSI value, and checking
 * network, mobile data and Wi-Fi state. Each method is static and stateless, querying system
 * services from the given Context on every call. Several return false or null when a service or
 * the network is unavailable.
 */
package com.telvivel.welvirix.app.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.telvivel.welvirix.android.release.R;

import kotlin.Deprecated;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

public final class NetworkUtils {

  public static final String TAG = "WelviRix";
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(NetworkUtils.class);

  private static final String SETTINGS_PACKAGE = "com.android.settings";
  /**
   * An explicit component, so the intent only starts where the settings app exposes this activity.
   */
  private static final String DATA_USAGE_ACTIVITY =
          "com.android.settings.Settings$DataUsageSummaryActivity";
  private static final String MOBILE_DATA_KEY = "mobile_data";

  /**
   * RSSI thresholds in dBm for wifiSignalIcon; both bounds are exclusive, so exactly -50 counts as
   * medium and exactly -70 as low.
   */
  private static final Integer STRONG_SIGNAL_RSSI = -50;
  private static final Integer MEDIUM_SIGNAL_RSSI = -70;

  private NetworkUtils() {
    // Prevent instantiation
  }

  public static Intent dataUsageIntent() {
    Intent i = new Intent();
    i.setComponent(new ComponentName(SETTINGS_PACKAGE, DATA_USAGE_ACTIVITY));
    return i;
  }

  public static Intent wifiSettingsIntent() {
    Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
    // NEW_TASK lets callers start this intent from a non-Activity context.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return i;
  }

  @SuppressWarnings("deprecation")
  public static String getWifiSsid(Context context) {
    // get network info
    final ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

    // check if device is connected to wifi
    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    // Only a connected Wi-Fi active network yields an SSID; mobile, disconnected or no network
    // returns null. WifiManager reports UTF-8 names wrapped in double quotes.
    if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetInfo.isConnected()) {
      final WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
      return connectionInfo.getSSID();
    } else {
      return null;
    }
  }

  public static Drawable wifiSignalIcon(ResourceHelper resourceHelper, Integer rssi) {
    if (rssi != null) {
      // -1 yields no icon at all, unlike null, which yields the empty placeholder. Example: -60 is
      // not above -50 but is above -70, so the middle icon is chosen.
      return rssi == -1 ? null : (rssi > STRONG_SIGNAL_RSSI ? resourceHelper.getDrawableById(
              R.drawable.wifi_high_icon) : (rssi > MEDIUM_SIGNAL_RSSI ? resourceHelper.getDrawableById(
              R.drawable.wifi_middle_icon) : resourceHelper.getDrawableById(R.drawable.wifi_low_icon)));
    } else {
      return resourceHelper.getDrawableById(R.drawable.empty_drawable_27);
    }
  }

  @SuppressWarnings("deprecation")
  @Deprecated(message = "you should switch to " +
          "com.telvivel.welvirix.app.services.networkconnection.usecases.IsNetworkConnectedUC")
  public static boolean isNetworkConnected(Context context) {
    boolean isConnected = false;
    // Any connected active network counts, whatever its type; a null context or service yields
    // false.
    if (context != null) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager != null) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        isConnected = info != null && info.isConnected();
      }
    }

    return isConnected;
  }

  @SuppressWarnings("deprecation")
  public static boolean isMobileDataEnabled(Context context) {
    // A missing setting defaults to 1, so mobile data counts as enabled unless the setting holds
    // another value.
    return Settings.Secure.getInt(context.getContentResolver(),
                                  MOBILE_DATA_KEY, 1) == 1;
  }

  @SuppressWarnings("deprecation")
  public static boolean isMobileDataUsable(Context context) {
    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
            Context.TELEPHONY_SERVICE);
    boolean mobileDataState = false;
    boolean simReady = telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    if (connManager != null) {
      int activeNetworksNumber = connManager.getAllNetworks() != null ? connManager.getAllNetworks().length : 0;
      // Reports true only when the SIM is ready, more than one network is present, and the mobile
      // data setting is on; otherwise false.
      if (simReady && activeNetworksNumber > 1) {
        mobileDataState = isMobileDataEnabled(context);
        LOG.verbose("More than one network active and mobile data enabled state is {} ",
                  mobileDataState);
      }
    }
    return mobileDataState;
  }

  public static boolean isWifiEnabled(Context context) {
    // A null context or missing Wi-Fi service reports Wi-Fi as disabled.
    if (context != null) {
      WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      if (wifiManager != null) {
        return wifiManager.isWifiEnabled();
      }
    }
    return false;
  }
}
