/*
 * Turns appliance discovery results into alert dialogs, pairing requests and analytics events, all
 * sent through the event bus. Results arrive either from the discovery stream the constructor
 * subscribes to, handled by handleDiscoveryResult, or through calls to onHomeApplianceFound, which
 * picks a dialog or pairing start from the login state and the result's register and SAP flags.
 * Both paths share shownAlerts, keyed by a per-appliance tag, which lets each alert show only once
 * until it is dismissed. alertViews keeps the data of pairing dialogs still open so that
 * dismissAlert can run their pending action. dismissAlerts closes every alert still marked as
 * shown.
 */
package app.sap.discovery;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.DismissAlertViewEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowPairingPopupEvent;
import com.telvivel.welvirix.app.event_bus.StartPairingEvent;
import com.telvivel.welvirix.app.login.LoginView;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.HomeAppliancePairingAlertDialogData;
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl;
import com.telvivel.welvirix.app.utils.ApplianceParser;
import com.telvivel.welvirix.app.utils.ApplianceStringMapper;
import com.telvivel.welvirix.app.utils.HomeApplianceDiscoveryResultUtilsKt;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.app.utils.extensions.AccountExtensionsKt;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.events.Event2;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.modules.manager.HomeApplianceModuleManager;
import ui.bindings.BindingManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import rx.functions.Action0;

public class SapDiscoveryPresenter {

    /**
     * A tag is a prefix plus the appliance identifier, so each appliance gets its own entry per
     * alert kind; for example identifier X1 gives PAIRING_ALERT_VIEW_TAG_PREFIX_X1.
     */
    private static final String PAIRING_ALERT_TAG_PREFIX = "PAIRING_ALERT_VIEW_TAG_PREFIX_";
    private static final String SAP_LOGGED_IN_ALERT_TAG_PREFIX =
            "SAP_LOGGED_IN_ALERT_VIEW_TAG_PREFIX_";
    private static final String SAP_LOGGED_OUT_ALERT_TAG_PREFIX =
            "SAP_LOGGED_OUT_ALERT_VIEW_TAG_PREFIX_";

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(SapDiscoveryPresenter.class);

    private final ResourceHelper calneTec;
    private final LoginView loginManager;
    private final TrackActionUC analyticsUseCase;
    private final TrackStateUC analyticsTracker;
    private final EventBus eventBus;
    private final WifiManager wifiManager;
    private final ApplianceParser stringResolver;
    /**
     * Maps an alert tag to whether that alert is shown. An absent key and false both allow showing
     * it again. A concurrent map is needed because dismissAlerts calls dismissAlert, which writes
     * into this map while dismissAlerts is still iterating over it.
     */
    private final Map<String, Boolean> shownAlerts = new ConcurrentHashMap<>();
    /**
     * Holds the dialog data of each pairing alert still open, keyed by tag. Entries are removed
     * when the alert is dismissed or cancelled.
     */
    private final Map<String, HomeAppliancePairingAlertDialogData> alertViews =
            MapUtils2.mapOf();

    /**
     * Delegates to the full constructor, passing ApplianceStringMapper.INSTANCE as the parser for
     * type and brand strings.
     */
    public SapDiscoveryPresenter(
            final ResourceHelper calneTec,
            final LoginView loginManager,
            final TrackActionUC analyticsUseCase,
            final TrackStateUC analyticsTracker,
            final EventBus eventBus,
            final WifiManager wifiManager,
            final BindingManager bindingManager) {
        this(
                calneTec,
                loginManager,
                analyticsUseCase,
                analyticsTracker,
                eventBus,
                wifiManager,
                bindingManager,
                ApplianceStringMapper.INSTANCE);
    }

    public SapDiscoveryPresenter(
            final ResourceHelper calneTec,
            final LoginView loginManager,
            final TrackActionUC analyticsUseCase,
            final TrackStateUC analyticsTracker,
            final EventBus eventBus,
            final WifiManager wifiManager,
            final BindingManager bindingManager,
            final @NonNull ApplianceParser stringResolver) {
        this.calneTec = calneTec;
        this.loginManager = loginManager;
        this.analyticsTracker = analyticsTracker;
        this.analyticsUseCase = analyticsUseCase;
        this.eventBus = eventBus;
        this.wifiManager = wifiManager;
        this.stringResolver = stringResolver;

        // The fields are assigned before subscribing because the callback reads them. Each result
        // is unwrapped from Event2, and distinctUntilChanged drops consecutive equal values, so an
        // identical result repeated in a row is handled once.
        bindingManager.subscribeBinding(
                HomeApplianceDiscovery.observeResults()
                        .map(Event2::getValue)
                        .distinctUntilChanged(),
                this::onDiscoveryResult);
    }

