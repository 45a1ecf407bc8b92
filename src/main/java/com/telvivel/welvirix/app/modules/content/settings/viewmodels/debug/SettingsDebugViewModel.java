/*
 * Builds the debug settings page, which is visible only when the build is not an app store build.
 * The constructor stores the injected services and creates one filter item per debug group, each
 * pairing a key constant with a label. loadItemsSource then creates one sub view model per group
 * and gives each a list made of the inherited allSettingsFilter plus that group's filter. It
 * merges all of their item streams with combineLatest into one flat list whose order follows the
 * argument order. Title, subheader and description each emit a single string resource.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug;

import static com.telvivel.welvirix.app.utils.CollectionUtils.listOf;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpurchasedate.usecases.SetPurchaseDateDebugModeUC;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel;
import com.telvivel.welvirix.app.services.datastore.KeyValueStore;
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.services.logging.usecases.ClearLogCacheUC;
import com.telvivel.welvirix.app.services.logging.usecases.ClearLogsUC;
import com.telvivel.welvirix.app.services.logging.usecases.GetLogFilesUC;
import com.telvivel.welvirix.app.services.logging.usecases.IsElkSupportedOnCurrentBackendUC;
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.AppFeatureFlags;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import app.debug.settings.DebugSettingsReader;
import app.debug.settings.DebugSettingsWriter;
import app.devsettings.DeveloperSettings;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

import app.toggles.ToggleDescriber;

/**
 * Debug settings view model.
 */
public class SettingsDebugViewModel extends BaseSettingsViewModel {

    /** filter key for user feedback editing */
    public static final String FILTER_FEEDBACK_KEY = "SETTING_FILTER_FEEDBACK";
    /** filter key for backend connection editing */
    public static final String FILTER_BACKEND_CONNECTION_KEY = "SETTING_FILTER_BACKEND_CONNECTION";
    /** filter key for localization debug edit */
    public static final String FILTER_LOCALIZATION_KEY = "SETTING_FILTER_LOCALIZATION";
    /** filter key for notification limit edit */
    public static final String FILTER_NOTIFICATION_LIMIT_KEY = "SETTING_FILTER_NOTIFICATION_LIMIT";
    /** filter key for option value validation */
    public static final String FILTER_OPTION_VALIDATION_KEY = "SETTING_FILTER_OPTION_VALIDATION";
    /** filter key for debug shortcuts */
    public static final String FILTER_DEBUG_SHORTCUTS_KEY = "SETTING_FILTER_DEBUG_SHORTCUTS";
    /** filter key for logging */
    public static final String FILTER_LOGGING_KEY = "SETTING_FILTER_LOGGING";
    /** filter key for screenshot mode */
    public static final String FILTER_SCREENSHOT_MODE_KEY = "SETTING_FILTER_SCREENSHOT_MODE";
    /** filter key for guided recipe */
    public static final String FILTER_GUIDED_RECIPE_KEY = "SETTING_FILTER_GUIDED_RECIPE";
    /** filter key for ui debugging */
    public static final String FILTER_UI_DEBUGGING_KEY = "SETTING_FILTER_UI_DEBUGGING";

    /** flag for lazy handling of communication errors */
    public static final String LAZY_COMMUNICATION_ERRORS_KEY = "LAZY_HANDLING_OF_COMMUNICATION_ERRORS";


    /** flag for certificate pinning debugging */
    public static final String CERTIFICATE_PINNING_KEY = "CERTIFICATE_PINNING";
    /** filter key for bluetooth validation */
    public static final String FILTER_BLUETOOTH_VALIDATION_KEY = "SETTING_FILTER_BLUETOOTH_VALIDATION";
    /** key for certificate type modification */
    public static final String CERTIFICATE_TYPE_KEY = "CERTIFICATE_TYPE";
    /** key for force token */
    public final static String FORCE_TOKEN_KEY = "FORCE_TOKEN";
    /** key for setting the state of use bluetooth nrf library switch */
    public static final String NRF_BLUETOOTH_PAIRING_KEY = "SETTINGS_USE_NRF_BLUETOOTH_LIBRARY_PAIRING";
    /** key for action handler configuration */
    public static final String ACTION_HANDLER_EXECUTION_KEY = "SETTING_ACTION_HANDLER_EXECUTION";

