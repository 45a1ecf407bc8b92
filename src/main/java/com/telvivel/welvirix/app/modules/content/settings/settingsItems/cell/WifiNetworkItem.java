/*
 * A settings cell for choosing the Wi-Fi network. The choice list holds the saved network
 * configurations plus a manual-entry option. Three observable values carry the state. The manual
 * flag and the current SSID are private, while the selected SSID belongs to the caller, so the
 * choice is visible outside this item. The action first refreshes the current SSID from the
 * WifiManager and then posts an EnumListDialog on the EventBus. The dialog's selection listener
 * writes the manual flag and the selected SSID, and buildTitle recombines all three values
 * whenever any of them changes.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.StringUtils;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class WifiNetworkItem extends DetailItem implements ToggleableSettingItem {
    private static final Logger LOG = LoggerFactory.getLogger(WifiNetworkItem.class);
    protected final ResourceHelper resources;
    protected final EventBus eventBus;
    protected final WifiManager wifiManager;

    /**
     * Starts false and turns true only when the manual-entry option is picked. getEnabled4 exposes
     * it directly, so the manual input controls follow this flag.
     */
    private final ObservableValue<Boolean> manualInputSelected = BaseObservable.create(false);
    /**
     * Holds the quote-stripped SSID of the connected network. Only refreshCurrentSsid writes it,
     * and only while Wi-Fi is connected.
     */
    private final ObservableValue<String> currentSsid = BaseObservable.create();
    /**
     * When manual entry is chosen it is set to null, so a null here with the manual flag true
     * means the user will type a name.
     */
    private final ObservableValue<String> selectedSsid;
    private final Command command;

    public WifiNetworkItem(List<TaskFilterItem> categories, Observable<String> titleStream, Observable<Boolean> enabledStream, Observable<Boolean> visibleStream, ResourceHelper resources, EventBus eventBus, WifiManager wifiManager, ObservableValue<String> selectedSsid, int iconResourceId) {
        super(categories, titleStream, Observable.just(null), Observable.just(null),
              enabledStream, visibleStream, iconResourceId);
        this.resources = resources;
        this.eventBus = eventBus;
        this.wifiManager = wifiManager;
        this.selectedSsid = selectedSsid;
        // The SSID is refreshed before the dialog is built, so the connected-network indicator in
        // the list matches the live connection at tap time.
        this.command = new ActionCommand(() -> {
            refreshCurrentSsid();
            showManualInputDialog();
            return Observable.empty();
        }, getEnabled());

        // Running the refresh at construction pre-fills the selection from the connected network
        // when that network is a saved configuration.
        refreshCurrentSsid();
    }

    @Override
    public Observable<String> getTitle2() {
        return buildTitle();
    }

    @Override
    public Command getAction() {
        return command;
    }

    @Override
    public ItemStyle getStyle() {
        return ItemStyle.ENUM;
    }

    @Override
    public Observable<Boolean> getEnabled4() {
        return manualInputSelected.observe();
    }

    /**
     * Saved configurations whose SSID, with quotes stripped, is "WelviRix" are left out of the
     * choice list.
     */
    private List<WifiConfiguration> scanWifiNetworks() {
        return CollectionUtils.filter(wifiManager.getConfiguredNetworks(),
                configuration -> !"WelviRix".equals(StringUtils.stripQuotes(configuration.SSID)));
    }

    private void showManualInputDialog() {
        // Saved names are stripped of quotes and the manual label goes last. For example, saved
        // "Home" and "Office" give Home, Office, then the manual label.
        List<String> networkOptions = CollectionUtils.map(scanWifiNetworks(), (WifiConfiguration c) -> StringUtils.stripQuotes(c.SSID));
        String manualInput = resources.getString(R.string.sap_networkdata_manualinput_label);
        networkOptions.add(manualInput);

        Action1<String> selectionListener = (String selectedOption) -> {
            // A null selection leaves both the manual flag and the selected SSID unchanged.
            if (selectedOption == null) {
                return;
            }
            // Options are matched by their display text, so the manual option is recognised by
            // equality with its label.
            if (TextUtils.equals(manualInput, selectedOption)) {
                manualInputSelected.set(true);
                selectedSsid.set(null);
            } else {
                manualInputSelected.set(false);
                selectedSsid.set(selectedOption);
            }
        };

        // Only the option equal to the current SSID gets the indicator, for example Home becomes
        // Home followed by a space and the indicator string. The returned text is for display
        // only; the listener still receives the plain option.
        Func1<String, String> titleFormatter = (String title) -> {
            if (title != null && title.equals(currentSsid.get())) {
                return title + " " + resources.getString(R.string.setup_connection_network_indicator);
            } else {
                return title;
            }
        };

        EnumListDialog<String> dialogModel = new EnumListDialog<>(resources, eventBus,
                Observable.just(resources.getString(R.string.sap_networkdata_ssid_label)),
                Observable.just(null),
                BaseObservable.create(networkOptions),
                titleFormatter, null, selectionListener);
        // The dialog is not opened here. A ControlDialogRef is posted for a bus subscriber to
        // show.
        eventBus.post(new ControlDialogRef(dialogModel));
    }

    private void refreshCurrentSsid() {
        // When not connected, nothing changes, so an earlier current SSID and selection are kept.
        if (isWifiConnected()) {
            String ssid = StringUtils.stripQuotes(getCurrentSsid());
            currentSsid.set(ssid);
            // The pre-fill runs only if nothing is selected and manual entry is off, so a choice
            // the user made is never overwritten.
            if (selectedSsid.get() == null && !manualInputSelected.get()) {
                WifiConfiguration configuration = CollectionUtils.findFirst(wifiManager.getConfiguredNetworks(), c -> StringUtils.stripQuotes(c.SSID).equals(ssid));
                if (configuration != null) {
                    // Stores the configuration's SSID with quotes stripped, matching the names
                    // the dialog offers.
                    selectedSsid.set(StringUtils.stripQuotes(configuration.SSID));
                }
            }
        }
    }

    private String getCurrentSsid() {
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                return connectionInfo.getSSID();
            }
        }
        return null;
    }

    /**
     * Connected means the supplicant state is exactly COMPLETED. Intermediate states such as
     * associating count as not connected.
     */
    private boolean isWifiConnected() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            LOG.trace("Current WiFi state: {}",wifiInfo.getSupplicantState());
        }
        return wifiInfo != null && SupplicantState.COMPLETED.equals(wifiInfo.getSupplicantState());
    }

    private Observable<String> buildTitle() {
        // The manual flag takes priority over any selection. With neither a manual choice nor a
        // selection, the title is empty.
        return Observable.combineLatest(selectedSsid.observe(), currentSsid.observe(), manualInputSelected.observe(), (selectedSsid1, currentSsid1, manualInputSelected1) -> {
            String title;
            if (manualInputSelected1) {
                title = resources.getString(R.string.sap_networkdata_manualinput_label);
            } else {
                if (selectedSsid1 != null) {
                    title = selectedSsid1;
                    // The indicator only appears if the stored selection matches the stripped
                    // current SSID exactly.
                    if (selectedSsid1.equals(currentSsid1)) {
                        title = selectedSsid1 + " " + resources.getString(R.string.setup_connection_network_indicator);
                    }
                } else {
                    title = "";
                }
            }
            return title;
        });
    }
}
