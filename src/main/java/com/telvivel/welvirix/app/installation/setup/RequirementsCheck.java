/*
 * Runs three setup checks in order: Wi-Fi connection, Wi-Fi signal strength, then server
 * reachability. Each is a step item whose promise provider is one of the private check methods.
 * onReset chains them with jdeferred pipes: each step goes RUNNING, then SUCCESSFUL (or WARNING
 * for a weak signal), before the next starts. A failing check rejects with its own step item,
 * which the single fail handler marks FAILURE and copies into errorText and status. Each check
 * runs on the application executor and sleeps until a minimum presentation time has passed.
 * Loading turns true only after the server check succeeds, and false on any failure.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.InterruptibleTask;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;
import com.telvivel.welvirix.app.util.StringUtils;
import com.telvivel.welvirix.app.widgets.StepProcessItem;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessBaseViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessItemViewModel;

import java.util.List;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Executes the wifi connection, wifi strength and server connection checks.
 */
public class RequirementsCheck extends StepProcessBaseViewModel {

    private static final Logger LOG = LoggerFactory.getLogger(RequirementsCheck.class);

    /**
     * Number of buckets passed to WifiManager.calculateSignalLevel, which maps RSSI onto levels 0
     * to 99 here; isWifiSignalStrong compares against that range.
     */
    private static final int MAX_SIGNAL_LEVEL = 100;
    /**
     * SSID treated as the helper network: being joined to it fails the connection check with
     * SETUP_REQUIREMENT_CHECK_HELPER_NETWORK_CONNECTED instead of passing.
     */
    private static final String HOME_SSID = "WelviRix";

    private final Context context;
    private final ResourceHelper stringProvider;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    private final ServiceApi apiService;

    /**
     * Longest time waitForWifiConnection polls for a Wi-Fi connection; the constructor lowers it
     * to 50 ms when the short setup checks setting is on.
     */
    private long connectionTimeoutMillis = 15000;
    private final TrackingManager trackingService;

    /**
     * The three step fields are assigned inside createSteps, which the constructor calls, so they
     * are non-null by the time onReset runs.
     */
    private StepProcessItemViewModel wifiConnectionCheck;
    private StepProcessItemViewModel wifiStrengthCheck;
    private StepProcessItemViewModel serverConnectionCheck;


    public RequirementsCheck(@NonNull DatabaseManager databaseManager, Context context, @NonNull ResourceHelper resourceHelper, ServiceApi apiService,
                             WifiManager wifiManager, ConnectivityManager connectivityManager, TrackingManager trackingService) {
        super(databaseManager, resourceHelper, context);
        this.context = context;
        stringProvider = resourceHelper;
        this.apiService = apiService;
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
        this.trackingService = trackingService;

        // createSteps fills the step fields as a side effect besides returning the list, so it
        // must run before any check is started.
        steps = createSteps();

        if(AppSettings.getShortSetupChecks().get()) {
            connectionTimeoutMillis = 50;
        }
    }

    @Override
    public void onReset() {
        abort();
        // The chain always restarts from the first step, marking it active and running before its
        // promise is requested.
        activeStep.set(wifiConnectionCheck);
        wifiConnectionCheck.state.set(StepProcessItem.ItemState.RUNNING);

        // Rejections from any step propagate through the pipes to the fail handler below, so a
        // failed connection check skips both later checks.
        wifiConnectionCheck.getPromiseProvider().call()
                .then(new DonePipe() {
                    @Override
                    public Promise pipeDone(Object result) {
                        wifiConnectionCheck.state.set(StepProcessItem.ItemState.SUCCESSFUL);
                        wifiStrengthCheck.state.set(StepProcessItem.ItemState.RUNNING);
                        return wifiStrengthCheck.getPromiseProvider().call()
                                .then(new DonePipe() {
                                    @Override
                                    public Promise pipeDone(Object signalOk) {
                                        // checkWifiSignal only resolves, with true or false; false
                                        // shows WARNING but the chain still goes on to the server
                                        // check.
                                        wifiStrengthCheck.state.set((Boolean) signalOk ? StepProcessItem.ItemState.SUCCESSFUL : StepProcessItem.ItemState.WARNING);
                                        serverConnectionCheck.state.set(StepProcessItem.ItemState.RUNNING);
                                        return serverConnectionCheck.getPromiseProvider().call()
                                                .then(serverResult -> {
                                                    serverConnectionCheck.state.set(StepProcessItem.ItemState.SUCCESSFUL);
                                                    // Loading true is the overall success signal the
                                                    // fragments observe.
                                                    loading.set(true);
                                                });
                                    }
                                });
                    }
                })
                .fail(error -> {
                    // The two checks that can reject both reject with their own step item, so this
                    // cast recovers which step failed.
                    StepProcessItemViewModel item = (StepProcessItemViewModel) error;
                    item.state.set(StepProcessItem.ItemState.FAILURE);
                    errorText.set(item.getText());
                    loading.set(false);
                    // status receives the ServiceError the failing check stored in its process
                    // field.
                    status.set(item.process.get());
                });
    }