    /** filter key for user presence detection */
    public static final String USER_PRESENCE_DETECTION_INFO_KEY = "SETTING_USER_PRESENCE_DETECTION_INFO";

    private final EventBus eventBus;
    /**
     * Holds the DeveloperSettings instance. It is passed to the superclass and to most of the sub
     * view models, including the guided recipe group, which edits its URL property.
     */
    private final DeveloperSettings resourceProvider;
    /**
     * Only isAppStoreBuild is read from these feature flags, in isVisible, to hide the whole page
     * in app store builds.
     */
    private final AppFeatureFlags visibilityChecker;
    /**
     * Key-value store that only the communication-error group receives.
     */
    private final com.telvivel.welvirix.app.services.datastore.KeyValueStore dataStore;
    @NonNull
    private final ToggleDescriber eventLogger;
    /**
     * Notification action router, used only by the action-handler group.
     */
    private final com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter actionHandler;
    /**
     * This use case and the next one are passed only to the debug-shortcuts group
     * (DebugSettingsViewModel), in this order.
     */
    private final com.telvivel.welvirix.app.hcpurchasedate.usecases.IsPurchaseDateDebugModeUC purchaseDateUseCase;
    private final SetPurchaseDateDebugModeUC purchaseDateRepository;
    /**
     * Writer and reader for debug settings. DebugSettingsViewModel receives them in
     * reader-then-writer order, the reverse of their field order here.
     */
    private final DebugSettingsWriter certificateConfig;
    private final DebugSettingsReader errorHandlingConfig;
    @NonNull
    private final ClearLogCacheUC crashReportingUseCase;
    @NonNull
    private final com.telvivel.welvirix.app.services.logging.usecases.ClearLogsUC logUseCase;
    @NonNull
    private final GetLogFilesUC logExportUseCase;
    @NonNull
    private final IsElkSupportedOnCurrentBackendUC logShareUseCase;

    /** filter for debugging */
    private final ValueItemViewModel uiDebuggingItem;
    /** filter for feedback */
    private final ValueItemViewModel feedbackItem;
    /** filter for backend connection */
    private final ValueItemViewModel backendConnectionItem;
    /**
     * Filter for the action-handler group. Its label is a literal string rather than a string
     * resource.
     */
    private final ValueItemViewModel actionHandlerItem;
    /** filter for localization debug entries */
    private final ValueItemViewModel localizationItem;
    /** filter for option value validation */
    private final ValueItemViewModel optionValidationItem;
    /** filter for debug shortcuts */
    private final ValueItemViewModel debugShortcutsItem;
    /** filter for logging */
    private final ValueItemViewModel loggingItem;
    /** filter for screenshot mode */
    private final ValueItemViewModel screenshotModeItem;
    /** filter for guided recipe */
    private final ValueItemViewModel guidedRecipeItem;
    /** filter for lazy handling of communication errors */
    private final ValueItemViewModel communicationErrorItem;
    /** filter for certificate pinning debugging */
    private final ValueItemViewModel certificatePinningItem;
    /** filter for bluetooth validation */
    private final ValueItemViewModel bluetoothValidationItem;
    /**
     * Filter shared by two groups: loadItemsSource gives it to both the certificate type group and
     * the BTM certificate group.
     */
    private final ValueItemViewModel certificateTypeItem;
    private final ValueItemViewModel forceTokenItem;
    private final ValueItemViewModel nrfPairingItem;
    private final ValueItemViewModel notificationLimitItem;
    private final ValueItemViewModel presenceDetectionItem;
    /**
     * This service and the two hub services below go to BackendDebugViewModel.
     * multihubLocalizationService is also passed to the superclass.
     */
    private final RemoteNotificationManager remoteNotificationService;
    private final HubBackendStore multihubLocalizationService;
    private final HubManager multihubLanguageProvider;

