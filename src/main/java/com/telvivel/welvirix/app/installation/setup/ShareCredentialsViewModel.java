/*
 * Drives a three-stage hand-over of Wi-Fi settings to an appliance reached through its soft access
 * point. The stages are sending the settings, moving this device back to a home network, and
 * waiting for the appliance to appear in discovery. createSteps builds one
 * StepProcessItemViewModel per stage, each wrapping a method that starts work on the app executor
 * and returns a jdeferred promise. onReset chains the three promises so each stage starts only
 * after the previous one resolves, and any rejection carries the failed step to onStepFailed. The
 * send stage's deferred is kept in a field because it is settled outside its task: by the
 * appliance's connection-error stream, by a false setWifiSettings result, or by setWifiCompleted
 * once the appliance service reaches SHUTDOWN.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.InterruptibleTask;
import com.telvivel.welvirix.app.services.appliances.HomeApplianceManager;
import com.telvivel.welvirix.app.installation.SetupAlertPresenter;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;

import app.events.Event2;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;
import com.telvivel.welvirix.app.util.StringUtils;
import com.telvivel.welvirix.app.widgets.StepProcessItem;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessBaseViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessItemViewModel;
import com.telvivel.welvirix.hcpservice.ConnectionError;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceSAPListener;
import com.telvivel.welvirix.hcpservice.NetworkAddress;
import com.telvivel.welvirix.hcpservice.ServiceState;
import com.telvivel.welvirix.hcpservice.WifiSettings;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import rx.Observable;

public class ShareCredentialsViewModel extends StepProcessBaseViewModel implements HomeApplianceSAPListener {

    private static final Logger LOG = LoggerFactory.getLogger(ShareCredentialsViewModel.class);

    /**
     * Upper bound, 60 000 ms counted from searchStart, for the polling loops in
     * startSearchHomeAppliance; the reconnect stage does not use it.
     */
    private static final long RECONNECT_TIMEOUT_MILLIS = 1000 * 60; // 60 seconds

    /**
     * Source of the SSID, password and static IP values read by sendWifiSettings and
     * addManualNetwork; the constructor rejects null.
     */
    private final WaitForPairingViewModel inputModel;
    private final WifiManager wifiManager;


    private final HomeApplianceDiscovery discoveryService;
    private final HomeApplianceManager applianceStore;
    /**
     * Network that reconnectWifi disconnects, disables and removes before switching networks.
     */
    private final int networkId;
    /**
     * Network that reconnectWifi enables when useManualNetwork holds false.
     */
    private final int fallbackNetworkId;
    /**
     * Read in reconnectWifi to choose between adding a network from the manual SSID and password
     * or using fallbackNetworkId; it must hold a non-null value when read, because unboxing null
     * throws.
     */
    private final ObservableValue<Boolean> useManualNetwork;
    private final String applianceId;
    private final HomeAppliance homeAppliance;
    /**
     * Receives one TrackingAction per stage outcome, keyed through ResultKeys under the Check.SAP
     * names with either a success key or the error code.
     */
    private final TrackingManager messageQueue;

    /**
     * Assigned by createSteps, which the constructor calls, so all three step fields are non-null
     * once construction returns.
     */
    private StepProcessItemViewModel sendCredentialsStep;
    private StepProcessItemViewModel reconnectStep;
    private StepProcessItemViewModel searchStep;
    
    /**
     * Replaced on each startSendCredentials run. Whichever of the connection-error handler, the
     * setWifiSettings result or setWifiCompleted comes first settles it. The isPending checks stop
     * a later outcome from settling it a second time, which jdeferred would refuse with an
     * IllegalStateException.
     */
    private Deferred<Boolean, StepProcessItemViewModel, Float> wifiDeferred;

    public ShareCredentialsViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, HomeApplianceManager applianceStore, HomeApplianceDiscovery discoveryService, @NonNull WaitForPairingViewModel extendedInputViewModel, WifiManager wifiManager, int networkId, int fallbackNetworkId, ObservableValue<Boolean> manualNetwork, String applianceId, HomeAppliance homeAppliance, TrackingManager messageQueue) {
        super(databaseManager, resourceHelper, context);

        // Checked at run time because the @NonNull annotation alone does not stop a null argument.
        if (extendedInputViewModel == null) {
            throw new NullPointerException("extendedInputViewModel");
        }
        this.applianceStore = applianceStore;
        this.discoveryService = discoveryService;
        this.inputModel = extendedInputViewModel;
        this.wifiManager = wifiManager;
        this.networkId = networkId;
        this.fallbackNetworkId = fallbackNetworkId;
        this.useManualNetwork = manualNetwork;
        this.applianceId = applianceId;
        this.homeAppliance = homeAppliance;
        this.messageQueue = messageQueue;

        steps = createSteps();
    }

    @Override
    public void onReset() {
        // abort is called before the chain restarts, so a reset always starts again from the send
        // stage, whichever stage failed before.
        this.abort();
        activeStep.set(sendCredentialsStep);
        sendCredentialsStep.state.set(StepProcessItem.ItemState.RUNNING);
        ((Promise) sendCredentialsStep.getPromiseProvider().call()).then(
                new DonePipe<Boolean, Boolean, StepProcessItemViewModel, Float>() {
                    @Override
                    public Promise<Boolean, StepProcessItemViewModel, Float> pipeDone(Boolean result) {
                        sendCredentialsStep.state.set(StepProcessItem.ItemState.SUCCESSFUL);
                        reconnectStep.state.set(StepProcessItem.ItemState.RUNNING);
                        // Returning the next stage's promise from pipeDone makes the outer chain
                        // wait for it and pass on its rejection, so the single fail handler below
                        // receives a failure from any of the three stages.
                        return ((Promise) reconnectStep.getPromiseProvider().call()).then(
                                new DonePipe<Boolean, Boolean, StepProcessItemViewModel, Float>() {
                                    @Override
                                    public Promise<Boolean, StepProcessItemViewModel, Float> pipeDone(Boolean result) {
                                        reconnectStep.state.set(StepProcessItem.ItemState.SUCCESSFUL);
                                        searchStep.state.set(StepProcessItem.ItemState.RUNNING);
                                        return ((Promise) searchStep.getPromiseProvider().call()).then(new DoneCallback<Boolean>() {
                                            @Override
                                            public void onDone(Boolean result) {
                                                searchStep.state.set(StepProcessItem.ItemState.SUCCESSFUL);

                                                // loading becomes true only after all three stages
                                                // succeed; onStepFailed sets it false and refresh
                                                // clears it to null.
                                                loading.set(true);
                                            }
                                        });
                                    }
                                });
                    }
                }
        ).fail(new FailCallback<StepProcessItemViewModel>() {
            @Override
            public void onFail(StepProcessItemViewModel result) {
                // Each stage rejects with its own step view model, so result is the step that
                // failed.
                onStepFailed(result);
            }
        });
    }

    /**
     * Marks the step failed and copies its text, and the ServiceError its process holds, into
     * errorText and status; refresh later reads status to choose between a search-only retry and a
     * full reset.
     */
    private void onStepFailed(StepProcessItemViewModel failedStep) {
        failedStep.state.set(StepProcessItem.ItemState.FAILURE);
        errorText.set(failedStep.getText());
        status.set(failedStep.process.get());
        loading.set(false);
    }

    @Override
    public void refresh() {
        // Only startSearchHomeAppliance stores SETUP_HA_NOT_FOUND_AFTER_SAP, so this branch means
        // the settings were sent and Wi-Fi reconnected but the appliance was not found; a null
        // status falls through to a full reset.
        if (status.get() != null && status.get().getCode() == ErrorCode.SETUP_HA_NOT_FOUND_AFTER_SAP.getCode()) {
            errorText.set(null);
            aborted = true;
            status.set(null);
            clearStepResults();
            loading.set(null);

            activeStep.set(sendCredentialsStep);
            // The first two stages are marked successful without running again, so the settings
            // are not sent to the appliance a second time.
            sendCredentialsStep.state.set(StepProcessItem.ItemState.SUCCESSFUL);
            reconnectStep.state.set(StepProcessItem.ItemState.SUCCESSFUL);
            searchStep.state.set(StepProcessItem.ItemState.RUNNING);
            ((Promise) searchStep.getPromiseProvider().call()).then(new DoneCallback<Boolean>() {
                @Override
                public void onDone(Boolean result) {
                    searchStep.state.set(StepProcessItem.ItemState.SUCCESSFUL);
                    loading.set(true);
                }
            }).fail(new FailCallback<StepProcessItemViewModel>() {
                @Override
                public void onFail(StepProcessItemViewModel result) {
                    onStepFailed(result);
                }
            });
        } else {
            onReset();
        }
    }

    @Override
    public void destroy() {
        // Drops the soft-access-point appliance entry for applianceId before the base teardown;
        // setWifiCompleted also removes it after a successful send.
        applianceStore.removeSoftAccessPointAppliance(applianceId);
        super.destroy();
    }

    @Override
    protected List<StepProcessItemViewModel> createSteps() {
        // Localized word for phone or tablet, chosen from the device, which is inserted into
        // several step texts.
        final String deviceType = resourceHelper.getString(com.telvivel.welvirix.app.util.DeviceInfo.isPhone(context) ? R.string.mobile_enddevice_type_smartphone : R.string.mobile_enddevice_type_tablet);

        // Each step takes its promise provider, then its running, success and failure texts, a
        // null argument and an error text; the three providers are invoked only from onReset and
        // refresh.
        sendCredentialsStep = new StepProcessItemViewModel(
                () -> startSendCredentials(),
                resourceHelper.getFormattedString(R.string.setup_share_credentials_send_credentials_running, deviceType),
                resourceHelper.getFormattedString(R.string.setup_share_credentials_send_credentials_success, deviceType),
                resourceHelper.getFormattedString(R.string.setup_share_credentials_send_credentials_connected_failure, deviceType),
                null,
                resourceHelper.getString(R.string.setup_share_credentials_send_credentials_connected_error),
                resourceHelper);

        reconnectStep = new StepProcessItemViewModel(
                () -> startReconnect(),
                resourceHelper.getString(R.string.setup_share_credentials_reconnect_running),
                resourceHelper.getFormattedString(R.string.setup_share_credentials_reconnect_success, deviceType),
                resourceHelper.getString(R.string.setup_share_credentials_reconnect_failure),
                null,
                resourceHelper.getFormattedString(R.string.setup_share_credentials_reconnect_error, deviceType),
                resourceHelper);

        searchStep = new StepProcessItemViewModel(
                () -> startSearchHomeAppliance(),
                resourceHelper.getString(R.string.setup_share_credentials_search_ha_running),
                resourceHelper.getString(R.string.setup_share_credentials_search_ha_success),
                resourceHelper.getString(R.string.setup_share_credentials_search_ha_failure),
                null,
                resourceHelper.getString(R.string.setup_share_credentials_search_ha_error),
                resourceHelper);

        // The list holds the same three instances as the fields, in the order onReset runs them.
        return CollectionUtils.listOf(sendCredentialsStep, reconnectStep, searchStep);
    }

    /**
     * Returns at once; the background task only sends the settings, and the returned promise is
     * settled later through wifiDeferred.
     */
    private Promise<Boolean, StepProcessItemViewModel, Float> startSendCredentials() {
        wifiDeferred = new DeferredObject<>();
        Application.getExecutor().execute(new InterruptibleTask(() -> {

            try {
                long startTime = System.currentTimeMillis();
                // The send starts after a one-second pause and is followed by a wait derived from
                // startTime.
                Thread.sleep(1000);
                
                // sendWifiSettings registers the callbacks that resolve or reject wifiDeferred;
                // nothing in this task settles it.
                sendWifiSettings();
                Thread.sleep(remainingDelay(startTime));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }));

        return wifiDeferred.promise();
    }

    private Promise<Boolean, StepProcessItemViewModel, Float> startReconnect() {
        Deferred<Boolean, StepProcessItemViewModel, Float> deferred = new DeferredObject<>();
        Application.getExecutor().execute(new InterruptibleTask(() -> {
            try {
                long startTime = System.currentTimeMillis();

                // The network switch runs first and the wait follows, so the outcome is reported
                // only after both.
                boolean success = reconnectWifi();

                Thread.sleep(remainingDelay(startTime));

                if (success) {
                    String messageKey = ResultKeys.successKey("Check.SAP.ReconnectPersonalWiFi");
                    messageQueue.track(new TrackingAction(messageKey, getApplianceDetails()));
                    deferred.resolve(true);
                } else {
                    // The error is stored in the step's process before rejecting, because
                    // onStepFailed copies that process into status.
                    ServiceError error = ServiceError.fromErrorCode(ErrorCode.SETUP_HOME_WIFI_RECONNECT_NOT_POSSIBLE, resourceHelper);
                    reconnectStep.process.set(error);
                    String messageKey = ResultKeys.resultKey("Check.SAP.ReconnectPersonalWiFi", error.getCode());
                    messageQueue.track(new TrackingAction(messageKey, getApplianceDetails()));
                    deferred.reject(reconnectStep);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }));

        return deferred.promise();
    }

    /**
     * Resolves once applianceId appears among the discovery results or events, or rejects with
     * searchStep after about 60 s.
     */
    private Promise<Boolean, StepProcessItemViewModel, Float> startSearchHomeAppliance() {
        Deferred<Boolean, StepProcessItemViewModel, Float> deferred = new DeferredObject<>();

        Application.getExecutor().execute(new InterruptibleTask(() -> {

            long searchStart = System.currentTimeMillis();
            // A holder is needed because lambdas may capture only effectively final locals, and
            // the discovery callback sets this flag while the loop below polls it.
            ObservableValue<Boolean> exists = BaseObservable.create(false);

            // check if already found
            exists.set(CollectionUtils.any(discoveryService.getAllResults(), device-> device != null &&
                    device.getIdentifier() != null && device.getIdentifier().equals(applianceId)));

            if(!exists.get()) {
                LOG.debug("HomeAppliance was not found befor bind to discovery updates.");
                // Both found and updated events count as a match when their identifier equals
                // applianceId.
                Observable<Event2<HomeApplianceDiscoveryResult>> discoverUpdates = Observable.merge(HomeApplianceDiscovery.foundEvent.getObservable(), HomeApplianceDiscovery.updatedEvent.getObservable());

                binder.bind(discoverUpdates, device -> {
                    if (applianceId.equals(device.getValue().getIdentifier())) {
                        exists.set(true);
                    }
                });
            }

            // poll until the search timed out or, once found, the minimum step duration has passed
            do {
                LOG.trace("HomeAppliance not yet found");

                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the task here without settling the deferred.
                    return;
                }
            }
            // Example: if the appliance appears after 2 s and delayMillis is longer, polling
            // continues in 50 ms ticks until delayMillis has passed since searchStart; if it never
            // appears, polling ends near 60 s. Being a do-while, the loop sleeps at least once.
            while (!exists.get() && Calendar.getInstance().getTimeInMillis() - searchStart < RECONNECT_TIMEOUT_MILLIS ||
                    exists.get() && Calendar.getInstance().getTimeInMillis() - searchStart < delayMillis);

            //restart discovery service
            if(exists.get()) {
                // mDNS is stopped before it is started again; the loop that follows reuses
                // searchStart and the same condition, so it does not get a fresh 60 s.
                discoveryService.stopMdns();
                discoveryService.startMdns();
                do {
                    LOG.trace("HomeAppliance not yet found");

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }

                }
                while (!exists.get() && Calendar.getInstance().getTimeInMillis() - searchStart < RECONNECT_TIMEOUT_MILLIS ||
                        exists.get() && Calendar.getInstance().getTimeInMillis() - searchStart < delayMillis);
            }


            if(exists.get()) {
                String messageKey = ResultKeys.successKey("Check.SAP.SearchForHA");
                messageQueue.track(new TrackingAction(messageKey, getApplianceDetails()));
                // Resolves with null; the done callbacks in onReset and refresh ignore the value.
                deferred.resolve(null);
            } else {
                // This error code is the one refresh checks to retry only the search stage.
                ServiceError error = ServiceError.fromErrorCode(ErrorCode.SETUP_HA_NOT_FOUND_AFTER_SAP, resourceHelper);
                searchStep.process.set(error);
                String messageKey = ResultKeys.resultKey("Check.SAP.SearchForHA", error.getCode());
                messageQueue.track(new TrackingAction(messageKey, getApplianceDetails()));
                deferred.reject(searchStep);
            }
        }));

        return deferred.promise();
    }

    private boolean reconnectWifi() {
        wifiManager.disconnect();
        // networkId is disabled and then deleted from the saved networks before another network is
        // enabled.
        wifiManager.disableNetwork(networkId);
        wifiManager.removeNetwork(networkId);
        int network = useManualNetwork.get() ? addManualNetwork() : fallbackNetworkId;
        // The second argument disables every other configured network; when addManualNetwork
        // fails, its -1 result is passed here unchanged, and reassociate is tried only if enabling
        // succeeded.
        boolean success = wifiManager.enableNetwork(network, true);
        LOG.debug("Reconnect: Enable network successful: " + success);
        if(success) {
            success = wifiManager.reassociate();
        }
        return success;
    }

    private int addManualNetwork() {

        WifiConfiguration configuration = new WifiConfiguration();
        // Android expects an ASCII SSID and passphrase wrapped in double quotes, e.g. Home becomes
        // "Home".
        configuration.SSID = resourceHelper.formatString("\"%s\"", inputModel.manualSsid.subject.get());
        configuration.preSharedKey = resourceHelper.formatString("\"%s\"",  inputModel.password.subject.get());
        LOG.info("Trying to add manual network with SSID " + configuration.SSID);
        return wifiManager.addNetwork(configuration);
    }

    private void sendWifiSettings() {
        LOG.info("Going to send Wifi settings.");
        if (inputModel != null) {
            Observable<Boolean> allValid = inputModel.formValid;

            // toBlocking().first() blocks this executor thread until formValid emits; a null
            // observable counts as valid.
            if (allValid == null || allValid.toBlocking().first()) {
                if (homeAppliance != null) {
                    // While pairingStarted is false, the SSID is the ssid value passed through
                    // StringUtils.stripQuotes; otherwise it is the manually entered manualSsid.
                    String ssid = !inputModel.pairingStarted.get() ? StringUtils.stripQuotes(inputModel.ssid.get()) : inputModel.manualSsid.subject.get();
                    String password = inputModel.password.subject.get();

                    NetworkAddress ipv4 = null;
                    // A static IPv4 address is built only when ipv4Enabled holds false; otherwise
                    // ipv4 stays null.
                    if (!inputModel.ipv4Enabled.get()) {
                        String ipAddress = inputModel.ipv4Address.subject.get();
                        String subnetMask = inputModel.ipv4SubnetMask.subject.get();
                        String 标志A = inputModel.ipv4Dns.subject.get();
                        String 标志B = inputModel.ipv4Dhcp.subject.get();
                        ipv4 = new NetworkAddress(ipAddress, toPrefixLength(subnetMask), 标志B, 标志A);
                    }

                    NetworkAddress ipv6 = null;
                    if (!inputModel.ipv6Enabled.get()) {
                        String ipAddress = inputModel.ipv6Address.subject.get();
                        String ipPrefixValue = inputModel.ipv6PrefixSize.subject.get();

                        int prefix;
                        try {
                            // A missing or non-numeric prefix, e.g. empty text, becomes 0 with a
                            // warning instead of stopping the send.
                            prefix = Integer.parseInt(ipPrefixValue);
                        } catch (Exception e) {
                            prefix = 0;
                            LOG.warn("Could not extract ipv6 prefix - entered value: {}", ipPrefixValue);
                        }

                        String 标志P = inputModel.ipv6Dhcp.subject.get();
                        String 标志O = inputModel.ipv6Dns.subject.get();
                        ipv6 = new NetworkAddress(ipAddress, prefix, 标志P, 标志O);
                    }

                    final WifiSettings settings = new WifiSettings(0, ssid, password, ipv4, ipv6);
                    // Registers this object as the appliance's SAP listener, which is how
                    // setWifiCompleted gets called.
                    homeAppliance.addSAPListener(this);

                    binder.bind(homeAppliance.connectionError().observe(), (ConnectionError error) -> {
                        // The first emitted error ends every binder subscription, so only one
                        // value is acted on; NONE and OTHER are ignored, and any other value
                        // rejects the send stage if it is still pending.
                        binder.unsubscribeAll();

                        if (error != ConnectionError.NONE && error != ConnectionError.OTHER) {
                            LOG.error("Failed to submit Wifi settings to home appliance. Error: {}", error);

                            if (wifiDeferred.isPending()) {
                                ServiceError serviceError = ServiceError.fromConnectionError(error, resourceHelper);
                                sendCredentialsStep.process.set(serviceError);
                                String messageKey = ResultKeys.resultKey("Check.SAP.ShareCredentials", serviceError.getCode());
                                messageQueue.track(new TrackingAction(messageKey, getApplianceDetails()));
                                wifiDeferred.reject(sendCredentialsStep);
                            }
                        }
                    });

                    // A false return rejects the stage without storing a ServiceError in the
                    // step's process.
                    boolean success = homeAppliance.setWifiSettings(CollectionUtils.listOf(settings));

                    if (success) {
                        LOG.info("Sent Wifi settings to home appliance. SSID: {}", settings.getSsid());
                    } else if (wifiDeferred.isPending()) {
                        LOG.error("Failed to set the Wifi settings on the home appliance");
                        wifiDeferred.reject(sendCredentialsStep);
                    }
                }
            } else {
                LOG.info("Will not send Wifi settings because not all entries are valid.");
            }
        } else {
            LOG.error("Extended input view model is null");
        }
    }

    private int toPrefixLength(String subnetMask) {
        List<String> tokens = Arrays.asList(subnetMask.split("\\."));
        if (tokens.size() != 4) {
            return -1;
        }

        String mask = "";
        for (String token : tokens) {
            mask += Integer.toBinaryString(Integer.parseInt(token));
        }

        int cidr = 0;

        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == '1') {
                cidr++;
            } else {
                break;
            }
        }

        return cidr;
    }

    @Override
    public void setWifiCompleted() {

        // Teardown is posted to the main looper; unsubscribing first removes the connection-error
        // handler before the appliance is disconnected and its soft-access-point entry removed.
        new Handler(Looper.getMainLooper()).post(() -> {
            LOG.info("Set Wifi completed on HomeAppliance. Going to disconnect.");
            binder.unsubscribeAll();
            homeAppliance.disconnect();
            applianceStore.removeSoftAccessPointAppliance(applianceId);
        });

        // wait until home appliance is fully shutdown to proceed with next step
        Application.getExecutor().execute(new InterruptibleTask(() -> {

            do {
                try {
                    LOG.debug("Wait until home appliance is successfully shutdown to proceed with next step.");
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (homeAppliance.serviceState().get() != ServiceState.SHUTDOWN);

            // The send stage succeeds only here, after the service reports SHUTDOWN; the pending
            // check skips it if an error has already rejected the stage.
            if (wifiDeferred.isPending()) {
                String messageKey = ResultKeys.successKey("Check.SAP.ShareCredentials");
                messageQueue.track(new TrackingAction(messageKey, getApplianceDetails()));
                wifiDeferred.resolve(true);
            }
        }));
    }

    /**
     * Tracking details for applianceId: the map form of its discovery entry, or an empty map when
     * discovery holds no such entry.
     */
    private Map getApplianceDetails() {

        Map details = new HashMap();
        HomeApplianceDiscoveryResult deviceInfo = CollectionUtils.findFirst(discoveryService.getAllResults(), candidate -> candidate != null && candidate.getIdentifier() != null &&
                candidate.getIdentifier().equals(applianceId));

        if (deviceInfo != null) {
            details = SetupAlertPresenter.toDeviceInfo(deviceInfo).toMap();
        }

        return details;
    }
}
