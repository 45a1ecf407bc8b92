/*
 * Holds the state shared by the firmware download steps: release details fetched for the
 * appliance's update transaction, the user's update preference, and flags derived from appliance
 * events and commands. initialize must run first. It reloads details whenever the transaction id
 * changes, restores the preference index from the account, and publishes the appliance view model
 * once the module is initialized. The step fragments read the observable values, write the
 * selected index, and call savePreference and loadTransactionDetails. Preference keys and their
 * texts are paired by position, so each index refers to the same entry in both.
 */
package com.telvivel.welvirix.app.installation.firmware_update.download;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceDescription;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class FirmwareDownloadViewModel extends BaseViewModel {

    /**
     * Three fixed release-note points read from string resources when the object is built;
     * getReleaseNotes returns this list as is.
     */
    private final List<String> releaseNotes = new ArrayList<>(Arrays.asList(
            resourceHelper.getString(R.string.firmware_update_notes_point1),
            resourceHelper.getString(R.string.firmware_update_notes_point2),
            resourceHelper.getString(R.string.firmware_update_notes_point3)));
    private final ObservableValue<HomeApplianceViewModel> applianceState = BaseObservable.create();
    /**
     * Index into the preference keys and texts; -1 means no valid preference. It starts at 0 and
     * is overwritten from the account in initialize when a stored value exists.
     */
    private final ObservableValue<Integer> selectedPreferenceIndex = BaseObservable.create(0);
    private final ObservableValue<String> releaseNotesHtml = BaseObservable.create("");
    private final ObservableValue<String> version = BaseObservable.create("");
    /**
     * Stays -1 until details arrive; the release notes step shows the size only when it is
     * positive.
     */
    private final ObservableValue<Integer> size = BaseObservable.create(-1);
    private final ObservableValue<Boolean> preferenceUnset = BaseObservable.create(true);
    private final ObservableValue<Boolean> allPreferenceSelected = BaseObservable.create(false);
    protected final ServiceApi transactionService;
    protected final LoginController accountManager;
    private final HomeApplianceModule<?> applianceProvider;

    // Preference keys mapped to their display texts
    private final Map<String, String> preferenceTexts;

    public FirmwareDownloadViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, ServiceApi transactionService, LoginController accountManager, HomeApplianceModule applianceProvider) {
        super(databaseManager, resourceHelper, context);
        this.transactionService = transactionService;
        this.accountManager = accountManager;
        // Keys are what gets sent to the server and stored on the account; values are the labels
        // placed on the radio buttons.
        preferenceTexts = MapUtils.mapOf("all",
                resourceHelper.getString(R.string.firmware_update_preferences_option1_text), "security",
                resourceHelper.getString(R.string.firmware_update_preferences_option2_text), "none",
                resourceHelper.getString(R.string.firmware_update_preferences_option3_text));
        this.applianceProvider = applianceProvider;
    }

    @Override
    public void initialize() {
        // Every change of the transaction id triggers a fresh details request.
        binder.bind(applianceProvider.transactionId().observe(), id -> loadTransactionDetails());
        Account account = accountManager.getUser();
        if (account != null) {
            // The account locale field holds the update preference and is compared against the keys; a value that is not a key
            // leaves the index at -1 and marks the preference unset.
            String preferenceIndex = account.locale();
            // The keys are copied into a list to turn the stored key into a position. For example,
            // with keys ordered all, security, none, the value "security" gives index 1 and
            // preferenceUnset false.
            List<String> preferenceKeys = new ArrayList<>(preferenceTexts.keySet());
            if (null != preferenceIndex) {
                Integer indexOfPreferenceKey = preferenceKeys.indexOf(preferenceIndex);
                preferenceUnset.set(indexOfPreferenceKey < 0);
                allPreferenceSelected.set(preferenceIndex.equals("all"));
                selectedPreferenceIndex.set(indexOfPreferenceKey);
            }
        }

        // The appliance view model is published only once the module reports it is initialized;
        // until then the event-based observables emit false.
        binder.bindAction(applianceProvider.getInitialized(), () -> applianceState.set(applianceProvider.getViewModel()));
    }

    public List<String> getReleaseNotes() {
        return releaseNotes;
    }

    /**
     * Returns a fresh copy each call, taken from the same map as the keys, so position i is the
     * label for key i.
     */
    public List<String> getPreferenceOptions() {
        return new ArrayList<>(preferenceTexts.values());
    }

    /**
     * Write the selected update preferences to account settings.
     */
    public void savePreference() {
        // The settings step disables its continue buttons while this index is negative. The size
        // check skips indices past the end of the map.
        final int preferenceIndex = selectedPreferenceIndex.get();
        if (preferenceTexts.size() > preferenceIndex) {
            final String[] preferenceKeys = preferenceTexts.keySet().toArray(new String[preferenceTexts.size()]);
            // Only the key is sent. The account copy is updated after the server confirms, so a
            // later initialize reads back the saved choice.
            AppBootstrapper.getInstance().getRestClient().setAccountSettings("firmwareUpdatePreference", preferenceKeys[preferenceIndex])//
                    .done(v -> {
                        Account account = accountManager.getUser();
                        if(account != null)
                            account.setLocale(preferenceKeys[preferenceIndex]);
                    });
        }
    }

    public void loadTransactionDetails() {
        BigInteger transactionId = applianceProvider.transactionId().get();
        // Without a transaction id nothing is requested, and the bound values keep their previous
        // contents.
        if (null != transactionId) {
            transactionService.requestFirmwareDetails(transactionId)
                    .done(values -> {
                        releaseNotesHtml.set(values.getHtml());
                        version.set(values.getVersion());
                        size.set(values.getSize());
                    });
        }
    }

    public String getApplianceName() {
        return applianceProvider.getHomePrilaBex().getAlias();
    }

    public void allowSoftwareDownload() {
        applianceProvider.getHomeAppliance().executeCommand("BSH.Common.Command.AllowSoftwareDownload", true, null);
    }

    public ObservableValue<Integer> getSelectedPreferenceIndex() {
        return selectedPreferenceIndex;
    }

    public ObservableValue<String> getReleaseNotesHtml() {
        return releaseNotesHtml;
    }

    public ObservableValue<String> getVersion() {
        return version;
    }

    public ObservableValue<Integer> getSize() {
        return size;
    }

    /**
     * True if the update preference settings are in a valid state.
     */
    public Observable<Boolean> observeSelectionValid() {
        // Drives the enabled state of the continue buttons in the settings step.
        return selectedPreferenceIndex.observe().map(index -> index >= 0);
    }

    public Observable<Integer> observeSelectedPreferenceIndex() {
        return selectedPreferenceIndex.observe();
    }

    public Observable<Boolean> observePreferenceUnset() {
        return preferenceUnset.observe();
    }

    public Observable<Boolean> observeAllPreferenceSelected() {
        // Compares the label at the index with the first option's text rather than comparing keys.
        // For example, if labels iterate as all, security, none, index 0 yields true while 1 or -1
        // yields false.
        return selectedPreferenceIndex.observe().map(selectedPreferenceIndex -> selectedPreferenceIndex >= 0 && getPreferenceOptions().size() > selectedPreferenceIndex
                && getPreferenceOptions().get(selectedPreferenceIndex).equals(resourceHelper.getString(R.string.firmware_update_preferences_option1_text)));
    }

    public Observable<Boolean> observeSoftwareUpdateAvailable() {
        // switchMap drops the previous appliance's event stream when a new view model is
        // published; before one exists the result is false.
        return applianceState.observe().switchMap(model -> model != null ? model.isEventVisible("BSH.Common.Event.SoftwareUpdateAvailable") : Observable.just(false));
    }

    /**
     * True if a software download is offered, a transaction id is set and the AllowSoftwareDownload command is available.
     */
    public Observable<Boolean> observeDownloadAllowed() {
        // The appliance and its description are read once, at call time. If either is missing
        // then, or the command or transaction property is absent, the result is a constant false
        // that never updates.
        HomeAppliance appliance = applianceProvider.getHomeAppliance();
        if (appliance != null) {
            HomeApplianceDescription description = appliance.getHomeApplianceDescription();
            if (description != null) {
                CommandDescription<?> commandAllowSoftwareDownload = description.getCommand("BSH.Common.Command.AllowSoftwareDownload");
                GenericProperty<?> transactionId = description.getProperty("BSH.Common.Status.SoftwareUpdateTransactionID");
                if (commandAllowSoftwareDownload != null && transactionId != null) {
                    // Emits only after all three sources have emitted. For example, download
                    // offered, id 42 and command available give true, while a null id gives false.
                    return Observable.combineLatest(observeSoftwareDownloadAvailable(), transactionId.value().observe(),
                            commandAllowSoftwareDownload.available().observe(),
                            (update, transaction, available) -> update && transaction != null && available);
                }
            }
        }
        return Observable.just(false);
    }

    private Observable<Boolean> observeSoftwareDownloadAvailable() {
        return applianceState.observe().switchMap(model -> model != null ? model.isEventVisible("BSH.Common.Event.SoftwareDownloadAvailable") : Observable.just(false));
    }
}