    /**
     * @param multihubLocalizationService backend service for frontdoor and backend selection
     * @param eventBus                    event bus
     * @param multihubLanguageProvider    service for language selection
     * @param remoteNotificationService   service for remote notifications
     * @param actionHandler               manager/service for notification action execution
     **/

    public SettingsDebugViewModel(DaoManager daoManager, ResourceHelper resourceHelper, Context context, final HubBackendStore multihubLocalizationService, EventBus eventBus, final HubManager multihubLanguageProvider,
                                  RemoteNotificationManager remoteNotificationService, com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter actionHandler, DeveloperSettings resourceProvider, AppFeatureFlags visibilityChecker
            , @NonNull KeyValueStore dataStore
            , @NonNull ToggleDescriber eventLogger
            , com.telvivel.welvirix.app.hcpurchasedate.usecases.IsPurchaseDateDebugModeUC purchaseDateUseCase
            , SetPurchaseDateDebugModeUC purchaseDateRepository, @NonNull DebugSettingsReader errorHandlingConfig, @NonNull DebugSettingsWriter certificateConfig, @NonNull ClearLogCacheUC crashReportingUseCase
            , @NonNull ClearLogsUC logUseCase
            , @NonNull GetLogFilesUC logExportUseCase
            , @NonNull IsElkSupportedOnCurrentBackendUC logShareUseCase) {
        // Delegates to the full constructor with the RxJava computation scheduler, so callers that
        // do not pass a scheduler get that default.
        this(daoManager, resourceHelper, context, multihubLocalizationService, eventBus, multihubLanguageProvider, remoteNotificationService, actionHandler, resourceProvider, visibilityChecker, dataStore, eventLogger, purchaseDateUseCase, purchaseDateRepository, errorHandlingConfig,certificateConfig, crashReportingUseCase, logUseCase, logExportUseCase, logShareUseCase, Schedulers.computation());
    }

