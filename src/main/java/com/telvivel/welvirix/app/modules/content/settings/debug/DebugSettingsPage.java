/*
 * Assembles the debug settings page by creating one settings section per debug area and merging
 * their item lists into one ordered list. Each section is tagged with the shared all-settings
 * filter and its own category filter. The constructor builds the eleven category filters from the
 * FILTER_* keys and localized labels; createSettingItems then instantiates the sections, calls
 * getSettingItems on each and combines the results. The remaining overrides feed the page header,
 * titles and icon with fixed resources. The event bus, hub manager and notification manager are
 * kept only to be passed on to sections, and the backend selector also goes to the base class.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.content.Context;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.BaseSettingsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationManager;
import com.telvivel.welvirix.app.util.BooleanConstants;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.FuncN;

public class DebugSettingsPage extends BaseSettingsViewModel {

    /**
     * Passed to both the base class and BackendConnectionSettings.
     */
    private final BackendSelector backendSelector;
    private final RemoteNotificationManager remoteNotificationService;
    private final EventBus eventBus;
    /**
     * Handed to BackendConnectionSettings under the name userSettings.
     */
    private final HubManager userSettings;

    /**
     * Category filters, one per section; each is paired with the base class's allSettingsFilter
     * when its section is created, and all eleven are built once in the constructor.
     */
    private final TaskFilterItem feedbackFilter;
    private final TaskFilterItem backendConnectionFilter;
    private final TaskFilterItem rgcFilter;
    private final TaskFilterItem localizationFilter;
    private final TaskFilterItem tokenLifetimeFilter;
    private final TaskFilterItem optionValidationFilter;
    private final TaskFilterItem shortSetupFilter;
    private final TaskFilterItem loggingFilter;
    private final TaskFilterItem screenshotFilter;
    private final TaskFilterItem uiDebuggingFilter;
    private final TaskFilterItem featureTogglesFilter;

    /**
     * Keys used as the first argument of each TaskFilterItem, kept separate from the localized
     * label passed as the second.
     */
    public static final String FILTER_FEEDBACK = "SETTING_FILTER_FEEDBACK";
    public static final String FILTER_BACKEND_CONNECTION = "SETTING_FILTER_BACKEND_CONNECTION";
    public static final String FILTER_RGC = "SETTING_FILTER_RGC";
    public static final String FILTER_LOCALIZATION = "SETTING_FILTER_LOCALIZATION";
    public static final String FILTER_TOKEN_LIFETIME = "SETTING_FILTER_TOKEN_LIFETIME";
    public static final String FILTER_OPTION_VALIDATION = "SETTING_FILTER_OPTION_VALIDATION";
    public static final String FILTER_SHORT_SETUP_PROCESS = "SETTING_FILTER_SHORT_SETUP_PROCESS";
    public static final String FILTER_LOGGING = "SETTING_FILTER_LOGGING";
    public static final String FILTER_SCREENSHOT_MODE = "SETTING_FILTER_SCREENSHOT_MODE";
    public static final String FILTER_UI_DEBUGGING = "SETTING_FILTER_UI_DEBUGGING";
    public static final String FILTER_FEATURE_TOGGLES = "SETTING_FILTER_FEATURE_TOGGLES";

    public DebugSettingsPage(final DatabaseManager databaseManager,
                             final ResourceHelper resourceHelper,
                             final Context context,
                             final BackendSelector backendSelector,
                             final EventBus eventBus,
                             final HubManager userSettings,
                             final RemoteNotificationManager remoteNotificationService) {
        super(databaseManager, resourceHelper, context, backendSelector);
        this.backendSelector = backendSelector;
        this.remoteNotificationService = remoteNotificationService;
        this.eventBus = eventBus;
        this.userSettings = userSettings;
        // Labels are resolved to plain strings once here, so the filter names stay as they were
        // when the page was constructed.
        feedbackFilter = new TaskFilterItem(FILTER_FEEDBACK,
                resourceHelper.getString(R.string.settings_feedback_label));
        backendConnectionFilter = new TaskFilterItem(FILTER_BACKEND_CONNECTION,
                resourceHelper.getString(R.string.settings_debug_backend_label));
        rgcFilter = new TaskFilterItem(FILTER_RGC,
                resourceHelper.getString(R.string.settings_debug_rgc_solution_server_title));
        localizationFilter = new TaskFilterItem(FILTER_LOCALIZATION,
                resourceHelper.getString(R.string.settings_debug_localization_label));
        tokenLifetimeFilter = new TaskFilterItem(FILTER_TOKEN_LIFETIME,
                resourceHelper.getString(R.string.settings_debug_lifetime_label));
        optionValidationFilter = new TaskFilterItem(FILTER_OPTION_VALIDATION,
                resourceHelper.getString(R.string.settings_debug_option_validation_title));
        shortSetupFilter = new TaskFilterItem(FILTER_SHORT_SETUP_PROCESS,
                resourceHelper.getString(R.string.settings_debug_short_setup_process_title));
        loggingFilter = new TaskFilterItem(FILTER_LOGGING,
                resourceHelper.getString(R.string.settings_debug_logging_label));
        screenshotFilter = new TaskFilterItem(FILTER_SCREENSHOT_MODE,
                resourceHelper.getString(R.string.settings_screenshot_mode_header_label));
        uiDebuggingFilter = new TaskFilterItem(FILTER_UI_DEBUGGING,
                resourceHelper.getString(R.string.settings_debug_ui_debugging_title));
        featureTogglesFilter = new TaskFilterItem(FILTER_FEATURE_TOGGLES,
                resourceHelper.getString(R.string.settings_debug_feature_toggle));
    }

    @Override
    public Observable<Boolean> hasAccount() {
        // Emits the negation of BooleanConstants.alwaysTrue() once; nothing else on this page
        // feeds the result.
        return Observable.just(!BooleanConstants.alwaysTrue());
    }

    @Override
    public Observable<Pair<String, Integer>> getHeaderImage() {
        // The string half of the pair is null, so only the drawable resource describes the header
        // image.
        return Observable.just(Pair.create(null, R.drawable.keyvisual_settings_debugging));
    }

    @Override
    public Observable<String> getSubtitle() {
        // Emits a single null rather than completing empty, so subscribers do receive a value.
        return Observable.just(null);
    }

    @Override
    public Observable<String> getKeyVisualText() {
        // Key-visual, overview and navigation texts are each looked up once per call of their
        // getter and wrapped in a single-value Observable.
        return Observable.just(resourceHelper.getString(R.string.settings_debugging_keyvisual_text));
    }

    @Override
    public Observable<String> getOverviewTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_debugging_title));
    }

    @Override
    public Observable<String> getOverviewDescription() {
        return Observable.just(resourceHelper.getString(R.string.settings_overview_debugging_description));
    }

    @Override
    public Observable<String> getTitle() {
        // The page title is the generic settings label; the debugging-specific names go to the
        // overview and navigation menu titles.
        return Observable.just(resourceHelper.getString(R.string.settings_title_label));
    }

    @Override
    public Observable<String> getNavigationMenuTitle() {
        return Observable.just(resourceHelper.getString(R.string.settings_debugging_navigation_menu_title));
    }

    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        // Every section gets its own two-element filter list, with allSettingsFilter from the base
        // class first and the section's category second. Sections are created fresh on each call,
        // so no section instance is shared between calls.
        final FeedbackSettings feedbackSettings = new FeedbackSettings(resourceHelper, CollectionUtils.listOf(allSettingsFilter, feedbackFilter), eventBus);

        // The only section given the backend selector, hub manager and notification manager.
        final BackendConnectionSettings backendConnectionSettings = new BackendConnectionSettings(
                resourceHelper,
                CollectionUtils.listOf(allSettingsFilter, backendConnectionFilter),
                eventBus,
                userSettings,
                backendSelector,
                remoteNotificationService);

        final RgcSolutionSettings rgcSolutionSettings = new RgcSolutionSettings(resourceHelper, CollectionUtils.listOf(allSettingsFilter, rgcFilter), eventBus);

        final LocalizationSettings localizationSettings = new LocalizationSettings(resourceHelper, CollectionUtils.listOf(allSettingsFilter, localizationFilter));
        final TokenLifetimeSettings tokenLifetimeSettings = new TokenLifetimeSettings(resourceHelper, CollectionUtils.listOf(allSettingsFilter, tokenLifetimeFilter));
        final OptionValidationSettings optionValidationSettings = new OptionValidationSettings(resourceHelper, CollectionUtils.listOf(allSettingsFilter, optionValidationFilter));
        final ShortSetupSettings shortSetupSettings = new ShortSetupSettings(resourceHelper, CollectionUtils.listOf(allSettingsFilter, shortSetupFilter));
        final DebugLoggingSettings debugLoggingSettings = new DebugLoggingSettings(resourceHelper, CollectionUtils.listOf(allSettingsFilter, loggingFilter), eventBus);
        final ScreenshotModeSettings screenshotModeSettings = new ScreenshotModeSettings(resourceHelper, CollectionUtils.listOf(allSettingsFilter, screenshotFilter));
        final FeatureToggleSettings featureToggleSettings = new FeatureToggleSettings(resourceHelper, CollectionUtils.listOf(allSettingsFilter, featureTogglesFilter));
        final ControlLibrarySettings uiDebuggingSettings = new ControlLibrarySettings(resourceHelper, CollectionUtils.listOf(allSettingsFilter, uiDebuggingFilter), eventBus);

        // The order these are requested in does not matter; the output order is set by the list
        // passed to combineLatest below.
        final Observable<List<SettingItemInfo>> feedbackObservable = feedbackSettings.getSettingItems();
        final Observable<List<SettingItemInfo>> backendConnectionObservable = backendConnectionSettings.getSettingItems();
        final Observable<List<SettingItemInfo>> localizationSettingsObservable = localizationSettings.getSettingItems();
        final Observable<List<SettingItemInfo>> tokenLifetimeSettingsObservable = tokenLifetimeSettings.getSettingItems();
        final Observable<List<SettingItemInfo>> optionValidationSettingsObservable = optionValidationSettings.getSettingItems();
        final Observable<List<SettingItemInfo>> loggingSettingsObservable = debugLoggingSettings.getSettingItems();
        final Observable<List<SettingItemInfo>> screenshotSettingsObservable = screenshotModeSettings.getSettingItems();
        final Observable<List<SettingItemInfo>> featureToggleSettingsObservable = featureToggleSettings.getSettingItems();
        final Observable<List<SettingItemInfo>> uiDebuggingSettingsObservable = uiDebuggingSettings.getSettingItems();
        final Observable<List<SettingItemInfo>> rgcSolutionSettingsObservable = rgcSolutionSettings.getSettingItems();
        final Observable<List<SettingItemInfo>> shortSetupSettingObservable = shortSetupSettings.getSettingItems();

        // combineLatest waits until every one of the eleven sections has emitted at least once,
        // then emits a list, and re-emits a newly flattened list whenever any section emits again.
        // Sections appear in the order of this list: feedback, backend connection, RGC,
        // localization, token lifetime, option validation, short setup, logging, screenshot mode,
        // UI debugging and feature toggles. If a section completes without emitting, the combined
        // stream completes without ever emitting.
        return Observable.combineLatest(Arrays.asList(feedbackObservable, backendConnectionObservable, rgcSolutionSettingsObservable,
                localizationSettingsObservable, tokenLifetimeSettingsObservable,
                optionValidationSettingsObservable, shortSetupSettingObservable, loggingSettingsObservable, screenshotSettingsObservable, uiDebuggingSettingsObservable, featureToggleSettingsObservable
        ), (FuncN<List<SettingItemInfo>>) results -> {
            // Flattens the item lists of all sections into one list
            List<SettingItemInfo> allSettings = CollectionUtils.listOf();
            // results holds the latest value of each source in the same order as the source list,
            // so each entry is cast back to a list and appended; a section with 2 rows followed by
            // one with 3 gives 5 rows, the first 2 from the first section.
            for (Object list : results) {
                allSettings.addAll((List<SettingItemInfo>) list);
            }
            return allSettings;
        });
    }

    @Override
    public int getSmallIconRes() {
        // Fixed drawable resource; unlike the other overrides it is returned directly, not wrapped
        // in an Observable.
        return R.drawable.debug_small_icon;
    }
}
