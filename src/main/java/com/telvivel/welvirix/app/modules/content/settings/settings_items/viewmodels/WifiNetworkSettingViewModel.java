/*
 * Lets the user pick the Wi-Fi network an appliance should use from a list dialog, or choose
 * manual input. The row's command runs refreshNetworks. That method either listens to networks
 * reported by the appliance itself (live mode) or, after a location-permission check, scans with
 * the phone's WifiManager. Both paths fill foundWifis, which the ListControlDialogViewModel2
 * shows. Picking an entry writes selectedSsid or sets manualInputSelected, and the row title
 * combines these with the phone's current SSID. In live mode a timer posted on mainHandler falls
 * back to the phone scan if the appliance reported nothing; results, selections and dismissals
 * cancel that timer.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.OptionControlDialogViewModel;
import com.telvivel.welvirix.app.event_bus.OpenBluetoothOrLocationPermissionEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.network.HomeApplianceNetwork;
import com.telvivel.welvirix.app.ui2019.generic_fragments.LocationOrBluetoothRequestType;
import app.permissions.IsReadSsidPermissionGrantedUseCase;
import org.koin.java.KoinJavaComponent;
import com.telvivel.welvirix.app.ui2019.pairing.utils.WiFiNetworksFromWifiManager;
import com.telvivel.welvirix.app.utils.BtLocationPermissions;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.NetworkUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProvider;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.WifiNetworks;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import ui.bindings.BindingManager;

public class WifiNetworkSettingViewModel extends ConfirmableSettingViewModel implements EventLog {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(WifiNetworkSettingViewModel.class);
    protected final EventBus eventBus;
    protected final ResourceHelper resourceProvider;
    private final @NonNull
    DeviceInfoProvider applianceProvider;
    private final @NonNull HomeApplianceNetwork applianceNetwork;
    private final @NonNull
    BtLocationPermissions capabilities;
    protected final WifiManager wifiManager;
    /**
     * Shared with the caller. It holds the chosen SSID and is set to null while manual input is
     * chosen.
     */
    private final BaseProperty<String> selectedSsid;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single stored instance, so removeCallbacks cancels the exact runnable that postDelayed
     * queued; a fresh method reference would not match it.
     */
    private final Runnable skipLiveSsidsRunnable;
    private final Context context;
    private final BindingManager networkDataBinding;
    /**
     * Also used as the SSID of the last list entry, so onNetworkSelected recognises manual input
     * by comparing text.
     */
    private final String manualInputLabel;
    private final WiFiNetworksFromWifiManager wifiNetworksFinder;
    /**
     * Also drives observeEnabled.
     */
    private final BaseProperty<Boolean> manualInputSelected = ValueProperty.create(false);
    /**
     * The phone's connected SSID without quotes. It is used to tag the matching list entry and the
     * title with the connection indicator.
     */
    private final BaseProperty<String> currentSsid = ValueProperty.create();
    /**
     * Pairs of SSID and RSSI shown in the dialog. While the list is empty the dialog shows
     * loading; the manual entry has a null RSSI.
     */
    @androidx.annotation.VisibleForTesting
    private final BaseProperty<List<Pair<String, Integer>>> foundWifis =
            ValueProperty.create(CollectionUtils.listOf());
    @Nullable
    private OptionControlDialogViewModel<Pair<String, Integer>> controlDialog = null;
    /**
     * The result of applianceNetwork.getWifiNetworks() at the last refresh. It picks the network
     * source and the dialog subtitle.
     */
    private boolean liveMode;

    public WifiNetworkSettingViewModel(Context context,
                                       BindingManager networkDataBinding,
                                       List<ValueItemViewModel> related,
                                       Observable<String> title,
                                       Observable<Boolean> secondary,
                                       Observable<Boolean> available,
                                       ResourceHelper resourceProvider,
                                       EventBus eventBus,
                                       WifiManager wifiManager,
                                       @NonNull HomeApplianceNetwork applianceNetwork,
                                       @NonNull BtLocationPermissions capabilities,
                                       @NonNull DeviceInfoProvider applianceProvider,
                                       BaseProperty<String> selectedSsid, int viewType) {
        super(related, title, Observable.just(null), Observable.just(null),
                secondary, available, viewType, null);
        this.skipLiveSsidsRunnable = this::onSkipLiveSsidsTimeout;
        this.resourceProvider = resourceProvider;
        this.eventBus = eventBus;
        this.wifiManager = wifiManager;
        this.applianceNetwork = applianceNetwork;
        this.context = context;
        this.networkDataBinding = networkDataBinding;
        this.capabilities = capabilities;
        this.applianceProvider = applianceProvider;
        this.selectedSsid = selectedSsid;

        this.wifiNetworksFinder = new WiFiNetworksFromWifiManager(
                context,
                resourceProvider,
                wifiManager
        );

        manualInputLabel = resourceProvider.getString(
                R.string.sap_networkdata_manualinput_label
        );
        // Done at construction, so the title can show and preselect the connected network before
        // any refresh.
        updateCurrentSsid();
    }

    @Override
    public PresenceStateSource getCommand() {
        // A new state source is built on each call, taking isEnabled() at that moment.
        return new ObservableStateSource(this::refreshNetworks, isEnabled());
    }

    private void showControlDialog() {
        Func1<Pair<String, Integer>, String> getLabel = this::formatNetworkLabel;
        Func1<Pair<String, Integer>, Observable<Drawable>> getStatusIcon =
                WifiNetworkSettingViewModel.this::createSignalObservable;

        // The subtitle is fixed when the dialog is built, so refreshNetworks must set liveMode
        // before any path calls this method.
        Observable<String> liveSSIDsTitle = Observable.just(liveMode ?
                resourceProvider.getString(R.string.setup_network_credentials_live_ssid_description) :
                resourceProvider.getString(R.string.setup_network_credentials_device_ssid_description
                ));

        // Loading is true while the list is empty. onBackpressureLatest keeps only the newest list
        // when updates outpace the consumer, and distinctUntilChanged emits only when loading
        // flips.
        Observable<Boolean> listControlDialogLoading = foundWifis.observe().onBackpressureLatest().map(List::isEmpty).distinctUntilChanged();
        controlDialog = new ListControlDialogViewModel2<>(
                resourceProvider,
                eventBus,
                Observable.just(resourceProvider.getString(R.string.sap_networkdata_ssid_label)),
                liveSSIDsTitle,
                foundWifis,
                listControlDialogLoading,
                getLabel,
                getStatusIcon,
                null,
                WifiNetworkSettingViewModel.this::onNetworkSelected,
                WifiNetworkSettingViewModel.this::onDialogDismissed);
        eventBus.post(new ShowControlDialogEvent(controlDialog));
    }

    private String getConnectedSsid() {

        // Returns null when there is no WifiManager or no location permission. WifiInfo.getSSID
        // may wrap the name in quotes, which callers strip.
        if (wifiManager != null && KoinJavaComponent.<IsReadSsidPermissionGrantedUseCase>get(IsReadSsidPermissionGrantedUseCase.class).isLocationAvailable(false)) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo != null ? wifiInfo.getSSID() : null;
        }
        return null;
    }

    /**
     * Emits a new title whenever any of the three inputs changes; resolveTitle decides the text.
     */
    private Observable<String> createDisplayTextObservable() {
        return Observable.combineLatest(
                selectedSsid.observe(),
                currentSsid.observe(),
                manualInputSelected.observe(),
                WifiNetworkSettingViewModel.this::resolveTitle);
    }

    private boolean isWifiConnected() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            LOG.warn("Current WiFi state: {}", wifiInfo.getSupplicantState());
        }
        // Only a COMPLETED supplicant state counts as connected. For example, ASSOCIATING returns
        // false and leaves currentSsid as it was.
        return wifiInfo != null && SupplicantState.COMPLETED.equals(wifiInfo.getSupplicantState());
    }

    private void onNetworkSelected(Pair<String, Integer> selectedNetwork) {
        // Cancels the fallback timer before the null check, so a null selection also stops it.
        mainHandler.removeCallbacks(skipLiveSsidsRunnable);
        if (selectedNetwork == null) {
            return;
        }

        // The manual entry clears selectedSsid so the title shows the manual label. Any other
        // entry stores its SSID and leaves manual mode.
        if (TextUtils.equals(manualInputLabel, selectedNetwork.first)) {
            manualInputSelected.set(true);
            selectedSsid.set(null);
        } else {
            manualInputSelected.set(false);
            selectedSsid.set(selectedNetwork.first);
        }
    }

    private String formatNetworkLabel(Pair<String, Integer> network) {
        String name = network.first;
        // Example: with currentSsid "Home", the entry "Home" gets a space and the connection
        // indicator string appended; other names are returned unchanged.
        if (name != null && name.equals(currentSsid.get())) {
            return name + " " + resourceProvider.getString(R.string.setup_connection_network_indicator);
        } else {
            return name;
        }
    }

    private Observable<Drawable> createSignalObservable(Pair<String, Integer> net) {
        return Observable.just(NetworkUtils.wifiSignalIcon(resourceProvider, net.second));
    }

    private void onDialogDismissed(Pair<String, Integer> cancelled) {
        mainHandler.removeCallbacks(skipLiveSsidsRunnable);
    }

    /**
     * Returns an empty observable; all the work is side effects. Refreshing the current SSID first
     * lets labels mark the connected network, and cancelling the old timer leaves at most one
     * fallback pending.
     */
    private Observable refreshNetworks() {
        //make sure we have the currently connected ssid whether it's home connect or not.
        updateCurrentSsid();
        //remove all old network data related callbacks
        mainHandler.removeCallbacks(skipLiveSsidsRunnable);
        liveMode = applianceNetwork.getWifiNetworks();
        // In the branch that uses it, liveMode is false, so showDialog is always true there.
        final boolean showDialog = !liveMode;
        if (liveMode) {
            startLiveScan();
        } else {
            ensureLocationAndLoad(showDialog);
        }

        return Observable.empty();
    }

    /**
     * Precedence: manual input first, then the selected SSID (with the indicator when it equals
     * currentSsid), then a placeholder. Example: selected "Home" with current "Office" gives
     * "Home"; nothing selected and not manual gives the placeholder string.
     */
    private String resolveTitle(String connectedNetwork, String currentSsid, Boolean manual) {
        String result;
        if (Boolean.TRUE.equals(manual)) {
            result = manualInputLabel;
        } else if (!StringUtils.isEmpty(connectedNetwork)) {
            if (connectedNetwork != null && connectedNetwork.equals(currentSsid)) {
                result = connectedNetwork + " " + resourceProvider.getString(R.string.setup_connection_network_indicator);
            } else {
                result = connectedNetwork;
            }
        } else {
            result = resourceProvider.getString(R.string.sap_networkdata_alertview_title);
        }
        return result;
    }

    /**
     * Acts only if the appliance delivered no networks. It then tries the phone scan without
     * opening another dialog; if permission is missing, the permission event has been posted and
     * the open dialog is closed.
     */
    private void onSkipLiveSsidsTimeout() {
        LOG.debug("skipLiveSSIDsRunnable wifiNetworks.get().size()={}", foundWifis.get().size());
        if (foundWifis.get().isEmpty() && !ensureLocationAndLoad(false)) {
            LOG.verbose("skipLiveSSIDsRunnable no read ssid permission, close ControlDialog and ask for permission");
            if (controlDialog != null) {
                controlDialog.close();
            }
        }
    }

    /**
     * Runs once the permission is granted. It starts the phone scan and opens a fresh dialog,
     * since the earlier one may have been closed by the timeout.
     */
    private Unit onPermissionGranted(
            Object data
    ) {
        wifiNetworksFinder.startWithDefaults(foundWifis);
        showControlDialog();

        return null;
    }

    /**
     * Called on a computation thread from the live subscription. When nothing remains after
     * filtering, foundWifis and the timer are left untouched, so the timeout can still fall back.
     * The manual entry is added after sorting, so it always comes last.
     */
    private void onWifiNetworksFound(List<WifiNetworks> networks) {
        // Drops the WelviRix network itself; quotes are stripped before the comparison.
        List<Pair<String, Integer>> wifiNetworks = CollectionUtils.map(
                CollectionUtils.filter(networks, WifiNetworkSettingViewModel::isNotWelviRix),
                WifiNetworkSettingViewModel::toNetworkItem
        );
        Collections.sort(wifiNetworks, new Comparators.CountComparator());
        LOG.debug("foundWifis.size()={}", wifiNetworks.size());
        if (!wifiNetworks.isEmpty()) {
            wifiNetworks.add(new Pair<>(manualInputLabel, null));
            mainHandler.removeCallbacks(skipLiveSsidsRunnable);//we have what we want, cancel skip
            foundWifis.set(wifiNetworks);
        }
    }

    private static Boolean isNotWelviRix(WifiNetworks it) {
        return !"WelviRix".equals(StringUtils.stripQuotes(it.getSsid()));
    }

    private static Pair<String, Integer> toNetworkItem(WifiNetworks network) {
        return new Pair<>(network.getSsid(), network.getRssi());
    }

    /**
     * @return true means permission granted and wifi networks loading.
     */
    private boolean ensureLocationAndLoad(boolean showDialog) {
        // The permission event carries onPermissionGranted, so a later grant both scans and shows
        // the dialog whatever showDialog was.
        if (!KoinJavaComponent.<IsReadSsidPermissionGrantedUseCase>get(IsReadSsidPermissionGrantedUseCase.class).isLocationAvailable(false)) {
            //we have no permission, open the permission request popup.
            eventBus.post(
                    new OpenBluetoothOrLocationPermissionEvent(
                            LocationOrBluetoothRequestType.BT_OR_LOCATION_REQUEST_SSID_LOCATION,
                            this::onPermissionGranted
                    )
            );
            return false;
        }

        wifiNetworksFinder.startWithDefaults(foundWifis);

        if (showDialog) {
            showControlDialog();
        }
        return true;
    }

    private void startLiveScan() {
        // Subscribes and observes on computation threads. The subscription is held by
        // networkDataBinding.
        networkDataBinding.subscribeBindingOn(applianceNetwork.observeWifiNetworks(), this::onWifiNetworksFound, Schedulers.computation(), Schedulers.computation());

        LOG.debug("Going to call mainHandler.postDelayed");
        // Armed before the dialog opens and fires after LIVE_SSID_TIMEOUT_MS unless a non-empty
        // result, a selection or a dismissal cancels it.
        mainHandler.postDelayed(skipLiveSsidsRunnable, LIVE_SSID_TIMEOUT_MS);
        showControlDialog();
    }

    /**
     * Does nothing when not connected, keeping the last known SSID. It preselects only when
     * nothing is selected and manual input is off, so it never overwrites a choice the user made.
     */
    private void updateCurrentSsid() {
        if (isWifiConnected()) {
            String ssid = StringUtils.stripQuotes(getConnectedSsid());
            currentSsid.set(ssid);
            if (StringUtils.isEmpty(selectedSsid.get()) && !manualInputSelected.get() && ssid != null) {
                selectedSsid.set(ssid);
            }
        }
    }

    @Override
    public SettingButtonItemViewModel.ButtonType getButtonType() {
        return SettingButtonItemViewModel.ButtonType.ENUM;
    }

    @Override
    public Observable<String> getTitle3() {
        return createDisplayTextObservable();
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        // The enabled state follows the manual-input flag. Unsubscribing stops the phone scan,
        // which ties the scan's lifetime to this binding.
        return manualInputSelected.observe().doOnUnsubscribe(wifiNetworksFinder::stopScanning);
    }

    /**
     * 20 seconds of waiting for networks reported by the appliance.
     */
    private static final long LIVE_SSID_TIMEOUT_MS = 20000;
}
