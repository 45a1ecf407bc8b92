/*
 * Gives an appliance's detail and control screens their reactive state. It wraps the live
 * appliance connection (homeAppliance) and its stored record (homePrilaBex), and exposes operation
 * state, power, child lock, alarm clock, programs and options as RxJava streams. These are bound
 * in initialize and released in shutdown. The chosen program is the hub: the appliance's selected
 * or active program feeds it, section and availability changes reset it, and it drives the option
 * view models of both the current and the older control panel. Commands go to the appliance, often
 * after a confirmation dialog posted on the event bus, and accepted changes are tracked with
 * analytics context data. Command strings arrive as JSON or maps, are retyped and checked against
 * the program's options, then sent as a program selection through jdeferred promises.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.event.EventArgs;
import reactive.bindings.event.Signal;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.PropertyFactory;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import app.devsettings.DeveloperSettings;
import app.toggles.FeatureToggleChecker;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.modules.program.ProgramSender;
import com.telvivel.welvirix.app.notifications.NotificationSource;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.manager.LocalNotificationProvider;
import com.telvivel.welvirix.app.notifications.manager.NotificationProvider;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DoubleUtils;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.units.UnitFormatter;
import com.telvivel.welvirix.app.util.FileUtils;
import com.telvivel.welvirix.app.util.GsonFactory;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.OtherAssets;
import com.telvivel.welvirix.app.util.PropertyAccessor;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ValueTypeMapper;
import com.telvivel.welvirix.app.util.SortComparators.ByLabelComparator;
import com.telvivel.welvirix.app.util.SortComparators.ByTitleComparator;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.utils.ZenraRioUtils2;
import com.telvivel.welvirix.app.model.dao.HomeApplianceComInformation;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.Keyword;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptionFormatter;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptions;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDisplayProvider;
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptionsImpl;
import com.telvivel.welvirix.app.modules.homeappliance.adapters.HomeApplianceNotificationProvider;
import com.telvivel.welvirix.app.notifications.NotificationActionUris;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceStatus;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.hints.HintSource;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.viewmodel.StopWatchViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.StopWatchWidget;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpViewModel;
import com.welvirix.app.widgets.controls.SelectableItem;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListViewModel;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.PickerGroupItem;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.COMBasicInfo;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.ConnectionState;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.EntityList;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.Event;
import com.telvivel.welvirix.hcpservice.EventState;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceDescription;
import com.telvivel.welvirix.hcpservice.HomeApplianceErrorListener;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.NetworkDetails;
import com.telvivel.welvirix.hcpservice.NumericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.PairableHomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.PairedHomeAppliance;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.ProgramExecution;
import com.telvivel.welvirix.hcpservice.ServiceState;
import com.telvivel.welvirix.hcpservice.StringValueDescription;
import com.telvivel.welvirix.hcpservice.SynchronizationState;
import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.WifiSettings;
import com.google.gson.Gson;

import org.koin.java.KoinJavaComponent;
import tracking.TrackingManager;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Subclasses must supply getSections, createDetailNotificationDataSource,
 * createProgramHintDataSource and initSectionId. Callers must run initialize before relying on
 * powerState, the program lists or the alarm clock stream, because those are created or bound
 * there.
 */
public abstract class HomeApplianceViewModel extends BaseViewModel implements ProgramSender, McpDataSourceProvider, McpDataSources, OverviewBindings, HAControlProgressBindings {

    // standard timeout
    public static final int STANDARD_NOTIFY_TIMEOUT = 5000;

    private static final Logger log = LoggerFactory.getLogger(HomeApplianceViewModel.class);

    // Id of the easy start section
    public static final String SECTION_ID_EASY_START = "Section.Id.EasyStart";

    /**
     * Id for manual operation
     */
    public static final String SECTION_ID_MANUAL = "Section.Id.Manual";

    /**
     * Visual-state keys. keyVisualImageState returns the same strings as literals, and
     * getOtherAssetsKey puts them into the asset key as its state part.
     */
    protected static final String KEY_VISUAL_DEFAULT = "Default";
    protected static final String KEY_VISUAL_STATE_READY = "Ready";
    protected static final String KEY_VISUAL_STATE_RUNNING = "Running";
    protected static final String KEY_VISUAL_STATE_FINISHED = "Finished";

    /**
     * States in which createMonitoringObservable reports monitoring: a program is under way,
     * aborting or just finished. While monitoring, the chosen program follows the appliance's
     * active program instead of its selected one. Ready, Inactive, Error and the empty string are
     * not monitoring.
     */
    protected static final List<String> MONITORING_OPERATION_STATES = CollectionUtils.listOf(new String[]{
            "BSH.Common.EnumType.OperationState.Run",
            "BSH.Common.EnumType.OperationState.DelayedStart",
            "BSH.Common.EnumType.OperationState.Pause",
            "BSH.Common.EnumType.OperationState.ActionRequired",
            "BSH.Common.EnumType.OperationState.Aborting",
            "BSH.Common.EnumType.OperationState.Finished"});

    /**
     * The live appliance connection. Every property, command and program lookup and every change
     * in this class goes through it or its description.
     */
    protected final HomeAppliance homeAppliance;

    /**
     * The stored appliance record. Its category value serves as the identifier, its firmware value
     * as the type, and it also supplies the alias, the appliance users, the account and the asset
     * lookups.
     */
    protected final HomeAppliance2 homePrilaBex;

    protected final UnitFormatting homeApplianceModuleUnitContext;

    protected final FileManager fileManager;

    protected final RestClient restClient;

    protected final TrackActionUC trackAnalyticsActionUC;

    /**
     * The appliance's controller. getProperties and getContextDataForTracking read its appliance,
     * and it is handed to EasyStartViewModel.
     */
    protected final HomeApplianceController<HomeApplianceViewModel> homeApplianceModule;

    @NonNull
    protected final FeatureToggleChecker isFeatureToggleEnabledUC;

    @NonNull
    protected final GetOtherAssetsUC getOtherAssetsUC;

    private final Scheduler scheduler;

    protected final EventBus eventBus;

    // The older modules' tracking (their option view models track through it); set by the older
    // constructor.
    protected TrackingManager trackingManager;

    /**
     * Created lazily by getCommandsViewModel and shut down in shutdown. It stays null until a
     * screen asks for the commands.
     */
    protected CommandsViewModel commandsViewModel;

    /**
     * Created lazily by getProgramsViewModel. createProgramsObservable sorts a program group by
     * title only if this exists when that group is first built and asks for sorting.
     */
    protected DefaultProgramsItem programsViewModel;

    // holds the program group key to list of program view models relation
    private final Map<String, List<ProgramItemViewModel>> programGroups = MapUtils.mapOf();

    // all filter keyword keys that the appliance has depending on the current section
    protected final Map<String, Map<String, String>> filterKeywordsPerSection = MapUtils.mapOf();

    // hold instance of ambient light view model
    private final AtomicReference<Object> ambientLightViewModel = new AtomicReference<>();

    // Id of the currently selected section
    protected final ObservableValue<String> _selectedSectionId = new BaseObservable<String>() {
        @Override
        public void set(String newValue) {
            applySection(newValue);
        }

        // Every write, including updateSectionToProgram's, lands here. It stores the id and swaps
        // in that section's keyword map. A section with no entry in filterKeywordsPerSection keeps
        // the previous map, so programSearchFilter keeps offering the old keywords.
        public void applySection(String index) {
            super.set(index);
            if (filterKeywordsPerSection.containsKey(index)) {
                possibleFilterKeyWordKeys.set(filterKeywordsPerSection.get(index));
            }
        }
    };

    /**
     * The public section value. get reads _selectedSectionId, observe is forwarded to it, and set
     * runs selectSection, which also picks a default program and moves the Easy Start view model
     * on or off the local notification manager. Code that only wants the id to change writes
     * _selectedSectionId directly and avoids those steps.
     */
    private final ObservableValue<String> selectedSectionId = new PropertyFactory<String>(() -> _selectedSectionId.get(), new Action1<String>() {
        @Override
        public void call(String sectionId) {
            selectSection(sectionId);
        }

        public void selectSection(String sectionId) {

            _selectedSectionId.set(sectionId);
            // setDefaultProgram keeps an existing choice, because getPreselectedProgram returns
            // the chosen program when there is one. Switching sections therefore only picks a
            // program when none is chosen.
            setDefaultProgram(sectionId);

            // Only in the Easy Start section does the Easy Start view model listen to this
            // appliance's local notifications. Entering the section creates the manager if needed.
            // Leaving it detaches the listener only when a manager already exists.
            if ("Section.Id.EasyStart".equals(sectionId)) {
                getLocalNotificationManager().addListener(getEasyStartViewModel());
            } else if (null != localNotificationManager) {
                localNotificationManager.removeListener(easyStartViewModel);
            }
        }
    }) {
        @Override
        public Observable<String> observe() {
            return _selectedSectionId.observe();
        }
    };

