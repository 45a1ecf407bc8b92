/*
 * Reacts to appliance discovery events by deciding which setup alert, if any, to request, and
 * posts dialogs and navigation as EventBus events instead of showing them itself. Each result
 * becomes a DeviceInfo and is dropped if its group and brand are unsupported or demo mode runs. It
 * is then routed to a pairing alert or to one of two SAP alerts, chosen by
 * host.isAutoLoginPending(). Each alert is keyed by a prefix plus the device identifier, and
 * shownAlerts keeps a tag from being posted again while marked true.
 */
package com.telvivel.welvirix.app.installation;

import android.content.Context;
import android.content.Intent;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.HandleArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.params.TextArg;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.installation.setup.SetupStepsActivity;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.main.FilterActivity;
import com.telvivel.welvirix.app.main.MainActivity;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.NetworkUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.HomeApplianceAlert;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SetupAlertPresenter extends BaseViewModel {
    private final static Logger LOG = LoggerFactory.getLogger(SetupAlertPresenter.class);

    /**
     * The three prefixes keep the pairing, SAP logged-in and SAP logged-out marks for one
     * identifier apart, so each is tracked on its own in shownAlerts.
     */
    private static final String PAIRING_TAG_PREFIX = "PAIRING_ALERT_VIEW_TAG_PREFIX_";
    private static final String SAP_LOGGED_IN_TAG_PREFIX = "SAP_LOGGED_IN_ALERT_VIEW_TAG_PREFIX_";
    private static final String SAP_LOGGED_OUT_TAG_PREFIX = "SAP_LOGGED_OUT_ALERT_VIEW_TAG_PREFIX_";

    private final LoginController host;
    private final TrackingManager tracker;
    private final EventBus eventBus;

    /**
     * Only consulted when the context is SetupStepsActivity; the other allowed contexts ignore it.
     */
    private boolean enabled = false;
    /**
     * Tag to shown mark: true after a dialog is posted, false or absent when it may be posted
     * again. Only pairing tags are ever set back to false, by a cancel tap or a discovery without
     * the register flag, so each SAP alert is posted at most once per presenter.
     */
    private final Map<String, Boolean> shownAlerts = MapUtils.mapOf();

    public SetupAlertPresenter(DatabaseManager dbManager,
                               ResourceHelper settings,
                               Context context,
                               LoginController host,
                               TrackingManager tracker,
                               EventBus eventBus) {

        super(dbManager, settings, context);

        this.host = host;
        this.tracker = tracker;
        this.eventBus = eventBus;

        // Found and updated events take the same path; a null result becomes a null DeviceInfo,
        // which handleDiscovery ignores.
        binder.bind(HomeApplianceDiscovery.updatedEvent.getObservable(), args -> handleDiscovery(toDeviceInfo(args.getValue())));
        binder.bind(HomeApplianceDiscovery.foundEvent.getObservable(), args -> handleDiscovery(toDeviceInfo(args.getValue())));
    }

    public void setEnabled(boolean val) {
        enabled = val;
    }

    /**
     * Outside SetupStepsActivity this asks, via a NavigationArg, for that activity to start with
     * the device; inside it, it posts the device as a HandleArg for the running flow. Nothing is
     * posted when canShowAlerts is false.
     */
    public void openSetup(DeviceInfo d) {
      if (canShowAlerts()) {
          if (!(context instanceof SetupStepsActivity)) {
              Intent intent = SetupStepsActivity.createDiscoveryIntent(Application.getInstance(), d);
              eventBus.post(new NavigationArg(intent));
          } else {
              eventBus.post(new HandleArg(d));
          }
      }
    }

    private void handleDiscovery(DeviceInfo d) {
        if(d != null) {
            if (!ModuleManager.isSupported(MappingUtilities.getHomeApplianceGroup(d.getApplianceType()),
                    MappingUtilities.getBrand(d.getBrand()))) {
                LOG.debug("Received home appliance discovery which is not supported: group {}, brand {}",
                        d.getApplianceType(),
                        d.getBrand());
                return;
            }

            String identifier = d.getIdentifier();
            String tag = pairingTag(identifier);

            // In demo mode no event is posted and no mark changes.
            if (!DemoModeController.isRunning()) {
                // A device without the register flag posts its pairing tag as a TextArg and clears
                // the pairing mark, so a later discovery of the same identifier with the flag set
                // can post the pairing alert again.
                if (!d.isRegisterFlag()) {
                    eventBus.post(new TextArg(tag));
                    shownAlerts.put(tag, false);
                }

                // With the register flag, auto-login pending, an allowed context, an account
                // present and no match from findApplianceByHost, the pairing alert is requested;
                // when both flags are set and auto-login is pending, only that branch is tried. A
                // SAP device without the register flag gets the logged-in alert when auto-login is
                // pending, any SAP device gets the logged-out alert when it is not, and a
                // register-only device with nothing pending gets none.
                if (d.isRegisterFlag() || d.isSap()) {
                    if (host.isAutoLoginPending()) {
                        if (canShowAlerts()) {
                            if (d.isRegisterFlag()) {
                                Account account = host.getUser();

                                if(account != null && NetworkUtils.findApplianceByHost(d, account) == null) {
                                    LOG.debug("Found Pairable HomeAppliance");
                                    showPairingAlert(d, tag);
                                }
                            } else if (d.isSap()) {
                                showSapLoggedInAlert(sapLoggedInTag(identifier));
                            }
                        }
                    } else if (d.isSap()) {
                        // Unlike the other two alerts, this one does not check canShowAlerts, so
                        // it can be posted from any context.
                        showSapLoggedOutAlert(sapLoggedOutTag(identifier));
                    }
                }
            }
        }
    }

    /**
     * && binds tighter than ||, so enabled gates only SetupStepsActivity; MainActivity,
     * DetailsActivity and FilterActivity always allow alerts.
     */
    private boolean canShowAlerts() {
        return context instanceof MainActivity ||
                context instanceof DetailsActivity ||
                context instanceof FilterActivity ||
                context instanceof SetupStepsActivity && enabled;
    }

    private void showPairingAlert(DeviceInfo d, String tag) {
        final String[] buttonNames = new String[] {
                resourceHelper.getString(R.string.setup_pairing_alertview_cancel_button_text),
                resourceHelper.getString(R.string.setup_pairing_alertview_confirmation_button_text)
        };

        final int iconId = resourceHelper.getApplianceIconId(MappingUtilities.getHomeApplianceGroup(d.getApplianceType()));

        final AlertViewFragment.Builder alertBuilder = new HomeApplianceAlert.HomeApplianceAlertBuilder()
                .setIcon(iconId)
                .setMessage2(resourceHelper.getApplianceTypeName(d.getApplianceType()))
                .setVibrationMessage(d.getVib())
                .setTitle(resourceHelper.getString(R.string.setup_pairing_alertview_title))
                .setMessage(resourceHelper.getString(R.string.setup_pairing_alertview_description))
                .setButtonNames(buttonNames)
                .setConfirmationHighlight(true);

        // Converted once so both buttons track with the same device map.
        final Map<String, String> map = d.toMap();
        // Button ids follow buttonNames: 0 is cancel, 1 is confirm. Confirm leaves the mark true
        // and opens setup; cancel sets it false so the next discovery can show the alert again.
        final ButtonTapListener listener = (id, dismissDialogOnButtonTap) -> {
            if (id == 1) { // Button: confirm
                tracker.trackAction(new TrackingAction("Tap.Button.Add", map));
                openSetup(d);
            } else if (id == 0) { // Button: cancel
                tracker.trackAction(new TrackingAction("Tap.Button.Cancel", map));
                shownAlerts.put(tag, false);
            }
        };

        // Posts only when the tag is absent or false, then marks it true, so repeated update
        // events for one device do not stack dialogs.
        Boolean shownBefore = shownAlerts.get(tag);
        if (shownBefore == null || Boolean.FALSE.equals(shownBefore)) { // only show if ID not on list
            eventBus.post(new DialogConfig(alertBuilder, tag, listener));
            shownAlerts.put(tag, true);
        }
    }

    private void showSapLoggedInAlert(String tag) {
        final AlertViewFragment.Builder alertBuilder = new TextAlertDialog.Factory()
                .setTitle(resourceHelper.getString(R.string.setup_sap_alertview_title))
                .setMessage(resourceHelper.getString(R.string.setup_sap_alertview_desciption))
                .setButtonNames(new String[]{
                        resourceHelper.getString(R.string.setup_sap_alertview_abort),
                        resourceHelper.getString(R.string.setup_sap_alertview_start)
                });

        // Id 1 is the start button and opens setup without a device via createIntent; every other
        // id, including the abort button at 0, is tracked as cancel.
        ButtonTapListener listener = (id, dismissDialogOnButtonTap) -> {
            if (id == 1) {
                tracker.trackEvent("Tap.Button.Start");
                Intent intent = SetupStepsActivity.createIntent(Application.getInstance(), resourceHelper);
                eventBus.post(new NavigationArg(intent));
            } else {
                tracker.trackEvent("Tap.Button.Cancel");
            }
        };

        Boolean shownBefore = shownAlerts.get(tag);
        if (shownBefore == null || Boolean.FALSE.equals(shownBefore)) { // only show if ID not on list
            // The screen state is tracked only when the dialog is actually posted, not on every
            // discovery.
            tracker.trackState("Setup.SAP.FoundAvailableHA.LoggedIn");
            eventBus.post(new DialogConfig(alertBuilder, tag, listener));
            shownAlerts.put(tag, true);
        }
    }

    private void showSapLoggedOutAlert(String tag) {
        final AlertViewFragment.Builder alertBuilder = new TextAlertDialog.Factory()
                .setTitle(resourceHelper.getString(R.string.setup_sap_without_login_alertview_title))
                .setMessage(resourceHelper.getString(R.string.setup_sap_without_login_alertview_description));

        // No button names are set for this dialog; only id 0 is tracked as OK, and no other id has
        // any effect.
        ButtonTapListener listener = (id, dismissDialogOnButtonTap) -> {
            if (id == 0) {
                tracker.trackEvent("Tap.Button.OK");
            }

        };

        // Render:
        Boolean shownBefore = shownAlerts.get(tag);
        if (shownBefore == null || Boolean.FALSE.equals(shownBefore)) { // only show if ID not on list
            tracker.trackState("Setup.SAP.FoundAvailableHA.LoggedOut");
            eventBus.post(new DialogConfig(alertBuilder, tag, listener));
            shownAlerts.put(tag, true);
        }
    }

    /**
     * For identifier abc this gives PAIRING_ALERT_VIEW_TAG_PREFIX_abc; the two SAP helpers below
     * follow the same pattern with their own prefix.
     */
    private String pairingTag(String id) {
        return PAIRING_TAG_PREFIX + id;
    }

    private String sapLoggedInTag(String id) {
        return SAP_LOGGED_IN_TAG_PREFIX + id;
    }

    private String sapLoggedOutTag(String id) {
        return SAP_LOGGED_OUT_TAG_PREFIX + id;
    }

    /**
     * The discovery sends its results; the alerts and the setup read them as DeviceInfo.
     */
    public static DeviceInfo toDeviceInfo(HomeApplianceDiscoveryResult result) {
        // A null result maps to null, which handleDiscovery skips.
        if (result == null) {
            return null;
        }
        // Copies each discovery field into a new DeviceInfo one to one, including the SAP and
        // register flags that handleDiscovery routes on.
        DeviceInfo info = new DeviceInfo();
        info.setTxtVersion(result.getTxtvers());
        info.setVib(result.getVib());
        info.setHaVersion(result.getHaVersion());
        info.setComVersion(result.getComVersion());
        info.setApplianceType(result.getType());
        info.setBrand(result.getBrand());
        info.setIdentifier(result.getIdentifier());
        info.setMac(result.getMac());
        info.setInfo(result.getInfo());
        info.setSap(result.isSap());
        info.setCfgMode(result.isCfgmode());
        info.setRegisterFlag(result.isRegisterFlag());
        info.setRegPort(result.getRegport());
        info.setAddresses(result.getAddresses());
        info.setTls(result.isTls());
        return info;
    }
}
