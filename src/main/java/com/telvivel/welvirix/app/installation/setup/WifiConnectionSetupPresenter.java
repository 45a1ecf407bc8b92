/*
 * Runs the phone side of connecting a home appliance over its own WelviRix Wi-Fi access point, and
 * serves as the shared model behind every setup screen. Screens read observables such as the
 * selected home network, the expand toggles, the search state and the promotion flags, and they
 * call methods that change them. The main path is start() to prepare(), then
 * connectToWelviRixWifiAsync() and discoverHomeAppliance() on executor threads;
 * bindHomeAppliance() then acquires the discovered device and watches its states, and the outcome
 * sets searchState. Worker threads and Rx callbacks share the volatile flags, hcNetworkId,
 * previousNetworkId and applianceId. Step view models are created lazily from those values, so
 * they should be requested only after the steps that set them. Dialogs, navigation and the dialer
 * go out over the EventBus, and the static FINISH_TRIGGER ends the setup.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.event.EventArgs;
import reactive.bindings.event.Signal;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.ForegroundTracker;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.InterruptibleTask;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.params.TextArg;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.notification.DeepLinks;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.util.ZenraRioUtils;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.installation.SetupAlertPresenter;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import app.events.Event2;
import com.telvivel.welvirix.app.util.NetworkUtils2;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.event_bus.OpenPhoneDialerEvent;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;
import com.telvivel.welvirix.app.util.StringUtils;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.content.settings.amazondash.IntegratedServicesSettings;
import com.telvivel.welvirix.app.modules.content.settings.SettingsModule;
import com.telvivel.welvirix.app.modules.content.settings.SettingsViewModel;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.appliances.HomeApplianceManager;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.connectivity.NetworkChangeReceiver;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.permissions.Permission;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.rest.data.SetupGuidanceData;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.ContactDataAlertView;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessViewModel;
import com.telvivel.welvirix.hcpservice.ConnectionError;
import com.telvivel.welvirix.hcpservice.ConnectionState;
import com.telvivel.welvirix.hcpservice.ErrorState;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * One instance implements all the step interfaces, so every setup screen works on the same
 * observables. Several interface methods are bound to toggles or to Wi-Fi actions, so read what a
 * method does at its body.
 */