    /**
     * The program the panels show and act on. Writes take effect only when the appliance has the
     * SelectedProgram root property; without it set does nothing and the value stays as it was.
     */
    private final BaseProperty<ProgramDescription> chosenProgram = new ValueProperty<ProgramDescription>() {
        @Override
        public void set(ProgramDescription program) {
            applyChosenProgram(program);
        }

        public void applyChosenProgram(ProgramDescription chosenProgram) {
            if (hasProperty("BSH.Common.Root.SelectedProgram")) {
                // Clearing the choice is local only; the appliance is not told.
                if (chosenProgram == null) {
                    super.set(null);
                } else {
                    // Setting the program that is already stored does nothing.
                    if (!chosenProgram.equals(get())) {
                        // With forceStart, choosing a program stores it and starts it at once,
                        // unless it is already the active program. Without an ActiveProgram
                        // property the flag has no effect and the selection branch below runs.
                        if (forceStart && homeAppliance.hasProperty("BSH.Common.Root.ActiveProgram")) {
                            super.set(chosenProgram);
                            GenericProperty<ProgramDescription> activeProgramDescription = getGenericProperty("BSH.Common.Root.ActiveProgram");
                            if (activeProgramDescription != null && !chosenProgram.equals(activeProgramDescription.value().get())) {
                                startCurrentChosenProgram();
                            }
                        } else {
                            ProgramDescription currentProgram = (ProgramDescription) getGenericProperty("BSH.Common.Root.SelectedProgram").value().get();
                            //
                            // Just forward the actual status if isMonitoring , we do not want to change the selected program if monitoring
                            if (isMonitoring.get() || !synchronous || chosenProgram.equals(currentProgram)) {
                                super.set(chosenProgram);
                            } else {
                                // Otherwise the local value is left as it was and the appliance is
                                // asked to select the program. When the appliance reports the new
                                // SelectedProgram, the binding in initialize sets it again. It
                                // then equals the appliance's selected program and is stored by
                                // the branch above.
                                String oldProgramKey = get() != null ? get().getKey() : null;
                                log.error("Select new program on HomeAppliance. oldValue: {} newvalue: {}", oldProgramKey, chosenProgram.getKey());
                                // The options argument is null, so the appliance chooses the option values.
                                homeAppliance.selectProgram(chosenProgram.getKey(), null, STANDARD_NOTIFY_TIMEOUT);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Bound in initialize from createMonitoringObservable. The program-change observables,
     * adjustSectionIndex and chosenProgram's setter read it synchronously with get().
     */
    private final ObservableValue<Boolean> isMonitoring = BaseObservable.create(false);

    /**
     * Kept so programOptionsUpdated can unbind the previous option-change binding before it makes
     * a new one.
     */
    private Subscription programUpdateSubscription;

    /**
     * The appliance's OperationState key. It is the empty string when the property reports null,
     * and Ready or Inactive from the connection when the appliance has no such property. Most
     * status, visual and action observables here derive from it.
     */
    protected final ObservableValue<String> operationState = BaseObservable.create();

    /**
     * Available program view models of the current program group, as emitted by
     * createProgramsObservable.
     */
    private final ObservableValue<List<ProgramItemViewModel>> programs = BaseObservable.create(CollectionUtils.listOf(new ProgramItemViewModel[0]));

    /**
     * Built once by availableProgramsChanged and shared by every later caller.
     */
    private Observable<Boolean> availableProgramsObservable;

    // is program list filtered?
    private boolean isProgramListFiltered = false;

    /**
     * programs narrowed by the chosen filter keyword and the search text; see
     * filteredProgramsObservable.
     */
    private final ObservableValue<List<ProgramItemViewModel>> filteredPrograms = BaseObservable.create(CollectionUtils.listOf(new ProgramItemViewModel[0]));

    /**
     * Created in initialize only when the appliance has the alarm clock setting, so getAlarmClock
     * returns null before that and on appliances without it.
     */
    private rx.subjects.BehaviorSubject<Integer> alarmClockSubject = null;
    /**
     * Counts down locally between appliance updates. It is cancelled on every new appliance value
     * and in shutdown.
     */
    private CountDownTimer alarmClockTimer = null;

    /**
     * Option view models of the chosen program for the current control panel. set is overridden so
     * that models dropped from the list are shut down.
     */
    public final ObservableValue<List<McpDataSource>> controlOptions =
            new BaseObservable<List<McpDataSource>>(new ArrayList<>()) {
                @Override
                public void set(List<McpDataSource> newValue) {
                    applyControlOptions(newValue);
                }

                public void applyControlOptions(List<McpDataSource> models) {
                    // The old list, super.get(), is scanned before super.set swaps it. Models
                    // still contained in the new list, by equals, stay alive, and sources that are
                    // not BaseValueViewModels are not shut down here.
                    for (McpDataSource model : super.get()) {
                        if (model instanceof BaseValueViewModel) {
                            if (!models.contains(model)) {
                                model.shutdown();
                            }
                        }
                    }
                    super.set(models);
                }
            };

    // The older control panel's options (the chosen program's options as the older option view
    // models); bound when a screen first asks for the older panel's sources.
    private final ObservableValue<List<ProgramViewModel>> propertyOptions =
            new BaseObservable<List<ProgramViewModel>>(new ArrayList<>()) {
                @Override
                public void set(List<ProgramViewModel> models) {
                    // View models of the old list that are absent from the new list are shut down
                    // before the swap.
                    for (ProgramViewModel model : super.get()) {
                        if (model instanceof PropertyViewModel && !models.contains(model)) {
                            model.shutdown();
                        }
                    }
                    super.set(models);
                }
            };

    /**
     * Being non-null marks that the older panel's bindings exist; bindPropertyOptions checks it
     * under the propertyOptions lock.
     */
    @Nullable
    private ProgramsItem<HomeApplianceViewModel> propertyProgramsItem;

    /**
     * Same pipeline as createControlOptions, but it builds the older panel's PropertyViewModels
     * with createPropertyViewModel and orders them with sortPropertyOptions. It has no
     * cross-dependency step.
     */
    protected Observable<List<ProgramViewModel>> createPropertyOptions() {

        // switchOnNext drops the previous program's option streams as soon as another program is
        // chosen. distinctUntilChanged keeps repeated writes of the same program from rebuilding
        // the models.
        return Observable.switchOnNext(chosenProgram.observe()
                .distinctUntilChanged()
                .map(program -> {

                    // With no program the panel gets an empty list, which makes the
                    // propertyOptions setter shut down every old model.
                    Observable<List<ProgramViewModel>> result = Observable.just(CollectionUtils.listOf(new ProgramViewModel[0]));

                    if (program != null) {
                        // Copied so the stream works on a snapshot of the program's option map.
                        List<OptionDescription> enabledOptions = new ArrayList<>(program.getOptions().values());
                        // Each option's availability maps to the option itself or to null. The
                        // list is therefore rebuilt, with new view models, whenever any option
                        // becomes available or unavailable.
                        result = Observables.sequenceNonNull(CollectionUtils.map(enabledOptions, option -> option.available()
                                .observe()
                                .map(available -> !Boolean.TRUE.equals(available) ? null : option)))
                                .map(options -> CollectionUtils.mapNotNull((List<OptionDescription>) options, this::createPropertyViewModel))
                                .map(propertyViewModels -> (List<ProgramViewModel>) (List) sortPropertyOptions((List) propertyViewModels, getChosenProgramOptionSortKeys()));
                    }
                    return result;
                })
        );
    }

    /**
     * Produces the current panel's option view models for the chosen program. They are rebuilt on
     * program changes and on option availability changes, and ordered by sortControlOptions with
     * getChosenProgramOptionSortKeys.
     */
    protected Observable<List<McpDataSource>> createControlOptions() {

        return Observable.switchOnNext(chosenProgram.observe()
                .distinctUntilChanged()
                .map(program -> {

                    Observable<List<McpDataSource>> result = Observable.just(CollectionUtils.listOf(new McpDataSource[0]));
                    log.trace("Update control view models");

                    if (program != null) {

                        log.trace("New program {}", program.getKey());

                        List<OptionDescription> enabledOptions = new ArrayList<>(program.getOptions().values());
                        // Example: a program with three options, one unavailable, yields two view
                        // models. Both are placed after any options named in the sort keys, in
                        // title order.
                        result = Observables.sequenceNonNull(CollectionUtils.map(enabledOptions, option -> option.available()
                                .observe()
                                .map(available -> !Boolean.TRUE.equals(available) ? null : option)))
                                .map(options -> CollectionUtils.mapNotNull((List<OptionDescription>) options, this::createOptionViewModel))
                                .map(propertyViewModels ->
                                        (List) sortControlOptions((List) propertyViewModels, getChosenProgramOptionSortKeys()))
                                .map(models -> {
                                    // Copied into a mutable ArrayList so addCrossDependencies
                                    // works on the final, sorted order before the list reaches
                                    // controlOptions.
                                    final List<McpDataSource> list = new ArrayList<>((List) models);
                                    addCrossDependencies(list);
                                    return list;
                                });
                    }
                    return result;
                })
        );
    }

    /**
     * Hook for subclasses to link option view models to each other. It receives the sorted,
     * mutable list just before it is published, and does nothing here.
     */
    protected void addCrossDependencies(List<McpDataSource> optionViewModels) {

    }
    // filters used in the program search
    private final ObservableValue<String> filteredProgramKey = BaseObservable.create(null);
    /**
     * throttleLast(200 ms) turns a burst of keystrokes into one filter pass per 200 ms window,
     * using the last text of each window.
     */
    private final ObservableValue<String> searchTerm = new BaseObservable<String>(null) {
        @Override
        public Observable<String> observe() {
            return super.observe()
                    .throttleLast(200L, TimeUnit.MILLISECONDS);
        }
    };

    /**
     * Placeholder until initialize replaces it with the confirming power property. Streams taken
     * from it before initialize stay on the placeholder.
     */
    private ObservableValue<Boolean> powerState = BaseObservable.create();
    /**
     * The appliance's PowerState setting, looked up once in the constructor. It is null when the
     * appliance has no such property, and the power helpers then treat the appliance as off.
     */
    private final GenericProperty<String> _powerState;
    /**
     * Map from filter keyword key to the asset key that programs must contain. _selectedSectionId
     * sets it per section, and program filtering and programSearchFilter read it.
     */
    private final ObservableValue<Map<String, String>> possibleFilterKeyWordKeys = BaseObservable.create(MapUtils.mapOf());

    // signals to close the multi control panel
    public final Signal mcpCloseEvent = Signal.create();

    // caches
    private final AtomicReference<Object> energyForecast = new AtomicReference<>();
    /**
     * Caches for getEnergyForecast and getWaterForecast. A cache holds itself as a marker when its
     * stream came back null, so null is remembered too.
     */
    private final AtomicReference<Object> waterForecast = new AtomicReference<>();

    // external data sources
    private final NotificationRepository globalNotificationManager;
    /**
     * Created in the constructor by onEventDataSourceCreate and registered with the global
     * notification manager; shutdown removes it.
     */
    private final HomeApplianceNotificationProvider homeApplianceEventDataSource;
    @Nullable
    private NotificationProvider localNotificationManager;
    /**
     * Locks for the double-checked lazy creation in the getters of the matching fields.
     */
    private final Object localNotificationManagerLock = new Object();
    /**
     * When true, choosing a program sends it to the appliance at once. When false the choice stays
     * local until the Send command, which getActions offers only in that case.
     */
    private final boolean synchronous;
    /**
     * When true, choosing a program also starts it; see chosenProgram's setter.
     */
    private final boolean forceStart;
    /**
     * Created lazily by getCommandDescriptions and getCommandStringHandler, without locking.
     */
    private CommandDescriptions commandDescriptions;
    protected CommandDisplayProvider commandStringHandler;
    @Nullable
    private EasyStartViewModel easyStartViewModel;
    private final Object easyStartViewModelLock = new Object();

    private HintSource programHintDataSource;
    private final Object programHintDataSourceLock = new Object();

    private NotificationsSource homeApplianceDetailNotificationDataSource;
    private final Object homeApplianceDetailNotificationDataSourceLock = new Object();

    /**
     * Key under which programGroups caches the list when getProgramsGroup emits null.
     */
    private static final String DEFAULT_PROGRAM_GROUP_KEY = "DEFAULT_PROGRAM_GROUP_KEY";

    /**
     * Created and initialized by getStopWatchViewModel on first use; shut down and cleared in
     * shutdown.
     */
    private StopWatchViewModel stopWatchViewModel;

    /**
     * The full constructor that every other constructor ends in.
     */
    protected HomeApplianceViewModel(
            HomeAppliance homeAppliance,
            HomeAppliance2 homePrilaBex,
            UnitFormatting homeApplianceModuleUnitContext,
            boolean synchronous,
            boolean forceStart,
            DaoManager dao,
            ResourceHelper resourceHelper,
            DeveloperSettings userSettings,
            Context context,
            FileManager fileManager,
            RestClient restClient,
            TrackActionUC trackAnalyticsActionUC,
            HomeApplianceController homeApplianceModule,
            EventBus eventBus,
            @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
            @NonNull GetOtherAssetsUC getOtherAssetsUC,
            NotificationRepository globalNotificationManager,
            @NonNull Scheduler scheduler) {
        super(dao, resourceHelper, userSettings, context);
        this.homeAppliance = homeAppliance;
        this.homePrilaBex = homePrilaBex;
        this.homeApplianceModuleUnitContext = homeApplianceModuleUnitContext;

        this.fileManager = fileManager;
        this.restClient = restClient;
        this.trackAnalyticsActionUC = trackAnalyticsActionUC;
        this.homeApplianceModule = homeApplianceModule;
        this.synchronous = synchronous;
        this.forceStart = forceStart;
        this.eventBus = eventBus;
        this.isFeatureToggleEnabledUC = isFeatureToggleEnabledUC;
        this.getOtherAssetsUC = getOtherAssetsUC;
        this.scheduler = scheduler;
        // onEventDataSourceCreate can be overridden and runs during construction, before a
        // subclass's own fields are assigned. An override can therefore rely only on fields
        // assigned above this line.
        this.homeApplianceEventDataSource = onEventDataSourceCreate();
        this.globalNotificationManager = globalNotificationManager;
        // The registration is removed only in shutdown, so a view model that is never shut down
        // stays attached to the global manager.
        globalNotificationManager.addListener(this.homeApplianceEventDataSource);

        ServiceState state = homeAppliance.serviceState().get();

        this._powerState = getGenericProperty("BSH.Common.Setting.PowerState");
    }

    /**
     * Returns whatever the field holds now, so callers get the confirming property only after
     * initialize has replaced the placeholder.
     */
    public ObservableValue<Boolean> powerState() {
        return this.powerState;
    }

    /**
     * animated is not used here. The id goes through selectedSectionId's setter, with its
     * default-program and Easy Start steps.
     */
    public void setSelectedSectionId(String sectionId, boolean animated) {
        selectedSectionId().set(sectionId);
    }

    public ObservableValue<String> selectedSectionId() {
        return selectedSectionId;
    }

    public ReadOnlyValue<Boolean> isMonitoring() {
        return isMonitoring;
    }

    public ReadOnlyValue<String> operationState() {
        return operationState;
    }

    public ReadOnlyValue<List<ProgramItemViewModel>> programs() {
        return programs;
    }

    public ReadOnlyValue<List<ProgramItemViewModel>> filteredPrograms() {
        return filteredPrograms;
    }

    protected ObservableValue<String> filteredProgramKey() {
        return filteredProgramKey;
    }

    protected ObservableValue<String> searchTerm() {
        return searchTerm;
    }

    protected HomeApplianceViewModel(
            HomeAppliance homeAppliance,
            HomeAppliance2 homePrilaBex,
            UnitFormatting homeApplianceModuleUnitContext,
            DaoManager dao,
            ResourceHelper resourceHelper,
            DeveloperSettings userSettings,
            Context context,
            FileManager fileManager,
            RestClient restClient,
            TrackActionUC trackAnalyticsActionUC,
            HomeApplianceController homeApplianceModule,
            EventBus eventBus,
            @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
            @NonNull GetOtherAssetsUC getOtherAssetsUC,
            NotificationRepository globalNotificationManager
    ) {
        // Delegates to the overload that takes the synchronous flag, with true. That overload
        // fills in no forced start and Schedulers.computation().
        this(homeAppliance, homePrilaBex, homeApplianceModuleUnitContext, true, dao, resourceHelper, userSettings, context, fileManager, restClient, trackAnalyticsActionUC, homeApplianceModule, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, globalNotificationManager);
    }

    protected HomeApplianceViewModel(
            HomeAppliance homeAppliance,
            HomeAppliance2 homePrilaBex,
            UnitFormatting homeApplianceModuleUnitContext,
            DaoManager dao,
            ResourceHelper resourceHelper,
            DeveloperSettings userSettings,
            Context context,
            FileManager fileManager,
            RestClient restClient,
            TrackActionUC trackAnalyticsActionUC,
            HomeApplianceController homeApplianceModule,
            EventBus eventBus,
            @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
            @NonNull GetOtherAssetsUC getOtherAssetsUC,
            NotificationRepository globalNotificationManager,
            @NonNull Scheduler scheduler
    ) {
        // Synchronous and without forced start, keeping the caller's scheduler.
        this(homeAppliance, homePrilaBex, homeApplianceModuleUnitContext, true, false, dao, resourceHelper, userSettings, context, fileManager, restClient, trackAnalyticsActionUC, homeApplianceModule, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, globalNotificationManager, scheduler);
    }

    protected HomeApplianceViewModel(
            HomeAppliance homeAppliance,
            HomeAppliance2 homePrilaBex,
            UnitFormatting homeApplianceModuleUnitContext,
            boolean synchronous,
            DaoManager dao,
            ResourceHelper resourceHelper,
            DeveloperSettings userSettings,
            Context context,
            FileManager fileManager,
            RestClient restClient,
            TrackActionUC trackAnalyticsActionUC,
            HomeApplianceController homeApplianceModule,
            EventBus eventBus,
            @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
            @NonNull GetOtherAssetsUC getOtherAssetsUC,
            NotificationRepository globalNotificationManager
    ) {
        // Defaults to no forced start and the computation scheduler.
        this(homeAppliance, homePrilaBex, homeApplianceModuleUnitContext, synchronous, false, dao, resourceHelper, userSettings, context, fileManager, restClient, trackAnalyticsActionUC, homeApplianceModule, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, globalNotificationManager, Schedulers.computation());
    }

    /**
     * The older modules' view models: the appliance's controller (the module store's module of the
     * same appliance) gives its unit context and the app's services stand in for what the older
     * container hands in.
     */
    protected HomeApplianceViewModel(
            HomeAppliance homeAppliance,
            HomeAppliance2 homePrilaBex,
            UnitFormatter homeApplianceModuleUnitContext,
            DatabaseManager db,
            ResourceHelper resourceHelper,
            Context context,
            AppContainer bootstrapper,
            FileStorage fileManager,
            ServiceApi restClient,
            TrackingManager trackingManager,
            HomeApplianceModule homeApplianceModule,
            EventBus eventBus,
            com.telvivel.welvirix.app.e.notifications.NotificationSource globalNotificationManager
    ) {
        // Synchronous and without forced start.
        this(homeAppliance, homePrilaBex, homeApplianceModuleUnitContext, true, false, db, resourceHelper, context, bootstrapper,
                fileManager, restClient, trackingManager, homeApplianceModule, eventBus, globalNotificationManager);
    }

    protected HomeApplianceViewModel(
            HomeAppliance homeAppliance,
            HomeAppliance2 homePrilaBex,
            UnitFormatter homeApplianceModuleUnitContext,
            boolean synchronous,
            boolean forceStart,
            DatabaseManager db,
            ResourceHelper resourceHelper,
            Context context,
            AppContainer bootstrapper,
            FileStorage fileManager,
            ServiceApi restClient,
            TrackingManager trackingManager,
            HomeApplianceModule homeApplianceModule,
            EventBus eventBus,
            com.telvivel.welvirix.app.e.notifications.NotificationSource globalNotificationManager
    ) {
        // Only the appliance, the record, the flags, resourceHelper, context and eventBus come
        // from the arguments. The unit context and controller come from controllerOf, the
        // database, settings, file manager, REST client, feature toggles and notification manager
        // from AppBootstrapper, and both use cases from Koin.
        this(homeAppliance, homePrilaBex, controllerOf(homePrilaBex).getHomeApplianceUnitContext(), synchronous, forceStart, AppBootstrapper.getInstance().getDatabase(),
                resourceHelper, AppBootstrapper.getInstance().getUserSettings(), context, AppBootstrapper.getInstance().getFileManager(),
                AppBootstrapper.getInstance().getRestClient(), KoinJavaComponent.get(TrackActionUC.class), controllerOf(homePrilaBex), eventBus,
                AppBootstrapper.getInstance().getFeatureToggleChecker(), KoinJavaComponent.get(GetOtherAssetsUC.class), AppBootstrapper.getInstance().getNotificationManager(),
                Schedulers.computation());
        // Java requires the delegating call to come first, so the tracking manager is assigned
        // afterwards. View models built through the other constructors leave it null.
        this.trackingManager = trackingManager;
    }

    /**
     * Finds the controller registered under the record's category value, the same value
     * getHomeApplianceIdentifier returns.
     */
    private static HomeApplianceController controllerOf(HomeAppliance2 homePrilaBex) {
        return AppBootstrapper.getInstance().getApplianceManager().getModuleByHaId(homePrilaBex.getCategory());
    }

    public BaseProperty<ProgramDescription> chosenProgram() {
        return chosenProgram;
    }

    /**
     * Double-checked lazy creation: the subclass's createProgramHintDataSource runs under
     * programHintDataSourceLock only while the field is still null.
     */
    public HintSource getHomeApplianceProgramHintDataSource() {

        if (programHintDataSource == null) {
            synchronized (programHintDataSourceLock) {
                if (programHintDataSource == null) {
                    programHintDataSource = createProgramHintDataSource();
                }
            }
        }

        return programHintDataSource;
    }

    /**
     * Created on first use by the subclass. shutdown clears the field after detaching it from the
     * local manager.
     */
    private NotificationsSource getDetailNotificationDataSource() {

        if (homeApplianceDetailNotificationDataSource == null) {
            synchronized (homeApplianceDetailNotificationDataSourceLock) {
                if (homeApplianceDetailNotificationDataSource == null) {
                    homeApplianceDetailNotificationDataSource = createDetailNotificationDataSource();
                }
            }
        }

        return homeApplianceDetailNotificationDataSource;
    }

    /**
     * On first use this creates a provider scoped to the appliance's type and identifier and
     * attaches the detail notification source to it. shutdown detaches both listeners and clears
     * the field, so a later call builds a fresh one.
     */
    public NotificationProvider getLocalNotificationManager() {

        if (localNotificationManager == null) {
            synchronized (localNotificationManagerLock) {
                if (localNotificationManager == null) {
                    localNotificationManager = LocalNotificationProvider.create(globalNotificationManager, NotificationSource.HOME_APPLIANCE, getHomeApplianceType(), getHomeApplianceIdentifier());
                    localNotificationManager.addListener(getDetailNotificationDataSource());
                }
            }
        }

        return localNotificationManager;
    }

    /**
     * Looks for an appliance user whose role string equals the account's id and emits that user's
     * super-user flag. No match, or an empty role, gives false. The result is a one-shot snapshot
     * and does not follow later changes.
     */
    public Observable<Boolean> getIsSuperUserObservable() {
        for (SydeNia user : homePrilaBex.getApplianceUsers()) {
            String role = user.getRole();
            if (!TextUtils.isEmpty(role) && role.equals(homePrilaBex.getAccount().getAccountId())) {
                return Observable.just(user.isSuperUser());
            }
        }
        return Observable.just(false);
    }

    @Override
    public void initialize() {
        super.initialize();

        // The subclass sets the starting section before any binding, so the program bindings below
        // already find a section when they first fire.
        initSectionId();

        // Bound before the program bindings because their observables filter on
        // isMonitoring.get(). distinctUntilChanged stops repeated operation states from
        // re-emitting the same flag.
        binder.subscribeBinding(createMonitoringObservable().distinctUntilChanged(), isMonitoring::set);

        // While not monitoring, the appliance's selected program drives the chosen one.
        // adjustSectionIndex first moves the section if that program belongs to another section.
        if (hasProperty("BSH.Common.Root.SelectedProgram")) {
            binder.subscribeBinding(getSelectedProgramChangedObservable(), (Action1<ProgramDescription>) chosenProgram -> {
                adjustSectionIndex(chosenProgram);
                this.chosenProgram.set(chosenProgram);
            });
        }
        if (hasProperty("BSH.Common.Root.ActiveProgram")) {
            // when active program changes, do the same selection rituals
            binder.subscribeBinding(getActiveProgramChangedObservable(), (Action1<ProgramDescription>) chosenProgram -> {
                adjustSectionIndex(chosenProgram);
                this.chosenProgram.set(chosenProgram);
            });
        }

        // bind operation state
        if (hasProperty("BSH.Common.Status.OperationState")) {
            // A null state is stored as the empty string, so later switches and comparisons on
            // this value do not see null from this binding.
            binder.subscribeBinding(getValueObservable("BSH.Common.Status.OperationState"), (Action1<String>) operationState -> this.operationState.set(operationState == null ? "" : operationState));
        } else {
            // for settings.
            binder.subscribeBinding(isConnected(), (Action1<Boolean>) isConnected -> this.operationState.set(isConnected ? "BSH.Common.EnumType.OperationState.Ready" : "BSH.Common.EnumType.OperationState.Inactive"));
        }

        // check for available programs, reset program
        binder.subscribeBinding(availableProgramsChanged(), (Action1<Boolean>) state -> {
            // This runs on every availability change. A null choice is replaced by the first
            // available program, or by null in Easy Start. A chosen but unavailable program is
            // passed to getPreselectedProgram, which returns it as it is.
            ProgramDescription currentProgram = this.chosenProgram.get();
            if (currentProgram == null || !currentProgram.available().get()) {
                this.chosenProgram.set(getPreselectedProgram(this.selectedSectionId.get()));
            }
        });

        // power state property that asks for confirmation before switching the appliance
        this.powerState = new BaseObservable<Boolean>(false) {
            @Override
            public Boolean get() {
                return readPowerState();
            }

            @Override
            public void set(Boolean newValue) {
                applyPowerState(newValue);
            }

            public void applyPowerState(Boolean newValue) {
                // null writes are dropped.
                if (newValue != null) {
                    if (newValue != readPowerState()) {
                        setPowerState(newValue);
                    } else {
                        super.set(newValue);
                    }
                }
            }

            @Override
            public Observable<Boolean> observe() {
                // The local value itself is discarded. super.observe only acts as a trigger that
                // re-emits the latest appliance power state.
                return Observable.combineLatest(
                        super.observe(),
                        getPowerStateObservable(),
                        (currentValue, newValue) -> newValue);
            }

            public Boolean readPowerState() {
                return getPowerState();
            }
        };

        if (supportsAlarmClock()) {

            // The subject starts at 0 and is what getAlarmClock hands out. It is fed by the
            // appliance setting and by the local countdown. CountDownTimer delivers its callbacks
            // through a Handler on the creating thread's looper, which is why the Android
            // main-thread scheduler is passed to this binding.
            this.alarmClockSubject = rx.subjects.BehaviorSubject.create(0);

            // whenever value is changed, cancel previous timer
            binder.subscribeBindingOn(this.<Integer>getValueObservable(alarmClockKey()), (Action1<Integer>) seconds -> {

                // A missing value counts as 0, which stops any countdown.
                if (seconds == null) {
                    seconds = 0;

                }

                // Cancelling first keeps at most one countdown running.
                if (alarmClockTimer != null) {
                    alarmClockTimer.cancel();
                    alarmClockTimer = null;
                }

                alarmClockSubject.onNext(seconds);
                if (seconds > 0) {

                    // Example: 90 s gives a 90000 ms timer ticking every 500 ms. A tick with 89500
                    // ms left emits ceil(89.5) = 90, one with 89000 ms left emits 89, and onFinish
                    // emits 0.
                    alarmClockTimer = new CountDownTimer((int) seconds * 1000, 500L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            alarmClockSubject.onNext((int) Math.ceil((float) millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            alarmClockSubject.onNext(0);
                        }
                    };
                    alarmClockTimer.start();
                }
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        }

        // Entering ActionRequired, DelayedStart or Run fires mcpCloseEvent to whoever listens to
        // it.
        binder.subscribeBinding(operationState.observe(), (Action1<String>) state -> {
            switch (state) {
                case "BSH.Common.EnumType.OperationState.ActionRequired":
                case "BSH.Common.EnumType.OperationState.DelayedStart":
                case "BSH.Common.EnumType.OperationState.Run":
                    mcpCloseEvent.fire(this);
                    break;
            }
        });

        // watch control options
        binder.subscribeBinding(createControlOptions(), controlOptions::set);

        // programs is bound before filteredPrograms, whose pipeline starts from
        // programs.observe().
        binder.subscribeBinding(createProgramsObservable(), programs::set);
        binder.subscribeBinding(filteredProgramsObservable(), filteredPrograms::set);
    }

    @Override
    public void shutdown() {
        super.shutdown();

        if (alarmClockTimer != null) {
            alarmClockTimer.cancel();
            alarmClockTimer = null;
        }

        // Iterates a copy, so the loop is unaffected by writes to controlOptions during shutdown.
        for (McpDataSource controlOptionViewModel : CollectionUtils.copyList(controlOptions.get())) {
            controlOptionViewModel.shutdown();
        }

        if (programsViewModel != null) {
            programsViewModel.shutdown();
        }

        for (ProgramViewModel propertyOption : CollectionUtils.copyList(propertyOptions.get())) {
            propertyOption.shutdown();
        }

        if (propertyProgramsItem != null) {
            propertyProgramsItem.shutdown();
        }

        if (commandsViewModel != null) {
            commandsViewModel.shutdown();
        }

        // Both listeners are detached before the manager is dropped. The event data source's
        // global registration is removed further down.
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

        this.globalNotificationManager.removeListener(homeApplianceEventDataSource);

        // Every program view model built for any group is shut down, since programGroups keeps
        // them for the view model's whole lifetime.
        for (String programGroupKey : programGroups.keySet()) {

            for (ProgramItemViewModel programViewModelItem : programGroups.get(programGroupKey)) {
                programViewModelItem.shutdown();
            }
        }
    }

    @Override
    public Observable<McpOptionsContract> getProgramsDataSource() {
        return getProgramsViewModel();
    }

    @Override
    public Observable<List<McpDataSource>> getOptionDataSources() {
        return controlOptions.observe();
    }

    public Observable<CommandButtonListViewModel> getCommandsDataSource() {
        return getCommandsViewModel();
    }

    @Override
    public McpViewModel getMcpOptionsDataSource(List<SelectableItem<? extends McpDataSource>> items) {
        // Returns a new McpOptionsViewModel on each call; nothing here caches or shuts it down.
        return new McpOptionsViewModel(resourceHelper, this, items);
    }

    // The older control panel's sources (McpDataSources), which its HomeApplianceMcpControlAdapterImpl
    // item adapters read: the chosen program's options as the older option view models, the
    // programs item and the commands; bound when the panel first asks for them.

    @Override
    public PickerGroupItem getOptionsGroupDataSource(List<McpItem<? extends ProgramViewModel>> programDetailItems) {
        // Returns a new OptionsGroupViewModel on each call; nothing here caches or shuts it down.
        return new OptionsGroupViewModel(resourceHelper, this, programDetailItems);
    }

    @Override
    public Observable<ProgramViewModel> getProgramsItemDataSource() {
        // The first call creates the older panel's programs item and option binding; later calls
        // just return what exists.
        bindPropertyOptions();
        return Observable.just(propertyProgramsItem);
    }

    @Override
    public Observable<List<ProgramViewModel>> getOptionItemDataSources() {
        bindPropertyOptions();
        return propertyOptions.observe();
    }

    private void bindPropertyOptions() {
        // Locking on propertyOptions keeps two screens that ask at the same time from binding the
        // options twice.
        synchronized (propertyOptions) {
            if (propertyProgramsItem == null) {
                propertyProgramsItem = new ProgramsItem<>(resourceHelper, this);
                binder.subscribeBinding(createPropertyOptions(), propertyOptions::set);
            }
        }
    }

    @Override
    public Observable<Boolean> getKeyVisualOverviewSpinnerIconVisible() {
        return getKeyVisualSpinnerIconVisible();
    }

    @Override
    public Observable<String> getKeyVisualOverviewStatusText() {
        return getKeyVisualStatusText();
    }

    @Override
    public Observable<Integer> getKeyVisualOverviewStateIconID() {
        return getKeyVisualStateIconID();
    }

    @Override
    public Observable<Boolean> getKeyVisualOverviewShowSpinner() {
        // The spinner shows while connecting and the icon otherwise; the two streams are exact
        // complements.
        return isConnecting();
    }

    @Override
    public Observable<Boolean> getKeyVisualOverviewShowIcon() {
        return Observables.not(isConnecting());
    }

    @Override
    public Observable<Boolean> getKeyVisualOverviewShowErrorOverlay() {
        return isInErrorState();
    }

    @Override
    public Observable<String> getKeyVisualOverviewVideo() {
        return getKeyVisualVideo();
    }

    @Override
    public Observable<Pair<String, Integer>> getKeyVisualOverviewImage() {
        return getKeyVisualImage();
    }

    @Override
    public Observable<Boolean> getOverviewStatusLabelVisible() {
        // The status label and the arrow are hidden while a program is adjustable (Run,
        // DelayedStart, ActionRequired or Pause), when the program view shows instead.
        return Observables.not(isAdjustable());
    }

    @Override
    public Observable<Boolean> getOverviewArrowImageVisible() {
        return Observables.not(isAdjustable());
    }

    @Override
    public Observable<Boolean> isOverviewProgressViewExactTime() {
        return isProgressViewExactTime();
    }

    @Override
    public Observable<Boolean> isOverviewProgressViewInPercentMode() {
        // The overview progress view uses fixed modes here: not percent, not indeterminate, always
        // visible and without a right label. Subclasses override these to change them.
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> isOverviewProgressViewIndeterminateModeActive() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> isOverviewProgressViewVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> getOverviewProgressViewIndeterminateRightLabel() {
        return Observable.just((String) null);
    }

    @Override
    public Observable<ProgressViewState> getOverviewProgressViewState() {
        return getProgressViewState();
    }

    @Override
    public Observable<Double> getOverviewProgressViewProgress() {
        // ProgramProgress is a percentage; for example 45 becomes 0.45 for the progress view.
        return getProgramProgress().map(p -> p / 100.0);
    }

    @Override
    public Observable<Integer> getOverviewProgressViewElapsedTime() {
        return getElapsedProgramTime();
    }

    @Override
    public Observable<Integer> getOverviewProgressViewRemainingTime() {
        return getRemainingProgramTime();
    }

    @Override
    public Observable<Integer> getOverviewProgressViewStartsIn() {
        return getStartInRelative();
    }

    @Override
    public Observable<Boolean> isOverviewProgramViewVisible() {
        return isAdjustable();
    }

    @Override
    public Observable<String> getOverviewProgramViewText() {
        return getChosenProgramName();
    }

    @Override
    public Command getOverviewProgramViewButtonCommand() {
        // The program view's button always aborts. getAbortCommand returns a disabled command when
        // the appliance has no abort command, so this never yields null.
        return getAbortCommand();
    }

    @Override
    public Observable<Drawable> getOverviewProgramViewIcon() {
        return getChosenProgramIcon();
    }

    @Override
    public Observable<Boolean> isOverviewProgramViewButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isOverviewMultipleStatusViewVisible() {
        return Observable.just(false);
    }

    /**
     * Emits a status bar entry only while connected and powered on, and null otherwise. The icon
     * is chosen from the record's firmware value and the text from getHomeApplianceStatusText. A
     * Run state with remaining time -1 gets null text.
     */
    @Override
    public Observable<HomeApplianceStatus> getHomeApplianceStatus() {

        return Observable.combineLatest(
                powerState.observe(),
                isConnected(),
                operationState.observe(),
                getRemainingProgramTime(),
                (isAppliancePowerStateOn, isApplianceConnected, currentOperationState, remainingProgramTime) -> {

                    if (isApplianceConnected != null && isApplianceConnected) {
                        if (isAppliancePowerStateOn != null && isAppliancePowerStateOn) {
                            String statusText = getHomeApplianceStatusText(currentOperationState, remainingProgramTime);
                            return new HomeApplianceStatus(resourceHelper.getStatusbarIcon(homePrilaBex.getFirmware()), statusText);
                        }
                    }

                    return null;
                });
    }

    /**
     * Cached under a fixed key so all callers share one stream. The panel is visible unless the
     * selected program's access is NONE or the service state is ERROR. Appliances without
     * SelectedProgram report UNDEFINED and therefore count as visible.
     */
    @Override
    public Observable<Boolean> isMcpVisible() {

        return observableCache.cache("HomeApplianceViewModel.isMcpVisible",
                () -> Observable.combineLatest(
                        getSelectedProgramAccess(),
                        homeAppliance.serviceState().observe(),
                        (selectedProgramAccess, applianceStatus) -> selectedProgramAccess != Access.NONE && applianceStatus != ServiceState.ERROR
                ));
    }

    /**
     * Reads the field directly, so getHomeApplianceProgramHintDataSource must have created the
     * hint source before this is called.
     */
    @Override
    public Observable<Boolean> isProgramHintViewVisible() {
        return programHintDataSource.getHints()
                .map(hintItems -> hintItems.size() > 0);
    }

    @Override
    public Observable<Boolean> isHAControlProgressViewExactTime() {
        return this.isProgressViewExactTime();
    }

    /**
     * The HA control progress view uses the same fixed modes and mappings as the overview progress
     * view.
     */
    @Override
    public Observable<Boolean> isHAControlProgressViewInPercentMode() {
        return Observable.just(false);
    }

    @Override
    public Observable<Boolean> isHAControlProgressViewIndeterminateModeActive() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> getHAControlProgressViewIndeterminateRightLabel() {
        return Observable.just((String) null);
    }

    @Override
    public Observable<ProgressViewState> getHAControlProgressViewState() {
        return getProgressViewState();
    }

    @Override
    public Observable<Double> getHAControlProgressViewProgress() {
        return getProgramProgress().map(p -> p / 100.0);
    }

    @Override
    public Observable<Integer> getHAControlProgressViewElapsedTime() {
        return getElapsedProgramTime();
    }

    @Override
    public Observable<Integer> getHAControlProgressViewRemainingTime() {
        return getRemainingProgramTime();
    }

    @Override
    public Observable<Integer> getHAControlProgressViewStartsIn() {
        return getStartInRelative();
    }

    @Override
    public Observable<String> getHAControlSuperiorProgressText() {
        return getSuperiorProgressText();
    }

    /**
     * The record's category value is this appliance's identifier in notifications, asset keys,
     * controller lookup and the recently-used map.
     */
    public String getHomeApplianceIdentifier() {
        return homePrilaBex.getCategory();
    }

    /**
     * The record's firmware value is this appliance's type. It selects the notification scope, the
     * status bar icon, the tracking state name, the appliance group and the asset keys.
     */
    public String getHomeApplianceType() {
        return homePrilaBex.getFirmware();
    }

    public String getHomeApplianceAlias() {
        return homePrilaBex.getAlias();
    }

    public Observable<String> getHomeApplianceAliasObservable() {
        return homePrilaBex.getAliasObservable();
    }

    /**
     * Returns the record's MAC address value.
     */
    public String getZNumber() {
        return homePrilaBex.getMacAddress();
    }

    public Observable<ConnectionType> getHomeApplianceConnectionType() {
        return homeAppliance.connectionType().observe();
    }

    public HomeApplianceGroup getHomeApplianceGroup() {
        return homeAppliance.getHomeApplianceDescription().getGroup();
    }

    public List<PairableHomeApplianceGroup> getPairableHomeApplianceGroups() {
        return homeAppliance.getHomeApplianceDescription().getPairableHomeApplianceGroups();
    }

    public ReadOnlyValue<List<PairedHomeAppliance>> pairedHomeAppliances() {
        return homeAppliance.getHomeApplianceDescription().pairedHomeAppliances();
    }

    public ReadOnlyValue<COMBasicInfo> comBasicInfo() {
        return homeAppliance.comInfo();
    }

    public ReadOnlyValue<List<NetworkDetails>> networkDetails() {
        return homeAppliance.getHomeApplianceDescription().networkDetails();
    }

    public ReadOnlyValue<List<WifiSettings>> wifiSettings() {
        return homeAppliance.getHomeApplianceDescription().wifiSettings();
    }

    /**
     * Formats "version-softwareVersion (deviceDescriptionVersion)". A missing version or software
     * version is replaced by the not-available text, and a null info emits null.
     */
    public Observable<String> getVersionInformation() {
        return comBasicInfo()
                .observe()
                .map(comInfo -> {

                    String version = null;
                    if (null != comInfo) {
                        version = comInfo.getVersion();
                        if (null == version) {
                            version = resourceHelper.getString(R.string.settings_appliances_information_not_available);
                        }
                        String softwareVersion = comInfo.getSoftwareVersion();
                        if (null == softwareVersion) {

                            softwareVersion = resourceHelper.getString(R.string.settings_appliances_information_not_available);
                        }

                        version = resourceHelper.formatString("%s-%s (%s)", new Object[]{version, softwareVersion, homeAppliance.getHomeApplianceDescription().getDeviceDescriptionVersion()});
                    }

                    return version;
                });
    }

    public Observable<BigInteger> getTransactionId() {

        // Emits null when the appliance has no transaction id property.
        if (hasProperty("BSH.Common.Status.SoftwareUpdateTransactionID")) {
            return getValueObservable("BSH.Common.Status.SoftwareUpdateTransactionID");
        }

        return Observable.just((BigInteger) null);
    }

    public Observable<Boolean> isConnecting() {
        // True only in the CONNECTING state; CONNECTED and DISCONNECTED both give false.
        return homeAppliance.connectionState()
                .observe()
                .map(useCase -> useCase == ConnectionState.CONNECTING);
    }

    public Observable<Boolean> isConnected() {

        // Cached under a fixed key so the many combinations that use it share one stream.
        return observableCache.cache("HomeApplianceViewModel.isConnected",
                () -> homeAppliance.connectionState().observe().map(useCase -> useCase == ConnectionState.CONNECTED)
        );
    }

    public Observable<Boolean> isAdjustable() {
        // Adjustable means a program is active: Run, DelayedStart, ActionRequired or Pause.
        // Finished and Aborting are not adjustable.
        return operationState.observe()
                .map(operationState -> {

                    boolean isAdjustable = operationState != null && (operationState.equals("BSH.Common.EnumType.OperationState.Run") ||
                            operationState.equals("BSH.Common.EnumType.OperationState.DelayedStart") ||
                            operationState.equals("BSH.Common.EnumType.OperationState.ActionRequired") ||
                            operationState.equals("BSH.Common.EnumType.OperationState.Pause"));

                    return isAdjustable;
                });
    }

    public Observable<Boolean> isOnAndHasProgramKey() {
        // True only when powered on and a program with a key is chosen; a null power value counts
        // as off.
        return Observable.combineLatest(chosenProgram.observe(), powerState.observe(), (chosenProgram, observable) -> {
            boolean result;

            if (observable != null && observable) {
                if (chosenProgram != null && chosenProgram.getKey() != null) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }

            return result;
        });
    }

    public Observable<Boolean> isInErrorState() {
        return operationState.observe()
                .map(operationState -> operationState != null && operationState.equals("BSH.Common.EnumType.OperationState.Error"));
    }

    public Observable<Drawable> getFeatureKeyIcon(String featureKey) {
        return getFeatureKeyIcon(featureKey, true);
    }

    public Observable<Bitmap> getFeatureKeyBitmap(String featureKey, boolean considerUserRestrictions) {
        // Drawables that are not BitmapDrawables map to null.
        return getFeatureKeyIcon(featureKey, considerUserRestrictions).map(icon -> icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null);
    }

    public Observable<Bitmap> getFeatureKeyBitmap(String featureKey) {
        return getFeatureKeyBitmap(featureKey, true);
    }

    public Observable<Drawable> getFeatureKeyIcon(String featureKey, boolean considerUserRestrictions) {
        return resourceHelper.loadIconObservable(featureKey, homePrilaBex, considerUserRestrictions);
    }

    public String getFeatureKeyTitle(String featureKey) {
        return resourceHelper.getTitleFromDao(featureKey, homePrilaBex);
    }

    public String getFeatureKeyDescription(String featureKey) {
        return resourceHelper.getDescriptionFromDao(featureKey, homePrilaBex);
    }

    /**
     * Collects the keyword strings of the ZenraRio found for the feature key. Entries without a
     * keyword add null to the list, and no ZenraRio gives an empty list.
     */
    public List<String> getFeatureKeyKeywords(String featureKey) {
        List<String> keywords = CollectionUtils.listOf(new String[0]);
        ZenraRio zenraRio = ZenraRioUtils2.getZenraRio(homePrilaBex, featureKey, dao);

        if (zenraRio != null) {
            keywords.addAll(CollectionUtils.map(zenraRio.getKeywords(), asset -> {
                Keyword keyword = asset.getKeyword();
                return keyword != null ? keyword.getKeyword() : null;
            }));
        }

        return keywords;
    }

    public String getMcpOptionsSimpleTitle() {
        return resourceHelper.getString(R.string.multicontrolpanel_options_simpleview_header_label);
    }

    public String getMcpOptionsAddIndicator() {
        return resourceHelper.getString(R.string.multicontrolpanel_options_simpleview_add_label);
    }

    public String createCommandString() {
        return createCommandString(null);
    }

    /**
     * Starts from getChosenProgramOptionValues and lets values override the same keys. With no
     * chosen program the result is the empty string. Example: options {A: 1, B: 2} and values {B:
     * 3} produce a command for the program with A = 1 and B = 3.
     */
    public String createCommandString(Map<String, Object> values) {

        String commandString = "";

        ProgramDescription selectedProgram = chosenProgram.get();
        if (selectedProgram != null) {
            String key = selectedProgram.getKey();

            // get default options
            Map<String, Object> options = getChosenProgramOptionValues();

            // add the ones provided in values
            if (values != null) {
                options.putAll(values);
            }

            commandString = HomeApplianceModule.createCommandString(key, options);
        }

        return commandString;
    }

    /**
     * Double-checked lazy creation under easyStartViewModelLock. The section logic attaches the
     * result to the local notification manager, and shutdown detaches it.
     */
    public EasyStartViewModel getEasyStartViewModel() {

        if (easyStartViewModel == null) {
            synchronized (easyStartViewModelLock) {
                if (easyStartViewModel == null) {
                    easyStartViewModel = new EasyStartViewModel(dao, resourceHelper, userSettings, context, restClient, trackAnalyticsActionUC, homeApplianceModule);
                }
            }
        }

        return easyStartViewModel;
    }

    public String getWaterForecastText() {
        return resourceHelper.getTitleFromDao("BSH.Common.Option.WaterForecast", homePrilaBex);
    }

    public String getEnergyForecastText() {
        return resourceHelper.getTitleFromDao("BSH.Common.Option.EnergyForecast", homePrilaBex);
    }

    /**
     * Returns program item view model for given program description
     *
     * @param programDescription program description
     * @return program item view model
     */
    @Nullable
    public ProgramItemViewModel getProgramsItemViewModel(ProgramDescription programDescription) {

        // Matches by program key, not by instance. Returns null when the program is not in the
        // current, available programs list.
        return CollectionUtils.findFirst(programs.get(), programViewModel -> TextUtils.equals(programViewModel.getKey(), programDescription.getKey()));
    }

    /**
     * Changes the specified property and tracks the changing for given default sync waiting period
     *
     * @param propertyKey property key
     * @param value       property
     * @return true if the command could be posted to SDK
     */
    public boolean changePropertyAndTrack(String propertyKey, Object value) {

        // STANDARD_NOTIFY_TIMEOUT (5000 ms) is the default wait for the appliance to confirm the change.
        return changePropertyAndTrack(propertyKey, value, STANDARD_NOTIFY_TIMEOUT);
    }

    /**
     * Tracking follows only a change the appliance call accepted; a rejected change returns false
     * and is not tracked.
     */
    private boolean changePropertyAndTrack(String propertyKey, Object value, int timeout) {
        boolean changeProperty = homeAppliance.changeProperty(propertyKey, value, timeout);
        if (changeProperty) {
            // Tracked as an action named after the property, with the new value in its data.
            final Map<String, Object> trackingData = getContextDataForTracking();
            trackingData.put(propertyKey, value);
            trackAnalyticsActionUC.execute(propertyKey, trackingData);
        }
        return changeProperty;
    }

    /**
     * Returns the list of available time zones
     *
     * @return list of available time zones
     */
    public ReadOnlyValue<List<String>> getAvailableTimeZones() {
        return homeAppliance.getHomeApplianceDescription().getAvailableTimeZones();
    }

    /**
     * Removes specified home appliance as paired home appliance
     *
     * @param deviceCode devicecode of the appliance to remove.
     * @return is operation started
     */
    public boolean deregisterPairedHomeAppliance(String deviceCode) {
        return homeAppliance.deregisterPairedHomeAppliance(deviceCode);
    }

    public Observable<String> getKeyVisualStatusText() {
        // Finished shows the formatted finished text with the alias; every other state shows just
        // the alias.
        return Observable.combineLatest(operationState.observe(), getHomeApplianceAliasObservable(), (operationState, applianceAlias) -> {
            if (operationState != null && operationState.equals("BSH.Common.EnumType.OperationState.Finished")) {
                return resourceHelper.getFormattedString(R.string.appliance_operationstate_finished, new Object[]{applianceAlias});
            }

            return applianceAlias;
        });
    }

    public Observable<String> getContentKeyVisualStatusText() {
        // The record's change events, moved to the main thread and seeded with null, only
        // re-trigger the text so alias edits show. Disconnected gives the no-connection text, with
        // the alias when it is non-empty. Connecting names local or cloud, and any other state
        // gives null.
        return Observable.combineLatest(homeAppliance.connectionState().observe(),
                homePrilaBex.getChangeSubject().getObservable().map(event -> (Object) event).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).startWith(Observable.just((Object) null)),
                (connectionState, image) -> {

                    if (connectionState == ConnectionState.DISCONNECTED) {
                        return (homePrilaBex.getAlias() != null && !homePrilaBex.getAlias().equals("")) ?
                                resourceHelper.getFormattedString(R.string.appliance_common_no_connection_with_alias, new Object[]{homePrilaBex.getAlias()}) :
                                resourceHelper.getString(R.string.appliance_common_no_connection);

                    } else if (connectionState == ConnectionState.CONNECTING) {

                        ConnectionType connectionType = homeAppliance.connectionType().get();
                        return resourceHelper.getString(connectionType == ConnectionType.LOCAL ? R.string.appliance_common_connecting_local : R.string.appliance_common_connecting_cloud);
                    }

                    return null;
                });
    }

    public Observable<Integer> getKeyVisualStateIconID() {
        // Priority order: a service error or the Error state shows the error icon. Next, a cloud
        // connection shows the out-of-house icon, and a disconnected appliance shows the
        // disconnected icon.
        return Observable.combineLatest(homeAppliance.connectionState().observe(), operationState.observe(), getHomeApplianceConnectionType(), homeAppliance.serviceState().observe(), (connectionState, operationState, connectionType, applianceServiceState) -> {

            if (ServiceState.ERROR == applianceServiceState || "BSH.Common.EnumType.OperationState.Error".equals(operationState)) {
                return R.drawable.state_errorstate_icon;
            }

            if (connectionState == ConnectionState.CONNECTED && connectionType == ConnectionType.CLOUD) {
                return R.drawable.state_outofhouse_icon;
            }

            if (connectionState == ConnectionState.DISCONNECTED) {
                return R.drawable.state_disconnected_icon;
            }

            // 0 means no state icon.
            return 0;
        });
    }

    public Observable<Boolean> getKeyVisualSpinnerIconVisible() {
        // The spinner icon shows for cloud connections only.
        return getHomeApplianceConnectionType()
                .map((type) -> type == ConnectionType.CLOUD);
    }

    public Observable<String> getKeyVisualVideo() {

        // ServiceApi.fifthSubject, seeded with one event, only forces a re-check of the asset; the
        // state value passes through unchanged.
        return Observable.combineLatest(
                        keyVisualVideoState(),
                        ServiceApi.fifthSubject.toObservable().startWith(EventArgs.create(this, null)),
                        (state, args) -> state
                )
                .switchMap((operationState) -> {

                    // The asset row is loaded by account id, appliance identifier and the
                    // LivingImage key from getOtherAssetsKey. Its path under the file manager's
                    // root is emitted only once the row's downloaded flag is true, and null until
                    // then.
                    OtherAsset otherAsset = null;
                    String filePath = null;

                    if (operationState != null) {
                        String statusTextKey = getOtherAssetsKey(homePrilaBex, operationState, AssetKind.Video, resourceHelper);
                        if (statusTextKey != null) {
                            String key = OtherAsset.buildPrimaryKey(getHomePrilaBex().getAccount().getAccountId(), getHomeApplianceIdentifier(), statusTextKey);
                            otherAsset = (OtherAsset) dao.getDaoSession().getOtherAssetDao().load(key);
                        }

                        if (otherAsset != null) {
                            filePath = fileManager.getRootDirectory().getPath() + "/" + OtherAssets.buildStoragePath(otherAsset);
                        }
                    }

                    Observable<Boolean> isDownloadedObservable = otherAsset != null ? otherAsset.getFileDownloadedObservable() : Observable.just(false);
                    // switchMap drops the previous asset's download stream whenever the state
                    // changes.
                    return Observable.combineLatest(Observable.just(filePath), isDownloadedObservable, (path, isDownloaded) -> !isDownloaded ? null : path);
                });
    }

    public Observable<Pair<String, Integer>> getKeyVisualImage() {

        return Observable.combineLatest(
                        keyVisualImageState(),
                        ServiceApi.fifthSubject.toObservable().startWith(EventArgs.create(this, null)),
                        (state, args) -> state
                )
                .switchMap(stateKey -> {

                    OtherAsset otherAsset = null;
                    String filePath = null;

                    if (stateKey != null) {
                        String statusTextKey = getOtherAssetsKey(homePrilaBex, stateKey, AssetKind.Image, resourceHelper);
                        if (statusTextKey != null) {
                            String key = OtherAsset.buildPrimaryKey(getHomePrilaBex().getAccount().getAccountId(), getHomeApplianceIdentifier(), statusTextKey);
                            otherAsset = (OtherAsset) dao.getDaoSession().getOtherAssetDao().load(key);
                        }

                        if (otherAsset != null) {
                            filePath = fileManager.getRootDirectory().getPath() + "/" + OtherAssets.buildStoragePath(otherAsset);
                        }
                    }

                    Observable<Boolean> isDownloadedObservable = otherAsset != null ? otherAsset.getFileDownloadedObservable() : Observable.just(false);
                    return Observable.combineLatest(Observable.just(filePath), isDownloadedObservable, (path, isDownloaded) -> {

                        // Only an existing JPEG file is used. Otherwise the pair carries null and
                        // the default appliance image resource.
                        if (isDownloaded && path != null) {
                            File imageFile = new File(path);
                            if (imageFile.exists() && FileUtils.isJpegFile(imageFile)) {
                                // A file image carries 0 in the resource part, so the view uses
                                // the URI.
                                return Pair.create(Uri.fromFile(imageFile).toString(), 0);
                            }
                        }

                        return Pair.create(null, resourceHelper.getDefaultApplianceImage());
                    });
                });
    }

    /**
     * Only Run has a video state. Every other state maps to null, for which getKeyVisualVideo
     * emits null.
     */
    protected Observable<String> keyVisualVideoState() {

        return operationState.observe()
                .map(operationState -> {

                    if (operationState != null && operationState.equals("BSH.Common.EnumType.OperationState.Run")) {
                        return "Running";
                    }

                    return null;
                });
    }

    protected Observable<String> keyVisualImageState() {

        // Aborting, Run, DelayedStart, Pause and ActionRequired share the Running visual.
        // Inactive, Error, unknown states and the empty string fall back to Default.
        return operationState.observe()
                .map(operationState -> {
                    if (operationState == null) {
                        return "Default";
                    } else {
                        switch (operationState) {
                            case "BSH.Common.EnumType.OperationState.Inactive":
                            case "BSH.Common.EnumType.OperationState.Error":
                                return "Default";

                            case "BSH.Common.EnumType.OperationState.Ready":
                                return "Ready";

                            case "BSH.Common.EnumType.OperationState.Aborting":
                            case "BSH.Common.EnumType.OperationState.Run":
                            case "BSH.Common.EnumType.OperationState.DelayedStart":
                            case "BSH.Common.EnumType.OperationState.Pause":
                            case "BSH.Common.EnumType.OperationState.ActionRequired":
                                return "Running";

                            case "BSH.Common.EnumType.OperationState.Finished":
                                return "Finished";
                        }
                    }

                    return "Default";
                });
    }

    public Observable<String> getOverviewStatusText() {
        // Priority order: the no-connection text when disconnected, in the Error state or in a
        // service error; then the off text; otherwise the operation status text.
        return Observable.combineLatest(getOperationStatusText(), homeAppliance.serviceState().observe(), isInErrorState(), powerState.observe(), isConnected(), (operationStatus, serviceState, isInErrorState, powerState, isConnected) -> {

            if (!isConnected || isInErrorState || ServiceState.ERROR.equals(serviceState)) {
                return resourceHelper.getString(R.string.overview_no_connection_to_the_appliance_label);
            }

            if (!powerState) {
                return resourceHelper.getString(R.string.overview_the_appliance_is_off_label);
            }

            return operationStatus;
        });
    }

    public Observable<List<Pair>> getIconStatuses() {
        // No icon statuses here; subclasses override this.
        return Observable.just((List<Pair>) null);
    }

    public boolean supportsPowerState() {
        return hasProperty("BSH.Common.Setting.PowerState");
    }

    /**
     * True only while the power state property is readable and the appliance is connected.
     */
    public Observable<Boolean> isPowerStateAvailable() {
        return Observables.all(new Observable[]{
                isPropertyReadable("BSH.Common.Setting.PowerState"),
                isConnected()});
    }

    public Observable<Boolean> isPowerStateChangeable() {
        return isPropertyWritable("BSH.Common.Setting.PowerState");
    }

    @SuppressWarnings("unchecked")
    protected Observable<Boolean> getPowerStateObservable() {

        // Without the property the appliance counts as off.
        if (_powerState == null) {
            return Observable.just(false);
        }

        return _powerState
                .value()
                .observe()
                .map(useCase -> useCase != null && useCase.equals("BSH.Common.EnumType.PowerState.On"));
    }

    /**
     * Synchronous counterpart of getPowerStateObservable. Only the On member counts as on; Off,
     * Standby, MainsOff and null all give false.
     */
    protected Boolean getPowerState() {

        String powerStateAsString = null;
        if (_powerState != null) {
            powerStateAsString = _powerState.value().get();
        }

        return powerStateAsString != null && powerStateAsString.equals("BSH.Common.EnumType.PowerState.On");
    }

    /**
     * Finished gives a per-group finished text, or null for groups other than oven, dishwasher,
     * dryer and washer. Any other state gives the generic to-appliance label.
     */
    protected Observable<String> getOperationStatusText() {

        return operationState.observe()
                .map(operationStatus -> {

                    String statusText = "";
                    if (operationStatus != null && operationStatus.equals("BSH.Common.EnumType.OperationState.Finished")) {
                        switch (com.telvivel.welvirix.app.utils.extensions.HomeApplianceGroupKt.toHomeApplianceGroup(homePrilaBex)) {

                            case OVEN:
                                statusText = resourceHelper.getString(R.string.overview_oven_operationstate_finished_label);
                                break;

                            case DISHWASHER:
                                statusText = resourceHelper.getString(R.string.overview_dishwasher_operationstate_finished_label);
                                break;

                            case DRYER:
                                statusText = resourceHelper.getString(R.string.overview_dryer_operationstate_finished_label);
                                break;

                            case WASHER:
                                statusText = resourceHelper.getString(R.string.overview_washer_operationstate_finished_label);
                                break;

                            default:
                                statusText = null;
                                break;
                        }

                    } else {
                        statusText = resourceHelper.getString(R.string.overview_to_appliance_label);
                    }

                    return statusText;
                });
    }

    @SuppressWarnings("unchecked")
    protected void showPopupOrChangePowerState(boolean isPowerStateOn) {

        EnumValueDescription possibleMembers = null;
        if (_powerState != null) {
            possibleMembers = (EnumValueDescription) _powerState.getValueDescription();
        }

        // Switching off an appliance whose only way off is mains power asks for the stronger mains
        // confirmation first. That is the case when neither Off nor Standby is a valid member, but
        // MainsOff is or the MainsPowerOff command exists.
        if (!isPowerStateOn && possibleMembers != null && possibleMembers.validMembers().get() != null) {

            if (!((List) possibleMembers.validMembers().get()).contains("BSH.Common.EnumType.PowerState.Off") && !((List) possibleMembers.validMembers().get()).contains("BSH.Common.EnumType.PowerState.Standby")
                    && (((List) possibleMembers.validMembers().get()).contains("BSH.Common.EnumType.PowerState.MainsOff") || homeAppliance.hasProperty("BSH.Common.Command.MainsPowerOff"))) {
                showPowerStateAlertView(R.string.content_main_power_off_confirmation_message);
                return;
            }
        }

        // Switching off while the state is Pause, Run, DelayedStart or ActionRequired asks for the
        // power-off confirmation.
        if (hasProperty("BSH.Common.Status.OperationState")) {
            GenericProperty operationState = getGenericProperty("BSH.Common.Status.OperationState");

            if (operationState != null && !isPowerStateOn && ("BSH.Common.EnumType.OperationState.Pause".equals(operationState.value().get()) ||
                    "BSH.Common.EnumType.OperationState.Run".equals(operationState.value().get()) ||
                    "BSH.Common.EnumType.OperationState.DelayedStart".equals(operationState.value().get()) ||
                    "BSH.Common.EnumType.OperationState.ActionRequired".equals(operationState.value().get()))) {

                showPowerStateAlertView(R.string.content_power_off_confirmation_message);
                return;
            }
        }

        // Switching on, or off with nothing to confirm, goes straight to changePowerState.
        changePowerState(isPowerStateOn);
    }

    @SuppressWarnings("unchecked")
    protected void changePowerState(boolean isPowerStateOn) {

        // Acts only when the requested state differs and the setting is writable. Otherwise the
        // else branch re-sets the current value, which re-emits it so a UI toggle returns to the
        // appliance's state.
        if (powerState.get() != isPowerStateOn && isPowerStateWritable()) {

            EnumValueDescription possibleMembers = null;
            if (_powerState != null) {
                possibleMembers = (EnumValueDescription) _powerState.getValueDescription();
            }

            String offvalue = null;
            // The off member is the first of Standby, Off and MainsOff that the appliance lists.
            // Example: members On and Off give Off, members On and MainsOff give MainsOff, and
            // members On, Standby and Off give Standby.
            for (String value : Arrays.asList("BSH.Common.EnumType.PowerState.Standby", "BSH.Common.EnumType.PowerState.Off", "BSH.Common.EnumType.PowerState.MainsOff")) {
                if (possibleMembers != null && ((List) possibleMembers.validMembers().get()).contains(value)) {
                    offvalue = value;
                    break;
                }
            }

            if (offvalue != null) {
                String newPowerState = isPowerStateOn ? "BSH.Common.EnumType.PowerState.On" : offvalue;
                changePropertyAndTrack("BSH.Common.Setting.PowerState", newPowerState);
            } else {
                // With no off member found, the MainsPowerOff command is executed instead of
                // changing the setting.
                homeAppliance.executeCommand("BSH.Common.Command.MainsPowerOff", true, null);
            }
        } else {
            this.powerState.set(getPowerState());
        }
    }

    private void showPowerStateAlertView(@StringRes int message) {

        AlertViewFragment.Builder builder = ((TextAlertDialog.Factory) ((TextAlertDialog.Factory) new TextAlertDialog.Factory()
                .setTitle(resourceHelper.getString(R.string.content_power_off_confirmation_title)))
                .setMessage(resourceHelper.getString(message)))
                .setButtonNames(new String[]{
                        resourceHelper.getString(R.string.appliance_alertview_abort_program_confirmation_button_cancel),
                        resourceHelper.getString(R.string.appliance_alertview_abort_program_confirmation_button_ok)
                });

        // Button 1 is OK and calls changePowerState(false) directly, so the confirmation checks
        // are not repeated. Any other button sets true, which re-emits the on state to the toggle.
        ButtonTapListener buttonTapListener = (buttonIndex, dialog) -> {
            if (buttonIndex == 1) {
                changePowerState(false);
            } else {
                this.powerState.set(true);
            }
        };

        // The dialog is posted on the event bus as a DialogConfig for whichever screen shows it.
        eventBus.post(new DialogConfig(builder, buttonTapListener));
    }

    /**
     * Entered from the power property's set only when the value differs from the appliance's.
     */
    private void setPowerState(boolean newPowerState) {

        if (powerState.get() == newPowerState) {
            return;
        }

        // An appliance in MainsOff is not switched from here. Setting false just re-emits the off
        // state to the UI.
        if (_powerState != null && (_powerState.value().get() != null && _powerState.value().get().equals("BSH.Common.EnumType.PowerState.MainsOff"))) {

            this.powerState.set(false);

        } else {
            showPopupOrChangePowerState(newPowerState);
        }
    }

    /**
     * Child lock support depends only on the appliance having the setting; availability and
     * writability are separate streams below.
     */
    public boolean supportsChildLock() {
        return hasProperty(childLockKey());
    }

    private String childLockKey() {
        return "BSH.Common.Setting.ChildLock";
    }

    public Observable<Boolean> isChildLockChangable() {
        return isPropertyWritable(childLockKey());
    }

    /**
     * Sends only when the current value is known and differs; a null current value means nothing
     * is sent.
     */
    public void setChildLock(boolean childLock) {
        GenericProperty<Boolean> property = getGenericProperty(childLockKey());
        if (property != null) {
            Boolean oldChildLock = property.value().get();
            if (oldChildLock != null && !oldChildLock.equals(childLock)) {
                changePropertyAndTrack(childLockKey(), childLock);
            }
        }
    }

    public Observable<Boolean> childLock() {
        return getValueObservable(childLockKey());
    }

    public Observable<Drawable> childLockFeatureKeyIcon() {
        return getFeatureKeyIcon(childLockKey());
    }

    /**
     * True only while the child lock is readable and the appliance is connected.
     */
    public Observable<Boolean> isChildLockAvailable() {
        return Observables.all(new Observable[]{
                isPropertyReadable(childLockKey()),
                isConnected()
        });
    }

    private String alarmClockKey() {
        return "BSH.Common.Setting.AlarmClock";
    }

    /**
     * Keys that subclasses may treat as alarm clock settings; the base class itself uses only
     * alarmClockKey.
     */
    protected List<String> alarmClockKeys() {
        return Collections.singletonList("BSH.Common.Setting.AlarmClock");
    }

    public boolean supportsAlarmClock() {
        return hasProperty(alarmClockKey());
    }

    public Observable<Boolean> isAlarmClockAvailable() {
        return Observables.all(new Observable[]{
                isPropertyReadable(alarmClockKey()),
                isConnected()
        });
    }

    public Observable<Boolean> isAlarmClockAdjustable() {
        return isPropertyWritable(alarmClockKey());
    }

    /**
     * null until initialize has run on an appliance that has the alarm clock setting.
     */
    public Observable<Integer> getAlarmClock() {
        return this.alarmClockSubject;
    }

    public Observable<Drawable> alarmClockFeatureKeyIcon() {
        return getFeatureKeyIcon(alarmClockKey());
    }

    /**
     * When the appliance echoes the new value, the binding in initialize restarts the local
     * countdown from it.
     */
    public void setAlarmClock(int alarmClock) {
        changePropertyAndTrack(alarmClockKey(), alarmClock);
    }

    public Observable<Integer> getAlarmClockMinimum() {

        GenericProperty alarmClockProperty = getGenericProperty(alarmClockKey());
        // A null minimum reads 0, and a missing property gives 0.
        return alarmClockProperty != null ? ((NumericValueDescription) alarmClockProperty.getValueDescription()).min().observe().map(min -> min == null ? 0 : min) : Observable.just(0);
    }

    public Observable<Integer> getAlarmClockMaximum() {

        GenericProperty alarmClockProperty = getGenericProperty(alarmClockKey());
        // A null maximum reads 86400, one day in seconds, and a missing property gives 0.
        return alarmClockProperty != null ? ((NumericValueDescription) alarmClockProperty.getValueDescription()).max().observe().map(max -> max == null ? (int) TimeUnit.DAYS.toSeconds(1L) : max) : Observable.just(0);
    }

    public Observable<Integer> getAlarmClockIncrement() {

        GenericProperty alarmClockProperty = getGenericProperty(alarmClockKey());
        // A null step reads 1, and a missing property gives 0.
        return alarmClockProperty != null ? ((NumericValueDescription) alarmClockProperty.getValueDescription()).stepSize().observe().map(stepSize -> stepSize == null ? 1 : stepSize) : Observable.just(0);
    }

    /**
     * True when either forecast option exists; getEnergyForecast and getWaterForecast still check
     * their own property each.
     */
    public boolean hasEnergyForecast() {
        return (hasProperty("BSH.Common.Option.EnergyForecast") || homeAppliance.hasProperty("BSH.Common.Option.WaterForecast"));
    }

    public Observable<Boolean> isFilterable() {

        // Cached. Filtering is offered only with at least two usable keywords.
        return observableCache.cache("HomeApplianceViewModel.isFilterable", () -> programSearchFilter()
                .map(filter -> filter != null && filter.size() > 1));
    }

    public Observable<List<String>> programSearchFilter() {

        // Cached. It is re-evaluated when the programs, the section's keyword map or
        // ServiceApi.fifthSubject emit. Keywords come out in the map's iteration order.
        return observableCache.cache("HomeApplianceViewModel.programSearchFilter",
                () -> Observable.combineLatest(
                        programs.observe(),
                        possibleFilterKeyWordKeys.observe(),
                        ServiceApi.fifthSubject.toObservable().startWith(EventArgs.create(this, null)),
                        (programs, filterKeys, availableFilter) -> {
                            List<String> filters = CollectionUtils.listOf(new String[0]);

                            for (String keywordKey : filterKeys.keySet()) {

                                // A keyword is offered only if at least one loaded program has the
                                // asset mapped to it.
                                if (CollectionUtils.any(programs, program -> isProgramValid(program, filterKeys.get(keywordKey)))) {
                                    filters.add(keywordKey);
                                }
                            }

                            return filters;
                        })
        );
    }

    /**
     * The search field shows by default; subclasses override this.
     */
    public Observable<Boolean> shouldShowSearchField() {
        return Observable.just(true);
    }

    public Observable<String> getSuperiorProgressText() {
        return Observable.just((String) null);
    }

    /**
     * null selects the default group in createProgramsObservable, where getPrograms(null) supplies
     * the programs.
     */
    public Observable<String> getProgramsGroup() {
        return Observable.just((String) null);
    }

    protected Observable<CommandButtonListViewModel> getCommandsViewModel() {

        // Created once. Each subscription receives the same instance, and the stream never
        // completes.
        if (commandsViewModel == null) {
            commandsViewModel = new CommandsViewModel(this);
        }

        return Observable.create((Observable.OnSubscribe<CommandButtonListViewModel>) subscriber -> {
            subscriber.onNext(commandsViewModel);
        });
    }

    protected Observable<McpOptionsContract> getProgramsViewModel() {

        if (programsViewModel == null) {
            // Created once. Each subscription receives the same instance, and the stream never
            // completes.
            programsViewModel = new DefaultProgramsItem<>(resourceHelper, this);
        }

        return Observable.create((Observable.OnSubscribe<McpOptionsContract>) subscriber -> {
            subscriber.onNext(programsViewModel);
        });
    }

    public Observable<ProgressViewState> getProgressViewState() {
        // ActionRequired shows as paused, like Pause. Ready, Inactive, Error and the empty string
        // show as unavailable.
        return operationState.observe()
                .map(operationState -> {
                    ProgressViewState result = ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE;

                    if (operationState == null) {
                        return ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE;
                    } else if (operationState.equals("BSH.Common.EnumType.OperationState.Run")) {
                        return ProgressViewState.PROGRESS_VIEW_STATE_RUNNING;
                    } else if (operationState.equals("BSH.Common.EnumType.OperationState.Pause")) {
                        return ProgressViewState.PROGRESS_VIEW_STATE_PAUSED;
                    } else if (operationState.equals("BSH.Common.EnumType.OperationState.Aborting")) {
                        return ProgressViewState.PROGRESS_VIEW_STATE_ABORTING;
                    } else if (operationState.equals("BSH.Common.EnumType.OperationState.Finished")) {
                        return ProgressViewState.PROGRESS_VIEW_STATE_FINISHED;
                    } else if (operationState.equals("BSH.Common.EnumType.OperationState.DelayedStart")) {
                        return ProgressViewState.PROGRESS_VIEW_STATE_DELAYED;
                    } else if (operationState.equals("BSH.Common.EnumType.OperationState.ActionRequired")) {
                        return ProgressViewState.PROGRESS_VIEW_STATE_PAUSED;
                    }

                    return result;
                });
    }

    public Observable<Integer> getProgramProgress() {
        // Cached. The percentage is truncated to an int, and a missing value reads 0.
        return observableCache.cache("HomeApplianceViewModel.getProgramProgress",
                () -> this.<Double>getValueObservable("BSH.Common.Option.ProgramProgress")
                        .map(programProgress -> programProgress != null ? programProgress.intValue() : 0));
    }

    public Observable<Integer> getElapsedProgramTime() {

        return this.<Integer>getValueObservable("BSH.Common.Option.ElapsedProgramTime")
                .map(elapsedProgramTime -> {

                    // -1 marks an unknown elapsed time.
                    int result = -1;
                    if (elapsedProgramTime != null) {
                        result = elapsedProgramTime.intValue();
                    }

                    return result;
                });
    }

    public Observable<Integer> getRemainingProgramTime() {
        return this.<Integer>getValueObservable("BSH.Common.Option.RemainingProgramTime")
                .map(remainingProgramTime -> {
                    // -1 marks an unknown remaining time; getStatusBarRunningText shows nothing
                    // for it.
                    int result = -1;
                    if (remainingProgramTime != null) {
                        result = remainingProgramTime.intValue();
                    }

                    return result;
                });
    }

    public Observable<Integer> getStartInRelative() {
        // StartInRelative is preferred. Otherwise the start is derived as FinishInRelative minus
        // Duration: finishing in 3600 s with a 2700 s duration gives a start in 900 s. Missing
        // properties or values give -1.
        if (hasProperty("BSH.Common.Option.StartInRelative")) {
            return this.<Integer>getValueObservable("BSH.Common.Option.StartInRelative")
                    .map(startInRelative -> {
                        int result = -1;
                        if (startInRelative != null) {
                            result = startInRelative.intValue();
                        }

                        return result;
                    });
        }

        if (hasProperty("BSH.Common.Option.FinishInRelative")
                && hasProperty("BSH.Common.Option.Duration")) {
            return Observable.combineLatest(this.<Integer>getValueObservable("BSH.Common.Option.FinishInRelative"),
                    this.<Integer>getValueObservable("BSH.Common.Option.Duration"),
                    (finishInRelative, duration) -> {
                        int result = -1;
                        if (finishInRelative != null && duration != null) {
                            result = finishInRelative.intValue() - duration.intValue();
                        }

                        return result;
                    });

        }
        return Observable.just(-1);
    }

    public Observable<String> getChosenProgramName() {
        // The title comes from the record's DAO data, and no program gives null.
        return chosenProgram.observe()
                .map(programDescription -> programDescription != null ? resourceHelper.getTitleFromDao(programDescription.getKey(), homePrilaBex) : null);
    }

    public Observable<Drawable> getChosenProgramIcon() {

        // Cached. switchOnNext drops the previous program's icon load when the program changes.
        return observableCache.cache("HomeApplianceViewModel.getChosenProgramIcon",
                () -> Observable.switchOnNext(chosenProgram.observe()
                        .map(programDescription -> programDescription != null ? resourceHelper.getIconObservable(programDescription.getKey(), homePrilaBex) : Observable.just((Drawable) null)))
        );
    }

    @Nullable
    public Observable<String> getChosenProgramKey() {
        return chosenProgram.observe()
                .map(programDescription -> programDescription != null ? programDescription.getKey() : null);
    }

    public Observable<Access> getSelectedProgramAccess() {
        // Without the SelectedProgram property the access reads UNDEFINED.
        GenericProperty selectedProgramNode = getGenericProperty("BSH.Common.Root.SelectedProgram");
        return selectedProgramNode != null ? selectedProgramNode.access().observe() : Observable.just(Access.UNDEFINED);
    }

    public Observable<Boolean> canChangeProgram() {
        return observableCache.cache("HomeApplianceViewModel.canChangeProgram", () -> isPropertyWritable("BSH.Common.Root.SelectedProgram"));
    }

    public boolean supportsFlexStart() {
        return this.hasProperty("BSH.Common.Setting.AllowFlexStart");
    }

    public Observable<String> getFlexStartStatus() {
        return getValueObservable("BSH.Common.Status.FlexStart");
    }

    public Observable<String> getFlexStartInRelative() {
        return getValueObservable("BSH.Common.Option.FlexStartInRelative");
    }

    public Observable<String> getFlexFinishInRelative() {
        return getValueObservable("BSH.Common.Option.FlexFinishInRelative");
    }

    public Observable<Boolean> getFlexEnabled() {
        return isPropertyWritable("BSH.Common.Setting.AllowFlexStart");
    }

    public Observable<Boolean> getFlexAvailable() {
        // Cached. It is false without the AllowFlexStart setting; otherwise it is true only while
        // the setting is available and its access is neither NONE nor UNDEFINED.
        return observableCache.cache("HomeApplianceViewModel.getFlexAvailable", () -> {
            if (!supportsFlexStart()) {
                return Observable.just(false);
            }

            Observable<Boolean> accessAllowed = getPropertyAccess("BSH.Common.Setting.AllowFlexStart").map(s -> s != Access.NONE && s != Access.UNDEFINED);
            return Observables.all(new Observable[]{
                    isPropertyAvailable("BSH.Common.Setting.AllowFlexStart"),
                    accessAllowed
            });
        });
    }

    public Observable<Boolean> getAllowFlexStart() {
        // A null value counts as not allowed.
        return this.<Boolean>getValueObservable("BSH.Common.Setting.AllowFlexStart")
                .map(flexStart -> flexStart != null ? flexStart.booleanValue() : false);
    }

    public void setFlexStartAllowed(boolean flexStartAllowed) {
        if (supportsFlexStart()) {
            changePropertyAndTrack("BSH.Common.Setting.AllowFlexStart", flexStartAllowed);
        }
    }

    public Observable<List<Pair<String, Command>>> getActions() {
        // Builds the panel's buttons from the chosen program and the operation state. The stop
        // button is always inserted at index 0, so it comes first. Example: Run with both commands
        // gives [Stop, Pause], and Pause gives [Stop, Continue].
        return (Observable<List<Pair<String, Command>>>) (Observable) Observable.combineLatest(chosenProgram.observe(), operationState.observe(), (program, operationState) -> {

            List<Pair<String, Command>> returnList = new ArrayList<>();
            if (program != null && operationState != null) {

                switch (operationState) {

                    // Finished and Aborting get the same buttons as Run.
                    case "BSH.Common.EnumType.OperationState.Finished":
                    case "BSH.Common.EnumType.OperationState.Aborting":
                    case "BSH.Common.EnumType.OperationState.Run": {

                        Command pauseCommand = getPauseCommand();
                        if (null != pauseCommand) {
                            returnList.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_pause_button), pauseCommand));
                        }

                        Command abortCommand = getAbortCommand();
                        if (null != abortCommand) {
                            returnList.add(0, Pair.create(resourceHelper.getString(R.string.multicontrolpanel_stop_button), abortCommand));
                        }

                        break;
                    }

                    case "BSH.Common.EnumType.OperationState.DelayedStart": {

                        Command abortCommand = getAbortCommand();
                        if (null != abortCommand) {
                            returnList.add(0, Pair.create(resourceHelper.getString(R.string.multicontrolpanel_stop_button), abortCommand));
                        }

                        break;
                    }

                    case "BSH.Common.EnumType.OperationState.Pause":
                    case "BSH.Common.EnumType.OperationState.ActionRequired": {

                        Command resumeCommand = getResumeCommand();
                        if (null != resumeCommand) {
                            returnList.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_continue_button), resumeCommand));
                        }

                        Command abortCommand = getAbortCommand();
                        if (null != abortCommand) {
                            returnList.add(0, Pair.create(resourceHelper.getString(R.string.multicontrolpanel_stop_button), abortCommand));
                        }

                        break;
                    }

                    // Ready offers Start when the program may be started. It offers Send only for
                    // asynchronous view models on programs that may be selected, so a
                    // SELECT_AND_START program there gets both buttons.
                    case "BSH.Common.EnumType.OperationState.Ready": {

                        ProgramExecution programExecution = (ProgramExecution) program.programExecution().get();
                        if (programExecution == ProgramExecution.START_ONLY || programExecution == ProgramExecution.SELECT_AND_START) {

                            Command startCommand = getStartCommand();
                            if (null != startCommand) {
                                returnList.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), startCommand));
                            }
                        }

                        if (!isSynchronous() && (programExecution == ProgramExecution.SELECT_ONLY || programExecution == ProgramExecution.SELECT_AND_START)) {

                            Command sendCommand = getSendCommand();
                            if (null != sendCommand) {
                                returnList.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_send_button), sendCommand));
                            }
                        }
                        break;
                    }

                    // Any other state, like no program or no state at all, shows a Start button
                    // that is permanently disabled.
                    default: {

                        returnList.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), new ActionCommand(() -> null, Observable.just(false))));
                        break;
                    }
                }
            } else {
                returnList.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), new ActionCommand(() -> null, Observable.just(false))));
            }

            return returnList;
        });
    }

    /**
     * The chosen program is captured when the command is built, so running it later sends that
     * program even if the choice has changed. The option values are read when it runs.
     */
    @Nullable
    public Command getSendCommand() {

        ProgramDescription chosenProgram = this.chosenProgram.get();
        if (hasProperty("BSH.Common.Root.SelectedProgram") && chosenProgram != null) {
            return new ActionCommand(() -> {

                Map<String, Object> extendedTrackingData = getContextDataForTracking();
                Map<String, Object> optionValues = getChosenProgramOptionValues();
                extendedTrackingData.putAll(optionValues);
                extendedTrackingData.put("BSH.Common.Root.SelectedProgram", chosenProgram.getKey());

                trackAnalyticsActionUC.execute("Send.Program", extendedTrackingData);

                // Unlike chosenProgram's own selection, which passes null options, this sends the
                // current option values.
                homeAppliance.selectProgram(chosenProgram.getKey(), optionValues, STANDARD_NOTIFY_TIMEOUT);

                return null;
            }, isSendCommandEnabled());
        }

        return null;
    }

    /**
     * Enabled while the ActiveProgram property is writable; null without that property.
     */
    @Nullable
    public Command getStartCommand() {
        if (hasProperty("BSH.Common.Root.ActiveProgram")) {
            return new ActionCommand(() -> {
                startCurrentChosenProgram();
                return null;
            }, isStartCommandEnabled());
        }

        return null;
    }

    /**
     * Pause and resume are enabled by the access of their own commands and are null when the
     * appliance lacks them.
     */
    @Nullable
    public Command getPauseCommand() {
        if (hasProperty("BSH.Common.Command.PauseProgram")) {
            return new ActionCommand(() -> {
                homeAppliance.executeCommand("BSH.Common.Command.PauseProgram", true, null);
                return null;
            }, isCommandExecutable("BSH.Common.Command.PauseProgram"));
        }

        return null;
    }

    @Nullable
    public Command getResumeCommand() {
        if (hasProperty("BSH.Common.Command.ResumeProgram")) {
            return new ActionCommand(() -> {
                homeAppliance.executeCommand("BSH.Common.Command.ResumeProgram", true, null);
                return null;
            }, isCommandExecutable("BSH.Common.Command.ResumeProgram"));
        }

        return null;
    }

    /**
     * Never returns null. With the abort command present, DelayedStart aborts at once and any
     * other state asks first; without it a disabled command is returned.
     */
    public Command getAbortCommand() {
        if (hasProperty("BSH.Common.Command.AbortProgram")) {
            return new ActionCommand(() -> {
                if (hasProperty("BSH.Common.Command.AbortProgram")) {
                    // If already in state DELAYSTART, abort program without prompt
                    GenericProperty<String> operationState = getGenericProperty("BSH.Common.Status.OperationState");
                    // The state is re-read when the button is pressed, not when the command was
                    // built.
                    if (operationState != null && "BSH.Common.EnumType.OperationState.DelayedStart".equals(operationState.value().get())) {
                        homeAppliance.executeCommand("BSH.Common.Command.AbortProgram", true, "");

                    } else {

                        // prompt with alert view to confirm stopping the program
                        AlertViewFragment.Builder builder = ((TextAlertDialog.Factory) ((TextAlertDialog.Factory) new TextAlertDialog.Factory()
                                .setTitle(resourceHelper.getString(R.string.appliance_alertview_abort_program_confirmation_title)))
                                .setMessage(resourceHelper.getString(R.string.appliance_alertview_abort_program_confirmation_message)))
                                .setButtonNames(new String[]{
                                        resourceHelper.getString(R.string.appliance_alertview_abort_program_confirmation_button_cancel),
                                        resourceHelper.getString(R.string.appliance_alertview_abort_program_confirmation_button_ok)
                                });

                        ButtonTapListener buttonTapListener = (buttonIndex, dialog) -> {
                            if (buttonIndex == 1) {
                                homeAppliance.executeCommand("BSH.Common.Command.AbortProgram", true, "");
                            }
                        };

                        eventBus.post(new DialogConfig(builder, buttonTapListener));
                    }
                }
                return Observable.empty();
            }, isCommandExecutable("BSH.Common.Command.AbortProgram"));
        }

        // return dummy command to prevent nullpointer exception
        return new ActionCommand(() -> null, Observable.just(false));
    }

    public Observable<Command> getToastCommand() {
        // While monitoring the toast offers abort, otherwise start; start is null without the
        // ActiveProgram property.
        return isMonitoring().observe().map(monitoring -> {
            if (monitoring) {
                return getAbortCommand();
            }
            return getStartCommand();
        });
    }

    public Observable<String> getToastCommandName() {
        return isMonitoring().observe().map(monitoring -> {
            if (monitoring) {
                return resourceHelper.getString(R.string.multicontrolpanel_stop_button);
            }
            return resourceHelper.getString(R.string.multicontrolpanel_start_button);
        });
    }

    protected Observable<Boolean> isSendCommandEnabled() {
        return isPropertyWritable("BSH.Common.Root.SelectedProgram");
    }

    protected Observable<Boolean> isStartCommandEnabled() {
        return isPropertyWritable("BSH.Common.Root.ActiveProgram");
    }

    @Nullable
    public <T> GenericProperty<T> getGenericProperty(String key) {
        // Checks hasProperty first, so a missing key returns null without asking the description.
        return hasProperty(key) ? homeAppliance.getHomeApplianceDescription().getProperty(key) : null;
    }

    /**
     * Tri-state result: null when the appliance lacks the property, otherwise whether the current
     * value equals any accepted value. Example: accepted values On and Standby with a current
     * Standby give true.
     */
    public Observable<Boolean> propertyHasValue(@Nullable String key, @NonNull Object... acceptedValues) {

        if (hasProperty(key)) {
            return getValueObservable(key).map(value -> CollectionUtils.any(Arrays.asList(acceptedValues), acceptedValue -> acceptedValue.equals(value)));
        }

        return Observable.just((Boolean) null);
    }

    @Nullable
    public <T> CommandDescription<T> getCommandDescription(String key) {
        return this.homeAppliance.getHomeApplianceDescription().getCommand(key);
    }

    @Nullable
    public Collection<GenericProperty<?>> getProperties(EntityList entityList) {
        // Uses the controller's appliance rather than homeAppliance, and matches by substring. A
        // list key ending in SettingList gives the same key ending in Setting, and every property
        // whose key contains it is returned.
        Collection<GenericProperty<?>> properties = this.homeApplianceModule.getHomeAppliance().getHomeApplianceDescription().getProperties();
        final String prefix = entityList.getKey().replace("SettingList", "Setting");
        return CollectionUtils.filter(properties,
                property -> property.getKey().contains(prefix)
        );
    }

    @Nullable
    public EntityList getEntityList(String key) {
        return homeAppliance.getHomeApplianceDescription().getEntityList(key);
    }

    public boolean executeCommandDescription(String key, Object value) {
        // Executes with a null third argument; the return value reports whether the appliance
        // accepted the call.
        return homeAppliance.executeCommand(key, value, null);
    }

    public boolean hasProperty(String key) {
        return this.homeAppliance.hasProperty(key);
    }

    @NonNull
    public <T> Observable<T> getValueObservable(String propertyKey) {

        // Cached per property key, so all callers share one stream per key. A missing property
        // gives a single null. T is unchecked: callers pick it, and a mismatch only surfaces as a
        // ClassCastException where the value is used.
        String cacheKey = resourceHelper.formatString("HomeApplianceViewModel.getValueObservable.%s", new Object[]{propertyKey});
        return observableCache.cache(cacheKey, () -> {
            GenericProperty genericProperty = getGenericProperty(propertyKey);
            if (genericProperty != null) {
                return genericProperty.value().observe();
            }
            return Observable.just((T) null);
        });
    }

    @NonNull
    public Observable<Boolean> isPropertyReadable(String propertyKey) {

        // Readable means available with READ or READWRITE access; a WRITE-only property is not
        // readable.
        return Observable.combineLatest(
                isPropertyAvailable(propertyKey),
                getPropertyAccess(propertyKey),
                (isPropertyAvailable, propertyAccess) -> isPropertyAvailable && (propertyAccess == Access.READ || propertyAccess == Access.READWRITE)
        );
    }

    @NonNull
    public Observable<Boolean> isPropertyWritable(String propertyKey) {

        String cacheKey = resourceHelper.formatString("HomeApplianceViewModel.isPropertyWritable.%s", new Object[]{propertyKey});
        // Cached per key. Writable means WRITE or READWRITE access, and a missing property gives
        // false.
        return observableCache.cache(cacheKey, () -> {
            GenericProperty genericProperty = getGenericProperty(propertyKey);
            if (genericProperty != null) {
                return genericProperty.access().observe()
                        .map(useCase -> useCase == Access.WRITE || useCase == Access.READWRITE);
            }
            return Observable.just(false);
        });
    }

    @NonNull
    public Observable<Boolean> isPropertySynchronized(String propertyKey) {
        // A missing property counts as not synchronized.
        Observable<Boolean> result = Observable.just(false);
        final GenericProperty currentProperty = getGenericProperty(propertyKey);

        if (currentProperty != null) {
            result = currentProperty.state()
                    .observe()
                    .map(useCase -> useCase == SynchronizationState.SYNCHRONIZED);
        }

        return result;
    }

    @NonNull
    public Observable<Boolean> isPropertyAvailable(String propertyKey) {

        GenericProperty genericProperty = getGenericProperty(propertyKey);
        if (genericProperty != null) {
            return genericProperty.available().observe();

        }
        return Observable.just(false);
    }

    @NonNull
    public Observable<Access> getPropertyAccess(String propertyKey) {
        GenericProperty<?> property = this.getGenericProperty(propertyKey);

        if (property != null) {
            return property.access().observe();
        }

        // Missing properties report UNDEFINED, which the flex-start check treats like NONE.
        return Observable.just(Access.UNDEFINED);
    }

    @NonNull
    public Observable<Boolean> isCommandExecutable(String commandKey) {

        // Executable means WRITE or READWRITE access on the command, and an unknown command gives
        // false.
        CommandDescription commandDescription = this.homeAppliance.getHomeApplianceDescription().getCommand(commandKey);
        if (commandDescription != null) {
            return commandDescription.access().observe()
                    .map(useCase -> useCase == Access.WRITE || useCase == Access.READWRITE);
        }

        return Observable.just(false);
    }

    @NonNull
    public Observable<Boolean> isCommandAvailable(String commandKey) {

        CommandDescription commandDescription = this.homeAppliance.getHomeApplianceDescription().getCommand(commandKey);
        if (commandDescription != null) {
            return commandDescription.available().observe();
        }

        return Observable.just(false);
    }

    public Observable<Boolean> isProgramAvailable(String programKey) {

        // An unknown program key gives false.
        ProgramDescription programDescription = this.homeAppliance.getHomeApplianceDescription().getProgramDescription(programKey);
        Observable<Boolean> result = Observable.just(false);

        if (programDescription != null) {
            result = programDescription.available().observe();
        }

        return result;
    }

    @NonNull
    public Observable<Boolean> isProgramExecutionSelectable(String sectionId) {

        // Decides from the first program of the section only.
        ProgramDescription program = CollectionUtils.firstOrNull(homeAppliance.getPrograms(sectionId));
        if (program != null) {
            return program.programExecution().observe()
                    .map(useCase -> ObjectUtils.containsEqual(useCase, ProgramExecution.SELECT_ONLY, ProgramExecution.SELECT_AND_START));
        }

        return Observable.just(false);
    }

    /**
     * Returns whether the selected program is validated on submit
     *
     * @return true if validation is active
     */
    public boolean isSelectedProgramValidationActive() {
        return homeAppliance.getHomeApplianceDescription().getValidateSelectedProgramOnSubmit();
    }

    /**
     * check if the options to be set in a command are valid for the given program
     *
     * @param options option keys and values
     * @param selectedProgram the program wherein the options should belong
     * @return observable telling whether all options are valid
     */
    public Observable<Boolean> areOptionsInRange(Map<String, Object> options, String selectedProgram) {

        // Takes the first program getPrograms returns for the key and checks each supplied option
        // against its numeric, string or enum description. Options the program does not know, or
        // of other value types, count as valid. Observables.all combines the checks, and an
        // unknown program gives false.
        ProgramDescription program = CollectionUtils.firstOrNull(homeAppliance.getPrograms(selectedProgram));
        Observable<Boolean> result = null;

        if (program != null) {
            List<Observable<Boolean>> optionRangeCheck = CollectionUtils.map(options.entrySet(),
                    objectEntry -> {
                        String optionKey = objectEntry.getKey();
                        Object value = objectEntry.getValue();

                        Observable<Boolean> optionRangeCheckForOption = null;
                        OptionDescription option = program.getOption(optionKey);
                        if (option != null) {
                            GenericValueDescription valueDescription = option.getValueDescription();

                            if (valueDescription instanceof NumericValueDescription) {
                                optionRangeCheckForOption = validateNumericOptionRange(optionKey, value, (NumericValueDescription) valueDescription);
                            } else if (valueDescription instanceof StringValueDescription) {
                                optionRangeCheckForOption = validateStringOptionLength(optionKey, value, (StringValueDescription) valueDescription);
                            } else if (valueDescription instanceof EnumValueDescription) {
                                optionRangeCheckForOption = validateEnumOptionIsValidMember(optionKey, value, (EnumValueDescription) valueDescription);
                            } //else for the rest the option is considered as valid
                        }

                        // A null check means no rule applies, so the option passes.
                        return optionRangeCheckForOption != null ? optionRangeCheckForOption : Observable.just(true);
                    });

            result = Observables.all(optionRangeCheck);
        }

        if (result == null) {
            log.debug("Supplied program {} is not available for appliance. Options cannot be validated.", selectedProgram);
            result = Observable.just(false);
        }

        return result;
    }

    public Collection<Event> getEvents() {
        return homeAppliance.getHomeApplianceDescription().getEvents().values();
    }

    public Event getEvent(String key) {
        return homeAppliance.getHomeApplianceDescription().getEvent(key);
    }

    public Observable<Boolean> isEventVisible(String eventKey) {

        // Visible while the event is PRESENT or CONFIRMED; an unknown event is never visible.
        return this.homeAppliance.getHomeApplianceDescription().hasEvent(eventKey) ? getEvent(eventKey).eventState().observe().map(useCase -> useCase == EventState.PRESENT || useCase == EventState.CONFIRMED) : Observable.just(false);
    }

    protected Observable<Boolean> getSectionAvailableObservable(String key) {
        EntityList et = homeAppliance.getHomeApplianceDescription().getEntityList(key);
        return (et != null) ? et.available().observe() : Observable.just(false);
    }

    protected Observable<Boolean> getSectionEnabledObservable(String programListKey) {

        // Enabled whenever the program can be changed. Otherwise only the section whose list holds
        // the active program is enabled.
        GenericProperty<ProgramDescription> activeProgram = homeAppliance.getHomeApplianceDescription().getProperty("BSH.Common.Root.ActiveProgram");
        return Observable.combineLatest(canChangeProgram(), activeProgram.value().observe(),
                (changeable, program) -> {

                    boolean isProgramInList;
                    if (!changeable) {
                        List<ProgramDescription> programList = homeAppliance.getPrograms(programListKey);
                        isProgramInList = (programList != null) ? programList.contains(program) : false;
                    } else {
                        isProgramInList = true;
                    }

                    return isProgramInList;
                });
    }

    @Nullable
    public StopWatchWidget getStopWatchViewModel() {
        // Needs both stop-watch status properties. It is created and initialized once, and returns
        // null otherwise.
        if (stopWatchViewModel == null && homeAppliance != null
                && homeAppliance.hasProperty("BSH.Common.Status.StopWatchState")
                && homeAppliance.hasProperty("BSH.Common.Status.StopWatchTime")) {
            stopWatchViewModel = new StopWatchViewModel(homeAppliance, this, AppContainer.getInstance().getDatabaseManager(), resourceHelper, context);
            stopWatchViewModel.initialize();
        }
        return stopWatchViewModel;
    }

    public CommandDescriptions getCommandDescriptions() {
        // Lazy creation without locking, unlike the other lazily created sources.
        if (commandDescriptions == null) {
            commandDescriptions = new CommandDescriptionsImpl(this, resourceHelper);
        }
        return commandDescriptions;
    }

    public CommandDisplayProvider getCommandStringHandler() {
        if (commandStringHandler == null) {
            commandStringHandler = new CommandDescriptionFormatter<>(this, resourceHelper);
        }
        return commandStringHandler;
    }

    public Map<String, String> getOptionFilterKeywords() {
        // No option filter keywords by default; subclasses override this.
        return MapUtils.mapOf();
    }

    public boolean updateWifiSettings(WifiSettings settings) {
        return homeAppliance.updateWifiSettings(settings);
    }

    public void addErrorListener(HomeApplianceErrorListener listener) {
        homeAppliance.addErrorListener(listener);
    }

    public void removeErrorListener(HomeApplianceErrorListener listener) {
        homeAppliance.removeErrorListener(listener);
    }

    protected Observable<List<ProgramItemViewModel>> createProgramsObservable() {
        // Rebuilds on group changes and availability changes. The first build of a group creates
        // and initializes one view model per program and caches the list in programGroups. Later
        // emissions reuse the cached list and only filter it by availability.
        return Observable.combineLatest(getProgramsGroup().distinctUntilChanged(), availableProgramsChanged(), (programGroupKey, available) -> {

            // The cache key replaces null with DEFAULT_PROGRAM_GROUP_KEY, while getPrograms is
            // called with the original key, null included.
            String groupKey = programGroupKey != null ? programGroupKey : DEFAULT_PROGRAM_GROUP_KEY;
            List<ProgramItemViewModel> resultList = programGroups.get(groupKey);

            if (resultList == null) {

                resultList = CollectionUtils.map(CollectionUtils.copyList(homeAppliance.getPrograms(programGroupKey)), program -> {

                    // Fully qualified because the simple name ProgramViewModel refers to the
                    // imported widgets.mcp type in this file.
                    ProgramItemViewModel viewModel = new com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramViewModel(program, homePrilaBex, resourceHelper, dao);
                    viewModel.initialize();
                    return viewModel;
                });

                // Sorting by title happens only on the first build, and only when the programs
                // item already exists and asks for sorting.
                if (this.programsViewModel != null && this.programsViewModel.isSortPrograms()) {
                    Collections.sort(resultList, new Comparators.ItemTitleComparator());
                }

                programGroups.put(groupKey, resultList);
            }

            // Unavailable programs are dropped on every emission; their view models stay cached.
            return resultList;
        }).map(programViewModels -> CollectionUtils.filter(programViewModels, ProgramItemViewModel::isAvailable));
    }

    private Observable<List<ProgramItemViewModel>> filteredProgramsObservable() {

        return Observable.combineLatest(
                programs.observe(),
                filteredProgramKey()
                        .observe()
                        .distinctUntilChanged()
                        .onBackpressureBuffer(),
                searchTerm().observe(),
                isFilterable(),
                possibleFilterKeyWordKeys.observe(),
                (programs, filteredKey, searchText, isFilterable, filterKeyWords) -> {
                    // The spinner's reset token, like an empty key, means no keyword filter. Both
                    // the keyword and the search text apply only when isFilterable is true, so
                    // with fewer than two keywords the search text is ignored too.
                    boolean filterKeySet = isFilterable && !TextUtils.isEmpty(filteredKey) && !filteredKey.equals("RESET_SPINNER_TOKEN");
                    boolean searchTextSet = isFilterable && !TextUtils.isEmpty(searchText);
                    // The flag is set as a side effect of every pass, and isProgramListFiltered
                    // reports it.
                    setProgramListFiltered(filterKeySet || searchTextSet);
                    List<ProgramItemViewModel> results = CollectionUtils.filter(programs, program -> {
                        boolean result = !filterKeySet || isProgramValid(program, filterKeyWords.get(filteredKey));

                        if (result && searchTextSet) {

                            String programTitle = program.getTitle();
                            String programDescription = program.getDescription();

                            // Case-insensitive substring match on the title or the description,
                            // lower-cased with the English locale. Example: the search "eco"
                            // matches a title "Eco 50".
                            result = (programTitle != null && programTitle.toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH))) || (programDescription != null && programDescription.toLowerCase(Locale.ENGLISH).contains(searchText.toLowerCase(Locale.ENGLISH)));
                        }

                        return result;

                    });

                    log.trace("Programs changed: Program Group: {}. FilterKey: {}. Available Program size: {}", selectedSectionId.get(), filteredKey, results.size());
                    return results;
                }
        );
    }

    /**
     * A program passes a keyword filter when it contains the keyword's asset key; subclasses may
     * override this.
     */
    protected boolean isProgramValid(ProgramItemViewModel program, String filterKey) {
        return program.containsAsset(filterKey);
    }

    private Observable<Boolean> availableProgramsChanged() {

        if (availableProgramsObservable == null) {

            List<ProgramDescription> programList = homeAppliance.getPrograms(null);
            // Each program's availability is emitted at once; all but the last of these are
            // skipped, so 5 programs give 4 and a single program gives 0 (it is listed at once).
            int ignore = programList.size() > 1 ? programList.size() - 1 : 0;

            // Merges every program's availability stream. The emitted value is one program's flag
            // and only signals that something changed. throttleLast(200 ms) turns a burst of
            // changes into one emission.
            availableProgramsObservable = Observable.merge(CollectionUtils.map(programList, program -> program.available().observe()))
                    .skip(ignore)
                    .onBackpressureBuffer()
                    .throttleLast(200L, TimeUnit.MILLISECONDS);
        }

        return availableProgramsObservable;
    }

    /**
     * Parses the JSON into a Map, retypes the numeric option values and passes the map on. A
     * retyping failure becomes an already-rejected promise with INVALID_OR_MISSING_COMMAND_STRING.
     */
    @Override
    public Promise<String, ServiceError, Float> sendProgram(final String commandString) {

        // correct the json structure if necessary
        Map commandStringObject = GsonFactory.createGson(Map.class).fromJson(commandString, Map.class);
        Promise commandStringPromise;
        try {
            // Numbers parsed into a plain Map do not carry the appliance's declared type, so
            // option values are rewritten in place to the type each property expects.
            correctlyTypeOptionsList(commandStringObject);
            commandStringPromise = null;
        } catch (Exception e) {
            log.error("Correctly typing the option values before sending the command string failed due to following error: {}", e.getMessage());
            commandStringPromise = new DeferredObject<>()
                    .reject(ServiceError.fromErrorCode(ErrorCode.INVALID_OR_MISSING_COMMAND_STRING, resourceHelper));
        }

        return commandStringPromise == null ? sendProgram(commandStringObject) : commandStringPromise;
    }

    @Override
    public Promise<String, ServiceError, Float> sendProgram(final Map commandString) {

        // Resolves at once unless a program is active. handleCommandString then does the sending.
        DeferredObject deferred = new DeferredObject<>();
        String operationState = this.operationState.get();
        if (null != operationState) {
            List<String> unallowedOperationStates = CollectionUtils.listOf(new String[]{
                    "BSH.Common.EnumType.OperationState.Run",
                    "BSH.Common.EnumType.OperationState.DelayedStart",
                    "BSH.Common.EnumType.OperationState.Pause",
                    "BSH.Common.EnumType.OperationState.ActionRequired"});

            // While the state is Run, DelayedStart, Pause or ActionRequired, the user must confirm
            // through confirmCancelProgramAlert. Button 1 accepts; any other button rejects with
            // SEND_DATA_TO_HA_FAILED.
            if (CollectionUtils.any(unallowedOperationStates, operationState::equals)) {

                AlertViewFragment.Builder alertViewBuilder = confirmCancelProgramAlert();
                ButtonTapListener listener = (buttonIndex, dialog) -> {

                    if (buttonIndex == 1) {
                        deferred.resolve(commandString);
                    } else {
                        deferred.reject(ServiceError.fromErrorCode(ErrorCode.SEND_DATA_TO_HA_FAILED, resourceHelper));
                        log.info("The user cancelled sending program values.");
                    }
                };

                eventBus.post(new DialogConfig(alertViewBuilder, "HA_RUNNING", listener));
            } else {
                deferred.resolve(commandString);
            }
        } else {
            deferred.resolve(commandString);
        }

        // The DonePipe passes only a resolved map into handleCommandString; a rejection goes
        // straight through to the caller.
        return deferred.then((DonePipe<Map, String, ServiceError, Float>) this::handleCommandString);
    }

    @Override
    public Observable<Boolean> canSendProgram() {

        if (homeAppliance != null) {
            HomeApplianceDescription description = homeAppliance.getHomeApplianceDescription();
            // Sending needs a SelectedProgram property with WRITE or READWRITE access; anything
            // else gives false.
            if (description != null && description.hasProperty("BSH.Common.Root.SelectedProgram")) {

                return description.getProperty("BSH.Common.Root.SelectedProgram")
                        .access()
                        .observe()
                        .map(useCase -> useCase == Access.READWRITE || useCase == Access.WRITE);
            }
        }

        return Observable.just(false);
    }

    @Override
    public Map<String, Object> getValidOptions(Object commandString) {
        // Returns the subset of the command's options that pass a synchronous check. It returns
        // null when the command is neither a String nor a Map, or when its program is unknown.
        Map<String, Object> validOptions = new HashMap<>();

        Map commandStringAsMap;
        if (commandString instanceof String) {
            Gson gson = new Gson();
            commandStringAsMap = gson.fromJson((String) commandString, Map.class);
        } else if (commandString instanceof Map) {
            commandStringAsMap = (Map) commandString;
        } else {
            log.error("Can't handle the supplied command type: {}", commandString);
            return null;
        }

        Map<String, Object> parsedProgram = (Map<String, Object>) PropertyAccessor.getProperty(commandStringAsMap, "commandDescriptionV1.program", resourceHelper);
        // The program is looked up by the featureKey found under commandDescriptionV1.program.
        ProgramDescription program = CollectionUtils.firstOrNull(homeAppliance.getPrograms((String) parsedProgram.get("featureKey")));
        if (program == null) {
            log.error("No options available. Program not supported.");
            return null;
        }

        List<Map<String, Object>> options = (List<Map<String, Object>>) parsedProgram.get("options");
        for (Map<String, Object> prog : options) {

            boolean isValid = false;
            String featureKey = (String) prog.get("featureKey");
            Object value = prog.get("value");

            OptionDescription optionDescription = program.getOption(featureKey);
            if (optionDescription != null) {
                GenericValueDescription valueDescription = optionDescription.getValueDescription();

                // Enum values must be strings among the valid members, and numbers must lie within
                // min and max inclusive. Every other value type is accepted. Example: min 30 and
                // max 90 keep 90 and drop 95. Options the program does not know are dropped.
                if (valueDescription instanceof EnumValueDescription && value instanceof String) {
                    EnumValueDescription enumValueDescription = (EnumValueDescription) valueDescription;
                    List<String> validMembers = (List<String>) enumValueDescription.validMembers().get();
                    isValid = validMembers.contains(value);
                } else if (valueDescription instanceof NumericValueDescription) {
                    NumericValueDescription numericValueDescription = (NumericValueDescription) valueDescription;
                    Number max = (Number) numericValueDescription.max().get();
                    Number min = (Number) numericValueDescription.min().get();
                    Number number = (Number) value;
                    isValid = number.doubleValue() >= min.doubleValue() && number.doubleValue() <= max.doubleValue();
                } else {
                    isValid = true;
                }

                if (isValid) {
                    validOptions.put(featureKey, value);
                }
            }
        }

        return validOptions;
    }

    public void trackStateForSection(String sectionId) {
        // The state name embeds the record's firmware value, and the section goes into the context
        // data.
        final String state = String.format("Appliances.%s.Detailview", homePrilaBex.getFirmware());
        final Map<String, Object> contextData = getContextDataForTracking();
        log.debug("trackStateForSection: " + state + " " + sectionId);
        contextData.put("section", sectionId);
        trackAnalyticsActionUC.execute(state, contextData);
    }

    /**
     * Each key is added only when its source is non-empty. LOCATION is added whenever the
     * controller has an appliance: InHouse for local, OutOfHouse for cloud, and N/A when not
     * connected.
     */
    public Map getContextDataForTracking() {
        final Map<String, Object> contextData = new HashMap<>();

        if (homePrilaBex != null) {

            String vibId = homePrilaBex.getLocation();
            if (!TextUtils.isEmpty(vibId)) {
                contextData.put("VIB", vibId);
            }

            // The label set's slots: 6 software version (of the communication module), 5 version.
            HomeApplianceComInformation comInformation = homePrilaBex.getLabelSet();
            if (comInformation != null) {
                String comVersion = comInformation.getInfoValue6();
                if (!TextUtils.isEmpty(comVersion)) {
                    contextData.put("COM_VERSION", comVersion);
                }

                String haVersion = comInformation.getInfoValue5();
                if (!TextUtils.isEmpty(haVersion)) {
                    contextData.put("HA_VERSION", haVersion);
                }
            }

            String brand = homePrilaBex.getBrand();
            if (!TextUtils.isEmpty(brand)) {
                contextData.put("BRAND", brand);
            }

            String applianceType = homePrilaBex.getFirmware();
            if (!TextUtils.isEmpty(applianceType)) {
                contextData.put("APPLIANCE_TYPE", applianceType);
            }

            // Uses the controller's appliance, not homeAppliance, for the location.
            HomeAppliance homeAppliance = homeApplianceModule.getHomeAppliance();
            if (homeAppliance != null) {
                String location = "N/A";
                if (homeAppliance.connectionType() != null && homeAppliance.connectionState().get() == ConnectionState.CONNECTED) {
                    switch (homeAppliance.connectionType().get()) {
                        case LOCAL:
                            location = "InHouse";
                            break;
                        case CLOUD:
                            location = "OutOfHouse";
                            break;
                        default:
                            location = "N/A";
                            break;
                    }
                }
                contextData.put("LOCATION", location);
            }
        }
        return contextData;
    }

    public Observable<Boolean> isProgramDirty() {
        // True when the chosen program differs from the appliance's: its selected program when not
        // monitoring, its active program when monitoring.
        return Observable.combineLatest(
                isMonitoring().observe(),
                chosenProgram().observe(),
                getValueObservable("BSH.Common.Root.ActiveProgram"),
                getValueObservable("BSH.Common.Root.SelectedProgram"),
                (isMonitoring, chosenValue, activeProgram, selectedProgram) -> {

                    // compare against the selected program if not monitoring, otherwise against the active program
                    return !ObjectUtils.isEqual(chosenValue, !Boolean.TRUE.equals(isMonitoring) ? selectedProgram : activeProgram);
                }
        );
    }

    protected Observable<ProgramDescription> getActiveProgramChangedObservable() {
        // Emits on each ActiveProgram value and each monitoring change, but passes only while
        // monitoring. The filter reads the current isMonitoring value rather than the combined
        // one.
        return Observable.combineLatest(this.<ProgramDescription>getValueObservable("BSH.Common.Root.ActiveProgram"), isMonitoring().observe(), (value, isMonitoring) -> value)
                .filter(value -> Boolean.TRUE.equals(isMonitoring.get()));
    }

    // emits selected program changes while not monitoring
    protected Observable<ProgramDescription> getSelectedProgramChangedObservable() {
        // Mirrors the active-program observable, passing SelectedProgram values only while not
        // monitoring.
        return Observable.combineLatest(this.<ProgramDescription>getValueObservable("BSH.Common.Root.SelectedProgram"), isMonitoring().observe(), (value, isMonitoring) -> value)
                .filter(value -> Boolean.FALSE.equals(isMonitoring.get()));
    }

    /**
     * Start.Program is tracked with the context and option values before the appliance is asked,
     * whether or not the start is accepted. The return value reports the appliance's answer, and
     * no chosen program gives false.
     */
    protected boolean startCurrentChosenProgram() {

        ProgramDescription chosenProgram = this.chosenProgram.get();

        boolean successFullyStarted = false;
        if (chosenProgram != null) {

            Map<String, Object> extendedTrackingData = getContextDataForTracking();
            Map<String, Object> optionValues = getChosenProgramOptionValues();
            extendedTrackingData.putAll(optionValues);
            extendedTrackingData.put("BSH.Common.Root.ActiveProgram", chosenProgram.getKey());

            trackAnalyticsActionUC.execute("Start.Program", extendedTrackingData);

            // Sends the current option values with the program, waiting up to
            // STANDARD_NOTIFY_TIMEOUT for confirmation.
            successFullyStarted = homeAppliance.startProgram(chosenProgram.getKey(), optionValues, STANDARD_NOTIFY_TIMEOUT);
            log.info("Starting Program: {} | {}", chosenProgram.getKey(), successFullyStarted ? "Success" : "Failed");
        }

        return successFullyStarted;
    }

    /**
     * Overridable factory, called from the constructor.
     */
    protected HomeApplianceNotificationProvider onEventDataSourceCreate() {
        return new HomeApplianceNotificationProvider(resourceHelper, this, new NotificationActionUris());
    }

    /**
     * Each option list emission builds a combineLatest of the options' change streams. skip(1)
     * drops the first combined emission, which only reflects current values, and debounce(1 s)
     * merges quick edits. Example: three edits within a second restart the program once, one
     * second after the last edit.
     */
    protected void programOptionsUpdated(boolean isMonitoring) {

        // first, remove update observable
        if (programUpdateSubscription != null) {
            // Unbinding first keeps repeated calls from leaving several restart bindings active.
            binder.unbind(programUpdateSubscription);
            programUpdateSubscription = null;
        }

        // now, if monitoring, reobserve them
        if (isMonitoring) {

            // While monitoring, any option value the user changes restarts the chosen program with
            // the current option values; so does a change made in the older control panel's options.
            programUpdateSubscription = binder.subscribeBinding(
                    Observable.merge(controlOptions
                            .observe()
                            .flatMap(options -> Observable.combineLatest(CollectionUtils.<McpDataSource, Observable<?>>mapNotNull(
                                    options,
                                    option -> option instanceof BaseValueViewModel ? ((BaseValueViewModel) option).observeUserValues() : null),
                                    (rx.functions.FuncN<Object>) values -> null)
                                    .skip(1)),
                            propertyOptions
                                    .observe()
                                    .flatMap(options -> Observable.combineLatest(CollectionUtils.<ProgramViewModel, Observable<?>>mapNotNull(
                                            options,
                                            option -> option instanceof PropertyViewModel ? ((PropertyViewModel) option).observeChanges() : null),
                                            (rx.functions.FuncN<Object>) values -> null)
                                            .skip(1)))
                            .debounce(1L, TimeUnit.SECONDS),
                    (Action1<Object>) object -> startCurrentChosenProgram());
        }
    }

    /**
     * The current panel's values are collected first and the older panel's second, so a key
     * present in both takes the older panel's value. For the current panel the value is what
     * isForecastEnabled() returns, and options where that is null are skipped.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getChosenProgramOptionValues() {

        Map<String, Object> optionValues = new HashMap<>();

        // Only writable options are collected, the control panel's and the older control
        // panel's; read-only ones are never sent.
        for (McpDataSource option : controlOptions.get()) {
            if (option instanceof BaseValueViewModel && Boolean.TRUE.equals(((BaseValueViewModel<?>) option).getWriteAccess().get())
                    && ((BaseValueViewModel<?>) option).isForecastEnabled() != null) {
                optionValues.put(((BaseValueViewModel<?>) option).getPropertyKey(), ((BaseValueViewModel<?>) option).isForecastEnabled());
            }
        }
        // The older panel's options are only filled once bindPropertyOptions has run; before that
        // this loop adds nothing.
        for (ProgramViewModel optionViewModel : propertyOptions.get()) {
            if (optionViewModel instanceof PropertyViewModel) {

                PropertyViewModel propertyViewModel = (PropertyViewModel) optionViewModel;
                if ((Boolean) propertyViewModel.writable.get()) {
                    String optionKey = propertyViewModel.getPropertyKey();
                    Object optionValue = propertyViewModel.getCurrentValue();
                    optionValues.put(optionKey, optionValue);
                }
            }
        }

        return optionValues;
    }

    /**
     * Exact times by default; subclasses override this.
     */
    protected Observable<Boolean> isProgressViewExactTime() {
        return Observable.just(true);
    }

    /**
     * Cached per key. It emits whether any program of the list is available, read synchronously
     * after a throttled change, and cache shares one upstream subscription among subscribers.
     */
    protected Observable<Boolean> programsAvailable(String programKey) {
        return observableCache.cache("HomeApplianceViewModel.programsAvailable." + programKey, () -> {

            List<ProgramDescription> programList = homeAppliance.getPrograms(programKey);
            int ignore = programList.size() > 1 ? programList.size() - 1 : 0;

            return Observable.merge(CollectionUtils.map(programList, program -> program.available().observe()))
                    .skip(ignore)
                    .onBackpressureBuffer()
                    .cache(1)
                    .onBackpressureBuffer()
                    .throttleLast(200L, TimeUnit.MILLISECONDS)
                    .map(result -> CollectionUtils.any(programList, program -> (Boolean) program.available().get()));
        });
    }

    @Nullable
    protected ProgramDescription getPreselectedProgram(String sectionId) {

        ProgramDescription preselectedProgram = chosenProgram.get();

        if (preselectedProgram == null && homeAppliance != null) {

            // Easy Start gets no preselection, so with nothing chosen the result there is null.
            if (!"Section.Id.EasyStart".equals(sectionId)) {

                List<ProgramDescription> programList = homeAppliance.getPrograms(null);
                if (programList != null) {

                    // The first available program in the appliance's order wins.
                    for (ProgramDescription program : programList) {
                        if (program.available().get()) {
                            preselectedProgram = program;
                            break;
                        }
                    }

                }
            }
        }

        return preselectedProgram;
    }

    /**
     * Only enumeration and boolean options get a view model. Other value types return null and
     * mapNotNull drops them, so they do not appear in this panel unless a subclass overrides this.
     */
    @Nullable
    protected BaseValueViewModel createOptionViewModel(OptionDescription optionDescription) {

        BaseValueViewModel viewModel = null;

        switch (optionDescription.getReferencedProperty().getValueType()) {
            case ENUMERATION:
                viewModel = new EnumOptionSelectorViewModel(resourceHelper, this, optionDescription);
                break;

            case BOOLEAN:
                viewModel = new BooleanViewModel(resourceHelper, this, optionDescription);
                break;
        }

        return viewModel;
    }

    /**
     * The older control panel's option view model of an option: enumerations and booleans have one.
     */
    @Nullable
    protected PropertyViewModel createPropertyViewModel(OptionDescription optionDescription) {

        PropertyViewModel viewModel = null;
        // TrackingManager is fetched from Koin on every call, not taken from the trackingManager
        // field.
        TrackingManager trackingManager = KoinJavaComponent.get(TrackingManager.class);

        switch (optionDescription.getReferencedProperty().getValueType()) {
            case ENUMERATION:
                viewModel = new ViewModeItem(resourceHelper, trackingManager, this, optionDescription);
                break;

            case BOOLEAN:
                viewModel = new StopWatchOption(resourceHelper, trackingManager, this, optionDescription);
                break;
        }

        return viewModel;
    }

    /**
     * Options named in usedOptions come first, in that order, then the rest by title. Example:
     * usedOptions [B, A] and options A, B, C, D give B, A, then C and D in title order.
     * Collections.sort reorders the caller's list in place.
     */
    protected List<PropertyViewModel> sortPropertyOptions(List<PropertyViewModel> controlOptions, List<String> usedOptions) {
        List<PropertyViewModel> sortedList = new ArrayList<>();

        // add those control options first, for which there is a sort key
        for (String optionKey : usedOptions) {
            for (PropertyViewModel control : controlOptions) {
                if (optionKey.equals(control.getPropertyKey())) {
                    sortedList.add(control);
                }
            }
        }

        // add remaining control options sorted by title
        Collections.sort(controlOptions, new ByTitleComparator());
        for (PropertyViewModel item : controlOptions) {
            if (!usedOptions.contains(item.getPropertyKey())) {
                sortedList.add(item);
            }
        }

        return sortedList;
    }

    /**
     * Moves the section to one that holds the program in four cases: there is no section, Easy
     * Start is shown while monitoring, Manual is shown, or the current section's programs do not
     * include it. Easy Start outside monitoring is left alone, and nothing happens when
     * getSections returns null.
     */
    public void adjustSectionIndex(ProgramDescription program) {
        String selectSectionId;

        if (getSections() != null) {
            selectSectionId = selectedSectionId.get();
            if (selectSectionId == null ||
                    (selectSectionId.equals("Section.Id.EasyStart") && isMonitoring.get()) ||
                    selectSectionId.equals("Section.Id.Manual") ||
                    (!selectSectionId.equals("Section.Id.EasyStart") && !homeAppliance.getPrograms(selectSectionId).contains(program))) {
                updateSectionToProgram(program);
            }
        }
    }

    protected void updateSectionToCurrentProgram() {
        updateSectionToProgram(chosenProgram.get());
    }

    /**
     * No sort keys by default, so every option is ordered by title.
     */
    protected List<String> getChosenProgramOptionSortKeys() {
        return CollectionUtils.listOf(new String[0]);
    }

    /**
     * Same ordering as sortPropertyOptions, using Comparators.TitleComparator. It also sorts the
     * caller's list in place.
     */
    protected List<BaseValueViewModel> sortControlOptions(List<BaseValueViewModel<?>> controlOptions, List<String> usedOptions) {
        List<BaseValueViewModel> sortedList = new ArrayList<>();

        // add those control options first, for which there is a sort key
        for (String optionKey : usedOptions) {
            for (BaseValueViewModel<?> control : controlOptions) {
                if (optionKey.equals(control.getPropertyKey())) {
                    sortedList.add(control);
                }
            }
        }

        // add remaining control options sorted by title
        Collections.sort(controlOptions, new Comparators.TitleComparator());
        for (BaseValueViewModel<?> item : controlOptions) {
            if (!usedOptions.contains(item.getPropertyKey())) {
                sortedList.add(item);
            }
        }

        return sortedList;
    }

    /**
     * adjustSectionIndex checks the result for null before going further.
     */
    public abstract List<ValueItemViewModel> getSections();

    /**
     * Called lazily by getDetailNotificationDataSource.
     */
    protected abstract NotificationsSource createDetailNotificationDataSource();

    protected abstract HintSource createProgramHintDataSource();

    /**
     * Sets the default program
     *
     * @param sectionId section id to set default program for
     */
    protected void setDefaultProgram(String sectionId) {

        ProgramDescription defaultProgram = getPreselectedProgram(sectionId);
        chosenProgram.set(defaultProgram);
    }

    /**
     * Override to provide a different PowerState check.
     * <p>
     * Consider monitoring the ActualPowerState or PowerState.
     *
     * @return boolean if PowerState can be changed
     */
    protected boolean isPowerStateWritable() {
        // Reads the current access synchronously; changePowerState calls it only after seeing that
        // the requested value differs.
        Access accessTypeInternal = _powerState.access().get();
        return accessTypeInternal == Access.WRITE || accessTypeInternal == Access.READWRITE;
    }

    /*
     *  emits false if the given value is not in the valid members list
     */
    @NonNull
    private Observable<Boolean> validateEnumOptionIsValidMember(final String optionKey, Object value, final EnumValueDescription enumValueDescription) {
        // The value is checked against the live valid-member list, so the result changes when the
        // appliance changes its members. Non-string values fail at once.
        Observable<Boolean> optionRangeCheckIsValidMember;

        if (value instanceof String) {
            optionRangeCheckIsValidMember = Observable.combineLatest(
                    enumValueDescription.validMembers().observe(),
                    Observable.just((String) value),
                    (validMembers, stringValue) -> {

                        // validate
                        boolean isInValidMembers = ((List) validMembers).contains(stringValue);

                        if (!isInValidMembers) {
                            log.debug("Enum Option: {} with value: {} is not in valid members: {}", optionKey, stringValue, validMembers);
                        }
                        return isInValidMembers;
                    }
            );
        } else {
            log.warn("Enum Option: {} with value: {} is not not of type String. Instead it is: {}", optionKey, value, value != null ? value.getClass() : null);
            optionRangeCheckIsValidMember = Observable.just(false);
        }

        return optionRangeCheckIsValidMember;
    }

    /*
     *  emits false if the length of the given value is not within the allowed range
     */
    @NonNull
    private Observable<Boolean> validateStringOptionLength(final String optionKey, final Object value, final StringValueDescription stringValueDescription) {
        // The length must lie within minLength and maxLength inclusive, and an unknown bound
        // fails. Example: min 1 and max 20 accept a 5-character value and reject an empty one.
        Observable<Boolean> optionRangeCheckLengthCheck;

        if (value instanceof String) {
            optionRangeCheckLengthCheck = Observable.combineLatest(
                    stringValueDescription.minLength().observe(),
                    stringValueDescription.maxLength().observe(),
                    Observable.just(((String) value).length()),
                    (min, max, value12) -> {

                        // validate
                        boolean isInValidRange = min != null && max != null && min <= value12 && max >= value12;

                        if (!isInValidRange) {
                            log.debug("String Option: {} with value: {} has not length of min: {} and max: {}", optionKey, value12, min, max);
                        }
                        return isInValidRange;

                    }
            );
        } else {
            log.warn("String Option: {} with value: {} is not not of type String. Instead it is: {}", optionKey, value, value != null ? value.getClass() : null);
            optionRangeCheckLengthCheck = Observable.just(false);
        }

        return optionRangeCheckLengthCheck;
    }

    @NonNull
    private Observable<Boolean> validateNumericOptionRange(final String optionKey, final Object value, final NumericValueDescription numericValueDescription) {
        // Passes only when DoubleUtils.snapToStep, given the bounds and a step of 1.0, returns a
        // value ObjectUtils.isEqual to the number. A missing bound fails, and non-numbers fail at
        // once.
        Observable<Boolean> optionRangeCheckRangeCheck;

        if (value instanceof Number) {
            optionRangeCheckRangeCheck = Observable.combineLatest(
                    numericValueDescription.min().observe(),
                    numericValueDescription.max().observe(),
                    Observable.just((Number) value),
                    (min, max, number) -> {

                        // validate
                        final Double snapped = (number != null && min != null && max != null) ? DoubleUtils.snapToStep(Double.valueOf(number.doubleValue()), ((Number) min).doubleValue(), ((Number) max).doubleValue(), 1.0d) : null;
                        boolean isInValidRange = number != null && ObjectUtils.isEqual(number, snapped);

                        if (!isInValidRange) {
                            log.debug("Numeric Option: {} with value: {} is not in range of min: {} and max: {}", optionKey, number, min, max);
                        }
                        return isInValidRange;

                    }
            );
        } else {
            log.warn("Numeric Option: {} with value: {} is not not of type Number. Instead it is: {}", optionKey, value, value != null ? value.getClass() : null);
            optionRangeCheckRangeCheck = Observable.just(false);
        }

        return optionRangeCheckRangeCheck;
    }

    /**
     * Returns the status bar remaining text to be displayed in case the status condition is active and a valid
     * remaining time is available. Returns null if the remaining program time is not known.
     *
     * @param remaining remaining program time
     * @return Status bar remaining text
     */
    @Nullable
    protected String getStatusBarRunningText(Number remaining) {

        // null and -1 mean unknown and give null. Otherwise the unit context's duration text is
        // put into the remaining-time format.
        String result = null;
        if (remaining != null && remaining.intValue() != -1) {
            result = resourceHelper.formatString(resourceHelper.getString(R.string.statusbar_remaining_time_format), new Object[]{getHomeApplianceModuleUnitContext().formatDuration(remaining.intValue())});
        }

        return result;
    }

    /**
     * Writes _selectedSectionId directly, so the section changes without picking a default program
     * or touching the Easy Start listener.
     */
    private void updateSectionToProgram(ProgramDescription program) {
        ValueItemViewModel item = getSectionForProgram(program);
        if (item != null) {
            _selectedSectionId.set(item.getName());
        }
    }

    @Nullable
    private ValueItemViewModel getSectionForProgram(ProgramDescription program) {
        // Skips the current section and returns the first other section whose program list
        // contains the program. Manual is checked against all programs, getPrograms(null), so any
        // known program matches it when it is reached.
        for (ValueItemViewModel item : getSections()) {
            String itemId = item.getName();
            if (itemId.equals(selectedSectionId.get())) {
                continue;
            }

            List<ProgramDescription> programs = homeAppliance.getPrograms("Section.Id.Manual".equals(itemId) ? null : itemId);
            if (programs != null && programs.contains(program)) {

                return item;
            }
        }

        return null;
    }

    /**
     * Monitoring while the state is one of MONITORING_OPERATION_STATES; null gives false.
     */
    protected Observable<Boolean> createMonitoringObservable() {
        return operationState.observe().map(state -> {

            boolean monitor = false;
            if (state != null) {
                monitor = CollectionUtils.any(MONITORING_OPERATION_STATES, state::equals);
            }

            return monitor;
        });
    }

    @Nullable
    private static String getOtherAssetsKey(final HomeAppliance2 prilaBex, String state, AssetKind assetKind, final ResourceHelper resourceHelper) {
        String result = null;

        if (prilaBex.getFirmware() != null && state != null) {

            String keyState = resourceHelper.formatString("LivingImage.%s.%s.%s", new Object[]{prilaBex.getFirmware(), state, assetKind == AssetKind.Video ? "Video" : "Image"});
            result = keyState;
        }

        return result;
    }

    /**
     * Rewrites numeric values in place to the Java class ValueTypeMapper gives for the property's
     * value type. Example: 60.0 for an Integer-typed property becomes 60, and 60.5 also becomes 60
     * through intValue. A class other than the four number types throws, and sendProgram turns
     * that into a rejection. Unknown keys and non-numbers are left as they are.
     */
    private void correctlyTypeOptionsList(Map<String, Object> commandStringAsMap) {
        // correct the json structure if necessary
        List<Map<String, Object>> options = getOptionsList(commandStringAsMap);
        HomeAppliance homeAppliance = this.homeAppliance;

        if (options != null && homeAppliance != null) {
            HomeApplianceDescription homeApplianceDescription = homeAppliance.getHomeApplianceDescription();
            if (homeApplianceDescription != null) {
                for (Map<String, Object> keyValuePair : options) {
                    if (keyValuePair != null) {
                        final String featureKey = (String) keyValuePair.get("featureKey");
                        final Object originalValue = keyValuePair.get("value");

                        if (originalValue instanceof Number && featureKey != null) {
                            GenericProperty genericProperty = homeApplianceDescription.getProperty(featureKey);
                            if (genericProperty != null) {
                                ValueType valueType = genericProperty.getValueType();
                                Class<?> forceClass = ValueTypeMapper.toJavaClass(valueType);

                                try {
                                    Number correctedValue;
                                    if (forceClass.equals(Integer.class)) {
                                        correctedValue = ((Number) originalValue).intValue();
                                    } else if (forceClass.equals(Long.class)) {
                                        correctedValue = ((Number) originalValue).longValue();
                                    } else if (forceClass.equals(Float.class)) {
                                        correctedValue = ((Number) originalValue).floatValue();
                                    } else if (forceClass.equals(Double.class)) {
                                        correctedValue = ((Number) originalValue).doubleValue();
                                    } else {
                                        throw new ClassCastException();
                                    }
                                    keyValuePair.put("value", correctedValue);
                                } catch (Exception classException) {
                                    log.error("Error while trying to cast the value of option {} to correct type. Got {} want to cast to {} for valueType {}.", featureKey, originalValue.getClass(), forceClass, valueType);
                                    throw classException;
                                }
                            } else {
                                log.warn("featureKey {} from command_string is not supported by HA {} ", featureKey, homeApplianceDescription.getModel());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Button 0 declines and button 1 accepts, matching the index check in sendProgram.
     */
    private AlertViewFragment.Builder confirmCancelProgramAlert() {
        String[] buttons = new String[]{
                resourceHelper.getString(R.string.pickeralertview_decline_button),
                resourceHelper.getString(R.string.pickeralertview_accept_button)};

        return ((TextAlertDialog.Factory) ((TextAlertDialog.Factory) new TextAlertDialog.Factory().setTitle(
                resourceHelper.getString(R.string.appliance_alertview_adjustments_will_cancel_program_title)))
                .setMessage(resourceHelper.getString(R.string.appliance_alertview_adjustments_will_cancel_program_message)))
                .setButtonNames(buttons);
    }

    /**
     * Follows commandDescriptionV1, then program, then options; a missing step anywhere gives
     * null.
     */
    @Nullable
    private List<Map<String, Object>> getOptionsList(Map<String, Object> commandStringAsMap) {
        // if there is no "options" key in the map, return null
        if (commandStringAsMap != null && commandStringAsMap.containsKey("commandDescriptionV1")) {
            Map<String, Object> command = (Map<String, Object>) commandStringAsMap.get("commandDescriptionV1");
            if (command != null && command.containsKey("program")) {
                Map<String, Object> program = (Map<String, Object>) command.get("program");
                if (program != null && program.containsKey("options")) {
                    return (List<Map<String, Object>>) program.get("options");
                }
            }
        }

        return null;
    }

    /**
     * For TIME_SPAN, DB_M, INTEGER, LIQUID_VOLUME, WATER_HARDNESS and WEIGHT, numbers are
     * truncated and strings are parsed with Integer.valueOf. Anything else, null included, becomes
     * 0, and other types pass unchanged. Example: 1800.0 for a time span gives 1800, and "1800"
     * gives 1800.
     */
    private Object convertValueObject(Object value, ValueType valueType) {

        if (valueType == ValueType.TIME_SPAN ||
                valueType == ValueType.DB_M ||
                valueType == ValueType.INTEGER ||

                valueType == ValueType.LIQUID_VOLUME ||
                valueType == ValueType.WATER_HARDNESS ||
                valueType == ValueType.WEIGHT) {

            if (value instanceof Number) {
                value = ((Number) value).intValue();
            } else if (value instanceof String) {
                value = Integer.valueOf((String) value);
            } else {
                value = 0;
            }
        }

        return value;
    }

    /**
     * Selects the last part of the asset key in getOtherAssetsKey.
     */
    private enum AssetKind {
        Video,
        Image
    }

    public HomeAppliance2 getHomePrilaBex() {
        return homePrilaBex;
    }

    public NotificationRepository getGlobalNotificationManager() {
        return globalNotificationManager;
    }

    public app.properties.ReadableProperty<ServiceState> serviceState() {
        return homeAppliance.serviceState();
    }

    public app.properties.ReadableProperty<List<String>> getPairableHomeApplianceIdentifiers() {
        return homeAppliance.getHomeApplianceDescription().pairableHomeApplianceIdentifiers();
    }

    /**
     * The same appliance call as changePropertyAndTrack, but without analytics tracking.
     */
    public boolean changeProperty(String key, Object newValue) {
        return homeAppliance.changeProperty(key, newValue, STANDARD_NOTIFY_TIMEOUT);
    }

    public UnitFormatting getHomeApplianceModuleUnitContext() {
        return homeApplianceModuleUnitContext;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

    /**
     * The AtomicReference stores itself as a marker when the factory returns null, so a null
     * result is remembered and the factory is not asked again. The marker is turned back into null
     * on return.
     */
    public AmbientLightViewModel getAmbientLightViewModel() {
        Object value = ambientLightViewModel.get();

        if (null == value) {
            synchronized (ambientLightViewModel) {
                value = ambientLightViewModel.get();
                if (null == value) {
                    Object newValue = ambientLightViewModel();
                    ambientLightViewModel.set(newValue == null ? ambientLightViewModel : newValue);
                    value = ambientLightViewModel.get();
                }
            }
        }

        return (AmbientLightViewModel) (value == ambientLightViewModel ? null : value);
    }

    public boolean isProgramListFiltered() {
        return isProgramListFiltered;
    }

    public void setProgramListFiltered(boolean isProgramListFiltered) {
        this.isProgramListFiltered = isProgramListFiltered;
    }

    protected AmbientLightViewModel ambientLightViewModel() {
        return new AmbientLightViewModelImpl(this, dao, resourceHelper);
    }

    /**
     * Identity by default; a hook for subclasses.
     */
    protected Map<String, OptionDescription<?>> filterOptions(Map<String, OptionDescription<?>> options) {
        return options;
    }

    /**
     * The callable given to when runs as a background task of AndroidDeferredManager. It resolves
     * with either a success string or a ServiceError as a plain value, and sendProgramThen turns
     * the latter into a rejection.
     */
    protected Promise<String, ServiceError, Float> handleCommandString(final Map commandStringMap) {

        log.info("Should select program {}", commandStringMap);
        return new AndroidDeferredManager()
                .when(() -> {

                    if (commandStringMap == null) {
                        log.error("The supplied command cannot be null.");
                        return ServiceError.fromErrorCode(ErrorCode.INVALID_OR_MISSING_COMMAND_STRING, resourceHelper);
                    }

                    Map<String, Object> parsedProgram = (Map<String, Object>) PropertyAccessor.getProperty(commandStringMap, "commandDescriptionV1.program", resourceHelper);
                    ProgramDescription program = parsedProgram != null ? CollectionUtils.firstOrNull(homeAppliance.getPrograms((String) parsedProgram.get("featureKey"))) : null;

                    // Only programs that may be selected, SELECT_ONLY or SELECT_AND_START, are
                    // sent. Anything else, or an unknown program, gives REQUEST_FORBIDDEN.
                    if (parsedProgram != null && program != null &&
                            (program.programExecution().get() == ProgramExecution.SELECT_AND_START || program.programExecution().get() == ProgramExecution.SELECT_ONLY)) {
                        return sendProgramWhen(program, parsedProgram);
                    } else {
                        return ServiceError.fromErrorCode(ErrorCode.REQUEST_FORBIDDEN, resourceHelper);
                    }

                })
                .then((DonePipe) ((DonePipe<Object, String, ServiceError, Float>) result -> sendProgramThen(result).promise()));
    }

    /**
     * Builds values for every option the program declares, not only those in the command. A
     * supplied value is used when present, otherwise the option's default value.
     */
    protected Object sendProgramWhen(ProgramDescription program, Map<String, Object> parsedProgram) {

        Map<String, Object> optionValues = new HashMap<>();
        boolean isValidationActive = validationActive();
        if (isValidationActive) {
            log.debug("Validation is Enabled : Using Appliance Specific validation rules");
        }

        for (String optionKey : program.getOptions().keySet()) {

            OptionDescription optionDescription = program.getOption(optionKey);
            Map<String, Object> parsedOption = CollectionUtils.findFirst(
                    (List<Map<String, Object>>) parsedProgram.get("options"),
                    option -> optionKey.equals(option.get("featureKey"))
            );

            ValueType valueType = homeAppliance.getValueType(optionKey);
            Object value = parsedOption != null ? parsedOption.get("value") : optionDescription.getValueDescription().defaultValue().get();
            Access access = (Access) optionDescription.access().get();

            // With validation active, options without WRITE or READWRITE access are left out.
            // Without validation every option is sent.
            if (!ObjectUtils.containsEqual(access, Access.READWRITE, Access.WRITE) && isValidationActive) {
                log.info("Ignoring {}, it is not writeable, Access is {}", optionKey, access);
                continue;
            }
            optionValues.put(optionKey, convertValueObject(value, valueType));
        }

        log.info("Sending key: {} with values{}", program.getKey(), optionValues);
        boolean sentSuccessfully;
        // An exception from selectProgram counts as a failed send.
        try {
            sentSuccessfully = homeAppliance.selectProgram(program.getKey(), optionValues, STANDARD_NOTIFY_TIMEOUT);
        } catch (Exception e) {

            log.error("Exception during selectProgram: {}", e.toString());
            sentSuccessfully = false;
        }

        if (sentSuccessfully) {
            return resourceHelper.getString(R.string.recipes_senddata_success_title);
        } else {

            return ServiceError.fromErrorCode(ErrorCode.SEND_DATA_TO_HA_FAILED, resourceHelper);
        }
    }

    /**
     * Turns the value from handleCommandString into the final promise: a ServiceError rejects and
     * a String resolves.
     */
    protected Deferred<String, ServiceError, Float> sendProgramThen(Object o) {

        Deferred<String, ServiceError, Float> deferred = new DeferredObject<>();
        if (o instanceof ServiceError) {
            log.error("Failed to send command string: {}", o);
            deferred.reject((ServiceError) o);
        } else if (o instanceof String) {
            log.info("Successfully send command string");

            if ((homePrilaBex != null &&
                    homePrilaBex.getFirmware() != null) &&
                    homePrilaBex.getCategory() != null) {
                // Remembers this appliance as recently used for its group, only when the record,
                // its firmware and its category are present.
                HomeApplianceModule.recentlyUsedHomeApplianceIdentifiers.put(com.telvivel.welvirix.app.utils.extensions.HomeApplianceGroupKt.toHomeApplianceGroup(homePrilaBex), homePrilaBex.getCategory());
            }
            deferred.resolve((String) o);
        }
        return deferred;
    }

    /**
     * Validation counts as active when there is no appliance or description.
     */
    protected boolean validationActive() {

        if (homeAppliance != null) {

            HomeApplianceDescription description = homeAppliance.getHomeApplianceDescription();
            if (description != null) {

                return description.getValidateSelectedProgramOnSubmit();
            }
        }

        return true;
    }

    /**
     * Returns default elapsed program time observable, by counting the time if device is running.
     * This considers global appliance execution state.
     *
     * @param programStateObservable         observable which tells the current program state
     * @param baseElapsedProgramTimeObservable observable from where to get base elapsed program time
     * @param vetoObservable                 observable that decides whether time is counted; if it emits null, counting follows the program state
     * @param selectedProgramObservable      observable from where to get currently selected program
     * @return observable for elapsed program time
     */
    protected Observable<Integer> getElapsedProgramTime(Observable<String> programStateObservable,
                                                        Observable<Integer> baseElapsedProgramTimeObservable,
                                                        Observable<Boolean> vetoObservable,
                                                        Observable<ProgramDescription> selectedProgramObservable) {
        // switchOnNext cancels the previous ticking timer whenever any input changes. Example: a
        // base of 120 while running emits 120, 121, 122 and so on, one per second. Programs
        // without the ElapsedProgramTime option give -1.
        return Observable.switchOnNext(Observable.combineLatest(programStateObservable, baseElapsedProgramTimeObservable, vetoObservable, selectedProgramObservable, (programState, inputBaseElapsedProgramTime, veto, selectedProgram) -> {

            if (selectedProgram != null && selectedProgram.getOption("BSH.Common.Option.ElapsedProgramTime") == null) {
                return Observable.just(-1);
            }

            boolean isProgramRunning = "BSH.Common.EnumType.OperationState.Run".equals(programState) || "BSH.Common.EnumType.OperationState.DelayedStart".equals(programState);
            if ((veto == null && isProgramRunning) || (veto != null && veto)) {

                return Observable.timer(0L, 1L, TimeUnit.SECONDS)
                        .map(progress -> {

                            final int baseElapsedProgramTime = inputBaseElapsedProgramTime != null ? inputBaseElapsedProgramTime : 0;
                            return baseElapsedProgramTime + (int) progress.longValue();
                        });

            } else {
                // When not counting, the appliance value is shown as it is, and -1 when unknown.
                final int baseElapsedProgramTime = inputBaseElapsedProgramTime != null ? inputBaseElapsedProgramTime : -1;
                return Observable.just(baseElapsedProgramTime);
            }

        })).onBackpressureBuffer();
    }

    /**
     * Pause and ActionRequired read paused, Run shows the remaining time (null when unknown), and
     * Finished reads finished. Other states, and null, give the empty string.
     */
    protected String getHomeApplianceStatusText(String currentOperationState, Number remainingProgramTime) {

        String statusText = "";
        if (currentOperationState != null) {

            switch (currentOperationState) {

                case "BSH.Common.EnumType.OperationState.Pause":
                case "BSH.Common.EnumType.OperationState.ActionRequired":
                    statusText = resourceHelper.getString(R.string.statusbar_paused_label);
                    break;

                case "BSH.Common.EnumType.OperationState.Run":
                    statusText = getStatusBarRunningText(remainingProgramTime);
                    break;

                case "BSH.Common.EnumType.OperationState.Finished":
                    statusText = resourceHelper.getString(R.string.statusbar_finished_label);
                    break;
            }
        }

        return statusText;
    }

    /**
     * Called first in initialize, before any binding is made.
     */
    protected abstract void initSectionId();

    /**
     * Cached twice: observableCache shares the stream under a fixed key, and the AtomicReference
     * keeps it, with itself as a marker for null.
     */
    public Observable<Double> getEnergyForecast() {

        Object value = energyForecast.get();

        if (null == value) {
            synchronized (energyForecast) {
                value = energyForecast.get();
                if (null == value) {
                    Object newValue = observableCache.cache("HomeApplianceViewModel.energyForecast", () -> getForecast("BSH.Common.Option.EnergyForecast"));
                    energyForecast.set(newValue == null ? energyForecast : newValue);
                    value = energyForecast.get();
                }
            }
        }

        return (Observable<Double>) (value == energyForecast ? null : value);
    }

    public Observable<Double> getWaterForecast() {

        Object value = waterForecast.get();

        if (null == value) {
            synchronized (waterForecast) {
                value = waterForecast.get();
                if (null == value) {
                    Object newValue = observableCache.cache("HomeApplianceViewModel.waterForecast", () -> getForecast("BSH.Common.Option.WaterForecast"));
                    waterForecast.set(newValue == null ? waterForecast : newValue);
                    value = waterForecast.get();
                }
            }
        }

        return (Observable<Double>) (value == waterForecast ? null : value);
    }

    /**
     * Values are divided by 100, so 85 becomes 0.85. A missing property or value gives null.
     */
    private Observable<Double> getForecast(String propertyPath) {

        if (hasProperty(propertyPath)) {

            return this.<Double>getValueObservable(propertyPath)
                    .map(forecast -> {
                        if (forecast != null) {
                            return Double.valueOf(forecast.doubleValue() / 100.0);

                        }

                        return null;

                    });
        }

        return Observable.just((Double) null);
    }

}