    public SettingsDebugViewModel(DaoManager daoManager, ResourceHelper resourceHelper, Context context, final HubBackendStore multihubLocalizationService, EventBus eventBus, final HubManager multihubLanguageProvider,
                                  RemoteNotificationManager remoteNotificationService, com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter actionHandler, DeveloperSettings resourceProvider, AppFeatureFlags visibilityChecker
            , @NonNull KeyValueStore dataStore
            , @NonNull ToggleDescriber eventLogger
            , com.telvivel.welvirix.app.hcpurchasedate.usecases.IsPurchaseDateDebugModeUC purchaseDateUseCase
            , SetPurchaseDateDebugModeUC purchaseDateRepository, @NonNull DebugSettingsReader errorHandlingConfig, @NonNull DebugSettingsWriter certificateConfig, @NonNull ClearLogCacheUC crashReportingUseCase
            , @NonNull ClearLogsUC logUseCase
            , @NonNull GetLogFilesUC logExportUseCase
            , @NonNull IsElkSupportedOnCurrentBackendUC logShareUseCase
            , @NonNull Scheduler scheduler) {
        // The scheduler reaches only the superclass. Nothing else in this class schedules work, so
        // any threading of the item stream comes from BaseSettingsViewModel.
        super(daoManager, resourceHelper, resourceProvider, context, multihubLocalizationService, scheduler);

        this.multihubLocalizationService = multihubLocalizationService;
        this.remoteNotificationService = remoteNotificationService;

        this.eventBus = eventBus;

        this.multihubLanguageProvider = multihubLanguageProvider;

        this.actionHandler = actionHandler;
        this.resourceProvider = resourceProvider;

        this.visibilityChecker = visibilityChecker;

        this.dataStore = dataStore;
        this.eventLogger = eventLogger;
        this.purchaseDateUseCase = purchaseDateUseCase;
        this.purchaseDateRepository = purchaseDateRepository;

        this.errorHandlingConfig = errorHandlingConfig;
        this.certificateConfig = certificateConfig;
        this.crashReportingUseCase = crashReportingUseCase;

        this.logUseCase = logUseCase;
        this.logExportUseCase = logExportUseCase;
        this.logShareUseCase = logShareUseCase;

        // create the filter items
        this.uiDebuggingItem = new ValueItemViewModel(FILTER_UI_DEBUGGING_KEY, resourceHelper.getString(R.string.settings_debug_ui_debugging_title));
        // Each filter pairs a key constant with a localised label taken from resourceHelper. All
        // filters are created once per instance and reused by every later call to loadItemsSource.
        this.feedbackItem = new ValueItemViewModel(FILTER_FEEDBACK_KEY, resourceHelper.getString(R.string.settings_feedback_label));
        this.backendConnectionItem = new ValueItemViewModel(FILTER_BACKEND_CONNECTION_KEY, resourceHelper.getString(R.string.settings_debug_backend_label));
        // Several labels, including this one, are literal strings. They bypass resourceHelper and
        // so do not change with the app language.
        this.actionHandlerItem = new ValueItemViewModel(ACTION_HANDLER_EXECUTION_KEY, "Action Handler");
        this.localizationItem = new ValueItemViewModel(FILTER_LOCALIZATION_KEY, resourceHelper.getString(R.string.settings_debug_localization_label));
        this.optionValidationItem = new ValueItemViewModel(FILTER_OPTION_VALIDATION_KEY, resourceHelper.getString(R.string.settings_debug_option_validation_title));
        this.debugShortcutsItem = new ValueItemViewModel(FILTER_DEBUG_SHORTCUTS_KEY, "Debug Helpers");
        this.loggingItem = new ValueItemViewModel(FILTER_LOGGING_KEY, resourceHelper.getString(R.string.settings_debug_logging_label));
        this.screenshotModeItem = new ValueItemViewModel(FILTER_SCREENSHOT_MODE_KEY, resourceHelper.getString(R.string.settings_screenshot_mode_header_label));
        this.guidedRecipeItem = new ValueItemViewModel(FILTER_GUIDED_RECIPE_KEY, "Guided Recipe");
        this.communicationErrorItem = new ValueItemViewModel(LAZY_COMMUNICATION_ERRORS_KEY, resourceHelper.getString(R.string.settings_debug_communication_error_treatment));
        this.certificatePinningItem = new ValueItemViewModel(CERTIFICATE_PINNING_KEY, resourceHelper.getString(R.string.settings_debug_certificate_pinning_label));
        this.bluetoothValidationItem = new ValueItemViewModel(FILTER_BLUETOOTH_VALIDATION_KEY, resourceHelper.getString(R.string.settings_debug_no_bluetooth_validation_header_title));
        this.certificateTypeItem = new ValueItemViewModel(CERTIFICATE_TYPE_KEY, resourceHelper.getString(R.string.settings_debug_certificate_type_header_title));
        this.forceTokenItem = new ValueItemViewModel(FORCE_TOKEN_KEY, resourceHelper.getString(R.string.settings_debug_certificate_type_header_title));
        this.nrfPairingItem = new ValueItemViewModel(NRF_BLUETOOTH_PAIRING_KEY, resourceHelper.getString(R.string.settings_debug_use_nrf_bluetooth_library_pairing_title));
        this.notificationLimitItem = new ValueItemViewModel(FILTER_NOTIFICATION_LIMIT_KEY, resourceHelper.getString(R.string.settings_debug_notification_limit_label));
        this.presenceDetectionItem = new ValueItemViewModel(USER_PRESENCE_DETECTION_INFO_KEY, "User Presence Detection Settings");

    }

    @Override
    public Observable<String> getSubheader() {
        // Emits one string resource and completes.
        return Observable.just(resourceHelper.getString(R.string.settings_debugging_keyvisual_text));
    }