    @Override
    protected List<StepProcessItemViewModel> createSteps() {
        // The device word (smartphone or tablet) is inserted into the Wi-Fi texts according to
        // DeviceInfo.isPhone.
        final String deviceText = stringProvider.getString(DeviceInfo.isPhone(context) ? R.string.mobile_enddevice_type_smartphone : R.string.mobile_enddevice_type_tablet);

        // Each step gets its check method plus texts whose resource names read running, success,
        // failure, warning, error. The Wi-Fi connection step passes null for warning, since that
        // check never ends in a warning.
        wifiConnectionCheck = new StepProcessItemViewModel(this::checkPersonalWifiConnection,
                stringProvider.getString(R.string.setup_requirement_check_wifi_connection_running),
                stringProvider.getFormattedString(R.string.setup_requirement_check_wifi_connection_success, deviceText),
                stringProvider.getFormattedString(R.string.setup_requirement_check_wifi_connection_failure, deviceText),
                null,
                stringProvider.getFormattedString(R.string.setup_requirement_check_wifi_connection_error, deviceText, deviceText), stringProvider);

        // The strength step passes null for failure because checkWifiSignal never rejects; a weak
        // signal uses the warning text instead.
        wifiStrengthCheck = new StepProcessItemViewModel(this::checkWifiSignal,
                stringProvider.getString(R.string.setup_requirement_check_wifi_strength_running),
                stringProvider.getString(R.string.setup_requirement_check_wifi_strength_success),
                null,
                stringProvider.getString(R.string.setup_requirement_check_wifi_strength_warning),
                stringProvider.getFormattedString(R.string.setup_requirement_check_wifi_strength_error, deviceText), stringProvider);

        serverConnectionCheck = new StepProcessItemViewModel(this::checkServerConnection,
                stringProvider.getString(R.string.setup_requirement_check_hca_connection_running),
                stringProvider.getString(R.string.setup_requirement_check_hca_connection_success),
                stringProvider.getString(R.string.setup_requirement_check_hca_connection_failure),
                null,
                stringProvider.getString(R.string.setup_requirement_check_hca_connection_error), stringProvider);

        // List order is the order shown in the step process widget.
        return CollectionUtils.listOf(wifiConnectionCheck, wifiStrengthCheck, serverConnectionCheck);
    }

