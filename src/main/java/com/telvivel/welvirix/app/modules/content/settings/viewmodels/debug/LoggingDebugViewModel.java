/*
 * Builds the logging debug section: a log level picker, file and UDP logging toggles, an ELK
 * toggle tied to backend support, a production ELK time field, UDP address and port fields, and
 * buttons to view and clear logs. Most rows bind straight to DeveloperSettings properties; actions
 * run through the use cases passed to the constructor, and dialogs and navigation go out as events
 * on the EventBus. Each action callback returns an empty observable, which completes without
 * emitting once the work or post is done. The log level is stored as a numeric value and converted
 * to and from names by LogLevelsKt.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.devsettings.DeveloperSettings;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.logging3.LogLevelsKt;
import app.presence.ObservableStateSource;
import app.properties.ValueProperty;
import app.toggles.ToggleDescriber;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.NavGraphDirections;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.services.logging.usecases.ClearLogCacheUC;
import com.telvivel.welvirix.app.services.logging.usecases.ClearLogsUC;
import com.telvivel.welvirix.app.services.logging.usecases.GetLogFilesUC;
import com.telvivel.welvirix.app.services.logging.usecases.IsElkSupportedOnCurrentBackendUC;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.FileUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import ui.bindings.BindingManager;

public class LoggingDebugViewModel implements ContentSettingsViewModel {

    /**
     * Reports a failed log export and writes version details into freshly cleared logs.
     */
    private final TaggedLogger logger = LoggerKt2.loggerForClass(LoggingDebugViewModel.class);
    @NonNull
    private final ToggleDescriber appPrefs;
    private final DeveloperSettings features;
    private final EventBus eventBus;
    private final List<ValueItemViewModel> widgets;
    private final BindingManager bindings = new LoggingBinder();
    @NonNull
    private final GetLogFilesUC logReader;
    @NonNull
    private final ClearLogsUC logClearer;
    private final ResourceHelper resources;
    @NonNull
    private final ClearLogCacheUC logFileUseCase;
    @NonNull
    private final IsElkSupportedOnCurrentBackendUC logElkUseCase;

    public LoggingDebugViewModel(ResourceHelper resources, DeveloperSettings features, List<ValueItemViewModel> widgets, EventBus eventBus,
                                 @NonNull final ToggleDescriber appPrefs,
                                 @NonNull final ClearLogCacheUC logFileUseCase,
                                 @NonNull final ClearLogsUC logClearer,
                                 @NonNull final GetLogFilesUC logReaderUC,
                                 @NonNull final IsElkSupportedOnCurrentBackendUC logElkUseCaseUC) {
        this.resources = resources;
        this.features = features;
        this.widgets = widgets;
        this.eventBus = eventBus;
        this.appPrefs = appPrefs;
        this.logFileUseCase = logFileUseCase;
        this.logClearer = logClearer;
        this.logReader = logReaderUC;
        this.logElkUseCase = logElkUseCaseUC;
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {

        // List order is the display order; the ELK rows come after the file rows, and the UDP rows
        // after the ELK rows.
        return Observable.just(CollectionUtils.listOf(
                buildLoggingSection(),
                buildLogLevelItem(),
                buildLogFileItem(),
                buildLogFileButtonItem(),

                buildElkItem(),
                buildProdElkTimeItem(),

                buildLogUdpItem(),
                buildIpItem(),
                buildPortItem(),
                buildCurrentLogsItem(),
                buildClearLogsItem()
        ));
    }

    private SettingItem2 buildLoggingSection() {
        return new HeaderItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_logging_label)),
                Observable.just(null),
                Observable.just(true)
        );
    }

    /**
     * Value text follows the live log level name through logLevelValues; pressing the button opens
     * the level dialog.
     */
    private SettingButtonItemViewModel buildLogLevelItem() {
        return new SimpleButtonItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_logging_loglvl_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                logLevelValues(),
                new ObservableStateSource(() -> showLogLevelDialog()),
                SettingButtonItemViewModel.ButtonType.ENUM,
                R.id.setting_logging_loglevel,
                null
        );
    }

    /**
     * Toggle bound directly to the file-logging flag.
     */
    private SwitchItemViewModel buildLogFileItem() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_logging_logfile)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                features.getFileLoggingEnabledProperty(),
                R.id.setting_logging_log_to_file
        );
    }

    /**
     * Second file-logging switch, bound to the separate BTM file-logging flag.
     */
    private SwitchItemViewModel buildLogFileButtonItem() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_logging_logfile_btm)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                features.getFileBtmLoggingEnabledProperty(),
                R.id.setting_logging_log_to_file
        );
    }

    private SwitchItemViewModel buildLogUdpItem() {
        return new ToggleItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_logging_logudp)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                features.getUdpLoggingEnabledProperty(),
                R.id.setting_logging_log_to_udp
        );
    }

    /**
     * Port field reads and writes the same UDP port property, passed twice; its send button runs
     * resetLogFile, which clears the log cache through the use case.
     */
    private EditItemViewModel buildPortItem() {
        return new EditTextItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_logging_port)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                features.getUdpLoggingPortProperty(),
                features.getUdpLoggingPortProperty(),
                NewEditTextStyle.DEFAULT,
                Observable.just(true),
                Observable.just(resources.getString(R.string.settings_account_send_button_text)),
                new ObservableStateSource(this::resetLogFile),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_logging_port, null
        );
    }

    /**
     * Runs the cache-clearing use case synchronously, then completes at once.
     */
    private Observable resetLogFile() {
        logFileUseCase.execute();
        return Observable.empty();
    }

    private SwitchItemViewModel buildElkItem() {
        // One backend-support stream feeds both the description and the fourth argument, so when
        // ELK is unsupported the row shows an explanation.
        final Observable<Boolean> elkEnabled = logElkUseCase.execute();
        return new ToggleItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_logging_log_elk)),
                Observable.just(null),
                elkEnabled.map(this::elkDescription),
                elkEnabled,
                Observable.just(true),
                features.getElkLoggingEnabledProperty(),
                R.id.setting_logging_log_to_elk
        );
    }

    /**
     * Null when supported, so no description appears; when false, the explanation text from the
     * description resource.
     */
    private String elkDescription(Boolean isEnabled) {
        return isEnabled ? null : resources.getString(R.string.settings_debug_logging_log_elk_description);
    }

    /**
     * Numeric text input bound to the production ELK logging time setting.
     */
    private TextInputItemViewModel buildProdElkTimeItem() {
        return new TextInputItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_logging_log_prod_elk_time)),
                Observable.just(null),
                Observable.just(resources.getString(R.string.settings_debug_logging_log_prod_elk_time_description)),
                Observable.just(true),
                Observable.just(true),
                features.getProdElkLoggingTimeProperty(),
                NewEditTextStyle.NUMBER,
                Observable.just(true),
                R.id.setting_btm_certificate_custom_refresh_rate,
                null);
    }

    /**
     * Takes a one-off snapshot of the current level name to highlight, offers all level names as
     * plain strings with an identity label mapper, and writes the chosen name back through
     * applyLogLevel; the dialog is shown through a bus event.
     */
    private Observable showLogLevelDialog() {

        final Observable<String> currentLogLevelName = Observable.just(LogLevelsKt.toLevelName(features.getLogLevelProperty().get()));
        final ListControlDialogViewModel2<String> dialog = new ListControlDialogViewModel2<>(resources, eventBus,
                Observable.just(resources.getString(R.string.settings_debug_logging_loglvl_label)),
                Observable.just(null),
                new ValueProperty<>(LogLevelsKt.getAllLevelNames()),
                value -> value, currentLogLevelName, this::applyLogLevel);
        eventBus.post(new ShowControlDialogEvent(dialog));
        return Observable.empty();
    }

    /**
     * Converts the chosen name back to its numeric level before storing, so the setting keeps
     * numbers while the UI works in names; logLevelValues then emits the new name.
     */
    private void applyLogLevel(String newLvl) {
        features.getLogLevelProperty().set(LogLevelsKt.toLevelValue(newLvl));
    }

    /**
     * IP field works like the port field: the same property for reading and writing, and its send
     * button runs clearLogFile, which also clears the log cache.
     */
    private EditItemViewModel buildIpItem() {
        return new EditTextItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_logging_ip)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                features.getUdpLoggingIpProperty(),
                features.getUdpLoggingIpProperty(),
                NewEditTextStyle.DEFAULT,
                Observable.just(true),
                Observable.just(resources.getString(R.string.settings_account_send_button_text)),
                new ObservableStateSource(this::clearLogFile),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_logging_ip_address, null
        );
    }

    private Observable clearLogFile() {
        logFileUseCase.execute();
        return Observable.empty();
    }

    /**
     * Transparent button whose command opens the combined current logs through showCurrentLogs.
     */
    private SettingButtonItemViewModel buildCurrentLogsItem() {
        return new SimpleButtonItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_current_logs_title)),
                Observable.just(null),
                Observable.just(resources.getString(R.string.settings_debug_current_logs_description)),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resources.getString(R.string.settings_debug_current_logs_command)),
                new ObservableStateSource(this::showCurrentLogs),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_logging_current_logs,
                null
        );
    }

    /**
     * Collects the log files, sorts them by modification time with the project comparator, joins
     * them into one temp text file and navigates to a document viewer at its path. If writing
     * fails, the error is logged and the path of Uri.EMPTY is passed instead, so navigation still
     * happens. The sort works in place, so the list returned by GetLogFilesUC must be mutable.
     */
    private Observable showCurrentLogs() {
        List<File> recentLogFiles = logReader.execute();
        Collections.sort(recentLogFiles, new Comparators.FileModifiedComparator());
        Uri currentLogsFile = Uri.EMPTY;
        try {
            File tmp = FileUtils.writeTempFileFromFiles(Application.getInstance(), "tempLog", ".txt", recentLogFiles);
            currentLogsFile = Uri.fromFile(tmp);
        } catch (IOException e) {
            logger.info("Failed to generate current logs file: %s", e.getMessage());
        }
        eventBus.post(new NavigateToDirectionEvent(NavGraphDirections.NavDirectionFactory.navigateToDocumentInteraction(R.string.settings_debug_current_logs_title, null, currentLogsFile.getPath(), true)));
        return Observable.empty();
    }

    private SettingButtonItemViewModel buildClearLogsItem() {
        return new SimpleButtonItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_logging_clear_logs_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resources.getString(R.string.settings_debug_logging_clear_logs)),
                new ObservableStateSource(this::clearLogs),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_logging_clear_logs,
                null
        );
    }

    /**
     * Clears all logs first, then writes the version details and the toggle description, so these
     * lines open the new logs; logging them before execute would erase them.
     */
    private Observable clearLogs() {
        logClearer.execute();
        logger.verbose("All Logs Cleared");
        logger.verbose(resources.getFormattedString(R.string.settings_information_version_information_label,
                "allAbis",
                resources.getAppVersionWithCode(Application.getInstance()), RestClient.cloudVersion.get()).trim());
        logger.verbose("HCPService Version: {}", CommunicationProxy.getVersion());
        logger.debug(appPrefs.describe());
        return Observable.empty();
    }

    /**
     * Live name of the current level, emitted again whenever the numeric setting changes.
     */
    private Observable<String> logLevelValues() {
        return features.getLogLevelProperty().observe()
                .map(LogLevelsKt::toLevelName);
    }

    /**
     * Releases any bindings held by the binder.
     */
    @Override
    public void shutdown() {
        bindings.unbindAll();
    }
}