    @Override
    protected Observable<List<SettingItem2>> loadItemsSource() {
        // Each call builds a fresh set of sub view models that are kept only in locals. Every one
        // receives a new two-element list: the inherited allSettingsFilter followed by its own
        // group filter, so each group's items carry both filters.
        final UiDebuggingSettingsViewModel uiDebuggingSettings = new UiDebuggingSettingsViewModel(resourceHelper, listOf(this.allSettingsFilter, this.uiDebuggingItem), this.eventBus);
        // The crash-report group is filed under the feedback filter, not a filter of its own.
        final SettingsDebugAppCenterItems appCenterItems = new SettingsDebugAppCenterItems(listOf(this.allSettingsFilter, this.feedbackItem), this.eventBus);
        final BackendDebugViewModel backendItems = new BackendDebugViewModel(resourceHelper, listOf(this.allSettingsFilter, this.backendConnectionItem), this.eventBus, this.multihubLanguageProvider, this.multihubLocalizationService, this.remoteNotificationService, this.resourceProvider);
        final ActionHandlerDebugViewModel actionHandlerItems = new ActionHandlerDebugViewModel(listOf(this.allSettingsFilter, this.actionHandlerItem), this.actionHandler);
        final LocalizationDebugViewModel localizationItems = new LocalizationDebugViewModel(this.resourceHelper, this.resourceProvider, listOf(this.allSettingsFilter, this.localizationItem));
        final SettingsDebugNotificationLimitViewModel notificationLimit = new SettingsDebugNotificationLimitViewModel(this.resourceHelper, this.resourceProvider, listOf(this.allSettingsFilter, this.notificationLimitItem));
        final ValidationSettingsViewModel validationItems = new ValidationSettingsViewModel(this.resourceHelper, this.resourceProvider, listOf(this.allSettingsFilter, this.optionValidationItem));
        final DebugSettingsViewModel debugSettings = new DebugSettingsViewModel(this.resourceHelper, this.resourceProvider, this.purchaseDateUseCase, this.purchaseDateRepository, this.errorHandlingConfig, this.certificateConfig, listOf(this.allSettingsFilter, this.debugShortcutsItem));
        final LoggingDebugViewModel loggingItems = new LoggingDebugViewModel(this.resourceHelper, this.resourceProvider, listOf(this.allSettingsFilter, this.loggingItem), this.eventBus, this.eventLogger, this.crashReportingUseCase, this.logUseCase, this.logExportUseCase, this.logShareUseCase);
        final ScreenshotModeSettingsViewModel screenshotModeItems = new ScreenshotModeSettingsViewModel(this.resourceHelper, this.resourceProvider, listOf(this.allSettingsFilter, this.screenshotModeItem));
        final SettingsDebugGuidedRecipeItems guidedRecipeItems = new SettingsDebugGuidedRecipeItems(this.resourceProvider, listOf(this.allSettingsFilter, this.guidedRecipeItem));
        final SettingsDebugCommunicationErrorViewModel communicationErrorItems = new SettingsDebugCommunicationErrorViewModel(this.resourceHelper, listOf(allSettingsFilter, this.communicationErrorItem), this.eventBus, this.dataStore);
        final DebugCertificatePinningViewModel certificatePinningItems = new DebugCertificatePinningViewModel(this.resourceHelper, this.resourceProvider, listOf(this.allSettingsFilter, this.certificatePinningItem));
        final NoBluetoothValidationDebugViewModel bluetoothValidationItems = new NoBluetoothValidationDebugViewModel(this.resourceHelper, this.resourceProvider, listOf(this.allSettingsFilter, this.bluetoothValidationItem));
        final DebugCertificateTypeViewModel certificateTypeItems = new DebugCertificateTypeViewModel(this.resourceHelper, this.resourceProvider, listOf(this.allSettingsFilter, this.certificateTypeItem));
        // This group is given certificateTypeItem, the same filter as the certificate type group
        // on the line above.
        final SettingsDebugBtmCertificateViewModel btmCertificate = new SettingsDebugBtmCertificateViewModel(this.resourceHelper, this.resourceProvider, this.eventBus, listOf(this.allSettingsFilter, this.certificateTypeItem));
        final ForceTokenPairingDebugViewModel forceTokenItems = new ForceTokenPairingDebugViewModel(this.resourceHelper, this.resourceProvider, listOf(this.allSettingsFilter, this.forceTokenItem));
        final NrfBluetoothDebugViewModel nrfItems = new NrfBluetoothDebugViewModel(this.resourceHelper, resourceProvider, listOf(this.allSettingsFilter, this.nrfPairingItem));
        final UserPresenceDetectionDebugViewModel presenceItems = new UserPresenceDetectionDebugViewModel(this.eventBus, listOf(this.allSettingsFilter, this.presenceDetectionItem));

        // list all sub and collect all items
        Observable appCenterSettings = appCenterItems.getSettingItems();
        Observable backendSettings = backendItems.getSettingItems();

        Observable localizationSettings = localizationItems.getSettingItems();

        Observable notificationLimitSettings = notificationLimit.getSettingItems();
        Observable validationSettings = validationItems.getSettingItems();
        Observable loggingSettings = loggingItems.getSettingItems();
        Observable screenshotSettings = screenshotModeItems.getSettingItems();
        Observable guidedRecipeSettings = guidedRecipeItems.getSettingItems();

        // combineLatest waits until each of the 19 sources has emitted at least once. It then
        // calls flattenLists with the latest list from each source, in this argument order, and
        // any later emission from a source produces a new combined list. If a source completes
        // without emitting, the result completes without emitting anything. The raw casts let the
        // untyped combiner result pass as Observable<List<SettingItem2>>.
        return (Observable) Observable.combineLatest(
                (List) Arrays.asList(
                        uiDebuggingSettings.getSettingItems(),
                        appCenterSettings,
                        backendSettings,
                        actionHandlerItems.getSettingItems(),
                        localizationSettings,

                        notificationLimitSettings,
                        validationSettings,
                        debugSettings.getSettingItems(),
                        loggingSettings,
                        screenshotSettings,

                        guidedRecipeSettings,
                        communicationErrorItems.getSettingItems(),
                        certificatePinningItems.getSettingItems(),
                        bluetoothValidationItems.getSettingItems(),
                        certificateTypeItems.getSettingItems(),
                        btmCertificate.getSettingItems(),

                        forceTokenItems.getSettingItems(),
                        nrfItems.getSettingItems(),
                        presenceItems.getSettingItems()),
                SettingsDebugViewModel::flattenLists);
    }