public class WifiConnectionSetupPresenter
    extends BaseViewModel
    implements WifiSetupViewModel,
               IntegratedServicesPromotionViewModel,
               FindInstructionViewModel,
               FirstSettingsViewModel,
               GuidedConfirmationPresenter,
               ConfirmationPresenter,
               HaSearchPresenter,
               SetupStepHost,
               LocationSystemPermissionView,
               RequirementsCheckView,
               ShareCredentialsView,
               SetupBaseView,
               WifiSetupModel,
               PairingViewModel {
   /**
    * The SSID is kept in quotes because WifiConfiguration stores ASCII SSIDs quoted. Comparisons
    * in this class strip the quotes from both sides first.
    */
   public static final String HOME_CONNECT_SSID = "\"WelviRix\"";
   /**
    * In quotes because WifiConfiguration.preSharedKey takes a quoted passphrase. It is set only on
    * a newly built WelviRix configuration.
    */
   private static final String HOME_CONNECT_PSK = "\"HomeConnect\"";
   private static final long WIFI_CONNECT_TIMEOUT_MS = 100000L; // ms
   /**
    * The tag lets the no-Wi-Fi alert be posted with a DialogConfig and later posted again alone,
    * as a TextArg, once Wi-Fi is back.
    */
   private static final String NO_WIFI_POP_UP_TAG = "NO_WIFI_CONNECTION_POP_UP_TAG";
   private static final String CONTACT_DATA_ALERT_TAG = "CONTACT_DATA_ALERT_VIEW_TAG";
   /**
    * Caps how many delayed connect attempts bindHomeAppliance schedules after appliance connection
    * errors; each attempt waits RECONNECT_DELAY_MS, so 10 attempts add at least 20 s.
    */
   private static final int MAX_CONNECTION_RETRIES = 10;
   private static final int RECONNECT_DELAY_MS = 2000;
   private static final Logger LOG = LoggerFactory.getLogger(WifiConnectionSetupPresenter.class);
   /**
    * Static, so it is shared by every instance. It fires when the user cancels on the no-Wi-Fi
    * alert and after a successful promotion or settings navigation; callers subscribe through
    * getFinishTrigger.
    */
   private static final Signal<Void> FINISH_TRIGGER = Signal.create();
   private final ServiceApi restService;
   private final WifiManager wifiManager;
   private final ConnectivityManager connectivityManager;
   private final HomeApplianceDiscovery applianceService;
   private final Account dataAccess;
   private final EventBus eventBus;
   private final HomeApplianceManager applianceConnector;
   private final FileStorage applianceRegistry;
   private final ModuleManager settingsModule;
   private final TrackingManager analyticsTracker;
   private final ModuleDependencies shoppingLinkHandler;
   private final PermissionService permissionService;
   private ApplianceListAdapter searchListAdapter;
   /**
    * The list given to searchListAdapter. refreshList replaces its contents in place, so the
    * adapter keeps the same list instance.
    */
   private List<DeviceInfo> homeAppliances;
   private HomeAppliance homeAppliance;
   private String applianceId;
   private Subscription serviceStateSubscription;
   private Subscription connectionStateSubscription;
   private Subscription connectionErrorSubscription;
   /**
    * Counts scheduled reconnects across every appliance bound by this instance and stops
    * scheduling at MAX_CONNECTION_RETRIES.
    */
   private int connectionRetryCount;
   /**
    * -1 means no WelviRix entry is recorded. The connect step sets it; a failed connect and
    * showSuccess remove the entry and set it back to -1.
    */
   private int hcNetworkId = -1;
   /**
    * The networkId of the user's home network. It is recorded only after the switch to WelviRix
    * succeeds and only when manual input is off.
    */
   private int previousNetworkId = -1;
   private Subscription discoverySubscription;
   private StepProcessViewModel wpsViewModel;
   private StepProcessViewModel lanViewModel;
   private StepProcessViewModel manualSettingsViewModel;
   private WaitForPairingViewModel networkDataViewModel;
   /**
    * Guards the start of prepare() so that two concurrent calls cannot both launch a connect
    * chain.
    */
   private final Object stateLock = new Object();
   /**
    * Counts failed searches for prepare(); the first three failures give ERROR and later ones
    * RESTART, until restart() resets it.
    */
   private int retryCount = 0;
   /**
    * Holds the latest SSID label from buildSsidLabel, so observeSsidInput always has the current
    * text to give.
    */
   private final ObservableValue<String> ssidInput = BaseObservable.create();
   private final ObservableValue<Boolean> hasHomeAppliances = BaseObservable.create(false);
   private final ObservableValue<Boolean> wpsExpanded = BaseObservable.create(false);
   private final ObservableValue<Boolean> lanExpanded = BaseObservable.create(false);
   private final ObservableValue<Boolean> manualInputSelectedValue = BaseObservable.create(false);
   private final ObservableValue<Boolean> wpsExplanationExpanded = BaseObservable.create(false);
   private final ObservableValue<WifiConfiguration> selectedNetwork = BaseObservable.create();
   private final ObservableValue<DeviceInfo> selectedHomeAppliance = BaseObservable.create();
   /**
    * Package-private together with promotionEnabled; the two are combined in promotionVisible.
    */
   final ObservableValue<Boolean> promotionShown = BaseObservable.create(false);
   final ObservableValue<Boolean> promotionEnabled = BaseObservable.create(false);
   private final ObservableValue<Boolean> hasPromotionLink = BaseObservable.create(false);
   private final ReadOnlyValue<Boolean> promotionVisible;
   private final ObservableValue<Boolean> shoppingServicesExpanded = BaseObservable.create(false);
   /**
    * Volatile because bindHomeAppliance's subscriptions write it while the discovery wait loop
    * reads it on an executor thread.
    */
   private volatile boolean homeApplianceConnected = false;
   /**
    * Set once a SAP appliance has been bound; discoverHomeAppliance uses it to decide whether to
    * restart mDNS and which error to report.
    */
   private volatile boolean homeApplianceDiscovered = false;
   private boolean connecting = false;
   /**
    * True while the app is in the background, after restart() or when setRunning(true) is called.
    * It ends the Wi-Fi wait loop and makes prepare() do nothing.
    */
   private volatile boolean setupInterrupted = false;
   private final ObservableValue<String> currentSsid = BaseObservable.create();
   private final ObservableValue<Boolean> searchInProgress = BaseObservable.create(false);
   private final ObservableValue<ServiceError> searchError = BaseObservable.create(null);
   private final ObservableValue<ServiceError> homeApplianceError = BaseObservable.create(null);
   /**
    * Drives the confirmation screen: BEFORE until start, RUNNING during the chain, then SUCCESS,
    * ERROR or RESTART.
    */
   private final ObservableValue<ConfirmationPresenter.ConfirmationState> searchState =
       BaseObservable.create(ConfirmationPresenter.ConfirmationState.BEFORE);
   private final ObservableValue<Boolean> pairingStarted = BaseObservable.create(false);
   private final ObservableValue<Boolean> searchHelpExpanded = BaseObservable.create(false);
   private final ObservableValue<String> apSsid = BaseObservable.create();
   private final ObservableValue<SetupGuidanceData> setupGuidance = BaseObservable.create();
   private final ObservableValue<Boolean> apConnecting = BaseObservable.create(false);
   /**
    * Only one SAP appliance is acquired per discovery pass. discoverHomeAppliance clears the flag
    * at its start and bindHomeAppliance sets it.
    */
   private boolean homeApplianceConnecting = false;
   /**
    * Fired after validateModelNumber's guidance request succeeds, and exposed as the navigation
    * command.
    */
   private Signal<?> apConnectTrigger = Signal.create();
   /**
    * Carries a validation error or a failed guidance request from validateModelNumber to the
    * screen.
    */
   private Signal<ServiceError> apConnectError = Signal.create();
   /**
    * Holds the last result from the location permission request; observeRequestGranted passes on
    * only changes.
    */
   private final ObservableValue<Boolean> locationPermissionGranted = new BaseObservable<>(false);

   /**
    * Takes every collaborator from the caller; a preselected appliance, when present, seeds both
    * the selection and applianceId before any discovery runs.
    */
   public WifiConnectionSetupPresenter(
       DatabaseManager dao,
       ResourceHelper resources,
       ServiceApi restService,
       Context context,
       WifiManager wifiManager,
       ConnectivityManager connectivityManager,
       HomeApplianceDiscovery applianceService,
       Account dataAccess,
       EventBus eventBus,
       HomeApplianceManager applianceConnector,
       FileStorage applianceRegistry,
       TrackingManager analyticsTracker,
       DeviceInfo preselectedAppliance,
       ModuleManager settingsModule,
       ModuleDependencies shoppingLinkHandler,
       PermissionService permissionService
   ) {
      super(dao, resources, context);
      this.restService = restService;
      this.wifiManager = wifiManager;
      this.connectivityManager = connectivityManager;
      this.applianceService = applianceService;
      this.dataAccess = dataAccess;
      this.eventBus = eventBus;
      this.applianceConnector = applianceConnector;
      this.applianceRegistry = applianceRegistry;
      this.settingsModule = settingsModule;
      this.analyticsTracker = analyticsTracker;
      this.shoppingLinkHandler = shoppingLinkHandler;
      this.permissionService = permissionService;
      // With a preselected appliance, getAppliance and isPaired can match by id at once, and step
      // view models get the id when created.
      if (preselectedAppliance != null) {
         this.selectedHomeAppliance.set(preselectedAppliance);
         this.applianceId = preselectedAppliance.getIdentifier();
      }

      // True when either promotion flag is true. observe() combines both flag streams through
      // Observables.any, and get() returns currentValue().
      this.promotionVisible = new ReadOnlyValue() {
         @Override
         public Object get() {
            return this.currentValue();
         }

         public Boolean currentValue() {
            return (WifiConnectionSetupPresenter.this.promotionShown.get()
               || WifiConnectionSetupPresenter.this.promotionEnabled.get());
         }

         @Override
         public Observable<Boolean> observe() {
            return Observables.any(WifiConnectionSetupPresenter.this.promotionShown.observe(),
               WifiConnectionSetupPresenter.this.promotionEnabled.observe());
         }
      };
      // Registered last so that every observable field used by the bindings already exists.
      this.registerBindings();
   }

   /**
    * Binds three app-wide streams to this instance: Wi-Fi connectivity, the SSID label, and the
    * app going to the background and foreground.
    */
   private void registerBindings() {
      // Runs on each Wi-Fi connectivity change: a true value posts the alert's tag alone, a false
      // value tracks the state and shows the no-Wi-Fi alert.
      binder.bind(this.observeWifiConnectionChanges(), (connected) -> {
         // Chooses the smartphone or tablet word that is put into the alert message.
         String deviceType =
             this.resourceHelper.getString(com.telvivel.welvirix.app.util.DeviceInfo.isPhone(this.context) ?
               R.string.mobile_enddevice_type_smartphone :
           R.string.mobile_enddevice_type_tablet);

         AlertViewFragment.Builder alertConfig = (
             new TextAlertDialog.Factory())
             .setTitle(this.resourceHelper.getString(R.string.setup_no_wifi_alertview_title))
             .setDismissible(true)
             .setMessage(this.resourceHelper.getFormattedString(R.string.setup_no_wifi_alertview_message, new Object[]{deviceType}))
             .setButtonNames(new String[] {
                   this.resourceHelper.getString(R.string.setup_no_wifi_alertview_cancel_process_button),
                   this.resourceHelper.getString(R.string.setup_no_wifi_alertview_activate_wifi_button)
             });
         // Button index 1, the second name, turns Wi-Fi on; any other index tracks the finish and
         // fires FINISH_TRIGGER, which ends the setup.
         ButtonTapListener listener = (index,
             value)->{
          if(index == 1) {
           this.analyticsTracker.trackAction("Tap.Button.ActivateWiFi");
           this.wifiManager.setWifiEnabled(true);
          } else {
           this.analyticsTracker.trackAction("Tap.Button.FinishSetupProcess");
           WifiConnectionSetupPresenter.FINISH_TRIGGER.fire(this);
          }
         };
         if(connected) {
          this.eventBus.post(new TextArg(WifiConnectionSetupPresenter.NO_WIFI_POP_UP_TAG));
         } else {
          this.analyticsTracker.trackState("Setup.WiFiDeactivated");
          this.eventBus.post(new DialogConfig(alertConfig, WifiConnectionSetupPresenter.NO_WIFI_POP_UP_TAG,
         (ButtonTapListener)listener));
         }
      });
      // Keeps ssidInput in step with the selected network, the current SSID and the manual-input
      // flag.
      this.binder.bind(this.buildSsidLabel(), this.ssidInput::set);
      // Going to the background stops a running Wi-Fi wait loop and blocks new connect chains;
      // coming back to the foreground clears the flag.
      this.binder.bind(ForegroundTracker.backgroundSubject, (args)->{
         this.setupInterrupted = true;
      });
      this.binder.bind(ForegroundTracker.foregroundSubject, (args)->{
         this.setupInterrupted = false;
      });
   }

   public static Signal<Void> getFinishTrigger() {
      return FINISH_TRIGGER;
   }

   @Override
   public DeviceInfo getAppliance() {
      // Maps every discovery result and returns the first whose identifier equals applianceId. The
      // result is null when nothing matches or when applianceId is null.
      return CollectionUtils.findFirst(CollectionUtils.map(this.applianceService.getAllResults(), SetupAlertPresenter::toDeviceInfo), (device)->device.getIdentifier() != null && device.getIdentifier().equals(this.applianceId));
   }

   /**
    * Calls enableNetwork with disableOthers set to true on each stored network in list order, then
    * asks the manager to reconnect.
    */
   @Override
   public void showProgress() {
      // The labeled block exists only so that the loop can leave with break. When
      // getConfiguredNetworks returns null, no network is enabled but reconnect still runs.
      label18: {
         List networks = this.wifiManager.getConfiguredNetworks();
         if(networks != null) {
            Iterator<android.net.wifi.WifiConfiguration> networkIterator = networks.iterator();
            while(true) {
               if(!networkIterator.hasNext()) {
                  break label18;
               }
               WifiConfiguration network = (WifiConfiguration)networkIterator.next();
               this.wifiManager.enableNetwork(network.networkId, true);
            }
         }
      }
      this.wifiManager.reconnect();
   }

   /**
    * Removes every stored WelviRix entry. If the device is currently on that network,
    * reassociate is called afterwards so it moves to another network.
    */
   @Override
   public void showCompleted() {
      // Stored entries are matched on their quote-stripped SSID, so both the quoted and the
      // unquoted stored forms are removed.
      label30: {
         List<WifiConfiguration> hcNetworkList = null;
         String hcSsid = StringUtils.stripQuotes("\"WelviRix\"");
         List<WifiConfiguration> networks = this.wifiManager.getConfiguredNetworks();
         if(networks != null) {
            hcNetworkList = CollectionUtils.filter(networks, (network)->network.SSID != null && StringUtils.stripQuotes(network.SSID).equals(hcSsid));
         }

         if(hcNetworkList != null) {
            // Whether the device is on WelviRix is checked before any entry is removed.
            // Reassociate is then issued only once, after all removals.
            String currentWifi = StringUtils.stripQuotes((String)this.getCurrentSsid());
            boolean connected = this.isWifiConnected() && currentWifi != null && currentWifi.equals(hcSsid);
            Iterator network = hcNetworkList.iterator();
            while(true) {
               if(!network.hasNext()) {
                  if(connected) {
                     this.wifiManager.reassociate();
                  }
                  break label30;
               }

               WifiConfiguration hcNetwork = (WifiConfiguration)network.next();
               this.wifiManager.disableNetwork(hcNetwork.networkId);
               this.wifiManager.removeNetwork(hcNetwork.networkId);
            }
         }
      }

   }

   /**
    * Shows the contact data alert; only index 0 is tracked, and other taps only close the dialog.
    */
   @Override
   public void hideProgress() {
      this.analyticsTracker.trackAction("Tap.Button.ContactPopUp");
      AlertViewFragment.Builder alertConfig = (
          new ContactDataAlertView.ContactDataAlertViewBuilder())
          .setTitle(this.resourceHelper.getString(R.string.setup_contact_data_alert_view_title))
          .setMessage(this.resourceHelper.getString(R.string.setup_contact_data_alert_view_message));
      ButtonTapListener listener = (index,
          value)->{
       if(index == 0) {
        this.analyticsTracker.trackAction("Tap.Button.OK");
       }

      };
      this.eventBus.post(new DialogConfig(alertConfig, CONTACT_DATA_ALERT_TAG,
      (ButtonTapListener)listener));
   }

   /**
    * Stores the appliance id used by getAppliance and isPaired. Step view models that already
    * exist keep the id they were built with.
    */
   @Override
   public void showMessage(String applianceId) {
      this.applianceId = applianceId;
   }

   /**
    * Created on the first call and cached in wpsViewModel; each later call returns the same
    * instance.
    */
   @Override
   public StepProcessViewModel getRequirementCheck() {
      if(this.wpsViewModel == null) {
         this.wpsViewModel = new RequirementsCheck(this.dao, this.context, this.resourceHelper, this.restService, this.wifiManager, this.connectivityManager, this.analyticsTracker);
      }

      return this.wpsViewModel;
   }

   /**
    * The first call snapshots the account's discovery results into a list owned here and gives it
    * to a new adapter. Later calls refresh that list in place, and both paths update
    * hasHomeAppliances.
    */
   @Override
   public ApplianceListAdapter getAdapter() {
      if(this.searchListAdapter == null) {
         this.homeAppliances = new ArrayList<com.telvivel.welvirix.app.services.discovery.DeviceInfo>(CollectionUtils.map(this.applianceService.getResultsForAccount(this.dataAccess), SetupAlertPresenter::toDeviceInfo));
         this.searchListAdapter = new ApplianceListAdapter(this.context, this.resourceHelper, R.layout.setup_ha_search_list_item, this.homeAppliances);
      } else {
         this.refreshList();
      }

      this.hasHomeAppliances.set(this.homeAppliances.size() > 0);
      return this.searchListAdapter;
   }

   /**
    * Must only run after getAdapter has created the list and adapter; it replaces the list's
    * contents, notifies the adapter and updates the visibility flag.
    */
   @Override
   public void refreshList() {
      CollectionUtils.replaceContents(CollectionUtils.map(this.applianceService.getResultsForAccount(this.dataAccess), SetupAlertPresenter::toDeviceInfo), this.homeAppliances);
      this.searchListAdapter.notifyDataSetChanged();
      this.hasHomeAppliances.set(this.homeAppliances.size() > 0);
   }

   @Override
   public Observable<Boolean> observeListVisible() {
      return this.hasHomeAppliances.observe();
   }

   /**
    * Emits the expanded state of the WPS section, which reset() toggles.
    */
   @Override
   public Observable<Boolean> observeSsidValid() {
      return this.wpsExpanded.observe();
   }

   /**
    * Flips the WPS section between expanded and collapsed.
    */
   @Override
   public void reset() {
      this.wpsExpanded.set(!this.wpsExpanded.get().booleanValue());
   }

   /**
    * Maps the WPS expansion state to the hide label when expanded and the show label when
    * collapsed.
    */
   @Override
   public Observable<String> observeSsid() {
      return this.wpsExpanded.observe()
        .map((show)->this.resourceHelper.getString(show?
              R.string.setup_connection_method_wps_expand_button_hide :
              R.string.setup_connection_method_wps_expand_button_show));
   }

   /**
    * Emits the expanded state of the LAN section, which submit() toggles.
    */
   @Override
   public Observable<Boolean> observeIpv4Valid() {
      return this.lanExpanded.observe();
   }

   @Override
   public void submit() {
      this.lanExpanded.set(!this.lanExpanded.get());
   }

   /**
    * Maps the LAN expansion state to its hide or show button label, in the same way as the WPS
    * label.
    */
   @Override
   public Observable<String> observePassword() {
      return this.lanExpanded.observe()
        .map((show)-> {
           return this.resourceHelper.getString(show?
           R.string.setup_connection_method_lan_expand_button_hide :
           R.string.setup_connection_method_lan_expand_button_show);
        });
   }

   /**
    * Does anything only while the supplicant reports COMPLETED. Example: connected to stored
    * "\"Home\"" with no selection yet, currentSsid becomes Home and selectedNetwork becomes that
    * configuration; an existing selection is kept.
    */
   @Override
   public void startScan() {
      if(this.isWifiConnected()) {
         String wifi = StringUtils.stripQuotes((String)this.getCurrentSsid());
         this.currentSsid.set(wifi);
         WifiConfiguration network = this.selectedNetwork.get();
         if(network == null) {
            this.selectedNetwork.set(CollectionUtils.findFirst(this.wifiManager.getConfiguredNetworks(), (config)->config != null && config.SSID != null && StringUtils.stripQuotes(config.SSID).equals(wifi)));
         }

      }
   }

   /**
    * True once a stored network is chosen or manual input is on, so the next step can be enabled.
    */
   @Override
   public Observable<Boolean> observeNetworkSelected() {
      return Observable.combineLatest(this.selectedNetwork.observe(), this.manualInputSelectedValue.observe(), (network, manual)-> {
         return network != null||manual.booleanValue();
      });
   }

   @Override
   public ObservableValue<WifiConfiguration> getWifiConfiguration() {
      return this.selectedNetwork;
   }

   /**
    * Opens the network picker. It lists the stored non-WelviRix SSIDs plus a final manual-input
    * entry, which is matched by its label text.
    */
   @Override
   public void disconnect() {
      // The list is read once and used both for the labels and inside onSelected, so a choice is
      // matched against exactly the entries shown.
      List<WifiConfiguration> networks = this.getUnconfiguredNetworks();
      java.util.List<String> networkSsidList = CollectionUtils.<WifiConfiguration, String>map(networks,
          (network)-> {
        return StringUtils.stripQuotes(network.SSID);
           });
      String manualLabel = this.resourceHelper.getString(R.string.sap_networkdata_manualinput_label);
      networkSsidList.add(manualLabel);
      Action1<String> onSelected = (selected) -> {
        if(selected == null) {
         return;
        } else {
         WifiConfiguration match = CollectionUtils.findFirst(networks,
         (cfg)->
             StringUtils.stripQuotes(cfg.SSID).equals(selected)
         );
         if(match != null) {
          // The password is cleared only when the choice moves to a different SSID; choosing the
          // same network again keeps what was typed.
          if(this.selectedNetwork.get() == null || !match.SSID.equals(this.selectedNetwork.get().SSID)) {
           this.getNetworkDataViewModel().password.subject.set("");
          }

          this.selectedNetwork.set(match);
         } else {
          this.selectedNetwork.set(null);
          this.getNetworkDataViewModel().password.subject.set("");
          this.getNetworkDataViewModel().manualSsid.subject.set("");
         }

         this.manualInputSelectedValue.set(TextUtils.equals(manualLabel, selected));
        }
      };

      // Marks the network the phone is on now by adding the indicator text to its label; other
      // labels pass through unchanged.
      Func1<String, String> labelMapper = (ssid) -> {
        if(ssid != null && ssid.equals(this.currentSsid.get())) {
         ssid = ssid + " " + this.resourceHelper.getString(R.string.setup_connection_network_indicator);
        }

        return ssid;
      };
      // The picker gets a fixed title, a null second stream, the SSID list, the label mapper and
      // the selection callback; it is shown by posting a ControlDialogRef.
      EnumListDialog <String>dialog = new EnumListDialog(this.resourceHelper
          , this.eventBus
          , Observable.just(this.resourceHelper.getString(R.string.sap_networkdata_ssid_label))
          , Observable.just((Object) null)
          , BaseObservable.create(networkSsidList),
          labelMapper, null, onSelected
      );
      this.eventBus.post(new ControlDialogRef(dialog));
   }

   @Override
   public Observable<String> observeSsidInput() {
      return this.ssidInput.observe();
   }

   @Override
   public ObservableValue<Boolean> getManualInputState() {
      return this.manualInputSelectedValue;
   }

   /**
    * Created once and shared: the network picker resets its fields, and the credentials step and
    * connectToSelectedNetwork read them.
    */
   @Override
   public WaitForPairingViewModel getNetworkDataViewModel() {
      if(this.networkDataViewModel == null) {
         this.networkDataViewModel = new WaitForPairingViewModel(this.dao, this.resourceHelper, this.context);
      }

      return this.networkDataViewModel;
   }

   /**
    * Flips the WPS explanation between expanded and collapsed; checkPersonalWifiConnection returns
    * the same value.
    */
   @Override
   public void connect() {
      this.wpsExplanationExpanded.set(!this.wpsExplanationExpanded.get().booleanValue());
   }

   @Override
   public ReadOnlyValue<Boolean> checkPersonalWifiConnection() {
      return this.wpsExplanationExpanded;
   }

   @Override
   public Observable<Boolean> observeWpsExplanationExpanded() {
      return this.wpsExplanationExpanded.observe().map((show) -> {
        return show;});
   }

   @Override
   public Observable<String> observeWpsExplanationLabel() {
      return this.wpsExplanationExpanded.observe().map((show) -> {
        return this.resourceHelper.getString(show?R.string.sap_networkdata_expand_button_selected:R.string.sap_networkdata_expand_button);
      });
   }

   /**
    * Shows the running text only while a search is in progress with no error; in every other case
    * it shows the explanation label.
    */
   @Override
   public Observable<String> observeSearchStatusText() {
      return Observable.combineLatest(
          this.searchInProgress.observe(),
          this.searchError.observe(),
          (inProgress, error) -> {
            return error == null && inProgress.booleanValue()?
                this.resourceHelper.getString(R.string.setup_credential_input_check_wifi_running_text):
                this.resourceHelper.getString(R.string.sap_networkdata_explanation_label);
          }
      );
   }

   @Override
   public Observable<Boolean> observeSearchInProgress() {
      return this.searchInProgress.observe();
   }

   /**
    * Overwrites the description on the emitted error object itself, then filters out null values,
    * so subscribers receive only real errors.
    */
   @Override
   public Observable<ServiceError> observeSearchError() {
      return this.searchError.observe()
          .map((error)-> {
             if(error != null) {
                error.setDescription(this.resourceHelper.getString(R.string.setup_credential_input_check_wifi_error_text));
             }

             return error;
          })
          .filter((error)-> {
             return error != null;
          });
   }

   /**
    * With an error, its description is replaced with the guidance or plain failure text and its
    * message is shown; with no error, the matching running text is shown.
    */
   @Override
   public Observable<String> observeRunningText(boolean showGuidance) {
      return this.homeApplianceError.observe().map((error)-> {
        String text;
        if(error != null) {
         error.setDescription(this.resourceHelper.getString(showGuidance?R.string.setup_homeappliance_confirmation_search_ha_failure_guidance:R.string.setup_homeappliance_confirmation_search_ha_failure));
         text = error.getMessage();
        } else {
         text = this.resourceHelper.getString(showGuidance?R.string.setup_homeappliance_confirmation_search_ha_running_guidance:R.string.setup_homeappliance_confirmation_search_ha_running);
        }

        return text;
      });
   }

   /**
    * The spinner shows while there is no error; observeIconVisible gives the opposite value.
    */
   @Override
   public Observable<Boolean> observeSpinnerVisible2() {
      return this.homeApplianceError.observe().map((error)-> {
        return error == null;
      });
   }

   @Override
   public Observable<Boolean> observeIconVisible() {
      return this.homeApplianceError.observe().map((error)-> {
        return error != null;
      });
   }

   @Override
   public Observable<ConfirmationPresenter.ConfirmationState> observeState() {
      return this.searchState.observe();
   }

   /**
    * Sets RUNNING before prepare(). If prepare() returns at once because a chain is running or the
    * setup is interrupted, the state stays RUNNING.
    */
   @Override
   public void start() {
      this.searchState.set(ConfirmationPresenter.ConfirmationState.RUNNING);
      this.prepare();
   }

   /**
    * Besides clearing the retry count, it sets setupInterrupted. That ends a running Wi-Fi wait
    * and blocks prepare() until a foreground event or setRunning(false) clears it.
    */
   @Override
   public void restart() {
      this.retryCount = 0;
      this.setupInterrupted = true;
      this.searchState.set(ConfirmationPresenter.ConfirmationState.BEFORE);
   }

   /**
    * Checked first without the lock and again inside it, so many calls cost little and only one
    * connect and discovery chain starts at a time.
    */
   @Override
   public void prepare() {
      if(!this.connecting && !this.setupInterrupted) {
         synchronized(this.stateLock) {
            if(!this.connecting && !this.setupInterrupted) {
               this.connecting = true;
               // Clears the last error so the screens switch back from failure text to running
               // text.
               this.homeApplianceError.set(null);
               // A resolved Wi-Fi connect leads into appliance discovery; a rejection from either
               // step skips to fail, and only a resolved discovery sets SUCCESS.
               this.connectToWelviRixWifiAsync().then(new DonePipe<Boolean, Boolean, ServiceError, Float>() {
                  @Override
                  public Promise<Boolean, ServiceError, Float> pipeDone(Boolean result) {
                     return this.discoverAfterConnect(result);
                  }

                  public Promise<Boolean, ServiceError, Float> discoverAfterConnect(Boolean result) {
                     return WifiConnectionSetupPresenter.this.discoverHomeAppliance().then((discovered) -> {
                        WifiConnectionSetupPresenter.this.connecting = false;
                        WifiConnectionSetupPresenter.this.searchState.set(ConfirmationPresenter.ConfirmationState.SUCCESS);
                     });
                  }
               }).fail((error)-> {
                  this.connecting = false;
                  this.homeApplianceError.set(error);
                  if(this.retryCount < 3) {
                     this.searchState.set(ConfirmationPresenter.ConfirmationState.ERROR);
                     ++this.retryCount;
                  } else {
                     this.searchState.set(ConfirmationPresenter.ConfirmationState.RESTART);
                  }

                  // The mobile data alert is shown only when the setup is not interrupted and
                  // NetworkUtils2.isConnected reports a connection.
                  if(!this.setupInterrupted) {
                     if(NetworkUtils2.isConnected(this.context)) {
                        this.showMobileDataAlert();
                     }
                  }

               }).always((state, result, error) -> {
                     String trackerAction;
                     Integer code = null;
                     if(state.equals(Promise.State.REJECTED)) {
                        code = error.getCode();
                        if(code.equals(ErrorCode.SETUP_COULD_NOT_CONNECT_TO_HC_WIFI)) {
                           trackerAction = "Check.SAP.WiFiConnection";
                        }else{
                           trackerAction = "Check.SAP.HAConnection";
                        }
                     } else {
                        trackerAction = "Check.SAP.HAConnection";
                     }

                     Map parameters = new HashMap();
                     // Tracking parameters come from the selected appliance's map; without a
                     // selection an empty map is sent.
                     if(this.selectedHomeAppliance.get() != null) {
                        parameters = this.selectedHomeAppliance.get().toMap();
                     }

                     TrackingAction trackingAction = new TrackingAction(ResultKeys.resultKey(trackerAction, code), parameters);
                     this.analyticsTracker.trackAction(trackingAction);
                  }
                );
            }
         }
      }
   }

   /**
    * The argument is stored as setupInterrupted: true stops the wait loop and blocks prepare(),
    * false allows them again.
    */
   @Override
   public void setRunning(boolean request) {
      this.setupInterrupted = request;
   }

   @Override
   public Observable<SetupGuidanceData> getGuidance() {
      return this.setupGuidance.observe();
   }

   /**
    * Built once with the values of hcNetworkId, previousNetworkId, applianceId and homeAppliance
    * at that moment. It should first be requested after connect and discovery have set them;
    * dismiss() drops it so that the next call rebuilds it.
    */
   @Override
   public StepProcessViewModel getStepItem() {
      if(this.lanViewModel == null) {
         this.lanViewModel = new ShareCredentialsViewModel(this.dao, this.resourceHelper, this.context, this.applianceConnector, this.applianceService, this.getNetworkDataViewModel(), this.wifiManager, this.hcNetworkId, this.previousNetworkId, this.manualInputSelectedValue, this.applianceId, this.homeAppliance, this.analyticsTracker);
      }

      return this.lanViewModel;
   }

   /**
    * Deletes the WelviRix entry added during the connect step, if it is still recorded, and
    * marks it as gone with -1.
    */
   @Override
   public void showSuccess() {
      if(this.hcNetworkId != -1) {
         LOG.debug("Delete the HC WIFI {} because it is not used anymore", Integer.valueOf(this.hcNetworkId));
         this.wifiManager.disableNetwork(this.hcNetworkId);
         this.wifiManager.removeNetwork(this.hcNetworkId);
         this.hcNetworkId = -1;
      }

   }

   /**
    * Returns the confirmation state to BEFORE without touching retryCount.
    */
   @Override
   public void showFailure() {
      this.searchState.set(ConfirmationPresenter.ConfirmationState.BEFORE);
   }

   /**
    * Destroys the credentials step model and clears the connected flag, so that a later discovery
    * wait does not end at once on a stale value.
    */
   @Override
   public void dismiss() {
      if(this.lanViewModel != null) {
         this.lanViewModel.destroy();
         this.lanViewModel = null;
      }

      this.homeApplianceConnected = false;
   }

   @Override
   public rx.Observable<Boolean> observeOptionsVisible() {
      return this.searchHelpExpanded.observe();
   }

   /**
    * Flips the search help section between expanded and collapsed.
    */
   @Override
   public void toggleOptions() {
      this.searchHelpExpanded.set(!this.searchHelpExpanded.get().booleanValue());
   }

   /**
    * A true return means only that the guidance request started; its outcome comes later through
    * apConnectTrigger or apConnectError. Example: " AB123/01 " is valid and requests AB123, while
    * "AB 123" fires a 404 error and returns false.
    */
   @Override
   public Boolean validateModelNumber(String value) {
      boolean valid = false;
      if(this.isValidSsid(value)) {
         this.apConnecting.set(true);
         String ssid = this.stripSsidSuffix(value);
         // On success the spinner stops and the SSID and guidance are stored before the trigger
         // fires, so handlers read the new values.
         this.restService.requestStringPair(ssid, "setup.wifi.sap").done((guidance) -> {
           this.apConnecting.set(false);
           this.apSsid.set(ssid);
           this.setupGuidance.set(guidance);
           this.apConnectTrigger.fire(this);
         }).fail((error) -> {
           this.apConnecting.set(false);
           this.apConnectError.fire(this, error);
         });
         valid = true;
      } else {
         this.apConnectError.fire(this, ServiceError.fromHttp(404, this.resourceHelper));
         valid = false;
      }

      return Boolean.valueOf(valid);
   }

   @Override
   public rx.Observable<Boolean> observeDetailsVisible() {
      return this.apConnecting.observe();
   }

   @Override
   public Signal<ServiceError> observeError() {
      return this.apConnectError;
   }

   @Override
   public Signal<?> getNavigationCommand() {
      return this.apConnectTrigger;
   }

   /**
    * Driven by appliance removal events: it shows the lost-connection message once the current
    * appliance is no longer listed, and otherwise the running text.
    */
   @Override
   public rx.Observable<String> observeRunningText() {
      return this.observeApplianceRemoved().map((removed) -> {
        String text;
        if(removed.booleanValue()) {
         text= ServiceError.fromErrorCode(ErrorCode.SETUP_HA_CONNECTION_LOST, this.resourceHelper).getMessage();
        } else {
         text= this.resourceHelper.getString(R.string.setup_wait_for_pairing_step_search_running);
        }

        return text;
      });
   }

   @Override
   public rx.Observable<Boolean> observeSpinnerVisible() {
      // The spinner hides once the current appliance has been removed, the opposite of
      // observeErrorIconVisible.
      return this.observeApplianceRemoved().map((removed) -> {
        return !removed.booleanValue();
      });
   }

   @Override
   public rx.Observable<Boolean> observeErrorIconVisible() {
      return this.observeApplianceRemoved();
   }

   /**
    * True when any account appliance's category equals applianceId. A null account, a null list or
    * a null applianceId all give false.
    */
   @Override
   public boolean isPaired() {
      boolean connected = false;
      if(this.dataAccess != null) {
         List<HomeAppliance2> applianceList = this.dataAccess.getAppliances();
         if(applianceList != null) {
            connected = CollectionUtils.any(applianceList, (appliance)->appliance.getCategory() != null && appliance.getCategory().equals(this.applianceId));
         }
      }

      return connected;
   }

   @Override
   public String getApplianceIdentifier() {
      return this.applianceId;
   }

   @Override
   public void openServiceHotline() {
      // The account's hotline number asset; nothing is dialled without one.
      OtherAsset hotline = OtherAssets.findByKey("Service.WelviRix.Hotline.Phone.Number", this.dataAccess);
      if(hotline != null && hotline.getValue() != null) {
         this.eventBus.post(new OpenPhoneDialerEvent(hotline.getValue()));
      }
   }

   @Override
   public void startPairing() {
      this.pairingStarted.set(true);
   }

   @Override
   public rx.Observable<Boolean> observeContainerVisible() {
      return this.pairingStarted.observe();
   }

   /**
    * Created once with the applianceId known at that moment, then cached in
    * manualSettingsViewModel.
    */
   @Override
   public StepProcessViewModel getStepView() {
      if(this.manualSettingsViewModel == null) {
         this.manualSettingsViewModel = new HomeApplianceSyncStep(this.dao, this.resourceHelper, this.context, this.restService, this.applianceConnector, this.dataAccess, this.applianceService, this.applianceId, this.settingsModule, this.applianceRegistry, this.analyticsTracker);
      }

      return this.manualSettingsViewModel;
   }

   @Override
   public ReadOnlyValue<Boolean> observeSettingsReady() {
      return this.promotionVisible;
   }

   /**
    * A null item changes nothing. The item's asset sets promotionEnabled, isEasyReorderEnabled
    * sets promotionShown, and an account-level asset with a non-empty value sets the link; a
    * missing or empty link leaves hasPromotionLink and promotionLink as they were.
    */
   @Override
   public void setHomePrilaBex(HomeAppliance2 item) {
      if(item != null) {
         boolean promotionState = false;
         boolean shoppingLinkState = false;
         OtherAsset promotionOther = CollectionUtils.findFirst(item.getOtherAssets(), (asset) -> {
           return "IntegratedServices.PromotionPage.Enabled".equals(asset.getExtra());
         });
         if(promotionOther != null) {
           promotionState = OtherAssets.isTrue(promotionOther);
         }

         this.promotionEnabled.set(Boolean.valueOf(promotionState));
         boolean reorderState = this.isEasyReorderEnabled(item);
         this.promotionShown.set(Boolean.valueOf(reorderState));
         // The account-level asset is loaded by its primary key built from the account id, a null
         // middle part and the promotion list key.
         OtherAsset other = (OtherAsset)this.dao.getDaoSession().getOtherAssetDao().load(OtherAsset.buildPrimaryKey(this.dataAccess
               .getAccountId(), null
               , "IntegratedServices.Promotion.List"));
         if(other != null) {
            String link = other.getValue();
            if(link != null && !link.isEmpty()) {
               shoppingLinkState = true;
               this.hasPromotionLink.set(Boolean.valueOf(shoppingLinkState));
               this.promotionLink = link;
            }
         }
      }

   }

   @Override
   public rx.Observable<Boolean> observePartnersVisible() {
      return this.promotionShown.observe();
   }

   @Override
   public rx.Observable<String> observeLinkText() {
      return Observable.just(this.resourceHelper.getString(R.string.setup_feature_promotion_shopping_services_link_button_title));
   }

   /**
    * Builds the consumable ordering deep link for applianceId. Only when the handler can open it
    * is it opened and the setup finished; otherwise the command does nothing.
    */
   @Override
   public Command getLearnMoreCommand() {
      return new ActionCommand(()-> {
        Uri link = DeepLinks.openConsumableOrderingSettingsUri(this.applianceId);
        if(this.shoppingLinkHandler.canOpenUri(link)) {
         this.shoppingLinkHandler.handleUri(link);
         FINISH_TRIGGER.fire(this);
        }

        return null;
      });
   }

   @Override
   public rx.Observable<Boolean> observeShowPartners() {
      return this.promotionEnabled.observe();
   }

   /**
    * Null until setHomePrilaBex finds a non-empty promotion link.
    */
   @Override
   public String getPartnersText() {
      return this.promotionLink;
   }

   @Override
   public void togglePartners() {
      // Flips the shopping services section between expanded and collapsed.
      this.shoppingServicesExpanded.set(!this.shoppingServicesExpanded.get());
   }

   @Override
   public Observable<Boolean> observeExpanded() {
      return this.shoppingServicesExpanded.observe();
   }

   @Override
   public Observable<Boolean> observeLearnMoreVisible() {
      return this.hasPromotionLink.observe();
   }

   @Override
   public Command getShoppingServicesCommand() {
      return this.createOpenDetailsAction();
   }

   private String promotionLink;

   /**
    * Returns the SSID as WifiInfo reports it, usually in quotes, so callers strip the quotes; it
    * is null when the manager or the connection info is missing.
    */
   private String getCurrentSsid() {
      String ssid = null;
      if(this.wifiManager != null) {
         WifiInfo wifi = this.wifiManager.getConnectionInfo();
         if(wifi != null) {
            ssid = wifi.getSSID();
            LOG.trace("getCurrentSSID : " + ssid);
         }
      }

      return ssid;
   }

   /**
    * Manual input wins over a selected network; without either the label is empty. Example:
    * selected "\"Home\"" while the current SSID is Home gives Home plus the current-network
    * indicator.
    */
   private rx.Observable<String> buildSsidLabel() {
      return Observable.combineLatest(this.selectedNetwork.observe(), this.currentSsid.observe(), this.manualInputSelectedValue.observe(), (network, current, manual) -> {
           String text = "";
           if(manual.booleanValue()) {
            text= this.resourceHelper.getString(R.string.sap_networkdata_manualinput_label);
           } else if(network != null) {
            text= StringUtils.stripQuotes(network.SSID);
            if(text.equals(current)) {
             text= text + " " + this.resourceHelper.getString(R.string.setup_connection_network_indicator);
            }
           }

           return text;
        });
   }


   private rx.Observable<Boolean> observeWifiConnectionChanges() {
      // Cached under a fixed key so that repeated calls share one stream; each event is reduced to
      // its Boolean value.
      return this.observableCache.getOrCreate("SetupStepsActivity.WiFiConnectionChangedEvent", ()->NetworkChangeReceiver.getWifiConnectedSubject().toObservable().map(EventArgs::getValue));
   }

   /**
    * Opens the integrated services page inside settings. Module, view model and matching setting
    * must all exist; if any is missing the command does nothing and setup is not finished.
    */
   private Command createOpenDetailsAction() {
      return new ActionCommand(()->{
         SettingsModule settingsViewModel= this.settingsModule.getSettingsModule();
         if(settingsViewModel != null) {
            SettingsViewModel moduleSettings = (SettingsViewModel)settingsViewModel
                .getViewModel();
            if(moduleSettings != null) {
               com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel setting = CollectionUtils.findFirst(moduleSettings.getSettingContentViewModels(), (item)->item instanceof IntegratedServicesSettings);
               if(setting != null) {
                  // The route's callback selects the integrated services setting, so the details
                  // screen opens on it.
                  NavigationArgs args = DetailsActivity.createSettingsRoute(settingsViewModel, setting,
                  ()->moduleSettings.getSelectedSettingViewModel().set(setting)
                    , false);
                  this.eventBus.post(new NavigationArg(args));
                  FINISH_TRIGGER.fire(this);
               }
            }
         }
         return null;
      });
   }

   /**
    * Despite the name, this returns the stored networks other than WelviRix. They are the
    * choices offered to the user as their home network.
    */
   private List<WifiConfiguration> getUnconfiguredNetworks() {
      return CollectionUtils.filter(this.wifiManager.getConfiguredNetworks(), (network)-> !"WelviRix".equals(StringUtils.stripQuotes( network.SSID)));
   }

   /**
    * Runs on the app executor and settles the returned promise from that worker thread; callers
    * must not expect the result on the calling thread.
    */
   private Promise<Boolean, ServiceError, Float> connectToWelviRixWifiAsync() {
      Deferred deferred = new DeferredObject();
      Application.getExecutor().execute(new InterruptibleTask(()-> {
        // Starts at a value that is neither 0 nor 49. If disconnect, enable or reassociate fails,
        // the wait loop is skipped and the failure branch runs.
        int lastWifiId = 240;
        LOG.info("Starting to connect to WelviRix Wifi.");
        // Lowers the worker thread's priority; on Android larger values mean lower priority.
        android.os.Process.setThreadPriority(10);
        WifiConfiguration hcConfig = this.getOrCreateWelviRixConfig();
        WifiConfiguration originalNetwork = null;
        ServiceError setupError = null;
        originalNetwork = (WifiConfiguration)this.selectedNetwork.get();
        // Without manual input a selected home network is required; a missing one rejects before
        // any Wi-Fi setting is changed.
        if(!this.manualInputSelectedValue.get().booleanValue()) {
         setupError = this.checkSelectedNetwork(originalNetwork);
         if(setupError != null) {
          deferred.reject(setupError);
          return;
         }
        }
        // A configuration already stored on the device keeps its networkId, so addNetwork is only
        // called for a newly built one. A duplicate WelviRix entry is therefore never added.
        if(hcConfig.networkId != -1) {
         this.hcNetworkId = hcConfig.networkId;
        } else {
         this.hcNetworkId = this.wifiManager.addNetwork(hcConfig);
        }

        boolean disconnectResult = this.wifiManager.disconnect();

        // Every stored network is disabled first so the OS cannot roam back to the home network
        // while the WelviRix network has no internet. Only the WelviRix network is
        // re-enabled with disableOthers set to true.
        this.disableAllNetworks();
        boolean enableResult = this.wifiManager.enableNetwork(this.hcNetworkId, true);
        boolean reconnectResult = this.wifiManager.reassociate();
        // The wait loop runs only when all three calls returned true.
        if(disconnectResult && enableResult && reconnectResult) {
         long connected = Calendar.getInstance().getTimeInMillis();
         String connectedNetworkSSID = StringUtils.stripQuotes("\"WelviRix\"");

         // Polls every 50 ms. It ends with 49 once the supplicant is COMPLETED on WelviRix, or
         // with 0 after 100 s or when the setup is interrupted; here setupLogError holds
         // isWifiConnected().
         do {
            LOG.debug("Not yet connected to WelviRix Wifi.");
            boolean setupLogError = this.isWifiConnected();
            String currentSSID = StringUtils.stripQuotes(this.getCurrentSsid());
            if(connectedNetworkSSID.equals(currentSSID) && setupLogError) {
             lastWifiId = 49;
            } else {
             lastWifiId = 0;
            }

            // While the device is on a different SSID, the disconnect, enable and reassociate
            // sequence is repeated on every 50 ms pass to push it back to WelviRix.
            if(lastWifiId == 0 && setupLogError && !connectedNetworkSSID.equals(currentSSID)) {
             this.wifiManager.disconnect();
             this.wifiManager.enableNetwork(this.hcNetworkId, true);
             this.wifiManager.reassociate();
            }

            try {
             Thread.sleep(50L);
            } catch (InterruptedException e) {
             e.printStackTrace();
             Thread.currentThread().interrupt();
             break;
            }
         } while(Calendar.getInstance().getTimeInMillis() - connected <= 100000L && lastWifiId == 0 && !this.setupInterrupted);
        }

        // Only 49 counts as success; 0 after a timeout or interrupt and the initial value both go
        // to the failure branch.
        if(lastWifiId == 49) {
         LOG.debug("Successfully connected to WiFi {}", hcConfig.SSID);
         // Runs before previousNetworkId is read, so that a manual SSID matching a stored network
         // turns manual mode off and that network's id is recorded.
         this.connectToSelectedNetwork();
         if(!this.manualInputSelectedValue.get().booleanValue()) {
          this.previousNetworkId = this.selectedNetwork.get().networkId;
         }

         deferred.resolve(Boolean.valueOf(true));
        } else {
         LOG.error("Could not connect to WiFi {}", hcConfig.SSID);
         setupError = ServiceError.fromErrorCode(ErrorCode.SETUP_COULD_NOT_CONNECT_TO_HC_WIFI, this.resourceHelper);
         // The WelviRix entry is removed on failure and hcNetworkId is reset to -1, so a retry
         // starts from a fresh lookup in getOrCreateWelviRixConfig.
         this.wifiManager.disableNetwork(this.hcNetworkId);
         this.wifiManager.removeNetwork(this.hcNetworkId);
         this.hcNetworkId = -1;
         // Without manual input the selected home network is always non-null here, because such a
         // case was rejected earlier.
         if(!this.manualInputSelectedValue.get().booleanValue()) {
          LOG.debug("Enable the saved Network Configuration again. SSID: {}", originalNetwork.SSID);
          // Only the selected home network is enabled again, with disableOthers set to true, and
          // the manager reassociates with it.
          this.wifiManager.enableNetwork(originalNetwork.networkId, true);
          this.wifiManager.reassociate();
         }

         deferred.reject(setupError);
        }
      }));
      return deferred.promise();
   }

   /**
    * If the typed manual SSID matches a stored non-WelviRix network, that configuration is
    * selected and manual mode is switched off. Example: typed Home with stored "\"Home\"".
    */
   private void connectToSelectedNetwork() {
      if(this.manualInputSelectedValue.get().booleanValue()) {
         WifiConfiguration existingConfig = (WifiConfiguration)CollectionUtils.findFirst(this.getUnconfiguredNetworks(), (config)->StringUtils.stripQuotes(config.SSID).equals(this.getNetworkDataViewModel().manualSsid.subject.get()));
         if(existingConfig != null) {
            LOG.info("Found an already configured network with ManualSSID {}", this.getNetworkDataViewModel().manualSsid.subject.get());
            this.selectedNetwork.set(existingConfig);
            this.manualInputSelectedValue.set(false);
         }
      }

   }

   /**
    * The WelviRix configuration is looked up by SSID with quotes stripped. Its priority is
    * always raised one above the current maximum, so it outranks every stored network. For
    * example, with priorities 0, 3 and 7 it gets 8, and with no stored networks it gets 0.
    */
   @androidx.annotation.NonNull
   private WifiConfiguration getOrCreateWelviRixConfig() {
      WifiConfiguration config = (WifiConfiguration)CollectionUtils.findFirst(this.wifiManager.getConfiguredNetworks(), (conf)->conf.SSID != null && StringUtils.stripQuotes(conf.SSID).equals(StringUtils.stripQuotes("\"WelviRix\"")));
      // A new WifiConfiguration has networkId -1, which the connect step checks to decide whether
      // to call addNetwork.
      if(config == null) {
         config = new WifiConfiguration();
         LOG.debug("Create new WifiConfiguration for the WelviRix wifi");
         config.SSID = "\"WelviRix\"";
         config.preSharedKey = "\"HomeConnect\"";
      } else {
         LOG.debug("Use configured WifiConfiguration for the WelviRix wifi");
      }

      config.priority = this.getMaxNetworkPriority() + 1;
      return config;
   }

   /**
    * Disables every stored entry; null entries are skipped and a null list does nothing.
    */
   private void disableAllNetworks() {
      List configuredNetworks = this.wifiManager.getConfiguredNetworks();
      if(configuredNetworks != null) {
         Iterator iterator = configuredNetworks.iterator();

         while(iterator.hasNext()) {
            WifiConfiguration wf = (WifiConfiguration)iterator.next();
            if(wf != null) {
               int networkId = wf.networkId;
               this.wifiManager.disableNetwork(networkId);
            }
         }
      }

   }

   /**
    * Returns the selected-Wi-Fi-missing error for a null network and null otherwise.
    */
   private ServiceError checkSelectedNetwork(WifiConfiguration originalNetwork) {
      ServiceError setupError = null;
      if(originalNetwork == null) {
         LOG.error("Could not connect to WiFi");
         setupError = ServiceError.fromErrorCode(ErrorCode.SETUP_SELECTED_WIFI_NULL, this.resourceHelper);
      }

      return setupError;
   }

   /**
    * Runs on the executor. An already known SAP result is bound at once; otherwise found and
    * updated discovery events are watched. The promise resolves once homeApplianceConnected turns
    * true, and rejects with an error chosen from the appliance's state.
    */
   private Promise<Boolean, ServiceError, Float> discoverHomeAppliance() {
      DeferredObject deferred = new DeferredObject();
      Application.getExecutor().execute(new InterruptibleTask(()-> {
        Calendar calender = Calendar.getInstance();
        long startTime = calender.getTimeInMillis();
        DeviceInfo home = CollectionUtils.findFirst(CollectionUtils.map(this.applianceService.getAllResults(), SetupAlertPresenter::toDeviceInfo), DeviceInfo::isSap);
        // Any subscription from an earlier pass is cancelled so that its events cannot bind a
        // second appliance.
        if(this.discoverySubscription != null) {
         this.discoverySubscription.unsubscribe();
        }

        // Cleared so that bindHomeAppliance accepts an appliance again in this pass.
        this.homeApplianceConnecting = false;
        long now;
        if(home != null) {
         this.bindHomeAppliance(home);
        } else {
         Observable<Event2<HomeApplianceDiscoveryResult>> subscribedEvent = Observable.merge(HomeApplianceDiscovery.foundEvent.getObservable(), HomeApplianceDiscovery.updatedEvent.getObservable());
         this.discoverySubscription = (Subscription)this.binder.bind(subscribedEvent, (item)->{
            this.bindHomeAppliance(SetupAlertPresenter.toDeviceInfo(item.getValue()));
         });
        }

        // First wait: up to 50 s from startTime for the appliance to connect. Example: discovered
        // at 10 s but not connected, the wait ends at 50 s and the mDNS restart is skipped.
        do {
         LOG.trace("HomeAppliance discovery not yet found");

         try {
          Thread.sleep(50L);
         } catch (InterruptedException e) {
          e.printStackTrace();
         }

         now = Calendar.getInstance().getTimeInMillis();
        } while(!this.homeApplianceConnected && now - startTime < 50000L);

        // With nothing discovered, mDNS is restarted and the wait goes on until 100 s after
        // startTime, not 100 s after the restart.
        if(!this.homeApplianceDiscovered) {
         this.applianceService.stopMdns();
         this.applianceService.startMdns();

         do {
          LOG.trace("HomeAppliance discovery not yet found");

          try {
           Thread.sleep(50L);
          } catch (InterruptedException e) {
           e.printStackTrace();
          }

          now = Calendar.getInstance().getTimeInMillis();
         } while(!this.homeApplianceConnected && now - startTime < 100000L);
        }

        // Resolves with null; the success callback in prepare() ignores the value.
        if(this.homeApplianceConnected) {
         deferred.resolve(null);
        } else {
         ServiceError setupError;
         // Errors are chosen in this order: no discovery, a service error state, no appliance or a
         // NONE or UNDEFINED connection error, and last any other connection error, which is
         // mapped directly.
         if(!this.homeApplianceDiscovered) {
          setupError = ServiceError.fromErrorCode(ErrorCode.SETUP_DID_NOT_RECEIVE_HA_DISCOVERY, this.resourceHelper);
         } else if(this.homeAppliance != null && this.homeAppliance.serviceState().get() == ServiceState.ERROR) {
          setupError = ServiceError.fromErrorState((ErrorState)this.homeAppliance.errorState().get(), this.resourceHelper);
         } else {
            if(this.homeAppliance == null || this.homeAppliance.connectionError().get() == ConnectionError.NONE || this.homeAppliance.connectionError().get() == ConnectionError.UNDEFINED) {
               if(this.homeAppliance != null && !this.homeApplianceConnected) {
                  LOG.error("HomeAppliance is not connected. ServiceState is {}", ((HomeAppliance)this.homeAppliance).serviceState().get());
                  setupError = ServiceError.fromErrorCode(ErrorCode.SETUP_COULD_NOT_CONNECT_TO_HA, this.resourceHelper);
               } else {
                  setupError = ServiceError.fromErrorCode(ErrorCode.SETUP_HOME_APPLIANCE_NOT_CREATED, this.resourceHelper);
               }
            } else {
             LOG.error("homeAppliance.errorState : {}", this.homeAppliance.connectionError().get());
             setupError = ServiceError.fromConnectionError((ConnectionError)this.homeAppliance.connectionError().get(), this.resourceHelper);
            }
         }

         deferred.reject(setupError);
        }

     }));
     return deferred.promise();
   }

   /**
    * Synchronized because discovery events and the discovery worker can both call it. Non-SAP
    * devices and any device after the first in a pass are ignored, and the discovery subscription
    * stays active for them.
    */
   private synchronized void bindHomeAppliance(final DeviceInfo appliance) {
      if(appliance.isSap() && !this.homeApplianceConnecting) {
         if(this.discoverySubscription != null) {
            this.discoverySubscription.unsubscribe();
         }

         this.homeApplianceConnecting = true;
         this.homeApplianceDiscovered = true;
         this.selectedHomeAppliance.set(appliance);
         this.applianceId = appliance.getIdentifier();
         // Acquisition is asynchronous; the three state subscriptions are created only once it
         // completes with an appliance.
         this.applianceConnector.acquireSoftAccessPointAppliance(appliance).done((homeAppliance)-> {
            this.homeAppliance = homeAppliance;
            if(this.homeAppliance != null) {
               if(this.serviceStateSubscription != null) {
                  this.serviceStateSubscription.unsubscribe();
               }

               // Each time the appliance reports the SOFT_ACCESS_POINT service state, a connect is
               // started.
               this.serviceStateSubscription = (Subscription)this.binder.bind(this.homeAppliance.serviceState().observe(), (state)-> {
                  LOG.debug("homeAppliance.state changed:{}", state);
                  if(state == ServiceState.SOFT_ACCESS_POINT && this.homeAppliance != null) {
                     LOG.info("Trying to connect while in {} state ", ServiceState.SOFT_ACCESS_POINT);
                     this.homeAppliance.connect();
                  }
               });
               if(this.connectionErrorSubscription != null) {
                  this.connectionErrorSubscription.unsubscribe();
               }

               this.connectionErrorSubscription = (Subscription)this.binder.bind(this.homeAppliance.connectionError().observe(), (connectionError)-> {
                  // Any connection error other than NONE or UNDEFINED schedules another connect,
                  // until connectionRetryCount reaches MAX_CONNECTION_RETRIES.
                  if(connectionError != ConnectionError.NONE && connectionError != ConnectionError.UNDEFINED && this.connectionRetryCount < MAX_CONNECTION_RETRIES) {
                     ++this.connectionRetryCount;
                     LOG.info("(Re-)scheduling an SAP connection attempt for HA! connectionError  : {}", connectionError);
                     (new Handler(Looper.getMainLooper())).postDelayed(()-> {
                         LOG.info("Trying to connect while in {} state for the {} time", ServiceState.SOFT_ACCESS_POINT, this.connectionRetryCount);
                         this.homeAppliance.connect();
                       }, RECONNECT_DELAY_MS);
                  }

               });
               if(this.connectionStateSubscription != null) {
                  this.connectionStateSubscription.unsubscribe();
               }

               this.connectionStateSubscription = (Subscription)this.binder.bind(this.homeAppliance.connectionState().observe(), (connectionStatez)-> {
                  LOG.debug("homeAppliance.connectionState changed:{}", connectionStatez);
                  // Only CONNECTED changes anything; it sets the flag that ends the discovery
                  // wait, and other states do not clear it.
                  boolean connected = connectionStatez == ConnectionState.CONNECTED;
                  if(connected) {
                     this.homeApplianceConnected = true;
                  }

               });
            }

         });
      }

   }

   /**
    * Starts with false and then emits on every removal whether the current appliance is no longer
    * listed. true means it is gone.
    */
   private rx.Observable<Boolean> observeApplianceRemoved() {
      return HomeApplianceDiscovery.removedEvent.getObservable().map((args)-> {
        LOG.debug("The following homeAppliance was removed {}", args.getValue());
        return this.getAppliance() == null;
      }).startWith(false);
   }

   /**
    * Connected here means the supplicant finished association and authentication (COMPLETED); it
    * says nothing about IP or internet access.
    */
   private boolean isWifiConnected() {
      WifiInfo wifi = this.wifiManager.getConnectionInfo();
      if(wifi != null) {
         LOG.trace("Current WiFi state: {}", wifi.getSupplicantState());
      }

      return wifi != null && SupplicantState.COMPLETED.equals(wifi.getSupplicantState());
   }

   /**
    * Posts an informational dialog with a title and message only, without a button listener.
    */
   private void showSmartNetworkSwitchAlert() {
      AlertViewFragment.Builder alertConfig = (
          new TextAlertDialog.Factory())
          .setTitle(this.resourceHelper.getString(R.string.setup_ha_smartnetworkswitch_enabled_title))
          .setMessage(this.resourceHelper.getString(R.string.setup_ha_smartnetworkswitch_enabled_message));
      this.eventBus.post(new DialogConfig(alertConfig));
   }

   /**
    * Returns -1 when the manager or its list is null, as with an empty list.
    */
   private int getMaxNetworkPriority() {
      // Starts at -1, so with no stored networks the WelviRix priority becomes 0.
      int maxPriority = -1;
      if(this.wifiManager != null) {
         List networks = this.wifiManager.getConfiguredNetworks();
         if(networks != null) {
            Iterator iterator = networks.iterator();

            while(iterator.hasNext()) {
               WifiConfiguration network = (WifiConfiguration)iterator.next();
               maxPriority = Math.max(maxPriority, network.priority);
            }
         }
      }

      return maxPriority;
   }

   /**
    * Both toggles are read once through get() on their observables. The main toggle and an account
    * are required, or the result is false.
    */
   private boolean isEasyReorderEnabled(HomeAppliance2 item) {
      boolean featureEnabled = ((Boolean) FeatureToggles.observeFeature(this.resourceHelper, "FeatureToggle.Easy_Reorder_Service").get()).booleanValue();
      if(featureEnabled && this.dataAccess != null) {
         boolean oneStepReorder = this.dataAccess.isOneStepReorderEnabled();
         boolean adrsServiceEnabled = OtherAssets.isAdrsEnabled(this.resourceHelper, this.dataAccess);
         boolean newIntegratedServices = ((Boolean) FeatureToggles.observeFeature(this.resourceHelper, "FeatureToggle.Easy_Reorder_Service.ADRS.Integration").get()).booleanValue();
         // The promotion needs a matching item plus a consumable that qualifies either through
         // one-step reorder with a one-step partner available, or through ADRS integration for dishwasher tabs.
         // && binds tighter than ||.
         return ZenraRioUtils.hasMatchingItem(item, this.dataAccess) && CollectionUtils.any(item.getConsumables(), (tab) -> {
           // Boolean.TRUE.equals treats a null partner flag as false rather than throwing.
           Boolean easyFashionAvailable = tab.getOneStepPartnerAvailable();
           boolean dishwasherTab = "DISHWASHER_TABS".equals(tab.getCode());
           return oneStepReorder && Boolean.TRUE.equals(easyFashionAvailable) || newIntegratedServices && dishwasherTab && adrsServiceEnabled;
        });
      } else {
         return false;
      }
   }

   /**
    * Button index 1 opens the data usage settings through a NavigationArg; index 0 only closes the
    * dialog.
    */
   private void showMobileDataAlert() {
      AlertViewFragment.Builder alertConfig = (
          new TextAlertDialog.Factory())
          .setTitle(this.resourceHelper.getString(R.string.setup_ha_mobiledata_enabled_title))
          .setMessage(this.resourceHelper.getString(R.string.setup_ha_mobiledata_enabled_message))
          .setButtonNames(new String[] {
                this.resourceHelper.getString(R.string.setup_ha_mobiledata_enabled_button_ok),
                this.resourceHelper.getString(R.string.setup_ha_mobiledata_enabled_button_to_settings)
          });
      ButtonTapListener listener = (index,
          args) -> {
          if(index == 1) {
           Intent mobileDataIntent = NetworkUtils2.dataUsageIntent();
           this.eventBus.post(new NavigationArg(mobileDataIntent));
          }

      };
      this.eventBus.post(new DialogConfig(alertConfig,(ButtonTapListener)listener));
   }

   /**
    * Returns the trimmed text up to its first slash. Example: "AB123/01" gives AB123 and "/01"
    * gives an empty string.
    */
   private String stripSsidSuffix(String ssid) {
      return ssid.trim().split("/")[0];
   }

   /**
    * Valid means non-blank with no space left after trimming, so inner spaces are rejected and
    * outer ones are allowed.
    */
   private boolean isValidSsid(String value) {
      boolean valid = false;
      if(value != null && !value.trim().isEmpty() && !value.trim().contains(" ")) {
         valid = true;
      }

      return valid;
   }

   @Override
   public rx.Observable<String> headlineText() {
      // Each of the three permission texts is a single-value stream read from resources when the
      // method is called.
      return Observable.just(this.resourceHelper.getString(R.string.location_system_permission_modal_view_headline));
   }

   @Override
   public rx.Observable<String> descriptionText() {
      return Observable.just(this.resourceHelper.getString(R.string.location_system_permission_modal_view_description));
   }

   @Override
   public rx.Observable<String> requestButtonText() {
      return Observable.just(this.resourceHelper.getString(R.string.location_system_permission_modal_view_request_permission_button_title));
   }

   /**
    * Requests coarse location. A completed request stores its result in locationPermissionGranted;
    * a failure is only logged and leaves the flag as it was.
    */
   @Override
   public Command requestPermissionAction() {
      return new ActionCommand(()-> {
        this.permissionService.requestPermission("android.permission.ACCESS_COARSE_LOCATION", Permission.ACCESS_COARSE_LOCATION , true)
         .fail((exception)-> {
         LOG.info("ACCESS_COARSE_LOCATION permission check or request fail with error {} ", exception);
         }).done((result)-> {
         LOG.info("ACCESS_COARSE_LOCATION permission check or request granted with result : {}", result);
         this.locationPermissionGranted.set(result);
        });
        return null;
      });
   }

   @Override
   public boolean hasLocationPermission() {
      // Checks the permission only on SDK levels above 26; level 26 and lower report true without
      // checking.
      return Build.VERSION.SDK_INT > 26?this.permissionService.isPermissionGranted("android.permission.ACCESS_COARSE_LOCATION"):true;
   }

   @Override
   public rx.Observable<Boolean> observeRequestGranted() {
      // distinctUntilChanged passes on only a changed result, so repeated identical results do not
      // emit again.
      return this.locationPermissionGranted.observe().distinctUntilChanged();
   }
}