    /**
     * Posts the dismiss event and marks the tag as not shown so a later discovery can show it
     * again. It then removes the stored dialog data and runs its pending action if there is one.
     * Tags with no stored data only get the first two steps.
     */
    private void dismissAlert(final String alertTag) {
        eventBus.post(new DismissAlertViewEvent(alertTag));
        shownAlerts.put(alertTag, false);

        // Remove alert from map
        final HomeAppliancePairingAlertDialogData data = alertViews.remove(alertTag);
        if (data != null) {
            final Action0 action = data.getPendingAction();
            if (action != null) {
                action.call();
            }
        }
    }

    private String pairingAlertTag(final String uid) {
        return PAIRING_ALERT_TAG_PREFIX + uid;
    }

    private String loggedInAlertTag(final String uid) {
        return SAP_LOGGED_IN_ALERT_TAG_PREFIX + uid;
    }

    private String loggedOutAlertTag(final String uid) {
        return SAP_LOGGED_OUT_ALERT_TAG_PREFIX + uid;
    }

    /**
     * Returns early on null results and on group and brand pairs the module manager does not
     * support. Otherwise it acts only when the current account is registered.
     */
    private void handleDiscoveryResult(final HomeApplianceDiscoveryResult discoveryResult) {
        if (discoveryResult == null) {
            return;
        }
        // Skip if the device is not supported (supporting group)
        if (!HomeApplianceModuleManager.isSupported(
                stringResolver.parseGroup(discoveryResult.getType()),
                stringResolver.parseBrand(discoveryResult.getBrand()))) {
            LOG.debug(
                    "Received home appliance discovery which is not supported: group {}, brand {}",
                    discoveryResult.getType(),
                    discoveryResult.getBrand());
            return;
        }

        // With a registered account: if registerFlag and sap are both false, the pairing alert is
        // dismissed and nothing else happens. If registerFlag is true, the alert stays and a
        // ShowPairingPopupEvent is posted. If registerFlag is false and sap is true, the alert is
        // dismissed and the popup event is still posted.
        final String alertTag = pairingAlertTag(discoveryResult.getIdentifier());
        if (AccountExtensionsKt.isRegistered(loginManager.getAccountObservable().get())) {
            if (!discoveryResult.isRegisterFlag()) {
                // If there was an 'addhomeappliance' alert for this appliance dismiss it
                dismissAlert(alertTag);
            }
            if (!discoveryResult.isRegisterFlag() && !discoveryResult.isSap()) {
                // nothing to do for now
                return;
            }

            eventBus.post(new ShowPairingPopupEvent(discoveryResult));
        }
    }

    /**
     * True only when connection info exists and its SSID, with the surrounding double quotes the
     * platform adds to named SSIDs removed, equals the fixed network name.
     */
    private boolean isConnectedToWelviRixWifi() {
        final WifiInfo info = wifiManager.getConnectionInfo();
        // strip quotes around the SSID
        return info != null && "WelviRix".equals(StringUtils.stripQuotes(info.getSSID()));
    }

    private void onDiscoveryResult(HomeApplianceDiscoveryResult result) {
        handleDiscoveryResult(result);
    }

    /**
     * Returns Unit.INSTANCE so the method reference fits a Kotlin callback that returns Unit. It
     * tracks the tap and then requests pairing with no specific appliance.
     */
    private Unit onStartClicked() {
        analyticsUseCase.execute("Tap.Button.Start", null);
        eventBus.post(new StartPairingEvent());
        return Unit.INSTANCE;
    }

    private Unit onCancelClicked() {
        analyticsUseCase.execute("Tap.Button.Cancel", null);
        return Unit.INSTANCE;
    }

    private Unit onOkClicked() {
        analyticsUseCase.execute("Tap.Button.OK", null);
        return Unit.INSTANCE;
    }

    /**
     * Tracks the tap together with the discovery's tracking data, then requests pairing for this
     * specific appliance.
     */
    private Unit onAddClicked(
            final Map trackingData, final HomeApplianceDiscoveryResult discoveryDto) {
        analyticsUseCase.execute("Tap.Button.Add", trackingData);
        eventBus.post(new StartPairingEvent(discoveryDto));
        return Unit.INSTANCE;
    }

    /**
     * Marks the tag as not shown and drops its stored dialog data without running its pending
     * action, unlike dismissAlert.
     */
    private Unit onAddCancelClicked(final Map trackingData, final String alertTag) {
        analyticsUseCase.execute("Tap.Button.Cancel", trackingData);
        shownAlerts.put(alertTag, false);
        // Remove alert from map
        alertViews.remove(alertTag);
        return Unit.INSTANCE;
    }

