package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;

import app.events.Event2;
import events.EventSource;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import app.properties.AccessorProperty;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import app.toggles.FeatureToggleChecker;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.app_review.HappyMomentType;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.event_bus.PublishHappyMomentEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomeApplianceComInformation;
import com.telvivel.welvirix.app.model.dao.Keyword;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptionFormatter;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDisplayProvider;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.notifications.NotificationSource;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.manager.LocalNotificationProvider;
import com.telvivel.welvirix.app.notifications.manager.NotificationProvider;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ZenraRioUtils2;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.HomeApplianceGroupKt;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpProgramsDataSource;
import com.welvirix.app.widgets.controls.McpViewModel;
import com.welvirix.app.widgets.controls.SelectableItem;
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.viewmodels.StopWatchViewModelImpl;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.COMBasicInfo;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.ConnectionState;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.EntityList;
import com.telvivel.welvirix.hcpservice.Event;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceErrorListener;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.NetworkDetails;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.PairableHomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.PairedHomeAppliance;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.ServiceState;
import com.telvivel.welvirix.hcpservice.SynchronizationState;
import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.WifiSettings;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import org.greenrobot.eventbus.EventBus;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import hints.HintProvider;

import static com.telvivel.welvirix.app.utils.CollectionUtils.copyList;
import static com.telvivel.welvirix.app.utils.CollectionUtils.filter;
import static com.telvivel.welvirix.app.utils.CollectionUtils.listOf;
import static com.telvivel.welvirix.app.utils.CollectionUtils.map;
import static com.telvivel.welvirix.app.widgets.progress.ProgressViewState.PROGRESS_VIEW_STATE_ABORTING;
import static com.telvivel.welvirix.app.widgets.progress.ProgressViewState.PROGRESS_VIEW_STATE_DELAYED;
import static com.telvivel.welvirix.app.widgets.progress.ProgressViewState.PROGRESS_VIEW_STATE_FINISHED;
import static com.telvivel.welvirix.app.widgets.progress.ProgressViewState.PROGRESS_VIEW_STATE_PAUSED;
import static com.telvivel.welvirix.app.widgets.progress.ProgressViewState.PROGRESS_VIEW_STATE_RUNNING;
import static com.telvivel.welvirix.app.widgets.progress.ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Subclasses must supply the sections, the initial section id, the detail notification source and
 * the program hint source; the rest of the program, option and command handling is shared here.
 */
@Deprecated
public abstract class HomeAppliance3 extends BaseViewModel implements McpDataSourceProvider {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(HomeAppliance3.class);

    /**
     * Passed as the timeout argument to every `selectProgram`, `startProgram` and `changeProperty`
     * call made by this class.
     */
    public static final int STANDARD_NOTIFY_TIMEOUT = 5000;

    /**
     * Used as the `programGroups` key when `getProgramsGroup()` emits null, so the program list
     * for "no group" is cached under a fixed string rather than a null key.
     */
    private static final String DEFAULT_PROGRAM_GROUP_KEY = "DEFAULT_PROGRAM_GROUP_KEY";

    /**
     * Programs whose key starts with this prefix are appended to every group's list in
     * `createProgramsObservable`, and `filteredProgramsObservable` drops every one of them from
     * the filtered list.
     */
    public static final String HA_FAVORITE_PROGRAM_PREFIX = "BSH.Common.Program.Favorite.";

    /**
     * The EasyStart section registers the easy-start view model as a local notification listener.
     * EasyStart and ConnectedDry get no automatic program preselection. `adjustSectionIndex`
     * treats both specially.
     */
    public static final String SECTION_ID_EASY_START = "Section.Id.EasyStart";
    public static final String SECTION_ID_CONNECTED_DRY = "Section.Id.ConnectedDry";
    /**
     * When looking up a program's section, the Manual section is matched against the full program
     * list (null key) instead of a section-specific list.
     */
    public static final String SECTION_ID_MANUAL = "Section.Id.Manual";


    /**
     * `createMonitoringObservable` reports monitoring only for these operation states; any other
     * state, including Ready, Inactive, Error or the empty string, yields false.
     */
    protected static final List<String> MONITORING_OPERATION_STATES = CollectionUtils.listOf(
            "BSH.Common.EnumType.OperationState.Run",
            "BSH.Common.EnumType.OperationState.DelayedStart",
            "BSH.Common.EnumType.OperationState.Pause",
            "BSH.Common.EnumType.OperationState.ActionRequired",
            "BSH.Common.EnumType.OperationState.Aborting",
            "BSH.Common.EnumType.OperationState.Finished");

    /**
     * Created on first call to `getEasyStartViewModel()`; may still be null when a listener
     * removal is attempted, which is why removals check the notification manager first.
     */
    @Nullable
    private EasyStartViewModel easyStartViewModel;
    @Nullable
    private NotificationProvider localNotificationManager;

    
    /**
     * Holds null until first resolved, then either the created view model or this reference object
     * itself, which marks that the factory returned null, so `ambientLightViewModel()` runs at
     * most once.
     */
    private final AtomicReference<Object> ambientLightViewModel = new AtomicReference<>();

    
    /**
     * Lazily created by `getDetailNotificationDataSource()` and registered on the local
     * notification manager when that manager is first created; cleared in `shutdown()`.
     */
    private NotificationsSource homeApplianceDetailNotificationDataSource;
    
    /**
     * Overwritten as a side effect of every emission of `filteredProgramsObservable`, so it
     * reflects the latest keyword/search state rather than a user choice.
     */
    private boolean isProgramListFiltered = false;
    
    // Program Change Hints
    private HintProvider programHintDataSource;

    /**
     * Each lock guards the lazy creation of one field only, so creating one helper never blocks
     * creation of another.
     */
    private final Object programHintDataSourceLock = new Object();

    private final Object homeApplianceDetailNotificationDataSourceLock = new Object();

    private final Object localNotificationManagerLock = new Object();

    private final Object easyStartViewModelLock = new Object();

    /**
     * Cache of program item view models per program group key; entries are added in
     * `createProgramsObservable` and none are removed, and `shutdown()` shuts down every cached
     * item.
     */
    private final Map<String, List<ProgramItemViewModel>> programGroups = MapUtils2.mapOf();

    /**
     * Maps a section id to its keyword-to-filter-key map; selecting a section found here replaces
     * `possibleFilterKeyWordKeys` with that section's map.
     */
    protected final Map<String, Map<String, String>> filterKeywordsPerSection = MapUtils2.mapOf();
    /**
     * Replaced in `initialize()` with one model per existing alarm clock key when the appliance
     * supports an alarm clock; otherwise stays empty.
     */
    private List<AlarmClockViewModel> alarmClockModels = listOf();

    protected final HomeAppliance homeAppliance;
    protected final HomeAppliance2 homePrilaBex;
    protected final UnitFormatting homeApplianceUnitContext;

    protected final FileManager fileManager;
    protected final RestClient restClient;

    protected final TrackActionUC trackAnalyticsActionUC;

    /**
     * `getContextDataForTracking` and `getProperties` read the appliance from this controller
     * instead of from the `homeAppliance` field.
     */
    protected final HomeApplianceController<HomeAppliance3> homeApplianceModule;

    /**
     * When true and not monitoring, choosing a program asks the appliance to select it instead of
     * storing it locally; the local value follows once the appliance reports the new selected
     * program.
     */
    private final boolean synchronous;
    /**
     * When true and the appliance has an active-program property, choosing a program stores it and
     * starts it immediately.
     */
    private final boolean forceStart;

    protected final EventBus eventBus;

    @NonNull
    protected final FeatureToggleChecker isFeatureToggleEnabledUC;
    @NonNull
    protected final GetOtherAssetsUC getOtherAssetsUC;

    /**
     * Created on first call to `getCommandStringHandler()` without locking.
     */
    protected CommandDisplayProvider commandStringHandler;

    /**
     * Obtained from `onEventDataSourceCreate()` in the constructor, added to the global
     * notification manager there and removed again in `shutdown()`.
     */
    private final HomeApplianceNotificationProvider homeApplianceEventDataSource;

    private final NotificationRepository globalNotificationManager;
    
    /**
     * Scheduler on which `availableProgramsChanged` throttles; the shorter constructors pass the
     * computation scheduler.
     */
    private final Scheduler scheduler;

    protected DefaultCommandsItem commandsViewModel;

    // Start Program properties
    protected final BaseProperty<String> _selectedSectionId = new ValueProperty<String>() {

        @Override
        public void set(String sectionId) {
            super.set(sectionId);

            // Only a section with a keyword entry replaces the filter keys; for any other section
            // the previous keyword map stays in place.
            if (filterKeywordsPerSection.containsKey(sectionId)) {
                possibleFilterKeyWordKeys.set(filterKeywordsPerSection.get(sectionId));
            }

            // Entering EasyStart creates the local notification manager if needed; leaving it only
            // removes the listener when a manager already exists, so no manager is created just to
            // remove a listener.
            if (SECTION_ID_EASY_START.equals(sectionId)) {
                getLocalNotificationManager().addListener(getEasyStartViewModel());
            } else {
                if (localNotificationManager != null) {
                    localNotificationManager.removeListener(easyStartViewModel);
                }
            }

        }
    };

    /**
     * Public section property: a new value is stored and then `setDefaultProgram` picks a program
     * for it; setting the current value again does nothing, e.g. setting "A" while "A" is selected
     * leaves `chosenProgram` untouched.
     */
    private final BaseProperty<String> selectedSectionId = new AccessorProperty<String>(_selectedSectionId::get, sectionId -> {
        if (!ObjectUtils.isEqual(sectionId, _selectedSectionId.get())) {
            _selectedSectionId.set(sectionId);
            setDefaultProgram(sectionId);
        }
    }) {
        @Override
        public Observable<String> observe() {
            // Observers see every change of the raw section property, including ones made through
            // `_selectedSectionId` directly, with backpressure buffered.
            return _selectedSectionId.observe().onBackpressureBuffer();
        }
    };