    /**
     * Gets the description for the settings page as an observable.
     *
     * @return the description
     */
    @Override
    public Observable<String> getDescription() {
        // Emits the page description string once and completes.
        return Observable.just(this.resourceHelper.getString(R.string.settings_overview_debugging_description));
    }

    /**
     * Gets the title for the settings page as an observable.
     *
     * @return the title
     */
    @Override
    public Observable<String> getTitle() {
        // Emits the page title string once and completes.
        return Observable.just(this.resourceHelper.getString(R.string.settings_debugging_title));
    }

    /**
     * Gets whether the view model is visible.
     *
     * @return Whether the view model is visible.
     */
    @Override
    public Observable<Boolean> isVisible() {
        // Emits false for app store builds and true otherwise. The flag is read once per call, so
        // a later change of the flag is not observed by an existing subscriber.
        return Observable.just(!this.visibilityChecker.isAppStoreBuild());
    }

    /**
     * Flattens the given lists into one list
     **/
    private static List flattenLists(Object[] lists) {
        // Starts from an empty list created by listOf with an empty array. Each element of lists
        // is the latest value from one source, in the order given to combineLatest.
        List outList = listOf(new SettingItem2[0]);
        for (Object item : lists) {
            // The cast relies on every combined source emitting a List. Any other value would
            // throw ClassCastException here and end the combined stream with an error.
            List inList = (List)item;
            outList.addAll(inList);
        }

        // Example: inputs [[h1, b1], [], [h2]] produce [h1, b1, h2]. An empty group adds nothing,
        // and the relative order of the groups and of the items within each group is kept.
        return outList;
    }

}