    /**
     * Shows the dialog only when the tag is absent or false, then marks it as shown so repeated
     * discoveries do not stack dialogs. Neither button callback clears the flag; only dismissAlert
     * does.
     */
    private void showLoggedInAlert(final String alertTag) {
        final Boolean alertShownObj = shownAlerts.get(alertTag);
        if (alertShownObj == null || Boolean.FALSE.equals(alertShownObj)) {
            final CustomAlertDialogData data =
                    new CustomAlertDialogData(
                            StringAppValueRes.of((R.string.setup_sap_alertview_title)),
                            StringAppValueRes.of(
                                    R.string.setup_sap_alertview_desciption),
                            StringAppValueRes.of(R.string.setup_sap_alertview_start),
                            this::onStartClicked,
                            StringAppValueRes.of(R.string.setup_sap_alertview_abort),
                            this::onCancelClicked);
            eventBus.post(new ShowAlertDialogEvent(data));
            analyticsTracker.execute("Setup.SAP.FoundAvailableHA.LoggedIn", null);
            shownAlerts.put(alertTag, true);
        }
    }

    /**
     * Uses the same once-per-tag guard as showLoggedInAlert, but has a single OK callback and
     * passes null for the second label and callback.
     */
    private void showLoggedOutAlert(final String alertTag) {
        final Boolean alertShownObj = shownAlerts.get(alertTag);
        if (alertShownObj == null || Boolean.FALSE.equals(alertShownObj)) {
            final CustomAlertDialogData data =
                    new CustomAlertDialogData(
                            StringAppValueRes.of((R.string.setup_sap_without_login_alertview_title)),
                            StringAppValueRes.of(
                                    R.string.setup_sap_without_login_alertview_description),
                            StringAppValueRes.of(R.string.error_alert_confirm_button),
                            this::onOkClicked,
                            null,
                            null);
            eventBus.post(new ShowAlertDialogEvent(data));
            analyticsTracker.execute("Setup.SAP.FoundAvailableHA.LoggedOut", null);
            shownAlerts.put(alertTag, true);
        }
    }

    /**
     * Builds a pairing dialog with the appliance's type name and the icon for its parsed group.
     * The two lambdas capture the tracking data and tag, so Add starts pairing for this appliance
     * and Cancel clears this tag's entries.
     */
    private void showPairableAlert(final HomeApplianceDiscoveryResult discoveryDto) {
        final String alertTag = pairingAlertTag(discoveryDto.getIdentifier());
        final Boolean alertShownObj = shownAlerts.get(alertTag);
        if (alertShownObj == null || Boolean.FALSE.equals(alertShownObj)) {
            final Map trackingData =
                    AnalyticsTrackingImpl.INSTANCE.createDiscoveryTrackingData(discoveryDto);
            final int applianceIconId =
                    calneTec.getApplianceIconId(stringResolver.parseGroup(discoveryDto.getType()));

            final HomeAppliancePairingAlertDialogData alertData =
                    new HomeAppliancePairingAlertDialogData(
                            StringAppValuePlain.create(
                                    calneTec.getApplianceTypeName(discoveryDto.getType())),
                            discoveryDto,
                            DrawableAppValueRes.ofRes(applianceIconId),
                            () -> onAddClicked(trackingData, discoveryDto),
                            () -> onAddCancelClicked(trackingData, alertTag));

            // Stored before the show event is posted, so dismissAlert can find the data and its
            // pending action even if the dismissal comes right after the dialog is shown.
            alertViews.put(alertTag, alertData);

            eventBus.post(new ShowAlertDialogEvent(alertData));

            shownAlerts.put(alertTag, true);
        }
    }

    public void dismissAlerts() {
        for (final Map.Entry<String, Boolean> alertEntry : shownAlerts.entrySet()) {
            // A ConcurrentHashMap never holds null values, so unboxing here cannot throw.
            if (alertEntry.getValue()) {
                dismissAlert(alertEntry.getKey());
            }
        }
    }

    /**
     * Called with a single discovery result. The branch depends first on whether pairing is
     * allowed, then on the result's register and SAP flags.
     */
    public void onHomeApplianceFound(final HomeApplianceDiscoveryResult discoveryDto) {
        if (loginManager.isPairingAllowed()) {
            if (discoveryDto.isRegisterFlag()) {
                final Account account = loginManager.getAccount();
                // Example: pairing is allowed, registerFlag is true, an account exists and no
                // matching entry is found in it, so the pairable alert is shown. If a match is
                // found, the appliance is already in the account and nothing is shown. A null
                // account also shows nothing.
                if (account != null
                        // filter appliances that are already in my account
                        // (registerflag is still true)
                        && HomeApplianceDiscoveryResultUtilsKt.findMatchingPrilaBex(discoveryDto, account) == null) {
                    LOG.debug("Found pairable HomeAppliance");
                    showPairableAlert(discoveryDto);
                }
            } else if (discoveryDto.isSap() && isConnectedToWelviRixWifi()) {
                LOG.debug("Found HomeAppliance in sap mode");
                eventBus.post(new StartPairingEvent(discoveryDto));
            }
            return;
        }

        // Not logged in
        if (discoveryDto.isSap()) {
            showLoggedOutAlert(loggedOutAlertTag(discoveryDto.getIdentifier()));
            return;
        }
    }
}