    protected DefaultProgramsItem programsViewModel;

    /**
     * The locally chosen program; its setter may store the value, start the program or only
     * request a selection on the appliance, depending on `forceStart`, `synchronous` and
     * monitoring.
     */
    final BaseProperty<ProgramDescription> chosenProgram = new ValueProperty<ProgramDescription>() {

        @Override
        public void set(ProgramDescription newValue) {
            // Without a selected-program property on the appliance, every set, including null, is
            // ignored.
            if (!hasProperty("BSH.Common.Root.SelectedProgram")) {
                return;
            }

            if (newValue == null) {
                super.set(null);
                log.debug("Set chosen program to value: null");
            } else if (!newValue.equals(get())) {
                if (forceStart && homeAppliance.hasProperty("BSH.Common.Root.ActiveProgram")) {
                    // wir wollen direkt starten
                    // das ist nur aktiv, wenn ActiveProgram vorhanden ist

                    super.set(newValue);
                    log.debug("Set chosen program to value: {}", newValue.getKey());
                    GenericProperty<Object> ap = getGenericProperty("BSH.Common.Root.ActiveProgram");
                    // Start only when the appliance is not already running this program, so
                    // re-choosing the running program does not restart it.
                    if (ap != null && !newValue.equals(ap.value().get())) {
                        startCurrentChosenProgram();
                    }

                } else {
                    GenericProperty<Object> sp = getGenericProperty("BSH.Common.Root.SelectedProgram");

                    // Example: not monitoring, synchronous, appliance shows A, user picks B: only
                    // `selectProgram(B)` is sent. When the selected-program stream later emits B,
                    // this setter runs again, now finds the appliance value equal to B, and stores
                    // it.
                    if (Boolean.FALSE.equals(isMonitoring.get()) && synchronous && sp != null && !newValue.equals(sp.value().get())) {
                        String oldKey = get() != null ? get().getKey() : null;
                        String newKey = newValue.getKey();
                        log.info("Select new program on HomeAppliance. oldValue: {} newvalue: {}", oldKey, newKey);
                        homeAppliance.selectProgram(newKey, null, STANDARD_NOTIFY_TIMEOUT);
                    } else {
                        super.set(newValue);
                        log.debug("Set chosen program to value: {}", newValue.getKey());
                    }
                }
            }
        }

    };

    /**
     * Written only from `createMonitoringObservable()` in `initialize()`, with repeated equal
     * values suppressed.
     */
    private final BaseProperty<Boolean> isMonitoring = ValueProperty.create(false);
    
    /**
     * Holds the appliance's operation state with null turned into "", or, when the appliance has
     * no operation state, Ready or Inactive derived from the connection.
     */
    protected final BaseProperty<String> operationStateProp = ValueProperty.create();

    /**
     * Available program view models for the current group, set from `createProgramsObservable()`.
     */
    private final BaseProperty<List<ProgramItemViewModel>> programs = ValueProperty.create(CollectionUtils.listOf());
    /**
     * Subset of `programs` after keyword and search filtering, set from
     * `filteredProgramsObservable()`.
     */
    private final BaseProperty<List<ProgramItemViewModel>> filteredPrograms = ValueProperty.create(CollectionUtils.listOf());

    /**
     * Replacing the list shuts down each previous value view model that is not contained in the
     * new list (by `equals`), so option models dropped on a program change stop their work.
     */
    public final BaseProperty<List<McpDataSource>> controlOptions = new ValueProperty<List<McpDataSource>>(new ArrayList<>()) {

        @Override
        public void set(List<McpDataSource> newValue) {
            // Make all existing view models inactive except the new ones
            for (McpDataSource controlOption : super.get()) {
                if (controlOption instanceof BaseValueViewModel) {
                    if (!newValue.contains(controlOption)) {
                        controlOption.shutdown();
                    }
                }
            }
            super.set(newValue);
        }
    };

    /**
     * Keyword filter key chosen in the UI; empty or the reset-spinner token means no keyword
     * filtering.
     */
    private final BaseProperty<String> filteredProgramKey = ValueProperty.create(null);
    /**
     * Observers receive at most the latest search term per 200 ms window, so fast typing refilters
     * the program list at a limited rate.
     */
    private final BaseProperty<String> searchTerm = new ValueProperty<String>(null) {
        @Override
        public Observable<String> observe() {
            return super.observe().throttleLast(200, TimeUnit.MILLISECONDS);
        }
    };

    /**
     * Maps each keyword key to the filter key handed to `isProgramValid`; replaced when a section
     * with its own keywords is selected.
     */
    private final BaseProperty<Map<String, String>> possibleFilterKeyWordKeys = ValueProperty.create(MapUtils2.mapOf());

    /**
     * Posted whenever the operation state becomes DelayedStart, Run or ActionRequired.
     */
    private final EventSource mcpCloseEvent = EventSource.create();

    /**
     * Binding created by `programOptionsUpdated(true)`; unbound before any replacement so at most
     * one such binding is held in this field.
     */
    private Subscription programUpdateSubscription;

    /**
     * The easy-start view model is built once under its lock from the base class dependencies and
     * returned on every later call.
     */
    public EasyStartViewModel getEasyStartViewModel() {
        synchronized (easyStartViewModelLock) {
            if (easyStartViewModel == null) {
                easyStartViewModel = new EasyStartViewModel(
                        dao,
                        resourceHelper,
                        userSettings,
                        context,
                        restClient,
                        trackAnalyticsActionUC,
                        homeApplianceModule);
            }
        }

        return easyStartViewModel;
    }

    @NonNull
    public Observable<Access> getPropertyAccess(String key) {
        GenericProperty<?> property = getGenericProperty(key);
        if (property != null) {
            return property.access().observe();
        }
        return Observable.just(Access.UNDEFINED);
    }

    @NonNull
    public Observable<Boolean> isPropertyAvailable(String key) {
        GenericProperty<?> property = getGenericProperty(key);
        if (property != null) {
            return property.available().observe();
        }
        return Observable.just(false);
    }

    @NonNull
    public Observable<Boolean> isPropertyReadable(String key) {
        return Observable.combineLatest(
                isPropertyAvailable(key),
                getPropertyAccess(key),
                (available, access) -> available && (access == Access.READ || access == Access.READWRITE)
        );
    }

    @NonNull
    public Observable<Boolean> isPropertySynchronized(String key) {
        GenericProperty<?> property = getGenericProperty(key);
        return property != null
                ? property.state().observe().map(state -> state == SynchronizationState.SYNCHRONIZED)
                : Observable.just(false);
    }

    @NonNull
    public Observable<Boolean> isPropertyWritable(String key) {
        return observableCache.getOrCreate(resourceHelper.formatString("HomeApplianceViewModel.isPropertyWritable.%s", key), () -> {
            GenericProperty<Boolean> property = getGenericProperty(key);
            if (property != null) {
                return property.access().observe().map(
                        access -> access == Access.WRITE || access == Access.READWRITE
                );
            }
            return Observable.just(false);
        });
    }

    @NonNull
    public Observable<Boolean> isCommandAvailable(String key) {
        CommandDescription command = homeAppliance.getHomeApplianceDescription().getCommand(key);
        if (command != null) {
            return command.available().observe();
        }
        return Observable.just(false);
    }

    @NonNull
    public Observable<Boolean> isCommandExecutable(String key) {
        CommandDescription<?> command = homeAppliance.getHomeApplianceDescription().getCommand(key);
        if (command != null) {
            return command.access().observe().map(
                    access -> access == Access.WRITE || access == Access.READWRITE
            );
        }
        return Observable.just(false);
    }

    @NonNull
    public <T> Observable<T> getValueObservable(String key) {
        return observableCache.getOrCreate(resourceHelper.formatString("HomeApplianceViewModel.getValueObservable.%s", key), () -> {
            GenericProperty<T> property = getGenericProperty(key);
            if (property != null) {
                return property.value().observe();
            }

            return Observable.just(null);
        });
    }

    /**
     * Returns the appliance's result for the change request, with the standard timeout.
     */
    public boolean changeProperty(String key, Object newValue) {
        return homeAppliance.changeProperty(key, newValue, STANDARD_NOTIFY_TIMEOUT);
    }

    public boolean executeCommandDescription(String key, Object arg) {
        return homeAppliance.executeCommand(key, arg, null);
    }

    /**
     * Truncates the reported Double to an Integer, e.g. 2.7 becomes 2; null values and a missing
     * property both give null.
     */
    private Observable<Integer> getForecast(String key) {
        if (hasProperty(key)) {
            return this.<Double>getValueObservable(key).map(
                    value -> value != null ? Integer.valueOf(value.intValue()) : null
            );
        } else {
            return Observable.just(null);
        }
    }

    @Nullable
    public <T> GenericProperty<T> getGenericProperty(String key) {
        return hasProperty(key) ? homeAppliance.getHomeApplianceDescription().getProperty(key) : null;
    }

    public boolean hasProperty(String key) {
        return homeAppliance.hasProperty(key);
    }