    /**
     * Runs the blocking waitForWifiConnection on an executor thread, then sleeps out the minimum
     * presentation time. It resolves with null on success, or records the error and rejects with
     * the step item. The inner promise is already settled when it returns, so the callbacks below
     * fire as soon as they are attached.
     */
    private Promise<Boolean, StepProcessItemViewModel, Float> checkPersonalWifiConnection() {
        Deferred deferred = new DeferredObject();

        Application.getExecutor().execute(new InterruptibleTask(() -> {
            try {
                final long before = System.currentTimeMillis();

                final Promise<Boolean, ServiceError, Float> promise = waitForWifiConnection();
                Thread.sleep(remainingDelay(before));

                promise.done((DoneCallback<Boolean>) result -> {
                    deferred.resolve(null);
                }).fail((FailCallback<ServiceError>) error -> {
                    wifiConnectionCheck.process.set(error);
                    deferred.reject(wifiConnectionCheck);
                }).always((Promise.State state, Boolean result, ServiceError error) -> {
                    // The result code stays null on success and carries the ServiceError code on
                    // rejection, so one tracking key covers both outcomes.
                    Integer resultCode = null;
                    if (state.equals(Promise.State.REJECTED)) {
                        resultCode = error.getCode();
                    }
                    trackingService.trackAction(ResultKeys.resultKey("Check.PersonalWiFiConnection", resultCode));
                });

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }));

        return deferred.promise();
    }

    /**
     * Never rejects: a strong signal resolves true, and a weak one stores
     * SETUP_WIFI_STRENGTH_WEAK, tracks its code and resolves false.
     */
    private Promise<Boolean, Void, Float> checkWifiSignal() {
        Deferred deferred = new DeferredObject();

        Application.getExecutor().execute(new InterruptibleTask(() -> {
            try {
                final long before = System.currentTimeMillis();
                final boolean strong = isWifiSignalStrong();
                Thread.sleep(remainingDelay(before));
                if (strong) {
                    trackingService.trackAction(ResultKeys.successKey("Check.PersonalWiFiSignal"));
                    deferred.resolve(true);
                } else {
                    ServiceError error = ServiceError.fromErrorCode(ErrorCode.SETUP_WIFI_STRENGTH_WEAK, stringProvider);
                    wifiStrengthCheck.process.set(error);
                    trackingService.trackAction(ResultKeys.resultKey("Check.PersonalWiFiSignal", error.getCode()));
                    deferred.resolve(false);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }));

        return deferred.promise();
    }

    /**
     * The time is taken before the request, so the server round trip counts toward the minimum
     * presentation time. Each outcome then gets a new executor task that sleeps out the rest
     * before settling the deferred.
     */
    private Promise<Boolean, StepProcessItemViewModel, Float> checkServerConnection() {

        Deferred deferred = new DeferredObject();

        Application.getExecutor().execute(new InterruptibleTask(() -> {
            final long before = System.currentTimeMillis();
            apiService.fetchVoidC().then((DoneCallback) result -> Application.getExecutor().execute(new InterruptibleTask(() -> {
                try {
                    Thread.sleep(remainingDelay(before)); // wait for the minimum presentation time
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                trackingService.trackAction(ResultKeys.successKey("Check.ServerConnection"));
                deferred.resolve(null);
            }))).fail((FailCallback<ServiceError>) error -> Application.getExecutor().execute(new InterruptibleTask(() -> {
                try {
                    Thread.sleep(remainingDelay(before)); // wait for the minimum presentation time
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                serverConnectionCheck.process.set(error);
                trackingService.trackAction(ResultKeys.resultKey("Check.ServerConnection", error.getCode()));
                deferred.reject(serverConnectionCheck);
            })));
        }));

        return deferred.promise();
    }

    /**
     * Runs synchronously and returns an already settled promise. It resolves if connected to any
     * network but the helper SSID, rejects at once if on the helper SSID, and otherwise polls
     * every 50 ms until connected or timed out.
     */
    private Promise<Boolean, ServiceError, Float> waitForWifiConnection() {
        final Deferred deferred = new DeferredObject();

        boolean connected;
        final NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // WifiInfo.getSSID returns UTF-8 names wrapped in double quotes, so they are stripped
        // before comparing with HOME_SSID.
        final String connectedSsid = StringUtils.stripQuotes(wifiManager.getConnectionInfo().getSSID());
        if (netInfo.isConnected() && !HOME_SSID.equals(connectedSsid)) {
            deferred.resolve(true);// we are already connected -> resolve promise
        } else if (netInfo.isConnected() && HOME_SSID.equals(connectedSsid)) { // connected to the helper network - we need to react

            final ServiceError error = ServiceError.fromErrorCode(ErrorCode.SETUP_REQUIREMENT_CHECK_HELPER_NETWORK_CONNECTED, stringProvider);
            wifiConnectionCheck.process.set(error);
            deferred.reject(error);
        } else { // not yet connected - wait for connection
            final long before = System.currentTimeMillis();
            do {//or timeout
                LOG.debug("Connection to Wifi not yet found");
                final NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                connected = wifiInfo.isConnected();// wait for connection
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (!connected && (System.currentTimeMillis() - before < connectionTimeoutMillis) || (connected && (System.currentTimeMillis() - before < delayMillis)));

            // The SSID is read only after the loop, so a network joined while polling is still
            // checked against the helper SSID.
            final boolean onHelperNetwork = connected && HOME_SSID.equals(StringUtils.stripQuotes(wifiManager.getConnectionInfo().getSSID()));
            if (connected && !onHelperNetwork) {
                deferred.resolve(true);
            } else if (onHelperNetwork) {
                final ServiceError error = ServiceError.fromErrorCode(ErrorCode.SETUP_REQUIREMENT_CHECK_HELPER_NETWORK_CONNECTED, stringProvider);
                wifiConnectionCheck.process.set(error);
                deferred.reject(error);
            } else {
                final ServiceError error = ServiceError.fromErrorCode(ErrorCode.SETUP_NOT_CONNECTED_TO_HOME_WIFI, stringProvider);
                wifiConnectionCheck.process.set(error);
                deferred.reject(error);
            }
        }
        return deferred.promise();
    }

    private boolean isWifiSignalStrong() {
        // With 100 buckets the level runs from 0 to 99; 31 to 99 count as strong, and 30 or below
        // is weak.
        final int sigLevel = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), MAX_SIGNAL_LEVEL);
        return sigLevel > 30;
    }
}