    @Nullable
    protected ProgramDescription getPreselectedProgram(@Nullable String sectionId) {


        ProgramDescription preselectToUse = null;

        preselectToUse = chosenProgram.get();


        if (preselectToUse == null || !preselectToUse.available().get()) {

            preselectToUse = null;

            if (homeAppliance != null && !SECTION_ID_EASY_START.equals(sectionId) && !SECTION_ID_CONNECTED_DRY.equals(sectionId)) {


                List<ProgramDescription> programs = getProgramsForKey(null);

                if (programs != null) {
                    for (ProgramDescription program : programs) {
                        if (Boolean.TRUE.equals(program.available().get())) {
                            preselectToUse = program;
                            break;
                        }
                    }
                }


            }
        }


        return preselectToUse;
    }

    /**
     * Creates the detail notification source once, through the subclass factory, under its own
     * lock.
     */
    private NotificationsSource getDetailNotificationDataSource() {
        synchronized (homeApplianceDetailNotificationDataSourceLock) {
            if (homeApplianceDetailNotificationDataSource == null) {
                homeApplianceDetailNotificationDataSource = createDetailNotificationDataSource();
            }
        }
        return homeApplianceDetailNotificationDataSource;
    }

    protected abstract NotificationsSource createDetailNotificationDataSource();

    public abstract List<ValueItemViewModel> getSections();

    public NotificationRepository getGlobalNotificationManager() {
        return globalNotificationManager;
    }

    /**
     * Flex start is offered only when the appliance has the allow-flex-start setting at all.
     */
    public boolean supportsFlexStart() {
        return hasProperty("BSH.Common.Setting.AllowFlexStart");
    }

    public HomeAppliance2 getHomePrilaBex() {
        return homePrilaBex;
    }

    public HomeApplianceGroup getHomeApplianceGroup() {
        return HomeApplianceGroupKt.toHomeApplianceGroup(homePrilaBex);
    }

    public String getMac() {
        return homePrilaBex.getMac();
    }

    public String getZNumber() {
        return homePrilaBex.getZNumber();
    }

    public String getHomeApplianceIdentifier() {
        return homePrilaBex.getIdentifier();
    }

    public String getHomeApplianceType() {
        return homePrilaBex.getType();
    }

    public String getHomeApplianceAlias() {
        return homePrilaBex.getAlias();
    }

    public UnitFormatting getHomeApplianceUnitContext() {
        return homeApplianceUnitContext;
    }

    /**
     * Re-emits the latest active program whenever the value or the monitoring flag changes. It
     * passes it on only while `isMonitoring` currently holds true, so turning monitoring on pushes
     * the running program into `chosenProgram`.
     */
    protected Observable<ProgramDescription> getActiveProgramChangedObservable() {
        return Observable.combineLatest(this.<ProgramDescription>getValueObservable("BSH.Common.Root.ActiveProgram"), isMonitoring().observe(), (program, isRunning) -> program)
                .filter(v -> TRUE.equals(isMonitoring.get()));
    }

    /**
     * Counterpart of the active-program stream: passes the appliance's selected program only while
     * not monitoring.
     */
    protected Observable<ProgramDescription> getSelectedProgramChangedObservable() {
        return Observable.combineLatest(this.<ProgramDescription>getValueObservable("BSH.Common.Root.SelectedProgram"), isMonitoring().observe(), (program, isRunning) -> program)
                .filter(v -> FALSE.equals(isMonitoring.get()));
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    public CommandDisplayProvider getCommandStringHandler() {
        if (commandStringHandler == null) {
            commandStringHandler = new CommandDescriptionFormatter<>(this, resourceHelper);
        }
        return commandStringHandler;
    }

    @Nullable
    public ProgramItemViewModel getProgramsItemViewModel(ProgramDescription program) {
        return CollectionUtils.find(programs.get(), item -> TextUtils.equals(item.getProgramKey(), program.getKey()));
    }

    /**
     * Replaces the chosen program with the preselection for the given section, which may be null.
     */
    protected void setDefaultProgram(@Nullable String sectionId) {
        ProgramDescription preselectProgram = getPreselectedProgram(sectionId);
        chosenProgram.set(preselectProgram);
    }

    /**
     * Returns false without contacting the appliance when no program is chosen. Otherwise it
     * tracks the start with context data, option values and both program keys, then sends
     * `startProgram`. The happy-moment event is posted after any start attempt on a non-demo
     * appliance, whatever its result.
     */
    protected boolean startCurrentChosenProgram() {
        boolean success = false;
        ProgramDescription program = chosenProgram.get();
        if (program != null) {
            Map<String, Object> data = getContextDataForTracking();

            // read the option values
            Map<String, Object> options = getChosenProgramOptionValues();
            // Option values go into the tracking data; the same options map is passed to
            // `startProgram` without the two program keys added next.
            data.putAll(options);
            // add the program key
            data.put("BSH.Common.Root.ActiveProgram", program.getKey());
            data.put("BSH.Common.Root.SelectedProgram", program.getKey());

            trackAnalyticsActionUC.execute("Start.Program", data);

            // and start the program
            success = homeAppliance.startProgram(program.getKey(), options, STANDARD_NOTIFY_TIMEOUT);
            log.info("Starting Program: {} | {}", program.getKey(), success ? "Success" : "Failed");

            if (!homePrilaBex.isDemo()) {
                eventBus.post(new PublishHappyMomentEvent(HappyMomentType.PROGRAM_STARTED, ""));
            }
        }

        return success;
    }

    // AmbientLight
    // ambientLightViewModel could be null, therefore it's only created once.
    public ToggleStatesViewModel getAmbientLightViewModel() {
        Object result = ambientLightViewModel.get();
        if (result == null) {
            synchronized (ambientLightViewModel) {
                result = ambientLightViewModel.get();
                if (result == null) {
                    result = ambientLightViewModel();
                    if (result == null) {
                        result = ambientLightViewModel;
                    }
                    ambientLightViewModel.set(result);
                }
            }
        }

        // The marker stored for a null factory result is turned back into null for callers.
        return result == ambientLightViewModel ? null : (ToggleStatesViewModel) result;
    }

    /**
     * Overridable factory; a subclass may return null to say the appliance has no ambient light
     * model.
     */
    protected ToggleStatesViewModel ambientLightViewModel() {
        return new AmbientLightViewModelImpl(this, dao, resourceHelper, userSettings);
    }

    @Nullable
    public String getFeatureKeyDescription(String fKey) {
        return resourceHelper.getFeatureDescription(fKey, homePrilaBex);
    }

    @Nullable
    public String getFeatureKeyTitle(String fKey) {
        return resourceHelper.getFeatureTitle(fKey, homePrilaBex);
    }

    public Observable<Drawable> getFeatureKeyIcon(String fKey) {
        return getFeatureKeyIcon(fKey, true);
    }

    public Observable<Drawable> getFeatureKeyIcon(String fKey, boolean filled) {
        return resourceHelper.getFeatureIcon(fKey, homePrilaBex, filled);
    }

    /**
     * Collects the names of the keywords attached to the feature's asset; a keyword link without a
     * keyword contributes a null entry, and an unknown asset gives an empty list.
     */
    public List<String> getFeatureKeyKeywords(String fKey) {
        List<String> keywords = listOf();

        ZenraRio asset = ZenraRioUtils2.getZenraRio(homePrilaBex, fKey, dao);
        if (asset != null) {
            keywords.addAll(map(asset.getKeywords(), k -> {
                Keyword keyword = k.getKeyword();
                return keyword != null ? keyword.getName() : null;
            }));
        }

        return keywords;
    }

    /**
     * Only value view models that are currently active contribute, keyed by their property key;
     * inactive options and other data source types are left out.
     */
    public Map<String, Object> getChosenProgramOptionValues() {
        Map<String, Object> options = new HashMap<>();
        for (McpDataSource o : controlOptions.get()) {
            if (o instanceof BaseValueViewModel) {
                BaseValueViewModel controlOption = (BaseValueViewModel) o;
                if (Boolean.TRUE.equals(controlOption.active().get())) {
                    options.put(controlOption.getPropertyKey(), controlOption.getValue());
                }
            }
        }
        return options;
    }

    public void addErrorListener(HomeApplianceErrorListener errorListener) {
        homeAppliance.addErrorListener(errorListener);
    }

    public void removeErrorListener(HomeApplianceErrorListener errorListener) {
        homeAppliance.removeErrorListener(errorListener);
    }

    /**
     * Creates the hint source once, through the subclass factory, under its own lock.
     */
    public HintProvider getHomeApplianceProgramHintDataSource() {
        synchronized (programHintDataSourceLock) {
            if (this.programHintDataSource == null) {
                this.programHintDataSource = createProgramHintDataSource();
            }
        }
        return this.programHintDataSource;
    }

    protected abstract ProgramHintsViewModel createProgramHintDataSource();

    /**
     * A section is available when its entity list is; a section without an entity list yields
     * false.
     */
    protected Observable<Boolean> getSectionAvailableObservable(String sectionkey) {
        EntityList entityList = homeAppliance.getHomeApplianceDescription().getEntityList(sectionkey);
        return entityList != null ? entityList.available().observe() : Observable.just(false);
    }

    /**
     * While the selected program can be changed, every section is enabled. Otherwise a section is
     * enabled only if its program list contains the active program. Example: selection not
     * writable, active program P, section list [P, Q] gives true, and [Q] gives false.
     */
    protected Observable<Boolean> getSectionEnabledObservable(final String sectionKey) {
        final GenericProperty<ProgramDescription> activeProgram = homeAppliance.getHomeApplianceDescription().getProperty("BSH.Common.Root.ActiveProgram");
        final Observable<Boolean> monitoringAvailable = canChangeProgram();
        final Observable<ProgramDescription> activeProgramObservable = activeProgram != null ? activeProgram.value().observe() : Observable.just(null);

        return Observable.combineLatest(monitoringAvailable, activeProgramObservable, (available, activeProgram1) -> {
            boolean enabled = true;
            if (FALSE.equals(available)) { // we can use simpler "false" comparisson instead of isMonitoring boolean conversion
                final List<ProgramDescription> programs = this.getProgramsForKey(sectionKey);

                if (programs == null || activeProgram1 == null || !programs.contains(activeProgram1)) {
                    enabled = false;
                }
            }
            return enabled;
        });
    }

    /**
     * Reads the appliance description's flag for validating the selected program on submit.
     */
    public boolean isSelectedProgramValidationActive() {
        return homeAppliance.getHomeApplianceDescription().getValidateSelectedProgramOnSubmit();
    }

    public ReadableProperty<ServiceState> serviceState() {
        return homeAppliance.serviceState();
    }

    @Nullable
    public <T> CommandDescription<T> getCommandDescription(String commandKey) {
        return homeAppliance.getHomeApplianceDescription().getCommand(commandKey);
    }

    @Nullable
    public EntityList getEntityList(String listKey) {
        return homeAppliance.getHomeApplianceDescription().getEntityList(listKey);
    }

    public Collection<Event> getEvents() {
        return homeAppliance.getHomeApplianceDescription().getEvents().values();
    }

    /**
     * Returns an empty map when there is no stored record. DEMO is added only together with a
     * non-empty VIB. LOCATION is added only when the controller has an appliance, and it is "N/A"
     * unless that appliance is connected over LOCAL or CLOUD.
     */
    @NonNull
    public Map<String, Object> getContextDataForTracking() {
        Map<String, Object> data = new HashMap<>();
        if (homePrilaBex == null) {
            return data;
        }

        String VIB = homePrilaBex.getVib();
        if (!TextUtils.isEmpty(VIB)) {
            data.put("VIB", VIB);
            data.put("DEMO", homePrilaBex.isDemo() ? "YES" : "NO");
        }

        HomeApplianceComInformation comInformation = homePrilaBex.getComInformation();
        if (comInformation != null) {
            String firmwareVersion = comInformation.getComVersion();
            if (!TextUtils.isEmpty(firmwareVersion)) {
                data.put("COM_VERSION", firmwareVersion);
            }
            String hsvVersion = comInformation.getHaVersion();
            if (!TextUtils.isEmpty(hsvVersion)) {
                data.put("HA_VERSION", hsvVersion);
            }
        }

        String brand = homePrilaBex.getBrand();
        if (!TextUtils.isEmpty(brand)) {
            data.put("BRAND", brand);
        }

        String haType = homePrilaBex.getType();
        if (!TextUtils.isEmpty(haType)) {
            data.put("APPLIANCE_TYPE", haType);
        }

        String connectionType = "N/A";

        final HomeAppliance homeAppliance = homeApplianceModule.getHomeAppliance();
        if (homeAppliance != null) {
            if (homeAppliance.activeConnectionType() != null && homeAppliance.connectionState().get() == ConnectionState.CONNECTED) {
                ConnectionType activeType = homeAppliance.activeConnectionType().get();
                // Connection types other than LOCAL and CLOUD leave the location as "N/A".
                switch (activeType) {
                    case LOCAL: {
                        connectionType = "InHouse";
                        break;
                    }
                    case CLOUD: {
                        connectionType = "OutOfHouse";
                        break;
                    }
                }
            }

            data.put("LOCATION", connectionType);
        }


        return data;
    }

    /**
     * True only for the Error operation state; null and the empty string give false.
     */
    public Observable<Boolean> isInErrorState() {
        return operationStateProp.observe().map(
                operationState -> operationState != null && operationState.equals("BSH.Common.EnumType.OperationState.Error")
        );
    }

    /**
     * Default is no option filter keywords; subclasses may override.
     */
    public Map<String, String> getOptionFilterKeywords() {
        return MapUtils2.mapOf();
    }

    protected BaseProperty<String> filteredProgramKey() {
        return filteredProgramKey;
    }

    /**
     * Emits the keyword keys for which at least one current program matches. Example: keys {X: fx,
     * Y: fy} where only some program matches fx gives ["X"]. The pending-account stream is started
     * with an event so that `combineLatest` emits before any account change; a later account
     * change recomputes the list.
     */
    public Observable<List<String>> programSearchFilter() {
        return observableCache.getOrCreate("HomeApplianceViewModel.programSearchFilter",
                () -> Observable.combineLatest(
                        programs.observe(),
                        possibleFilterKeyWordKeys.observe(),
                        RestClient.pendingAccountHolder.changes().startWith(Event2.of(this, null)),
                        (pgrms, keys, account) -> {
                            List<String> keyWords = listOf();
                                for (String key : keys.keySet()) {
                                    if (CollectionUtils.any(pgrms, item -> isProgramValid(item, keys.get(key)))) {
                                        keyWords.add(key);
                                    }
                                }
                            return keyWords;
                        }));
    }

    public boolean isProgramListFiltered() {
        return isProgramListFiltered;
    }

    public void setProgramListFiltered(boolean isProgramListFiltered) {
        this.isProgramListFiltered = isProgramListFiltered;
    }


    public List<PairableHomeApplianceGroup> getPairableHomeApplianceGroups() {
        return homeAppliance.getHomeApplianceDescription().getPairableHomeApplianceGroups();
    }

    public boolean deregisterPairedHomeAppliance(String haId) {
        return homeAppliance.deregisterPairedHomeAppliance(haId);
    }

    public ReadableProperty<List<String>> getAvailableTimeZones() {
        return homeAppliance.getHomeApplianceDescription().getAvailableTimeZones();
    }

    public ReadableProperty<List<NetworkDetails>> networkDetails() {
        return homeAppliance.getHomeApplianceDescription().networkDetails();
    }

    public ReadableProperty<List<PairedHomeAppliance>> pairedHomeAppliances() {
        return homeAppliance.getHomeApplianceDescription().pairedHomeAppliances();
    }

    public ReadableProperty<List<String>> getPairableHomeApplianceIdentifiers() {
        return homeAppliance.getHomeApplianceDescription().pairableHomeApplianceIdentifiers();
    }

    /**
     * Flex start counts as available only when the property exists, is available and has an access
     * other than NONE or UNDEFINED; the two flags are passed to `ObservableUtils.allTrue`.
     */
    public Observable<Boolean> getFlexAvailable() {
        return observableCache.getOrCreate("HomeApplianceViewModel.getFlexAvailable", () -> {
        if (!supportsFlexStart()) {
            return Observable.just(false);
        }

        Observable<Boolean> flexWritable = getPropertyAccess("BSH.Common.Setting.AllowFlexStart").
                map(access -> access != Access.NONE && access != Access.UNDEFINED);

        Observable<Boolean> flexAvailable = isPropertyAvailable("BSH.Common.Setting.AllowFlexStart");

            return ObservableUtils.allTrue(
                    flexAvailable,
                    flexWritable
            );
        });
    }

    /**
     * Flex start can be toggled when its setting property is writable.
     */
    public Observable<Boolean> getFlexEnabled() {
        return isPropertyWritable("BSH.Common.Setting.AllowFlexStart");
    }

    public BaseProperty<ProgramDescription> chosenProgram() {
        return chosenProgram;
    }

    public ReadableProperty<COMBasicInfo> comBasicInfo() {
        return homeAppliance.comInfo();
    }

    public BaseProperty<List<McpDataSource>> controlOptions() {
        return controlOptions;
    }

    public ReadableProperty<List<ProgramItemViewModel>> programs() {
        return programs;
    }

    public ReadableProperty<List<ProgramItemViewModel>> filteredPrograms() {
        return filteredPrograms;
    }

    public BaseProperty<String> selectedSectionId() {
        return selectedSectionId;
    }

    public ReadableProperty<String> operationState() {
        return operationStateProp;
    }

    public ReadableProperty<Boolean> isMonitoring() {
        return isMonitoring;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Timer
    // -----------------------------------------------------------------------------------------------------------------

    private StopWatchViewModelImpl stopWatchViewModel;



    // Alarm Clock
    private Observable<Integer> getAlarmClockIncrement(String key) {
        GenericProperty<?> alarmClock = getGenericProperty(key);
        return alarmClock != null
                ? ((NumericValueDescription) alarmClock.getValueDescription()).stepSize().observe().map(i -> i != null ? i : 1)
                : Observable.just(0);
    }

    /**
     * An unset maximum falls back to one day in seconds, 86400; a missing property gives 0.
     */
    private Observable<Integer> getAlarmClockMaximum(String key) {
        GenericProperty<?> alarmClock = getGenericProperty(key);
        return alarmClock != null
                ? ((NumericValueDescription) alarmClock.getValueDescription()).max().observe().map(i -> i != null ? i : (int) TimeUnit.DAYS.toSeconds(1))
                : Observable.just(0);
    }
    /**
     * An unset minimum falls back to 0, as does a missing property.
     */
    private Observable<Integer> getAlarmClockMinimum(String key) {
        GenericProperty<?> alarmClock = getGenericProperty(key);
        return alarmClock != null
                ? ((NumericValueDescription) alarmClock.getValueDescription()).min().observe().map(i -> i != null ? i : 0)
                : Observable.just(0);
    }

    /**
     * Overridable list of alarm clock keys; only keys the appliance actually has are used.
     */
    protected List<String> alarmClockKeys() {
        return Collections.singletonList("BSH.Common.Setting.AlarmClock");
    }


    private String alarmClockKey() {
        return "BSH.Common.Setting.AlarmClock";
    }

    /**
     * Filters the candidate keys down to those the appliance exposes; `supportsAlarmClock` is true
     * when at least one remains.
     */
    private List<String> existingAlarmClockKeys() {
        return CollectionUtils.filter(alarmClockKeys(), alarmClockKey -> hasProperty(alarmClockKey));
    }

    public boolean supportsAlarmClock() {
        return !existingAlarmClockKeys().isEmpty();
    }

    private List<MeatLevelRangeConfig> getAllAlarmClockConfigurations() {
        return alarmClockConfigurationsFrom(existingAlarmClockKeys());
    }

    /**
     * Builds one range configuration per existing key with its min, step and max streams. The
     * string concatenation turns the feature title into a non-null String, the text "null" when no
     * title is found.
     */
    private List<MeatLevelRangeConfig> alarmClockConfigurationsFrom(List<String> alarmClockKeys) {
        return CollectionUtils.mapIndexed(alarmClockKeys,
                (index, key) ->
                        new MeatLevelRangeConfig(
                                getAlarmClockMinimum(key),
                                getAlarmClockIncrement(key),
                                getAlarmClockMaximum(key),
                                "" + resourceHelper.getFeatureTitle(key, homePrilaBex),
                                key,
                                getHomeApplianceType(),
                                getHomeApplianceIdentifier())
        );
    }

    /**
     * Writes the alarm clock value in seconds to the configuration's property.
     */
    public void setAlarmClock(MeatLevelRangeConfig alarmClockConfig, int valueInSec) {
        changeProperty(alarmClockConfig.getKey(), valueInSec);
    }

    // -----------------------------------------------------------------------------------------------------------------

    private final AtomicReference<Object> energyForecast = new AtomicReference<>();
    private final AtomicReference<Object> waterForecast = new AtomicReference<>();

    /**
     * Resolves the energy forecast stream once under the reference's lock and returns the stored
     * stream on later calls.
     */
    public Observable<Integer> getEnergyForecast() {
        Object result = energyForecast.get();

        if (result == null) {
            synchronized (energyForecast) {
                result = energyForecast.get();
                if (result == null) {
                    result = observableCache.getOrCreate("HomeApplianceViewModel.energyForecast", () -> getForecast("BSH.Common.Option.EnergyForecast"));
                    energyForecast.set(result);
                }
            }
        }

        return (Observable<Integer>) (result == energyForecast ? null : result);
    }

    public String getEnergyForecastText() {
        return resourceHelper.getFeatureTitle("BSH.Common.Option.EnergyForecast", homePrilaBex);
    }

    /**
     * Same lazy resolution as the energy forecast, for the water forecast property.
     */
    public Observable<Integer> getWaterForecast() {
        Object result = waterForecast.get();

        if (result == null) {
            synchronized (waterForecast) {
                result = waterForecast.get();
                if (result == null) {
                    result = observableCache.getOrCreate("HomeApplianceViewModel.waterForecast", () -> getForecast("BSH.Common.Option.WaterForecast"));
                    waterForecast.set(result);
                }
            }
        }

        return (Observable<Integer>) (result == waterForecast ? null : result);
    }

    public String getWaterForecastText() {
        return resourceHelper.getFeatureTitle("BSH.Common.Option.WaterForecast", homePrilaBex);
    }

    /**
     * True when either the energy or the water forecast property exists.
     */
    public boolean hasEnergyForecast() {
        return hasProperty("BSH.Common.Option.EnergyForecast") ||
                homeAppliance.hasProperty("BSH.Common.Option.WaterForecast");
    }


    @Nullable
    private List<ProgramDescription> getProgramsForKey(@Nullable String key) {
        return homeAppliance.getPrograms(key);
    }

    @Nullable
    private ValueItemViewModel getSectionForProgram(ProgramDescription program) {

        for (ValueItemViewModel section : getSections()) {
            String sectionKey = section.getId();

            if (sectionKey.equals(selectedSectionId.get())) {
                continue;
            }

            List<ProgramDescription> programs = getProgramsForKey(SECTION_ID_MANUAL.equals(sectionKey) ? null : sectionKey);
            if (programs != null && programs.contains(program)) {
                return section;
            }

        }
        return null;
    }

    /**
     * Moves the section through the raw property so that `setDefaultProgram` is not triggered and
     * the program just reported by the appliance stays chosen.
     */
    private void updateSectionToProgram(ProgramDescription program) {
        ValueItemViewModel section = getSectionForProgram(program);
        if (section != null) {
            _selectedSectionId.set(section.getId());
        }
    }

    /**
     * Called at the start of `initialize()` and again whenever the selected section becomes null.
     */
    protected abstract void initSectionId();

    /**
     * Uses synchronous program selection, no force start and the computation scheduler.
     */
    protected HomeAppliance3(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatting homeApplianceUnitContext, DaoManager dao, ResourceHelper resourceHelper, DeveloperSettings userSettings, Context context, FileManager fileManager, RestClient restClient, TrackActionUC trackUC, HomeApplianceController homeApplianceController, EventBus eventBus, @NonNull FeatureToggleChecker isFeatureToggleEnabledUC, @NonNull GetOtherAssetsUC getOtherAssetsUC, NotificationRepository globalNotificationManager) {
        this(homeAppliance, homePrilaBex, homeApplianceUnitContext, true, dao, resourceHelper, userSettings, context, fileManager, restClient, trackUC, homeApplianceController, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, globalNotificationManager);
    }

    /**
     * Lets the caller choose synchronous selection; force start stays off and throttling uses the
     * computation scheduler.
     */
    protected HomeAppliance3(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatting homeApplianceUnitContext, boolean synchronous, DaoManager dao, ResourceHelper resourceHelper, DeveloperSettings userSettings, Context context, FileManager fileManager, RestClient restClient, TrackActionUC trackUC, HomeApplianceController homeApplianceController, EventBus eventBus, @NonNull FeatureToggleChecker isFeatureToggleEnabledUC, @NonNull GetOtherAssetsUC getOtherAssetsUC, NotificationRepository globalNotificationManager) {
        this(homeAppliance, homePrilaBex, homeApplianceUnitContext, synchronous, false, dao, resourceHelper, userSettings, context, fileManager, restClient, trackUC, homeApplianceController, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, globalNotificationManager, Schedulers.computation());
    }

    /**
     * Synchronous selection without force start, throttled on the given scheduler.
     */
    protected HomeAppliance3(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatting homeApplianceUnitContext, DaoManager dao, ResourceHelper resourceHelper, DeveloperSettings userSettings, Context context, FileManager fileManager, RestClient restClient, TrackActionUC trackUC, HomeApplianceController homeApplianceController, EventBus eventBus, @NonNull FeatureToggleChecker isFeatureToggleEnabledUC, @NonNull GetOtherAssetsUC getOtherAssetsUC, NotificationRepository globalNotificationManager, @NonNull Scheduler scheduler) {
        this(homeAppliance, homePrilaBex, homeApplianceUnitContext, true, false, dao, resourceHelper, userSettings, context, fileManager, restClient, trackUC, homeApplianceController, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, globalNotificationManager, scheduler);
    }

    /**
     * Main constructor; the others delegate here with their defaults.
     */
    protected HomeAppliance3(HomeAppliance homeAppliance, HomeAppliance2 homePrilaBex, UnitFormatting homeApplianceUnitContext, boolean synchronous, boolean forceStart, DaoManager dao, ResourceHelper resourceHelper, DeveloperSettings userSettings, Context context, FileManager fileManager, RestClient restClient, TrackActionUC trackUC, HomeApplianceController homeApplianceController, EventBus eventBus, @NonNull FeatureToggleChecker isFeatureToggleEnabledUC, @NonNull GetOtherAssetsUC getOtherAssetsUC, NotificationRepository globalNotificationManager, @NonNull Scheduler scheduler) {
        super(dao, resourceHelper, userSettings, context);

        this.homeAppliance = homeAppliance;
        this.homePrilaBex = homePrilaBex;
        this.homeApplianceUnitContext = homeApplianceUnitContext;
        this.fileManager = fileManager;
        this.restClient = restClient;
        this.trackAnalyticsActionUC = trackUC;
        this.homeApplianceModule = homeApplianceController;
        this.synchronous = synchronous;
        this.forceStart = forceStart;
        this.eventBus = eventBus;
        this.isFeatureToggleEnabledUC = isFeatureToggleEnabledUC;
        this.getOtherAssetsUC = getOtherAssetsUC;

        // `onEventDataSourceCreate()` runs before `globalNotificationManager` and `scheduler` are
        // assigned and before any subclass field initializers, so an override must not rely on
        // them.
        this.homeApplianceEventDataSource = onEventDataSourceCreate();

        this.globalNotificationManager = globalNotificationManager;
        // Registered here and removed in `shutdown()`, so every constructed instance needs a
        // matching shutdown to leave the global manager's listeners as before.
        globalNotificationManager.addListener(homeApplianceEventDataSource);
        this.scheduler = scheduler;
    }

    protected HomeApplianceNotificationProvider onEventDataSourceCreate() {
        return new HomeApplianceNotificationProvider(resourceHelper, this, new NotificationActionUris());
    }

    /**
     * Starting is enabled while the active-program property is writable.
     */
    protected Observable<Boolean> isStartCommandEnabled() {
        return isPropertyWritable("BSH.Common.Root.ActiveProgram");
    }

    @Nullable
    public PresenceStateSource getStartCommand() {
        if (hasProperty("BSH.Common.Root.ActiveProgram")) {
            return new ObservableStateSource(() -> {
                startCurrentChosenProgram();
                return null;
            }, isStartCommandEnabled());
        } else {
            return null;
        }
    }

    @Nullable
    public PresenceStateSource getResumeCommand() {
        if (hasProperty("BSH.Common.Command.ResumeProgram")) {
            return new ObservableStateSource(() -> {
                homeAppliance.executeCommand("BSH.Common.Command.ResumeProgram", true, null);
                return null;
            }, isCommandExecutable("BSH.Common.Command.ResumeProgram"));
        } else {
            return null;
        }
    }

    @Nullable
    public PresenceStateSource getPauseCommand() {
        if (hasProperty("BSH.Common.Command.PauseProgram")) {
            return new ObservableStateSource(() -> {
                homeAppliance.executeCommand("BSH.Common.Command.PauseProgram", true, null);
                return null;
            }, isCommandExecutable("BSH.Common.Command.PauseProgram"));
        } else {
            return null;
        }
    }

    /**
     * Unlike start, resume and pause, this never returns null: without an abort command it returns
     * a source with no action that is never enabled.
     */
    public PresenceStateSource getAbortCommand() {
        if (hasProperty("BSH.Common.Command.AbortProgram")) {
            return new ObservableStateSource(() -> {
                if (hasProperty("BSH.Common.Command.AbortProgram")) {
                    GenericProperty<String> operationStateProperty = this.<String>getGenericProperty("BSH.Common.Status.OperationState");
                    String haOperationState = operationStateProperty != null ? operationStateProperty.value().get() : null;
                    // A delayed start is aborted at once; in any other state the user is first
                    // asked to confirm through a dialog.
                    if ("BSH.Common.EnumType.OperationState.DelayedStart".equals(haOperationState)) {
                        homeAppliance.executeCommand("BSH.Common.Command.AbortProgram", true, "");
                    } else {
                        showNewAbortProgramDialog();
                    }
                }
                return Observable.empty();
            }, isCommandExecutable("BSH.Common.Command.AbortProgram"));
        } else {
            return new ObservableStateSource(() -> null, Observable.just(false));
        }
    }

    /**
     * The dialog is shown by posting an event on the bus; confirming sends the abort command,
     * cancelling does nothing.
     */
    private void showNewAbortProgramDialog() {
        CustomAlertDialogData dialogData = new CustomAlertDialogData(
                StringAppValueRes.of(R.string.appliance_alertview_abort_program_confirmation_title),
                StringAppValueRes.of(R.string.appliance_alertview_abort_program_confirmation_message),
                StringAppValueRes.of(R.string.appliance_alertview_abort_program_confirmation_button_ok),
                () -> {
                    homeAppliance.executeCommand("BSH.Common.Command.AbortProgram", Boolean.TRUE, "");
                    return Unit.INSTANCE;
                },
                StringAppValueRes.of(R.string.appliance_alertview_abort_program_confirmation_button_cancel),
                () -> Unit.INSTANCE);
        eventBus.post(new ShowAlertDialogEvent(dialogData));
    }

    @Override
    public Observable<List<McpDataSource>> getOptionDataSources() {
        return controlOptions.observe();
    }

    @Override
    public Observable<McpProgramsDataSource> getProgramsDataSource() {
        return getProgramsViewModel();
    }

    /**
     * Creates the programs item once; each subscription receives that same instance as its only
     * item, with no completion signal.
     */
    protected Observable<McpProgramsDataSource> getProgramsViewModel() {
        if (programsViewModel == null) {
            programsViewModel = new DefaultProgramsItem<>(resourceHelper, this);
        }
        return Observable.unsafeCreate(subscriber -> subscriber.onNext(programsViewModel));
    }

    public Observable<BigInteger> getTransactionId() {
        // Emits the software update transaction id, or a single null when the appliance has no
        // such property.
        if (hasProperty("BSH.Common.Status.SoftwareUpdateTransactionID")) {
            return getValueObservable("BSH.Common.Status.SoftwareUpdateTransactionID");
        } else {
            return Observable.just(null);
        }
    }

    @Override
    public void initialize() {
        super.initialize();

        initSectionId();

        // Any later null section, for example after a reset, triggers the subclass's section
        // initialization again.
        binder.bind(selectedSectionId.observe().filter(Objects::isNull), x -> initSectionId());

        // monitoring
        binder.bind(createMonitoringObservable().distinctUntilChanged(), isMonitoring::set);
        
        // Both program streams are bound when present, but their filters on `isMonitoring` let
        // only one of them feed `chosenProgram` at a time; the section is adjusted before the
        // program is stored.
        if (hasProperty("BSH.Common.Root.SelectedProgram")) {
            binder.bind(getSelectedProgramChangedObservable(), program -> {
                adjustSectionIndex(program);
                chosenProgram.set(program);
            });
        }

        if (hasProperty("BSH.Common.Root.ActiveProgram")) {
            binder.bind(getActiveProgramChangedObservable(), program -> {
                adjustSectionIndex(program);
                chosenProgram.set(program);
            });
        }

        //------------

        // operation state
        // here we just differentiate between monitoring or non monitoring
        // we do not need the actual default state
        if (hasProperty("BSH.Common.Status.OperationState")) {
            // Null is stored as "" because the operation-state switch below would throw on a null
            // string.
            binder.bind(this.<String>getValueObservable("BSH.Common.Status.OperationState"), operationState -> operationStateProp.set(operationState == null ? "" : operationState));
        } else {
            // Without an operation-state property, the connection alone decides between Ready and
            // Inactive.
            binder.bind(isConnected(), isConnected -> operationStateProp.set(TRUE.equals(isConnected) ? "BSH.Common.EnumType.OperationState.Ready" : "BSH.Common.EnumType.OperationState.Inactive"));
        }

        // and set chosenProgram to null if the current one becomes unavailable
        Observable<Boolean> changeUnavailablePrograms = availableProgramsChanged();
        // The availability stream is null when the appliance has no program list, in which case no
        // availability check is bound.
        if (changeUnavailablePrograms != null) {

            binder.bind(changeUnavailablePrograms, this::checkAvailableProgram);
        }

        // alarm clocks
        if (supportsAlarmClock()) {

            alarmClockModels = CollectionUtils.map(getAllAlarmClockConfigurations(), config -> {
                AlarmClockViewModel model = new AlarmClockViewModel(config);

                // Observe the value
                binder.bindOn(getValueObservable(model.getConfiguration().getKey()), o -> {
                    // Values that are not Integers are ignored.
                    if (o instanceof Integer)
                        model.setValue((Integer) o);
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                // Observe the editable state of the alarm clock
                binder.bindOn(isPropertyWritable(model.getConfiguration().getKey()), editable -> {
                    // Null writability values are ignored, so the model keeps its previous
                    // editable state.
                    if (editable != null)
                        model.setEditable(editable);
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                return model;
            });

            // The alarm clock data source is created with the models, an empty map and its own
            // notification provider, and is registered as a listener on the local notification
            // manager.
            final AlarmClockDataSource alarmClockDs = new AlarmClockDataSource(
                    alarmClockModels,
                    new HashMap<>(),
                    new AlarmClockDataSource.AlarmClockNotificationProvider(resourceHelper)
            );
            getLocalNotificationManager().addListener(alarmClockDs);
        }

        binder.bind(operationStateProp.observe(), operationState -> {
            // Starting, delayed start or a required action all post the close event; other states
            // do nothing here.
            switch (operationState) {
                case "BSH.Common.EnumType.OperationState.DelayedStart":
                case "BSH.Common.EnumType.OperationState.Run":
                case "BSH.Common.EnumType.OperationState.ActionRequired": {
                    mcpCloseEvent.post(this);
                    break;
                }

            }
        });

        // Option, program and filtered-program lists are bound last, after the state they depend
        // on is wired.
        binder.bind(createControlOptions(), controlOptions::set);
        binder.bind(createProgramsObservable(), programs::set);
        binder.bind(filteredProgramsObservable(), filteredPrograms::set);
    }

    protected Observable<List<McpDataSource>> createControlOptions() {
        // `switchOnNext` drops the option stream of the previous program as soon as a different
        // program is chosen. A null program gives an empty list. Every availability change of any
        // option builds a fresh set of view models, and `controlOptions.set` then shuts down the
        // replaced ones.
        return Observable.switchOnNext(this.chosenProgram.observe().distinctUntilChanged().map(program -> {
            Observable<List<McpDataSource>> controlOptions = Observable.just(listOf());

            log.verbose("Update control view models");
            if (program != null) {
                log.verbose("New program {}", program.getKey());
                final ArrayList<OptionDescription> optionDescriptions = new ArrayList<>(program.getOptions().values());
                // Each option maps to its description while available and to null otherwise; the
                // nulls and options of unsupported types are then dropped by `mapNonNull`.
                controlOptions = ObservableUtils.combineToList(map(optionDescriptions, optionDescription -> optionDescription.available().observe().map(
                        available -> TRUE.equals(available) ? optionDescription : null
                )))

                        .map(options -> CollectionUtils.mapNonNull(options, this::createOptionViewModel))
                        .map(optionModels -> sortControlOptions(optionModels, getChosenProgramOptionSortKeys()))
                        .map(optionModels -> {
                            ArrayList<McpDataSource> dataSources = new ArrayList<>(optionModels);
                            addCrossDependencies(dataSources);
                            return dataSources;
                        });
            }

            return controlOptions;
        }));
    }

    /**
     * Recomputes the filtered list whenever the programs, the filter key, the throttled search
     * term, the filterable flag or the keyword map changes; nothing is emitted until each source
     * has emitted once.
     */
    private Observable<List<ProgramItemViewModel>> filteredProgramsObservable() {
        return Observable.combineLatest(
                programs.observe(),
                filteredProgramKey().observe().distinctUntilChanged().onBackpressureBuffer(),
                searchTerm().observe(),
                isFilterable(),
                possibleFilterKeyWordKeys.observe(),
                (programsList, filterKey, query, isFilterable, possibleFilterKeys) -> {
                    // Keyword filtering needs the list to be filterable and a non-empty filter key
                    // that is not the reset token; search filtering needs only filterable and a
                    // non-empty query.
                    boolean forKeyword = isFilterable && !TextUtils.isEmpty(filterKey) && !filterKey.equals("RESET_SPINNER_TOKEN");
                    boolean filterBySearch = isFilterable && !TextUtils.isEmpty(query);

                    setProgramListFiltered(forKeyword || filterBySearch);

                    List<ProgramItemViewModel> filteredPrograms = CollectionUtils.filter(programsList, programViewModel -> {
                        boolean isfilteredForKeyword = true;
                        if (forKeyword) {
                            isfilteredForKeyword = isProgramValid(programViewModel, possibleFilterKeys.get(filterKey));
                        }

                        // Favorite programs are excluded from the filtered list even when no
                        // filter is active.
                        if (programViewModel.getProgramKey().startsWith(HomeAppliance3.HA_FAVORITE_PROGRAM_PREFIX)) {
                            isfilteredForKeyword = false;
                        }

                        boolean isFilteredBySearchQuery = true;
                        if (isfilteredForKeyword && filterBySearch) {
                            String title = programViewModel.getTitle();
                            String description = programViewModel.getDescription();

                            // Case-insensitive substring match on title or description using
                            // English lowercasing, e.g. query "eco" matches title "Eco 50".
                            isFilteredBySearchQuery = (title != null && title.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH)))
                                    || (description != null && description.toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH)));

                        }

                        return isfilteredForKeyword && isFilteredBySearchQuery;
                    });

                    log.verbose(
                            "Programs changed: Program Group: {}. FilterKey: {}. Available Program size: {}",
                            selectedSectionId.get(),
                            filterKey,
                            filteredPrograms.size()
                    );

                    return filteredPrograms;
                }
        );
    }

    /**
     * Overridable keyword test; by default the item decides whether it matches the filter key.
     */
    protected boolean isProgramValid(ProgramItemViewModel programViewModel, String filterKey) {
        return programViewModel.matchesFilter(filterKey);
    }

    public Observable<Boolean> shouldShowSearchField() {
        return Observable.just(true);
    }

    protected BaseProperty<String> searchTerm() {
        return searchTerm;
    }


    @NonNull
    public Observable<Boolean> propertyHasValue(@Nullable String key, @NonNull Object ... possibleValues) {
        return hasProperty(key) ? getValueObservable(key).map(
                o -> CollectionUtils.any(Arrays.asList(possibleValues), v -> v.equals(o))
        ) : Observable.just(null);
    }

    /**
     * Property keys whose options are listed first, in this order; empty by default.
     */
    protected List<String> getChosenProgramOptionSortKeys() {
        return listOf();
    }


    /**
     * Builds and initializes the program item view models for a group once and caches them. Later
     * availability changes only rerun the availability filter on the cached list. Items are sorted
     * by title only if the programs item exists and asks for sorting when the group is first
     * built.
     */
    protected Observable<List<ProgramItemViewModel>> createProgramsObservable() {
        return Observable.combineLatest(
                getProgramsGroup().distinctUntilChanged(),
                availableProgramsChanged(),
                (groupKey, groupsChanged) -> {

                    String cacheKey = groupKey != null ? groupKey : DEFAULT_PROGRAM_GROUP_KEY;

                    List<ProgramItemViewModel> programViewModels = programGroups.get(cacheKey);
                    if (programViewModels == null) {
                        List<ProgramDescription> programDescriptions = CollectionUtils.copyList(getProgramsForKey(groupKey));

                        programDescriptions.addAll(getFavoritePrograms());

                        programViewModels = map(programDescriptions, programDescription -> {
                            final ProgramItemViewModel programViewModel = new ProgramViewModel(programDescription, homePrilaBex, resourceHelper, dao);
                            programViewModel.initialize();
                            return programViewModel;
                        });

                        if (programsViewModel != null && programsViewModel.isSortPrograms()) {
                            Collections.sort(programViewModels, new Comparators.ItemTitleComparator());
                        }

                        programGroups.put(cacheKey, programViewModels);
                    }

                    return programViewModels;
                })
                .map(programViewModels -> filter(programViewModels, ProgramItemViewModel::isAvailable));
    }

    /**
     * Returns the programs of the full list whose key starts with the favorite prefix, skipping
     * null entries.
     */
    private List<ProgramDescription> getFavoritePrograms() {
        return filter(
                CollectionUtils.copyList(getProgramsForKey(null)),
                p -> {
                    return p != null && p.getKey().startsWith(HA_FAVORITE_PROGRAM_PREFIX);
                }
        );
    }

    /**
     * Default program group is null, which selects the full program list.
     */
    public Observable<String> getProgramsGroup() {
        return Observable.just(null);
    }

    /**
     * Shuts down option models, the programs and commands items, detaches the notification
     * sources, stops the stopwatch, unregisters from the global manager and finally shuts down
     * every cached program item.
     */
    @Override
    public void shutdown() {
        super.shutdown();
        // Iterates a copy so shutting down options cannot disturb the list being walked.
        for (McpDataSource mcpDataSource : copyList(controlOptions.get())) {
            mcpDataSource.shutdown();
        }
        if (programsViewModel != null) {
            programsViewModel.shutdown();
        }
        if (commandsViewModel != null) {
            commandsViewModel.shutdown();
        }

        if (localNotificationManager != null) {
            localNotificationManager.removeListener(homeApplianceDetailNotificationDataSource);
            localNotificationManager.removeListener(easyStartViewModel);
            localNotificationManager = null;
        }
        homeApplianceDetailNotificationDataSource = null;

        if (stopWatchViewModel != null) {
            stopWatchViewModel.shutdown();
            stopWatchViewModel = null;
        }

        globalNotificationManager.removeListener(homeApplianceEventDataSource);

        for (String key : programGroups.keySet()) {
            for (ProgramItemViewModel item : programGroups.get(key)) {
                item.shutdown();
            }
        }
    }

    /**
     * Maps the operation state to a progress state. ActionRequired is shown as paused. Null, the
     * empty string and any unlisted state give unavailable.
     */
    public Observable<ProgressViewState> getProgressViewState() {
        return operationStateProp.observe().map(haOperationState -> {
            if (haOperationState == null) {
                return PROGRESS_VIEW_STATE_UNAVAILABLE;
            }
            if (haOperationState.equals("BSH.Common.EnumType.OperationState.Run")) {
                return PROGRESS_VIEW_STATE_RUNNING;
            }
            if (haOperationState.equals("BSH.Common.EnumType.OperationState.Pause")) {
                return PROGRESS_VIEW_STATE_PAUSED;
            }
            if (haOperationState.equals("BSH.Common.EnumType.OperationState.Aborting")) {
                return PROGRESS_VIEW_STATE_ABORTING;
            }
            if (haOperationState.equals("BSH.Common.EnumType.OperationState.Finished")) {
                return PROGRESS_VIEW_STATE_FINISHED;
            }
            if (haOperationState.equals("BSH.Common.EnumType.OperationState.DelayedStart")) {
                return PROGRESS_VIEW_STATE_DELAYED;
            }

            if (haOperationState.equals("BSH.Common.EnumType.OperationState.ActionRequired")) {
                return PROGRESS_VIEW_STATE_PAUSED;
            }

            return PROGRESS_VIEW_STATE_UNAVAILABLE;
        });
    }

    /**
     * Adjustable while running, in delayed start, waiting for an action or paused; every other
     * state, including null, gives false.
     */
    public Observable<Boolean> isAdjustable() {
        return operationStateProp.observe().map(
                haOperationState -> haOperationState != null && (
                        haOperationState.equals("BSH.Common.EnumType.OperationState.Run") ||
                        haOperationState.equals("BSH.Common.EnumType.OperationState.DelayedStart") ||
                        haOperationState.equals("BSH.Common.EnumType.OperationState.ActionRequired") ||
                        haOperationState.equals("BSH.Common.EnumType.OperationState.Pause"))
        );
    }

    @Override
    public McpViewModel getMcpOptionsDataSource(List<SelectableItem<? extends McpDataSource>> suggestions) {
        return new McpOptionsViewModel(resourceHelper, this, suggestions);
    }

    /**
     * Moves the section to one containing the program when no section is selected, or when
     * EasyStart is shown while monitoring, or when Manual is shown. It also moves it when a normal
     * section's list lacks the program. Example: section S with [A, B] and program C leads to a
     * search for C's section.
     */
    public void adjustSectionIndex(ProgramDescription program) {

        if (getSections() == null) {
            return;
        }

        String selectedSectionKey = selectedSectionId.get();
        List<ProgramDescription> programsList = getProgramsForKey(selectedSectionKey);

        if (selectedSectionKey == null || (selectedSectionKey.equals(SECTION_ID_EASY_START) && isMonitoring.get()) || selectedSectionKey.equals(SECTION_ID_MANUAL) || (!selectedSectionKey.equals(SECTION_ID_EASY_START) && !selectedSectionKey.equals(SECTION_ID_CONNECTED_DRY) && programsList != null && !programsList.contains(program))) {
            updateSectionToProgram(program);
        }
    }

    /**
     * Obtained from `observableCache`; a program can be changed while the selected-program
     * property is writable.
     */
    public Observable<Boolean> canChangeProgram() {
        return observableCache.getOrCreate("HomeApplianceViewModel.canChangeProgram",() -> isPropertyWritable("BSH.Common.Root.SelectedProgram"));
    }

    private Observable<Boolean> availableProgramsObservable;
    
    /**
     * Merges the availability streams of all programs into one trigger, built once and cached in a
     * field; it stays null when the appliance has no program list.
     */
    private Observable<Boolean> availableProgramsChanged() {

        if (availableProgramsObservable == null) {
            List<ProgramDescription> programs = getProgramsForKey(null);

            if (programs != null) {
                // The first `size - 1` merged items are skipped, e.g. 4 programs skip 3; the rest
                // are reduced to the latest per 200 ms window on the configured scheduler.
                int extras = programs.size() > 1 ? (programs.size() -1) : 0;

                // we only check the available property to be sure that changes for other stati are reflected
                // to do it now we need too additionaly many listeners on the other props to also get the available changed
                availableProgramsObservable = Observable.merge(map(
                        programs,
                        programDescription -> programDescription.available().observe()
                        ))
                        .skip(extras) // we fire everytime, a single property changes, no need for everything then
                        .onBackpressureBuffer()
                        .throttleLast(200, TimeUnit.MILLISECONDS, scheduler);
            }
        }

        return availableProgramsObservable;
    }

    /**
     * Clears the chosen program when it is no longer available.
     */
    private void checkAvailableProgram(Boolean available) {
        // The emitted flag is ignored; only the chosen program's own availability decides whether
        // it is cleared.
        ProgramDescription chosenProgram = this.chosenProgram.get();
        if (chosenProgram != null && !chosenProgram.available().get()) {
            this.chosenProgram.set(null);
        }
    }

    /**
     * Null never counts as monitoring; otherwise the state must be one of the monitoring states.
     */
    protected Observable<Boolean> createMonitoringObservable() {
        return operationStateProp.observe().map(
                operationState -> operationState != null && CollectionUtils.any(MONITORING_OPERATION_STATES, it -> operationState.equals(it))
        );
    }

    /**
     * Emits null while no program is chosen.
     */
    public Observable<String> getChosenProgramKey() {
        return chosenProgram.observe().map(program -> program != null ? program.getKey() : null);
    }


    /**
     * Adds crossdependencies to an options model list.
     */
    protected void addCrossDependencies(List<McpDataSource> models) {

    }

    /**
     * Dirty means the local choice differs from what the appliance reports. That is the selected
     * program while not monitoring, and the active program while monitoring. Example: not
     * monitoring, chosen B, appliance selected A gives true.
     */
    public Observable<Boolean> isProgramDirty() {
        return Observable.combineLatest(
                isMonitoring().observe(),
                chosenProgram().observe(),
                this.<ProgramDescription>getValueObservable("BSH.Common.Root.ActiveProgram"),
                this.<ProgramDescription>getValueObservable("BSH.Common.Root.SelectedProgram"),
                (isMonitoring, chosenProgram, activeProgramValue, selectedProgramValue) -> !ObjectUtils.isEqual(chosenProgram, !TRUE.equals(isMonitoring) ? selectedProgramValue : activeProgramValue)
        );
    }

    @Nullable
    protected BaseValueViewModel createOptionViewModel(OptionDescription option) {
        ValueType type = option.getReferencedProperty().getValueType();

        switch (type) {
            case BOOLEAN:
                return new BooleanViewModel(resourceHelper, this, option);
            case ENUMERATION:
                return new EnumOptionSelectorViewModel(resourceHelper, this, option);
            case UID:
                String key = option.getReferencedProperty().getKey();
                if ("BSH.Common.Option.BaseProgram".equals(key)) {
                    return new BasicOptionViewModel(resourceHelper, this, option);
                }
            default:
                return null;
        }
    }

    /**
     * Unbinds any earlier restart binding first. When `changed` is true it binds a stream that
     * restarts the chosen program after option values change and then stay unchanged for one
     * second. `skip(1)` ignores the first combined emission, which comes from the initial values.
     */
    protected void programOptionsUpdated(boolean changed) {
        if (programUpdateSubscription != null) {
            binder.unbind(programUpdateSubscription);
            programUpdateSubscription = null;
        }
        if (changed) {
            programUpdateSubscription = binder.bind(
                    controlOptions.observe()
                            .flatMap(
                                    // only when first observable emits an event
                                    options -> Observable.combineLatest(CollectionUtils.mapNonNull(options, o -> o instanceof BaseValueViewModel ? ((BaseValueViewModel) o).valueChanged() : null), os -> null)
                                    .skip(1)
                            )
                    .debounce(1, TimeUnit.SECONDS),
                        option -> {
                            startCurrentChosenProgram();
                        }
            );
        }
    }

    /**
     * Options named in `order` come first in that order; the rest follow sorted by title. Example:
     * order [B] and options C(z), A(a), B gives B, A, C. The input list itself is sorted in place.
     */
    protected List<BaseValueViewModel> sortControlOptions(List<BaseValueViewModel<?>> options, List<String> order) {
        List<BaseValueViewModel> sortOptions = new ArrayList<>();

        for (String prop : order) {
            for (BaseValueViewModel<?> opt : options) {
                if (prop.equals(opt.getPropertyKey())) {
                    sortOptions.add(opt);
                }
            }
        }

        Collections.sort(options, new Comparators.TitleComparator());

        for (BaseValueViewModel<?> opt : options) {
            if (!order.contains(opt.getPropertyKey())) {
                sortOptions.add(opt);
            }
        }

        return sortOptions;
    }

    /**
     * Created once under its lock for this appliance's type and identifier, and the detail
     * notification source is attached when it is created.
     */
    public NotificationProvider getLocalNotificationManager() {
        synchronized (localNotificationManagerLock) {
            if (localNotificationManager == null) {
                localNotificationManager = LocalNotificationProvider.create(globalNotificationManager, NotificationSource.HOME_APPLIANCE, getHomeApplianceType(), getHomeApplianceIdentifier());
                localNotificationManager.addListener(getDetailNotificationDataSource());
            }
        }

        return localNotificationManager;
    }

    /**
     * Obtained from `observableCache`; true only while the connection state is CONNECTED.
     */
    public Observable<Boolean> isConnected() {
        return observableCache.getOrCreate("HomeApplianceViewModel.isConnected", () -> homeAppliance.connectionState().observe().map(state -> state == ConnectionState.CONNECTED));
    }

    /**
     * Unlike `isConnected`, a new mapped stream is built on each call.
     */
    public Observable<Boolean> isConnecting() {
        return homeAppliance.connectionState().observe().map(state -> state == ConnectionState.CONNECTING);
    }

    public Observable<ConnectionType> getHomeApplianceConnectionType() {
        return homeAppliance.activeConnectionType().observe();
    }

    /**
     * The program list becomes filterable once more than one keyword key has a matching program.
     */
    public Observable<Boolean> isFilterable() {
        return observableCache.getOrCreate("HomeApplianceViewModel.isFilterable", () -> programSearchFilter().map((keys) -> keys != null && keys.size() > 1));
    }

    public ReadableProperty<List<WifiSettings>> wifiSettings() {
        return homeAppliance.getHomeApplianceDescription().wifiSettings();
    }

    public Observable<String> getHomeApplianceAliasObservable() {
        return homePrilaBex.observeAlias();
    }

    /**
     * Formats "version-softwareVersion (descriptionVersion)", e.g. "1.2-3.4 (5)", replacing a
     * missing version or software version with the not-available text; null info emits null.
     */
    public Observable<String> getVersionInformation() {
        return comBasicInfo().observe().map(info -> {
            String version, softwareVersion, appVersion;
            if (info != null) {
                version = info.getVersion();
                if (version == null) {
                    version = resourceHelper.getString(R.string.settings_appliances_information_not_available);
                }

                softwareVersion = info.getSoftwareVersion();
                if (softwareVersion == null) {
                    softwareVersion = resourceHelper.getString(R.string.settings_appliances_information_not_available);
                }

                appVersion = this.homeAppliance.getHomeApplianceDescription().getDeviceDescriptionVersion();

                return resourceHelper.formatString("%s-%s (%s)", version, softwareVersion, appVersion);
            } else {
                return null;
            }
        });
    }


    /**
     * A null value, including a missing property, is reported as false.
     */
    public Observable<Boolean> getAllowFlexStart() {
        return this.<Boolean>getValueObservable("BSH.Common.Setting.AllowFlexStart")
                .map(allow -> allow != null ? allow : false);
    }

    /**
     * Requests are sent only when the appliance has the flex-start setting.
     */
    public void setFlexStartAllowed(boolean flexStartAllowed) {
        if (supportsFlexStart()) {
            changeProperty("BSH.Common.Setting.AllowFlexStart", flexStartAllowed);
        }
    }

    /**
     * Obtained from `observableCache`; the value is cast to Double and truncated, and null gives
     * 0.
     */
    public Observable<Integer> getProgramProgress() {
        return observableCache.getOrCreate("HomeApplianceViewModel.getProgramProgress", () -> getValueObservable("BSH.Common.Option.ProgramProgress").map(
                value -> value != null ? ((Double) value).intValue() : 0
        ));
    }

    public Observable<String> getFlexFinishInRelative() {
        return getValueObservable("BSH.Common.Option.FlexFinishInRelative");
    }

    public Observable<String> getFlexStartInRelative() {
        return getValueObservable("BSH.Common.Option.FlexStartInRelative");
    }

    public Observable<String> getFlexStartStatus() {
        return getValueObservable("BSH.Common.Status.FlexStart");
    }

    @Nullable
    public Collection<GenericProperty<?>> getProperties(EntityList entityList) {
        Collection<GenericProperty<?>> properties = (Collection<GenericProperty<?>>) homeApplianceModule.getHomeAppliance().getHomeApplianceDescription().getProperties();
        String settingsKey = entityList.getKey().replace("SettingList", "Setting");
        return filter(properties, prop -> prop.getKey().contains(settingsKey));
    }
}
