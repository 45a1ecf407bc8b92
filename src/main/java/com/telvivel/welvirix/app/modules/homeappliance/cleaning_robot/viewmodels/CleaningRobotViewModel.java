/*
 * Backs the cleaning-robot screen by turning the appliance's properties, commands and events into
 * observables and commands for four sections: the map tab, cleaning programs, task programming and
 * test programs. The constructor only preselects a program. initialize must run after it: it runs
 * the base initialization, builds one Area per area group in the appliance description, and then
 * binds the map names, available maps, writable map slots and current-map areas into properties
 * that the map and the dialogs read. Many observables switch on selectedSectionId, so the
 * task-programming section swaps in its own control options, actions and programs view model. Map
 * view models are kept per map id until resetMapViewModel drops them.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels;

import app.devsettings.DeveloperSettings;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import reactive.bindings.command.Command;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.toggles.FeatureToggleChecker;
import app.callbacks.WebHost;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import reactive.bindings.validation.ValidatedProperty;
import reactive.bindings.validation.Validators;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel2;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ListControlDialogViewModel2;
import com.telvivel.welvirix.app.event_bus.DismissEvent;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApi;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotMapApiThrottle;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.CleaningRobotWebViewDataProvider;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.WebViewWrapperImpl;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters.CleaningRobotDetailNotificationDataSource;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.adapters.CleaningRobotProgramHintDataSource;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CentimetersPerSecondViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CleaningRobotMapOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CleaningRobotTargetSpotViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoffeeBeanEqualizerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CurrentMapViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EnumOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.MultiAreaViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimePropertyViewModel;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import reactive.bindings.validation.PasswordValidators;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DrawableHelper;
import com.telvivel.welvirix.app.widgets.buttons.IconTextButtonModel;
import com.telvivel.welvirix.app.widgets.edit_text.DefaultEditTextModel;
import com.telvivel.welvirix.app.widgets.edit_text.EditTextModel;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.hcpservice.EntityList;
import com.telvivel.welvirix.hcpservice.Event;
import com.telvivel.welvirix.hcpservice.EventState;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceDescription;
import com.telvivel.welvirix.hcpservice.Line2D;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.Point2D;
import com.telvivel.welvirix.hcpservice.Pose2D;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.ProgramExecution;
import com.telvivel.welvirix.hcpservice.StringValueDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Extends the generic appliance view model and feeds the map web view through
 * CleaningRobotWebViewDataProvider. Most overrides either narrow the base behaviour by section or
 * replace it while the task-programming section is selected.
 */
public class CleaningRobotViewModel extends HomeApplianceViewModel implements
        CleaningRobotWebViewDataProvider {

    /**
     * Id of the map tab. It is not an appliance program group, so getProgramDescriptions answers
     * it from mapSectionPrograms instead of asking the appliance, and adjustSectionIndex leaves it
     * alone.
     */
    public static final String SECTION_ID_MAP = "Section.Id.Map";

    /**
     * Prefix of the area group entity-list keys. getAreaGroupIDs matches it followed by trailing
     * digits, so a key ending in "Area3" yields group id 3.
     */
    static final String FMFKEY_GROUP_AREA = "ConsumerProducts.CleaningRobot.OptionList.Area";
    /**
     * Prefix of each area's option keys. createAreaList appends the group id and one of the
     * suffixes below, e.g. the prefix plus "3" plus ".Name" for the name of area 3.
     */
    public static final String FMFKEY_OPTIONS_AREA = "ConsumerProducts.CleaningRobot.Option.Areas.Area";

    /**
     * Suffixes for the four per-area values that createAreaList binds: name, map id, polygon and
     * type.
     */
    private static final String FMFKEY_NAME = ".Name";
    private static final String FMFKEY_MAPID = ".MapId";
    private static final String FMFKEY_POLYGON = ".Polygon";
    private static final String FMFKEY_TYPE = ".Type";

    private static final TaggedLogger log = LoggerKt2.loggerForClass(CleaningRobotViewModel.class);

    /**
     * Programs shown in the map section. Their order is the order of preference when a program is preselected.
     */
    private static final List<String> mapSectionPrograms = CollectionUtils.listOf(
            "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanMap",
            "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanArea",
            "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanSpot",
            "ConsumerProducts.CleaningRobot.Program.Basic.GoTo");

    /**
     * Maps each of the three map name settings to the map id it names. getAvailableMaps,
     * getWritableMaps and getValidateMapCommand use it in the name-key-to-id direction.
     * getNameFMFKeyForMapId holds the reverse mapping for the same three slots.
     */
    public static final Map<String, String> MAP_AVAILABLE_MAPS = MapUtils2.mapOf(
            "ConsumerProducts.CleaningRobot.Setting.NameOfMap1", "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.Map1",
            "ConsumerProducts.CleaningRobot.Setting.NameOfMap2", "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.Map2",
            "ConsumerProducts.CleaningRobot.Setting.NameOfMap3", "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.Map3");

    /**
     * Filled once by createAreaList during initialize. availableAreasChanged, getAvailableAreas
     * and getUsableAreas map over this list at the moment they are called, so observables built
     * before initialize cover no areas.
     */
    private final List<Area> allAreas = CollectionUtils.listOf();
    /**
     * Map view models keyed by map id, reused by getMapViewModel. A null map id is never stored,
     * and resetMapViewModel removes an entry so the next call builds a fresh model.
     */
    private final Map<String, CleaningRobotMapViewModel> mapViewModelCache = MapUtils2.mapOf();
    /**
     * Bound in mapBindings to getAllMapNames. It always holds three entries in slot order, with a
     * placeholder string for an empty slot.
     */
    private final BaseProperty<List<String>> allMapNames = ValueProperty.create();
    /**
     * Bound in mapBindings to the areas whose map id equals the current map. It feeds
     * getActiveAreaIds and the area change streams.
     */
    private final BaseProperty<List<Area>> areasForCurrentMap = ValueProperty.create();
    /**
     * Subset with only the available maps, sorted by map id.
     *
     * Map keys are map ids and values are the corresponding map names.
     */
    private final BaseProperty<Map<String, String>> availableMaps = ValueProperty.create();
    /**
     * Name setting keys of the map slots whose name property is not available.
     */
    private final BaseProperty<List<String>> writableMaps = ValueProperty.create();
    /**
     * Posted by the delete-map command when no map other than the deleted one remains, so that
     * listeners can close the map view.
     */
    private final app.events.EventBus<Object> closeMapEvent = app.events.EventBus.create();

    /**
     * Hands every dependency to the base view model and then preselects a program for the map
     * section. initialize has not run yet, so the preselection only reads the appliance
     * description and the chosen program.
     */
    public CleaningRobotViewModel(final HomeAppliance homeAppliance,
                                  final HomeAppliance2 homeApplianceEntity,
                                  final UnitFormatting unitFormatting,
                                  final DaoManager daoManager,
                                  final ResourceHelper resourceHelper,
                                  final Context context,
                                  final FileManager fileManager,
                                  final RestClient restClient,
                                  final TrackActionUC tracker,
                                  final HomeApplianceController homeApplianceModule,
                                  final EventBus eventBus,
                                  final @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
                                  final @NonNull GetOtherAssetsUC otherAssetsUC,
                                  final @NonNull DeveloperSettings developerSettings,
                                  final NotificationRepository notificationManager) {
        super(homeAppliance,
                homeApplianceEntity,
                unitFormatting,
                daoManager,
                resourceHelper,
                developerSettings,
                context,
                fileManager,
                restClient,
                tracker,
                homeApplianceModule,
                eventBus,
                isFeatureToggleEnabledUC,
                otherAssetsUC,
                notificationManager);
        // At this point chosenProgram is usually still empty, so getPreselectedProgram falls back
        // to Clean Map or to the first available program of mapSectionPrograms.
        chosenProgram().set(getPreselectedProgram(SECTION_ID_MAP));

    }

    /**
     * Actions for the Pause and ActionRequired states. A command that is null drops its button.
     * Stop is inserted at index 0 after Continue was added, so with both present the list reads
     * Stop, Continue.
     */
    private List<Pair<String, PresenceStateSource>> actionsForOperationStateActionRequired() {
        final List<Pair<String, PresenceStateSource>> actions = new ArrayList<>();

        final PresenceStateSource resume = getResumeCommand();
        if (resume != null) {
            actions.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_continue_button), resume));
        }

        final PresenceStateSource abort = getAbortCommand();
        if (abort != null) {
            actions.add(0, Pair.create(resourceHelper.getString(R.string.multicontrolpanel_stop_button), abort));
        }
        return actions;
    }

    /**
     * Actions for the Run, Finished and Aborting states. The same index-0 insert puts Stop before
     * Pause when both commands exist.
     */
    private List<Pair<String, PresenceStateSource>> actionsForOperationStateFinished() {
        final List<Pair<String, PresenceStateSource>> actions = new ArrayList<>();

        final PresenceStateSource pause = getPauseCommand();
        if (pause != null) {
            actions.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_pause_button), pause));
        }

        final PresenceStateSource abort = getAbortCommand();
        if (abort != null) {
            actions.add(0, Pair.create(resourceHelper.getString(R.string.multicontrolpanel_stop_button), abort));
        }
        return actions;
    }

    /**
     * Actions for the Ready state. A real Start command is offered only when the program's
     * execution mode allows starting. For any other mode, Start is shown with a state source whose
     * observable is constantly false.
     */
    private List<Pair<String, PresenceStateSource>> actionsForOperationStateReady(final ProgramDescription selectedProgram) {
        final List<Pair<String, PresenceStateSource>> actions = new ArrayList<>();

        final ProgramExecution programExecution = selectedProgram.programExecution().get();
        if (programExecution == ProgramExecution.START_ONLY
                || programExecution == ProgramExecution.SELECT_AND_START) {
            final PresenceStateSource start = getStartCommand();
            if (start != null) {
                actions.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), start));
            }
        } else {
            // The runnable returns null and the state is fixed to false, so this pair only fills
            // the Start slot.
            actions.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), new ObservableStateSource(() -> null, Observable.just(false))));
        }
        return actions;
    }

    /**
     * Task-programming actions are always Cancel then Save. Their enabled states come from the
     * discard and save commands.
     */
    private List<Pair<String, PresenceStateSource>> actionsForTaskProgramming() {
        final List<Pair<String, PresenceStateSource>> actions = new ArrayList<>();

        actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_task_mcp_cancel), getDiscardTaskCommand()));
        actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_task_mcp_save), getSaveTaskCommand()));
        return actions;
    }

    /**
     * Offered while a freshly explored map waits for the user: Discard deletes the current map,
     * and Agree opens the naming dialog of getValidateMapCommand.
     */
    private List<Pair<String, PresenceStateSource>> actionsForWaitingForSaveOrDiscard() {
        final List<Pair<String, PresenceStateSource>> actions = new ArrayList<>();

        actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_discard_map), getDeleteMapCommand()));
        actions.add(Pair.create(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_agree_map), getValidateMapCommand()));

        return actions;
    }

    /**
     * True only when the chosen program is Clean Area or Walls And Corners; a null program counts
     * as false. distinctUntilChanged keeps isStartCommandEnabled from recomputing on program
     * changes that do not flip the answer.
     */
    private Observable<Boolean> areTargetAreasNeeded() {
        return chosenProgram().observe()
                .map(programDescription -> programDescription == null ? false : ObjectUtils.containsEqual(programDescription.getKey(), "ConsumerProducts.CleaningRobot.Program.Cleaning.CleanArea", "ConsumerProducts.CleaningRobot.Program.Cleaning.WallsAndCorners"))
                .distinctUntilChanged();
    }

    /**
     * Trigger stream for getAreasForMapId. Each area's combineLatest emits once all four of its
     * values have emitted and again on any change. The merged stream is throttled to the last
     * emission per 300 ms window, so a burst of area updates causes one refilter. The emitted
     * value is always true. With an empty area list the merge has no sources and emits nothing.
     */
    private Observable<Boolean> availableAreasChanged() {
        return Observable.merge(CollectionUtils.map(allAreas,
                        area -> Observable.combineLatest(
                                area.mapId.observe(),
                                area.name.observe(),
                                area.polygon.observe(),
                                area.type.observe(),
                                (s, s2, s3, s4) -> true
                        )))
                .throttleLast(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds one Area for each group id, in ascending id order. Each area gets its group key and
     * root key and is bound to the four option values under the root key. Its availability follows
     * whether the MapId option is available.
     */
    private void createAreaList() {
        for (final int i : getAreaGroupIDs()) {
            final String controllingPropName = FMFKEY_OPTIONS_AREA + i;
            final String fmfGroup = FMFKEY_GROUP_AREA + i;

            final Area area = new Area();

            area.groupId.set(fmfGroup);
            area.rootFmfKey.set(controllingPropName);

            binder.subscribeBinding(getValueObservable(controllingPropName + FMFKEY_MAPID),
                    area.mapId::set);
            binder.subscribeBinding(getValueObservable(controllingPropName + FMFKEY_NAME),
                    area.name::set);
            // The maximum name length is read once here. It is set only when the description is a
            // StringValueDescription; otherwise nameMaxLength keeps whatever Area starts with.
            final GenericValueDescription nameValueDesc = getGenericProperty(controllingPropName + FMFKEY_NAME).getValueDescription();
            if (nameValueDesc instanceof StringValueDescription) {
                area.nameMaxLength.set(((StringValueDescription) nameValueDesc).maxLength().get());
            }
            binder.subscribeBinding(getValueObservable(controllingPropName + FMFKEY_POLYGON),
                    area.polygon::set);
            binder.subscribeBinding(getValueObservable(controllingPropName + FMFKEY_TYPE),
                    area.type::set);
            binder.subscribeBinding(isPropertyAvailable(controllingPropName + FMFKEY_MAPID),
                    area.available::set);

            allAreas.add(area);
        }
    }

    /**
     * Asks the appliance to refresh the global cleaning grid and returns the grid value mapped
     * through readGridData. getCleaningGridData calls it again for each new last-modified value,
     * so each call issues a new refresh request.
     */
    private Observable<String> fetchCleaningGrid() {
        homeAppliance.updateProperty("ConsumerProducts.CleaningRobot.Option.CleaningGridGlobal");
        return this.<Byte[]>getValueObservable("ConsumerProducts.CleaningRobot.Option.CleaningGridGlobal").map(this::readGridData);
    }

    /**
     * combineLatest emits only after all three name settings have emitted, then on each change.
     * Each result keeps slot order, and a null or empty name becomes the localized empty-slot
     * string. The list therefore always has three entries.
     */
    private Observable<List<String>> getAllMapNames() {
        return Observable.combineLatest(
                CollectionUtils.listOf(getValueObservable("ConsumerProducts.CleaningRobot.Setting.NameOfMap1"),
                        getValueObservable("ConsumerProducts.CleaningRobot.Setting.NameOfMap2"),
                        getValueObservable("ConsumerProducts.CleaningRobot.Setting.NameOfMap3")),
                results -> {
                    final List<String> mapNames = CollectionUtils.listOf();
                    for (final Object result : results) {
                        final String mapName = (String) result;
                        if (mapName != null && !mapName.isEmpty()) {
                            mapNames.add(mapName);
                        } else {
                            mapNames.add(resourceHelper.getString(R.string.appliance_cleaningrobot_map_empty_map_name_slot));
                        }
                    }
                    return mapNames;
                });
    }

    /**
     * Collects area group ids from the entity-list keys that end in the group prefix plus digits.
     * All non-digits are stripped to get the number, and the ids are sorted numerically, e.g. keys
     * ending in Area10, Area2 and Area1 give [1, 2, 10].
     */
    private List<Integer> getAreaGroupIDs() {
        final Map<String, EntityList> entityLists = homeAppliance.getHomeApplianceDescription().getEntityLists();
        final List<Integer> ids = CollectionUtils.listOf();
        final Pattern pattern = Pattern.compile(FMFKEY_GROUP_AREA + "[0-9]+$");
        for (final String fmfKey : entityLists.keySet()) {
            final Matcher matcher = pattern.matcher(fmfKey);
            if (matcher.find()) {
                ids.add(Integer.parseInt(fmfKey.replaceAll("\\D", ""))); // strip off non-digits
            }
        }
        Collections.sort(ids);
        return ids;
    }

    /**
     * Returns and observable which emits the areas for the current map id
     *
     * @return the areas for the current map id
     */
    private Observable<List<Area>> getAreasForCurrentMap() {
        // Equivalent to getAreasForMapId fed with the CurrentMap option value.
        return getAreasForMapId(getCurrentMapIdValueObservable());
    }

    /**
     * Rebuilt whenever a map name setting changes availability or any map name changes. The
     * emitted values x and n only trigger the rebuild; the result reads each name property
     * directly. Only slots whose property exists and is available are kept. The TreeMap orders
     * them by map id string, so Map1 comes before Map2 and Map3 whatever order MAP_AVAILABLE_MAPS
     * iterates in.
     */
    private Observable<TreeMap<String, String>> getAvailableMaps() {
        return observableCache.cache("CleaningRobotViewModel.getAvailableMaps", () -> Observable.combineLatest(
                getAvailableMapsChanged(),
                getAllMapNames(),
                (x, n) -> {
                    // sorted by map id so that the maps are always returned in order, e.g. Map1, Map2, Map3
                    final TreeMap<String, String> availableMaps = new TreeMap<>();
                    for (final Map.Entry<String, String> map : MAP_AVAILABLE_MAPS.entrySet()) {
                        final String mapFeatureKey = map.getKey();
                        final String mapIdentifier = map.getValue();
                        final GenericProperty mapProperty = getGenericProperty(mapFeatureKey);
                        // the property may be null
                        if (mapProperty != null && ((Boolean) mapProperty.available().get()).equals(true)) {
                            // The value is the slot's current name as stored, not the placeholder
                            // that getAllMapNames substitutes for empty names.
                            availableMaps.put(mapIdentifier, (String) mapProperty.value().get());
                        }
                    }
                    return availableMaps;
                }));
    }

    /**
     * Merge emits on any single slot's availability change, unlike combineLatest, which would wait
     * for all three. getAvailableMaps uses it only as a trigger.
     */
    private Observable<Boolean> getAvailableMapsChanged() {
        return Observable.merge(CollectionUtils.listOf(
                isPropertyAvailable("ConsumerProducts.CleaningRobot.Setting.NameOfMap1"),
                isPropertyAvailable("ConsumerProducts.CleaningRobot.Setting.NameOfMap2"),
                isPropertyAvailable("ConsumerProducts.CleaningRobot.Setting.NameOfMap3")
        ));
    }

    /**
     * True while the check-and-edit event is present or confirmed. If the appliance description
     * has no such event, the result is a constant false, so the save/discard logic depends only on
     * the process phase.
     */
    private Observable<Boolean> getCheckAndEditEventPresent() {
        final Event event = homeAppliance.getHomeApplianceDescription().getEvent("ConsumerProducts.CleaningRobot.Event.CheckAndEditCurrentMap");
        return null != event ?
                event.eventState().observe().map(state -> state == EventState.PRESENT || state == EventState.CONFIRMED) :
                Observable.just(false);
    }

    /**
     * The same instance is returned on every later call. createProgramsObservable checks
     * programsViewModel for null before sorting, so its extra sort applies only once this method
     * has run.
     */
    private Observable<McpOptionsContract> getCleaningRobotProgramsViewModel() {
        if (programsViewModel == null) { // initialize lazily that value only when needed for the first time after object instantiation
            programsViewModel = new CleaningRobotProgramsViewModel(resourceHelper, this);
        }
        return Observable.just(programsViewModel);
    }

    /**
     * Deletes the current map, then either switches CurrentMap to another map or posts
     * closeMapEvent. availableMaps is read before the deletion shows up in it, so the deleted id
     * is skipped explicitly. Because the map is sorted by id, the first other id wins: with Map1
     * and Map2 available and Map1 current, CurrentMap becomes Map2; with only Map1, the view is
     * closed.
     */
    private PresenceStateSource getDeleteMapCommand() {
        return new ObservableStateSource(() -> {
            final GenericProperty<String> currentMapId = getCurrentMapId();
            if (currentMapId != null) {
                final String currentMapIdValue = currentMapId.value().get();
                homeAppliance.executeCommand("ConsumerProducts.CleaningRobot.Command.DeleteMap", currentMapIdValue, null);
            } else {
                log.info("Current map id is null, cannot execute deleteMap.");
            }

            // if no maps are available anymore after deleting, close the map view
            final Map<String, String> availableMapsValue = availableMaps.get();
            // When there is no CurrentMap property, deletedMapId is null and any non-null id
            // counts as remaining.
            final String deletedMapId = currentMapId != null ? currentMapId.value().get() : null;
            String firstRemainingMapId = null;
            if (availableMapsValue != null) {
                for (final String mapId : availableMapsValue.keySet()) {
                    if (mapId != null && !mapId.equals(deletedMapId)) {
                        firstRemainingMapId = mapId;
                        break;
                    }
                }
            }
            final boolean hasAvailableMaps = firstRemainingMapId != null;
            if (!hasAvailableMaps) {
                closeMapEvent.post(CleaningRobotViewModel.this);
            } else {
                // if there is at least one map available, then select the first one
                changeProperty("ConsumerProducts.CleaningRobot.Option.CurrentMap", firstRemainingMapId);
            }

            return null;
        }, isCommandExecutable("ConsumerProducts.CleaningRobot.Command.DeleteMap"));
    }

    /**
     * Resets SelectedTask to 0 and dismisses the dialog. getSelectedTask and isTaskSelected treat
     * 0 as no task, since it is not a ProgramDescription. The command is enabled while
     * SelectedTask is writable.
     */
    private PresenceStateSource getDiscardTaskCommand() {
        return new ObservableStateSource(() -> {
            changeProperty("ConsumerProducts.CleaningRobot.Option.SelectedTask", 0);
            eventBus.post(new DismissEvent());
            return null;
        }, isPropertyWritable("ConsumerProducts.CleaningRobot.Option.SelectedTask"));

    }

    /**
     * Reverse of MAP_AVAILABLE_MAPS. TempMap, any unknown id and null all give null, which means
     * the map has no name setting. setCurrentMapName then writes nothing.
     */
    private String getNameFMFKeyForMapId(final String mapId) {
        if (mapId != null) {
            switch (mapId) {
                case "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.Map1":
                    return "ConsumerProducts.CleaningRobot.Setting.NameOfMap1";
                case "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.Map2":
                    return "ConsumerProducts.CleaningRobot.Setting.NameOfMap2";
                case "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.Map3":
                    return "ConsumerProducts.CleaningRobot.Setting.NameOfMap3";
                case "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap":
                    return null;
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Emits null while the robot is lost or the position property is not readable. switchMap drops
     * the old value subscription whenever that validity flips. With the horizontal layout toggle,
     * the position is rotated by the map transformation angle and that angle is subtracted from
     * the heading. Example: position (1, 0) heading 90 with transform angle 90 gives roughly (0,
     * -1) heading 0. The toggle is checked once, when this method is called.
     */
    private Observable<Pose2D> getPositionForFMFKey(final String fmfKey) {
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.HORIZONTAL_MAP_LAYOUT)) {
            return Observable.combineLatest(
                    ObservableUtils.allTrue(robotNotLost(),
                            isPropertyReadable(fmfKey))
                            .switchMap(validRobotPosition -> validRobotPosition ? this.<Pose2D>getValueObservable(fmfKey) : Observable.<Pose2D>just(null)),
                    getMapTransformation(),
                    (pos, transform) -> {
                        if (pos != null) {
                            if (transform != null) {
                                final Point2D newPosition = applyRotationMatrixWithAngle(pos, transform.getAngle());
                                return new Pose2D(newPosition.getX(), newPosition.getY(), pos.getAngle() - transform.getAngle());
                            } else {
                                return pos;
                            }
                        } else {
                            return null;
                        }
                    }
            );
        } else {
            // Without the toggle, the raw pose is passed through unrotated.
            return ObservableUtils.allTrue(
                    robotNotLost(),
                    isPropertyReadable(fmfKey)
            ).switchMap(validRobotPosition -> validRobotPosition ? getValueObservable(fmfKey) : Observable.just(null));
        }
    }

    private Observable<String> getProcessPhase() {
        return getValueObservable("ConsumerProducts.CleaningRobot.Option.ProcessPhase");
    }

    /**
     * Title lookup goes through the DAO with homePrilaBex, the same pair used for the programs
     * button text.
     */
    private String getProgramDescriptionTitle(final ProgramDescription program) {
        return resourceHelper.getTitleFromDao(program.getKey(), homePrilaBex);
    }

    /**
     * Returns no programs for the task-programming section or when there is no appliance. The map
     * section gets mapSectionPrograms in their fixed preference order, as the description returns
     * them. Any other section gets the appliance's programs for that key. getPreselectedProgram
     * skips null entries and unavailable ones.
     */
    private List<ProgramDescription> getProgramDescriptions(String section) {
        final List<ProgramDescription> programDescriptions = CollectionUtils.listOf();
        if (homeAppliance != null && !"ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming".equals(section)) {
            if (SECTION_ID_MAP.equals(section)) {
                final HomeApplianceDescription desc = homeAppliance.getHomeApplianceDescription();
                for (final String programKey : mapSectionPrograms) {
                    programDescriptions.add(desc.getProgramDescription(programKey));
                }
            } else {
                programDescriptions.addAll(homeAppliance.getPrograms(section));
            }
        }
        return programDescriptions;
    }

    private Observable<Drawable> getProgramIcon(ProgramDescription program) {
        return resourceHelper.getIconObservable(program.getKey(), getHomePrilaBex());
    }

    /**
     * Progress is reported as unavailable in the task-programming section and while map
     * exploration waits for validation. In every other case the base progress state is used.
     * switchOnNext unsubscribes from the previous inner state whenever the section or exploration
     * flag changes.
     */
    @NonNull
    private Observable<ProgressViewState> getProgressViewStateObservable() {
        return Observable.switchOnNext(Observable.combineLatest(
                selectedSectionId().observe(),
                isMapExplorationFinished(),
                (sectionId, exploreFinished) -> {
                    if ("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming".equals(sectionId) || exploreFinished) {
                        return Observable.just(ProgressViewState.PROGRESS_VIEW_STATE_UNAVAILABLE);
                    }
                    // super is called explicitly because getProgressViewState is overridden to
                    // return this observable; calling it without super would recurse.
                    return super.getProgressViewState();
                }));
    }

    /**
     * Executes SaveTask with true and dismisses the dialog right away, without waiting for any
     * result. It is enabled while SaveTask is executable.
     */
    private PresenceStateSource getSaveTaskCommand() {
        return new ObservableStateSource(() -> {
            homeAppliance.executeCommand("ConsumerProducts.CleaningRobot.Command.SaveTask", true, null);
            eventBus.post(new DismissEvent());
            return null;
        }, isCommandExecutable("ConsumerProducts.CleaningRobot.Command.SaveTask"));
    }

    /**
     * Used for the task-programming section's controls. When SelectedTask holds a
     * ProgramDescription, one view model is built per option through createOptionViewModel, and
     * options that map to null are left out. The list is sorted by the chosen program's option
     * sort keys and then cross-linked. Any other value, such as 0 after a discard, yields an empty
     * list.
     */
    private Observable<List<McpDataSource>> getSelectedTask() {
        return getValueObservable("ConsumerProducts.CleaningRobot.Option.SelectedTask")
                .map(selectedTask -> {
                    final List<McpDataSource> controlViewModels = new ArrayList<>();
                    if (selectedTask instanceof ProgramDescription) {
                        final ProgramDescription selectedProgramDescription = (ProgramDescription) selectedTask;

                        log.warn("Update control view models for Task Programming");
                        log.warn("New program {}", selectedProgramDescription.getKey());

                        final List<BaseValueViewModel<?>> controlOptionViewModels = new ArrayList<>();
                        for (final Map.Entry<String, OptionDescription<?>> option : selectedProgramDescription.getOptions().entrySet()) {
                            final OptionDescription optionDescription = option.getValue();
                            log.warn("- option {} : {}", option.getKey(), optionDescription.getReferencedProperty().getValueType());
                            final BaseValueViewModel<?> optionViewModel = createOptionViewModel(optionDescription);
                            if (optionViewModel != null) {
                                controlOptionViewModels.add(optionViewModel);
                            }
                        }
                        //sort the options
                        controlViewModels.addAll(sortControlOptions(controlOptionViewModels, getChosenProgramOptionSortKeys()));
                        addCrossDependencies(controlViewModels);
                    } else {
                        log.info("Got a selectedTask that is not of type ProgramDescription but: {}", selectedTask);
                    }
                    return controlViewModels;
                });
    }

    /**
     * Map name setting keys of the map slots whose name property is not available
     *
     * @return keys of the writable map name settings
     */
    private Observable<List<String>> getWritableMaps() {
        // Only slots whose name property exists take part. Each slot emits null while its name
        // property is available and its key while it is not, e.g. with only Map1 available, Map1
        // contributes null and Map2 and Map3 contribute their keys. getValidateMapCommand takes
        // the first non-empty entry as the slot to name.
        final Collection<GenericProperty> availableWritableMaps = CollectionUtils.mapNonNull(MAP_AVAILABLE_MAPS.keySet(), this::getGenericProperty);
        final List<Observable<String>> writableMapsObservables = CollectionUtils.map(availableWritableMaps,
                property -> property.available().observe().map(available -> Boolean.TRUE.equals(available) ? null : property.getKey())); //return null instead of propertyKey here in order to be able to filter null later on
        return ObservableUtils.combineToList(writableMapsObservables);
    }

    private void initBindings() {
        // Map bindings must run after createAreaList, because the current-map area stream maps
        // allAreas when it is built.
        mapBindings();
    }

    /**
     * True only in the MapValidationByUser process phase combined with the ActionRequired
     * operation state. The progress view uses it to hide progress.
     */
    private Observable<Boolean> isMapExplorationFinished() {
        return Observable.combineLatest(
                getValueObservable("ConsumerProducts.CleaningRobot.Option.ProcessPhase"),
                operationState().observe(),
                (x, y) -> "ConsumerProducts.CleaningRobot.EnumType.ProcessPhase.MapValidationByUser".equals(x) && "BSH.Common.EnumType.OperationState.ActionRequired".equals(y));
    }

    /**
     * Indeterminate for every progress state except finished and paused.
     */
    private Observable<Boolean> isProgressViewIndeterminateModeActive() {
        return observableCache.cache("CleaningRobotViewModel.isProgressViewIndeterminateModeActive", () -> getProgressViewState().map(state -> state != ProgressViewState.PROGRESS_VIEW_STATE_FINISHED && state != ProgressViewState.PROGRESS_VIEW_STATE_PAUSED));
    }

    /**
     * True for Run, DelayedStart and Pause. isMapVisible uses it to keep the temporary map visible
     * while the robot is working; a null state counts as false.
     */
    private Observable<Boolean> isStateWithMap() {
        final List<String> operationMapStates = CollectionUtils.listOf("BSH.Common.EnumType.OperationState.Run", "BSH.Common.EnumType.OperationState.DelayedStart", "BSH.Common.EnumType.OperationState.Pause");
        return operationState().observe().map(state -> state != null && CollectionUtils.any(operationMapStates, state::equals));
    }

    /**
     * True while SelectedTask holds a ProgramDescription; 0 and any other value count as no task.
     */
    private Observable<Boolean> isTaskSelected() {
        return getValueObservable("ConsumerProducts.CleaningRobot.Option.SelectedTask").map(ProgramDescription.class::isInstance);
    }

    /**
     * Stricter than isMapExplorationFinished in one way and looser in another. It needs the
     * Explore program and the ActionRequired state, but accepts either the MapValidationByUser
     * phase or a present or confirmed check-and-edit event. getActions and the save-map dialog
     * both depend on it.
     */
    private Observable<Boolean> isWaitingForSaveOrDiscard() {
        return Observable.combineLatest(
                chosenProgram().observe(),
                operationState().observe(),
                getProcessPhase(),
                getCheckAndEditEventPresent(),
                (prog, state, phase, saveDiscardPresent) ->
                        prog != null && "ConsumerProducts.CleaningRobot.Program.Basic.Explore".equals(prog.getKey())
                                && "BSH.Common.EnumType.OperationState.ActionRequired".equals(state)
                                && ("ConsumerProducts.CleaningRobot.EnumType.ProcessPhase.MapValidationByUser".equals(phase) || saveDiscardPresent));
    }

    /**
     * Each binding keeps one of the fields above in step with its observable. availableMaps must
     * be bound for the delete and validate commands to see any maps.
     */
    private void mapBindings() {
        binder.subscribeBinding(getAllMapNames(), allMapNames::set);
        binder.subscribeBinding(getAvailableMaps(), availableMaps::set);
        binder.subscribeBinding(getWritableMaps(), writableMaps::set);
        binder.subscribeBinding(getAreasForCurrentMap(), areasForCurrentMap::set);
    }

    /**
     * Passes the chosen program through only if it is a cleaning or GoTo program, otherwise null.
     * The programs button then shows the no-valid-program text. mapPrograms is re-read on every
     * emission.
     */
    @NonNull
    private Observable<ProgramDescription> mapChosenProgram() {
        return chosenProgram().observe().map(selectedProgram -> mapPrograms().contains(selectedProgram) ? selectedProgram : null);
    }

    /**
     * Joins the cleaning program group with whatever the appliance returns for the GoTo key into
     * one flat list for the map's program picker.
     */
    @NonNull
    private List<ProgramDescription> mapPrograms() {
        return CollectionUtils.flatten(CollectionUtils.listOf(
                homeAppliance.getPrograms("ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms"),
                homeAppliance.getPrograms("ConsumerProducts.CleaningRobot.Program.Basic.GoTo")));
    }

    /**
     * Unboxes the grid bytes and inflates them with InflaterInputStream in 1024-byte chunks. The
     * inflated bytes become a String in the platform default charset. If inflation fails, it logs
     * and returns whatever was inflated before the error, possibly an empty string. A null input
     * returns null.
     */
    private String readGridData(final Byte[] rawGridData) {
        if (rawGridData != null) {
            final byte[] byteArray = new byte[rawGridData.length];
            for (int i = 0; i < rawGridData.length; i++) {
                byteArray[i] = rawGridData[i];
            }

            final InflaterInputStream gZIPInputStream = new InflaterInputStream(new ByteArrayInputStream(byteArray));
            final ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
            final byte[] buffer = new byte[1024];
            int len;
            try {
                while ((len = gZIPInputStream.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, len);
                }
                gZIPInputStream.close();
                out.close();
            } catch (final IOException e) {
                log.info("Cleaning grid could not be decompressed.");
            }
            return new String(out.toByteArray());
        }
        return null;
    }

    /**
     * True only when the Lost status is readable and its value is exactly FALSE, so an unknown or
     * null status counts as lost.
     */
    private Observable<Boolean> robotNotLost() {
        return Observable.combineLatest(
                getValueObservable("ConsumerProducts.CleaningRobot.Status.Lost"),
                isPropertyReadable("ConsumerProducts.CleaningRobot.Status.Lost"),
                (lostStatus, propertyReadable) -> Boolean.TRUE.equals(propertyReadable) && Boolean.FALSE.equals(lostStatus));
    }

    /**
     * Builds and posts a list dialog of the map programs, filtered to those available at the
     * moment it opens. Later availability changes do not update the open list. The current choice
     * is observed for highlighting, and picking an item sets chosenProgram.
     */
    private void showProgramSelectionControlDialog() {
        final Observable titleObservable = Observable.just(resourceHelper.getString(R.string.control_dialog_vcr_map_program_title));
        final Observable descriptionObservable = Observable.just(resourceHelper.getString(R.string.control_dialog_vcr_map_program_description));

        // only those programs that are available
        final List<ProgramDescription> programDescriptions = CollectionUtils.filter(mapPrograms(), program -> program.available().get());
        Func1<ProgramDescription, String> titleMapper = this::getProgramDescriptionTitle;
        Func1<ProgramDescription, Observable<Drawable>> iconMapperFunc = this::getProgramIcon;
        Action1<ProgramDescription> selectItemCallback = data -> chosenProgram().set(data);
        ListControlDialogViewModel2 programDialog = new ListControlDialogViewModel2<ProgramDescription>(
                resourceHelper,
                eventBus,
                titleObservable,
                descriptionObservable,
                ValueProperty.create(programDescriptions),
                titleMapper,
                iconMapperFunc,
                chosenProgram().observe(),
                selectItemCallback,
                null);
        eventBus.post(new ShowControlDialogEvent(programDialog));
    }

    /**
     * The base section adjustment runs only outside the map and task-programming sections.
     * Choosing a program from those sections therefore leaves the selected tab unchanged.
     * getSections here never returns null.
     */
    @Override
    public void adjustSectionIndex(ProgramDescription program) {
        if (getSections() != null) {
            final String sectionId = _selectedSectionId.get();
            if (!SECTION_ID_MAP.equals(sectionId) && !"ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming".equals(sectionId)) {
                //only if it's neither the map nor the task programming section
                super.adjustSectionIndex(program);
            }
        }
    }

    /**
     * Applies rotation to each polygon point
     *
     * @param params
     * @param angle
     * @return List of rotated Points
     */
    public List<Point2D> applyRotationMatrixToPolygon(List<Point2D> params, double angle) {
        // Every point is rotated by the same angle, in the input order, through
        // applyRotationMatrixWithAngle.
        return CollectionUtils.map(params, point -> applyRotationMatrixWithAngle(point, angle));
    }

    /**
     * Applies a rotation matrix based on a given angle to a point
     *
     * @param point
     * @param angle
     * @return rotated point
     */
    public Point2D applyRotationMatrixWithAngle(Point2D point, double angle) {
        final double pi = Math.PI;

        // The angle is in degrees and is negated before converting to radians, so a positive angle
        // rotates clockwise in a y-up frame. Example: 90 degrees gives -pi/2.
        final double correctedAngleRad = angle * -1f * pi / 180f;

        // Standard 2D rotation. With angle 90, point (0, 1) becomes about (1, 0). Results carry
        // floating-point noise, e.g. cos(-pi/2) is near 6e-17 rather than 0.
        final Double rotatedX = point.getX() * Math.cos(correctedAngleRad) - point.getY() * Math.sin(correctedAngleRad);
        final Double rotatedY = point.getY() * Math.cos(correctedAngleRad) + point.getX() * Math.sin(correctedAngleRad);

        return new Point2D(rotatedX, rotatedY);
    }

    public BaseProperty<List<Area>> areasForCurrentMap() {
        return areasForCurrentMap;
    }

    @NonNull
    public BaseProperty<Map<String, String>> availableMaps() {
        return availableMaps;
    }

    /**
     * Observers receive this view model as the event payload when the delete command finds no
     * remaining map.
     */
    public app.events.EventBus<Object> closeMapEvent() {
        return closeMapEvent;
    }

    @Override
    protected Observable<List<McpDataSource>> createControlOptions() {
        // In the task-programming section the controls come from the selected task. Everywhere
        // else the base controls are used. The outer section stream is wrapped in
        // observableCache.cache under a fixed key, and switchOnNext drops the previous control
        // list whenever the section changes.
        return Observable.switchOnNext(observableCache.cache("CleaningRobotViewModel.createControlOptions.first", () -> selectedSectionId().observe()
                .map(selectedSection -> {
                    if ("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming".equals(selectedSection)) {
                        return getSelectedTask();
                    } else {
                        // A new base control observable is built each time the section changes to
                        // a non-task section.
                        return super.createControlOptions();
                    }
                })));
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new CleaningRobotDetailNotificationDataSource(resourceHelper, this);
    }

    @Nullable
    @Override
    protected BaseValueViewModel<?> createOptionViewModel(final OptionDescription optionDescription) {
        // The branch is chosen by the section selected when the view model is created, not
        // observed later. getSelectedTask therefore gets task-specific controls because it runs
        // while task programming is selected.
        final BaseValueViewModel optionViewModel;
        final String key = optionDescription.getReferencedProperty().getKey();

        if ("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming".equals(selectedSectionId().get())) {
            switch (key) {
                case "ConsumerProducts.CleaningRobot.Option.TaskCleaningMode":
                    optionViewModel = new CoffeeBeanEqualizerViewModel(resourceHelper, this, optionDescription);
                    break;
                case "ConsumerProducts.CleaningRobot.Option.TaskTargetMap":
                    optionViewModel = new CleaningRobotMapOptionViewModel(resourceHelper, this, optionDescription);
                    break;
                case "ConsumerProducts.CleaningRobot.Option.TaskTargetAreas":
                    optionViewModel = new MultiAreaViewModel(resourceHelper, this, optionDescription);
                    break;
                case "ConsumerProducts.CleaningRobot.Option.TaskStartTime":
                    optionViewModel = new TimePropertyViewModel(resourceHelper, this, optionDescription);
                    break;
                case "ConsumerProducts.CleaningRobot.Option.TaskScheduledDays":
                    optionViewModel = new EnumOptionViewModel(resourceHelper, this, optionDescription);
                    break;
                case "ConsumerProducts.CleaningRobot.Option.TaskState":
                case "ConsumerProducts.CleaningRobot.Option.TaskFailureDescription":
                case "ConsumerProducts.CleaningRobot.Option.TaskIsSaved":
                    // These task options are status values that are not shown, and getSelectedTask
                    // skips null view models.
                    optionViewModel = null; //no view model for this option
                    break;
                default:
                    optionViewModel = super.createOptionViewModel(optionDescription);
            }

        } else {
            switch (key) {
                case "ConsumerProducts.CleaningRobot.Option.CleaningMode":
                    optionViewModel = new CoffeeBeanEqualizerViewModel(resourceHelper, this, optionDescription);
                    break;
                case "ConsumerProducts.CleaningRobot.Option.ReferenceMapId":
                    optionViewModel = new CurrentMapViewModel(resourceHelper, this, optionDescription);
                    break;
                case "ConsumerProducts.CleaningRobot.Option.DrivingSpeed":
                    optionViewModel = new CentimetersPerSecondViewModel(resourceHelper, this, optionDescription);
                    break;
                case "ConsumerProducts.CleaningRobot.Option.TargetSpot":
                    optionViewModel = new CleaningRobotTargetSpotViewModel(resourceHelper, this, optionDescription);
                    break;
                default:
                    // Works like a further case label: TargetAreas gets the multi-area control,
                    // and every other key falls back to the base.
                    if ("ConsumerProducts.CleaningRobot.Option.TargetAreas".equals(key)) {
                        optionViewModel = new MultiAreaViewModel(resourceHelper, this, optionDescription);
                    } else {
                        optionViewModel = super.createOptionViewModel(optionDescription);
                    }
            }
        }
        return optionViewModel;
    }

    @Override
    protected ProgramHintsViewModel createProgramHintDataSource() {
        return new CleaningRobotProgramHintDataSource(resourceHelper, this);
    }

    @Override
    public Observable<List<ProgramItemViewModel>> createProgramsObservable() {
        // In the cleaning-programs section, items whose parent group is a different section are
        // removed; items without a parent stay. New view models for the basic programs are
        // appended and the list is sorted again by title if the programs view model asks for
        // sorting. In every section only available items are kept. Basic-program view models are
        // recreated and initialized on each emission.
        return Observable.combineLatest(
                selectedSectionId().observe(),
                super.createProgramsObservable(),
                (String selectedSectionId, List<ProgramItemViewModel> baseProgramItemViewModels) -> {
                    if ("ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms".equals(selectedSectionId)) {

                        //remove all programs whose parent group is not the selected section
                        baseProgramItemViewModels.removeAll(CollectionUtils.filter(baseProgramItemViewModels, programItemViewModel -> {
                            final EntityList parent = programItemViewModel.getProgramDescription().getParent();
                            return parent != null ? !parent.getKey().equals(selectedSectionId) : false;
                        }));
                        //add basic programs to cleaning programs
                        baseProgramItemViewModels.addAll(CollectionUtils.map(
                                homeAppliance.getPrograms("ConsumerProducts.CleaningRobot.ProgramGroup.BasicPrograms"),
                                p -> {
                                    final ProgramItemViewModel programViewModel = new ProgramViewModel(p, homePrilaBex, resourceHelper, dao);
                                    programViewModel.initialize();
                                    return programViewModel;
                                }));

                        //sort again since adding basic programs
                        if (programsViewModel != null) {
                            if (programsViewModel.isSortPrograms()) {
                                Collections.sort(baseProgramItemViewModels, new Comparators.ItemTitleComparator());
                            }
                        }
                    }
                    return baseProgramItemViewModels;
                }).map(baseProgramItemViewModels -> CollectionUtils.filter(baseProgramItemViewModels, ProgramItemViewModel::isAvailable));
    }

    /**
     * Runs a boolean-argument command without a callback; a null name is ignored.
     */
    public void executeCommand(final String name, final boolean arg) {
        if (name != null) {
            homeAppliance.executeCommand(name, arg, null);
        }
    }

    public Observable<List<Pair<String, Command>>> getActions() {
        // Recomputed on any change of the seven inputs, after each has emitted once. Task
        // programming always gets Cancel and Save. Otherwise a program and a state are needed. The
        // save-or-discard wait gives Discard and Agree. Ready gives Start unless the temporary map
        // is current. Pause or ActionRequired gives Stop and Continue. Run, Finished or Aborting
        // gives Stop and Pause. Any other state gives a disabled Start.
        return (Observable<List<Pair<String, Command>>>) (Observable) Observable.combineLatest(
                chosenProgram().observe(),
                operationState().observe(),
                selectedSectionId().observe(),
                getProcessPhase(),
                getCheckAndEditEventPresent(),
                isWaitingForSaveOrDiscard(),
                getCurrentMapIdValueObservable(),
                (prog, opState, section, phase, checkAndEditPresent, isExploreFinished, mapId) -> {
                    final List<Pair<String, PresenceStateSource>> actions = new ArrayList<>();
                    if ("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming".equals(section)) {
                        actions.addAll(actionsForTaskProgramming());
                    } else if (prog != null && opState != null) {
                        // This flag comes from isWaitingForSaveOrDiscard and takes precedence over
                        // the operation-state switch.
                        if (isExploreFinished) {
                            actions.addAll(actionsForWaitingForSaveOrDiscard());
                        } else {
                            switch (opState) {
                                case "BSH.Common.EnumType.OperationState.Ready":
                                    // no actions while the temporary map is selected
                                    if (!"ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap".equals(mapId)) {
                                        actions.addAll(actionsForOperationStateReady(prog));
                                    }
                                    break;
                                case "BSH.Common.EnumType.OperationState.Pause":
                                case "BSH.Common.EnumType.OperationState.ActionRequired":
                                    actions.addAll(actionsForOperationStateActionRequired());
                                    break;
                                case "BSH.Common.EnumType.OperationState.Run":
                                case "BSH.Common.EnumType.OperationState.Finished":
                                case "BSH.Common.EnumType.OperationState.Aborting":
                                    actions.addAll(actionsForOperationStateFinished());
                                    break;
                                default:
                                    actions.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), new ObservableStateSource(() -> null, Observable.just(false))));
                                    break;
                            }
                        }
                    } else {
                        // Without a program or state, a disabled Start keeps the action row from
                        // being empty.
                        actions.add(Pair.create(resourceHelper.getString(R.string.multicontrolpanel_start_button), new ObservableStateSource(() -> null, Observable.just(false))));
                    }
                    return actions;
                });
    }

    public List<Area> getAllAreas() {
        // Returns the live list itself, so callers see and share the areas built during
        // initialize.
        return allAreas;
    }

    @NonNull
    public Observable<List<Area>> getAreasForMapId(final Observable<String> mapIdOberservable) {
        // Filters allAreas to those on the given map whenever the map id changes or the throttled
        // area trigger fires. A null map id gives an empty list, and so does TempMap, because the
        // second condition rejects it for every area. Example: map id Map2 with areas on Map1 and
        // Map2 yields only the Map2 areas.
        return Observable.combineLatest(availableAreasChanged(), mapIdOberservable,
                (b, mapId) -> {
                    if (mapId != null) {
                        return CollectionUtils.filter(allAreas,
                                area -> mapId.equals(area.mapId.get()) && !mapId.equals("ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap"));
                    } else {
                        return CollectionUtils.listOf();
                    }
                });
    }

    public Observable<List<Area>> getAvailableAreas() {
        // Emits the areas whose group entity list reports not available; an available group maps
        // to null and is dropped by mapNonNull. An area with no entity list also maps to null and
        // is left out.
        return ObservableUtils.combineAs(
                CollectionUtils.map(getAllAreas(), area -> {
                    final EntityList topEntityList = getEntityList(area.groupId.get());
                    return topEntityList != null ? topEntityList.available().observe().map(isAvailable -> isAvailable ? null : area) : Observable.just(null);
                }),
                list -> CollectionUtils.mapNonNull(list, data -> data));
    }

    @Override
    public Observable<String> getCleaningGridData() {
        // Emits a decoded grid only when the reference map equals the current map, the grid option
        // is available, and its last-modified value is non-null. Otherwise it emits null. Each new
        // last-modified value triggers fetchCleaningGrid again, which asks the appliance to
        // refresh the grid, and switchOnNext drops the previous fetch.
        return observableCache.cache("CleaningRobotViewModel.getCleaningGridData", () -> Observable.switchOnNext(Observable.combineLatest(
                        isPropertyAvailable("ConsumerProducts.CleaningRobot.Option.CleaningGridGlobal").distinctUntilChanged(),
                        getValueObservable("ConsumerProducts.CleaningRobot.Option.CleaningGridGlobalLastModified").distinctUntilChanged(),
                        getValueObservable("ConsumerProducts.CleaningRobot.Option.ReferenceMapId"),
                        getValueObservable("ConsumerProducts.CleaningRobot.Option.CurrentMap"),
                        (gridAvailable, gridLastModified, refMap, currMap) -> {
                            final boolean showGridForMap = refMap != null && refMap.equals(currMap);
                            if (showGridForMap && Boolean.TRUE.equals(gridAvailable) && gridLastModified != null) {
                                return fetchCleaningGrid();
                            } else {
                                return Observable.just(null);
                            }
                        }
                )
        ));
    }

    @Nullable
    public GenericProperty<String> getCurrentMapId() {
        // The CurrentMap property itself, or whatever getGenericProperty returns when the
        // appliance has none. Callers here check for null.
        return getGenericProperty("ConsumerProducts.CleaningRobot.Option.CurrentMap");
    }

    /**
     * Writes the name into the name setting of the current map; TempMap and unknown maps have none.
     */
    public void setCurrentMapName(String name) {
        final GenericProperty<String> currentMapId = getCurrentMapId();
        // With no CurrentMap property, or a current map without a name slot, nameKey is null and
        // nothing is written.
        final String nameKey = currentMapId == null ? null : getNameFMFKeyForMapId(currentMapId.value().get());
        if (nameKey != null) {
            changeProperty(nameKey, name);
        }
    }

    public Observable<String> getCurrentMapIdValueObservable() {
        return getValueObservable("ConsumerProducts.CleaningRobot.Option.CurrentMap");
    }

    @Override
    public Observable<String> getCurrentMapName() {
        // Switches to the name stream of each new current map id. The TempMap gets its localized
        // name, and a null id gets "N/A".
        return Observable.switchOnNext(getCurrentMapIdValueObservable()
                .map(this::getNameForMapId));
    }

    @Override
    public Observable<Pose2D> getDockPosition() {
        return getPositionForFMFKey("ConsumerProducts.CleaningRobot.Option.DockPosition");
    }

    @Override
    public Observable<List<Line2D>> getMapPlanData() {
        // Fetches the map plan only when both the plan and its last-modified value are available
        // and the last-modified value is non-null. Each change re-requests the plan from the
        // appliance. Otherwise it emits null. The final distinctUntilChanged suppresses a repeated
        // identical plan or a repeated null.
        return observableCache.cache("CleaningRobotViewModel.getMapPlanData", () -> Observable.<List<Line2D>>switchOnNext(Observable.combineLatest(
                isPropertyAvailable("ConsumerProducts.CleaningRobot.Option.MapPlan").distinctUntilChanged(),
                getValueObservable("ConsumerProducts.CleaningRobot.Option.MapPlanLastModified").distinctUntilChanged(),
                isPropertyAvailable("ConsumerProducts.CleaningRobot.Option.MapPlanLastModified").distinctUntilChanged(),
                (isMapPlanAvailable, mapPlanLastModified, isMapPlanLastModifiedAvailable) -> {
                    if (Boolean.TRUE.equals(isMapPlanAvailable) && Boolean.TRUE.equals(isMapPlanLastModifiedAvailable) && mapPlanLastModified != null) {
                        homeAppliance.updateProperty("ConsumerProducts.CleaningRobot.Option.MapPlan");
                        return getValueObservable("ConsumerProducts.CleaningRobot.Option.MapPlan");
                    }
                    return Observable.just(null);
                }
        )).distinctUntilChanged());
    }

    @Override
    public Observable<Pose2D> getMapTransformation() {
        // Without the horizontal layout toggle, the transformation is a constant null, which
        // getPositionForFMFKey treats as no rotation. The toggle is read when this method is
        // called.
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.HORIZONTAL_MAP_LAYOUT)) {
            return observableCache.cache("CleaningRobotViewModel.getMapTransformationObservable", () -> getValueObservable("ConsumerProducts.CleaningRobot.Option.MapTransformation"));
        } else {
            return Observable.just(null);
        }
    }

    public CleaningRobotMapViewModel getMapViewModel(@NonNull final WebView webView, @NonNull final WebHost webHost, final boolean is3d, final boolean panAndZoomEnabled, @Nullable String mapId) {
        // A new web view wrapper and map API are created on every call. A cached model for the map
        // id is set up again with them, while an uncached model is built fresh. Only a non-null
        // map id is cached. initialize runs on the returned model in both cases, so a reused model
        // is initialized again.
        final WebViewWrapperImpl webViewWrapper = new WebViewWrapperImpl(webView, webHost);
        final CleaningRobotMapViewModel model;
        if (mapViewModelCache.containsKey(mapId)) {
            model = mapViewModelCache.get(mapId);
            model.setupForDisplay(
                    webViewWrapper,
                    new CleaningRobotMapApi(webViewWrapper),
                    is3d,
                    panAndZoomEnabled);
        } else {
            model = new CleaningRobotMapViewModelImpl(
                    dao,
                    resourceHelper,
                    context,
                    this,
                    eventBus,
                    isFeatureToggleEnabledUC,
                    userSettings,
                    new CleaningRobotMapApi(webViewWrapper),
                    webViewWrapper,
                    is3d,
                    new CleaningRobotMapApiThrottle(),
                    panAndZoomEnabled,
                    new DrawableHelper()
            );
            if (mapId != null) {
                mapViewModelCache.put(mapId, model);
            }
        }
        model.initialize();
        return model;
    }

    public Observable<Integer> getMaxNumberOfPointsPerArea() {
        // Falls back to 10 points per area when the appliance reports no limit.
        return getValueObservable("ConsumerProducts.CleaningRobot.Status.PointsPerAreaLimit")
                .map(integer -> integer == null ? 10 : (Integer) integer);
    }

    public Observable<String> getNameForMapId(final String mapId) {
        final Observable defaultName = Observable.just("N/A");
        // TempMap gets its localized name and null gets "N/A". Any other id reads the name setting
        // found by getNameFMFKeyForMapId.
        return mapId != null ?
                (!mapId.equals("ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap") ? getValueObservable(getNameFMFKeyForMapId(mapId)) : Observable.just(resourceHelper.getString(R.string.appliance_cleaningrobot_mapview_tempmap_name)))
                : defaultName;
    }

    /**
     * Emits the outline corner points, or an empty list when no outline is available.
     *
     * @return list of corner points
     */
    @Override
    public Observable<List<Point2D>> getOutlineData() {
        // Fetches the outline only when the outline and its last-modified value are available and
        // the last-modified value is non-null. Each new last-modified value re-requests the
        // outline. The empty-list fallback lets map drawing code iterate without a null check, and
        // distinctUntilChanged drops repeated results.
        return observableCache.cache("CleaningRobotViewModel.getOutlineData", () -> Observable.<List<Point2D>>switchOnNext(Observable.combineLatest(
                isPropertyAvailable("ConsumerProducts.CleaningRobot.Option.MapOutline").distinctUntilChanged(),
                getValueObservable("ConsumerProducts.CleaningRobot.Option.MapOutlineLastModified").distinctUntilChanged(),
                isPropertyAvailable("ConsumerProducts.CleaningRobot.Option.MapOutlineLastModified").distinctUntilChanged(),
                (isOutlineAvailable, outlineLastModified, isOutlineLastModifiedAvailable) -> {
                    if (Boolean.TRUE.equals(isOutlineAvailable) && Boolean.TRUE.equals(isOutlineLastModifiedAvailable) && outlineLastModified != null) {
                        homeAppliance.updateProperty("ConsumerProducts.CleaningRobot.Option.MapOutline");
                        return getValueObservable("ConsumerProducts.CleaningRobot.Option.MapOutline");
                    }
                    return Observable.just(CollectionUtils.listOf()); // emits an empty list instead of null
                })).distinctUntilChanged());
    }

    /**
     * The chosen program is kept if it belongs to the section's programs (or the section has none). Otherwise Clean Map is
     * preselected if it is available, else the first available program of the section.
     */
    @Override
    @Nullable
    protected ProgramDescription getPreselectedProgram(final String selectedSection) {
        // Example for the map section: if Clean Map is available it is picked. If not, the first
        // available of Clean Area, Clean Spot and GoTo is picked. Either is then overridden by the
        // chosen program if that is in the list.
        final List<ProgramDescription> availablePrograms = getProgramDescriptions(selectedSection);

        final HomeAppliance haVal = this.homeAppliance;
        ProgramDescription preselectedProgram = null;
        if (haVal != null) {
            final ProgramDescription programDescription = haVal.getHomeApplianceDescription().getProgramDescription("ConsumerProducts.CleaningRobot.Program.Cleaning.CleanMap");
            final boolean isAvailable = programDescription != null && programDescription.available().get();
            // Clean Map wins only if it is also among the section's programs, so in the cleaning
            // section it depends on what the appliance lists there.
            if (isAvailable && availablePrograms.contains(programDescription)) {
                preselectedProgram = programDescription;
            }
        }

        if (preselectedProgram == null) {
            for (ProgramDescription program : availablePrograms) {
                if (program != null && program.available().get()) {
                    preselectedProgram = program;
                    break;
                }
            }
        }

        final ProgramDescription activeProgram = chosenProgram().get();
        // For the task-programming section the list is always empty, so any non-null chosen
        // program is kept. With no chosen program, the result there is null.
        if (activeProgram != null && (CollectionUtils.isNullOrEmpty(availablePrograms) || availablePrograms.contains(activeProgram))) {
            preselectedProgram = activeProgram;
        }

        return preselectedProgram;
    }

    @Override
    public Observable<Integer> getProgramProgress() {
        // Reports 100 percent whenever the progress view shows finished, whatever the base
        // progress value is. Other states pass the base value through.
        return Observable.combineLatest(
                super.getProgramProgress(),
                getProgressViewState(),
                (progress, progressViewState) -> {
                    if (progressViewState == ProgressViewState.PROGRESS_VIEW_STATE_FINISHED) {
                        return 100;
                    } else {
                        return progress;
                    }
                });
    }

    public IconTextButtonModel getProgramsButtonViewModel() {
        // The button describes only map programs, because mapChosenProgram turns other choices
        // into null. Pressing it opens the program dialog when canChangeProgram allows it.
        final Observable<ProgramDescription> selectedProgramObs = mapChosenProgram();

        return new IconTextButtonModel() {
            @Override
            public Observable<PresenceStateSource> command() {
                return Observable.<PresenceStateSource>just(
                        new ObservableStateSource(
                                () -> {
                                    showProgramSelectionControlDialog();
                                    // The dialog is shown as a side effect; the returned empty
                                    // observable carries no result.
                                    return Observable.empty();
                                },
                                canChangeProgram()
                        )
                );
            }

            @Override
            public Observable<Drawable> getIcon() {
                return Observable.switchOnNext(selectedProgramObs.map(descr -> descr != null ?
                        resourceHelper.getIconObservable(descr.getKey(), homePrilaBex) : Observable.just(null)));
            }

            @Override
            public Observable<String> getText() {
                // Falls back to the no-valid-program text when the chosen program is not a map
                // program.
                return selectedProgramObs.map(descr -> descr != null ?
                        resourceHelper.getTitleFromDao(descr.getKey(), homePrilaBex) :
                        resourceHelper.getString(R.string.appliance_cleaningrobot_actionsview_no_valid_program_selected));
            }

            @Override
            public Observable<Integer> getTextColorStateList() {
                return Observable.just(R.color.hcblue_text_selector);
            }

            @Override
            public Observable<Boolean> isVisible() {
                // Program switch not available if there is an explore program selected or editing via tempmap
                return Observable.combineLatest(getText().map(ObjectUtils::isNotNull),
                        chosenProgram().observe(),
                        getCurrentMapIdValueObservable(),
                        isMonitoring().observe(),
                        (b, prog, currentMap, isMonitoring) -> {
                            // the selected program must not be explore; the tempmap only while monitoring
                            final boolean isProgramValid = prog == null || !"ConsumerProducts.CleaningRobot.Program.Basic.Explore".equals(prog.getKey());
                            // Hidden while Explore is chosen. On the temporary map it is shown
                            // only while monitoring, since isTempMapOpen alone blocks it
                            // otherwise.
                            final boolean isTempMapOpen = "ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap".equals(currentMap);
                            return b && isProgramValid && (!isTempMapOpen || isMonitoring);
                        });
            }
        };
    }

    @Override
    public Observable<String> getProgramsGroup() {

        // Emits only for the cleaning, task and test sections, so switching to the map tab leaves
        // the last group value in place.
        return selectedSectionId().observe()
                .filter(section ->
                        "ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms".equals(section)
                                || "ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming".equals(section)
                                || "ConsumerProducts.CleaningRobot.ProgramGroup.TestPrograms".equals(section));
    }

    @Override
    protected Observable<McpOptionsContract> getProgramsViewModel() {
        // Task programming hides the programs view model by emitting null. The chosen program key
        // is combined in only to re-emit when the choice changes.
        return observableCache.cache("CleaningRobotViewModel.getProgramsViewModel", () -> Observable.combineLatest(
                selectedSectionId().observe(),
                getCleaningRobotProgramsViewModel(),
                getChosenProgramKey(),
                (sectionId, vm, chosenProgramKey) ->
                        "ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming".equals(sectionId)
                                ? null
                                : vm));
    }

    @Override
    public Observable<ProgressViewState> getProgressViewState() {
        // Delegates to the section-aware stream so every base caller sees the cleaning-robot
        // rules.
        return getProgressViewStateObservable();
    }

    @Override
    public Observable<Pose2D> getRobotPosition() {
        return getPositionForFMFKey("ConsumerProducts.CleaningRobot.Option.RobotPosition");
    }

    @Override
    protected Observable<Boolean> getSectionEnabledObservable(String sectionId) {
        // Starts from the base enabled state and tightens it for two sections. Task programming
        // also needs at least one available map. The cleaning-programs section, while monitoring,
        // is enabled only if the active program is one of its programs. The cleaning program list
        // is read once, when this is called.
        Observable<Boolean> sectionEnabled = super.getSectionEnabledObservable(sectionId);

        switch (sectionId) {
            case "ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming":
                //disable the group when no maps are available
                sectionEnabled = ObservableUtils.allTrue(sectionEnabled, mapsAvailable());
                break;
            case "ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms":
                final List<ProgramDescription> cleaningPrograms = homeAppliance.getPrograms("ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms");
                sectionEnabled = Observable.combineLatest(
                        sectionEnabled,
                        isMonitoring().observe(),
                        getValueObservable("BSH.Common.Root.ActiveProgram"),
                        (enabled, isMonitoring, activeProgram) -> isMonitoring ? enabled && cleaningPrograms.contains(activeProgram) : enabled);
                break;
            default:
                break;
        }

        return sectionEnabled;
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // Always four sections in a fixed order: map, cleaning programs, task programming and test
        // programs. The map section has no enabled or available observables, and the test section
        // is always enabled. Each call builds new items and observables.
        return CollectionUtils.listOf(
                new ValueItemViewModel(SECTION_ID_MAP, resourceHelper.getString(R.string.content_cleaningrobot_tabbar_map_label)),
                new ValueItemViewModel("ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms", getFeatureKeyTitle("ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms"),
                        getSectionEnabledObservable("ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms"),
                        getSectionAvailableObservable("ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms")),
                new ValueItemViewModel("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming", getFeatureKeyTitle("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming"),
                        getSectionEnabledObservable("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming"),
                        getSectionAvailableObservable("ConsumerProducts.CleaningRobot.ProgramGroup.TaskProgramming")),
                new ValueItemViewModel("ConsumerProducts.CleaningRobot.ProgramGroup.TestPrograms", getFeatureKeyTitle("ConsumerProducts.CleaningRobot.ProgramGroup.TestPrograms"), Observable.just(Boolean.TRUE),
                        getSectionAvailableObservable("ConsumerProducts.CleaningRobot.ProgramGroup.TestPrograms"))
        );
    }

    @Override
    public Observable<Area> getAreasDataChanged() {
        // Emits the area whose polygon changed, limited to areas on the current map.
        return areaChanged(area -> area.polygon.observe());
    }

    @Override
    public Observable<Area> getAreasNameChanged() {
        return areaChanged(area -> area.name.observe());
    }

    @Override
    public Observable<Area> getAreaTypeChanged() {
        return areaChanged(area -> area.type.observe());
    }

    @Override
    public Observable<List<String>> getActiveAreaIds() {
        // Ids of the areas on the current map, or an empty list while none are bound. Repeats of
        // the same list are suppressed.
        return areasForCurrentMap.observe().map(areas -> areas == null ? CollectionUtils.<String>listOf()
                : CollectionUtils.map(areas, area -> area.areaId.get())).distinctUntilChanged();
    }

    /**
     * Emits an area of the current map whenever the given value of it changes; a new area list
     * drops the old subscriptions.
     */
    private Observable<Area> areaChanged(Func1<Area, Observable<?>> value) {
        // switchOnNext drops the previous list's streams whenever the current-map area list
        // changes, so areas that left the map stop emitting.
        return Observable.switchOnNext(areasForCurrentMap.observe().map(areas -> areas == null ? Observable.<Area>empty()
                : Observable.merge(CollectionUtils.map(areas, area -> value.call(area).map(changed -> area)))));
    }

    @Override
    public Observable<List<String>> getTargetAreas() {
        // Raw TargetAreas option value; isStartCommandEnabled checks it for emptiness.
        return getValueObservable("ConsumerProducts.CleaningRobot.Option.TargetAreas");
    }

    @Override
    public GenericProperty<Pose2D> getTargetPosition() {
        return getGenericProperty("ConsumerProducts.CleaningRobot.Option.TargetPosition");
    }

    @Override
    public GenericProperty<Point2D> getTargetSpotPosition() {
        return getGenericProperty("ConsumerProducts.CleaningRobot.Option.TargetSpot");
    }

    public Observable<List<Area>> getUsableAreas() {
        // Emits the areas whose map id is null or TempMap; areas on a saved map map to null and
        // are dropped. Example: areas on Map1, TempMap and no map give the latter two.
        return ObservableUtils.combineAs(
                CollectionUtils.map(getAllAreas(),
                        area -> area.mapId.observe()
                                .map(mapId -> !"ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap".equals(mapId) && mapId != null ? null : area)),
                list -> CollectionUtils.mapNonNull(list, data -> data));
    }

    public PresenceStateSource getValidateMapCommand() {
        return new ObservableStateSource(() -> {
            // The first non-empty entry of writableMaps is the slot to name: a name setting that
            // is not yet available. MAP_AVAILABLE_MAPS turns it into the map id passed to
            // ValidateAndSaveMap.
            final String currentAvailableMapProperty = CollectionUtils.find(writableMaps.get(), perhapsValidMap -> !TextUtils.isEmpty(perhapsValidMap));
            final String nameToSave = MAP_AVAILABLE_MAPS.get(currentAvailableMapProperty);
            final GenericProperty<String> currentMapName = getGenericProperty(currentAvailableMapProperty);
            final GenericValueDescription nameValueDesc = currentMapName.getValueDescription();
            // Without a string value description, 0 is passed as the maximum length.
            final int nameMaxLength = nameValueDesc instanceof StringValueDescription ? ((StringValueDescription) nameValueDesc).maxLength().get() : 0;
            // Emoji characters are removed from the map name.

            final ValueProperty<String> mapName = new ValueProperty<String>() {
                @Override
                public void set(String value) {
                    if (value != null) {
                        // The filter runs inside set, so the initial value and every value typed
                        // later pass through it.
                        super.set(value.replaceAll("[\ud83c\udf00-\ud83d\ude4f]|[\ud83d\ude80-\ud83d\udeff]", ""));
                    } else {
                        super.set(value);
                    }
                }
            };
            // The dialog opens with an empty name, which the required validator rejects until the
            // user types one.
            mapName.set("");

            final ValidatedProperty<String> validatedMapName = ValidatedProperty.create(mapName, Validators.required(), PasswordValidators.validCharacters());

            final EditTextModel editableProperty = new DefaultEditTextModel(ValueProperty.create(resourceHelper.getString(R.string.control_dialog_vcr_save_map_placeholder)).observe(),
                    Observable.just(resourceHelper.getString(R.string.control_dialog_vcr_save_map_error_text)),
                    validatedMapName,
                    nameMaxLength,
                    mapName);
            editableProperty.getEditable().set(true);

            Action1<String> saveMapAndClose = data -> {
                log.debug("----------------executing VALIDATEANDSAVEMAP command for {}", nameToSave);
                // The map is validated and saved first. The name is written only after the slot's
                // name setting becomes writable, and take(1) makes that a single write.
                homeAppliance.executeCommand("ConsumerProducts.CleaningRobot.Command.ValidateAndSaveMap", nameToSave, null);
                log.debug("----------------saving map name for {} with value {} ", currentAvailableMapProperty, data);
                isPropertyWritable(currentAvailableMapProperty).filter(isWritable -> isWritable).take(1).subscribe(data1 -> changeProperty(currentAvailableMapProperty, data));
            };

            final EditTextModel editTextModel = editableProperty;

            final ControlDialogViewModel controlDialog = new EditTextControlDialogViewModel2(
                    resourceHelper,
                    eventBus,
                    Observable.just(StringAppValueRes.of(R.string.control_dialog_vcr_save_map_title)),
                    Observable.just(StringAppValueRes.of(R.string.control_dialog_vcr_save_map_description)),
                    editTextModel,
                    saveMapAndClose);

            // The dialog is bound to the save-or-discard wait up to and including its first false,
            // so it closes when the appliance leaves that state.
            binder.bindAction(isWaitingForSaveOrDiscard().takeUntil(x -> !x), controlDialog::close);

            eventBus.post(new ShowControlDialogEvent(controlDialog));

            return null;
        }, ObservableUtils.allTrue(
                isCommandExecutable("ConsumerProducts.CleaningRobot.Command.ValidateAndSaveMap"),
                writableMaps.observe().map(writable -> writable != null && !writable.isEmpty())
        ));
    }

    @Override
    protected void initSectionId() {
        // The screen opens on the cleaning-programs section.
        _selectedSectionId.set("ConsumerProducts.CleaningRobot.ProgramGroup.CleaningPrograms");
    }

    @Override
    public void initialize() {
        // The order matters: the base must initialize first, the areas must exist before the
        // bindings, and mapBindings snapshots allAreas.
        super.initialize();
        createAreaList();
        initBindings();
    }

    public Observable<Boolean> isBatteryCharging() {
        // True only for the exact Charging value; null or any other state is false.
        return getValueObservable("BSH.Common.Status.BatteryChargingState").map(
                chargingState -> chargingState != null && chargingState.equals("BSH.Common.EnumType.BatteryChargingState.Charging")
        );
    }

    public Observable<Boolean> isMapVisible() {
        // Requires a current map. The map is shown during map validation or while the
        // check-and-edit event is present or confirmed. It is also shown for any saved map, and
        // for the temporary map only in Run, DelayedStart or Pause. Example: TempMap in Ready with
        // no event gives false.
        return Observable.combineLatest(
                getProcessPhase(),
                getCurrentMapIdValueObservable(),
                isStateWithMap(),
                getCheckAndEditEventPresent(),
                (phase, currMap, inState, camePresent) -> {
                    if (currMap != null && inState != null) {
                        return (phase != null && phase.equals("ConsumerProducts.CleaningRobot.EnumType.ProcessPhase.MapValidationByUser")) // we are in map validation -> map should be shown together with save/ discard dialog
                                || camePresent                                                                                               // check and edit event present -> map should be shown
                                || !currMap.equals("ConsumerProducts.CleaningRobot.EnumType.AvailableMaps.TempMap")                        // current map is not the tempmap -> display map
                                || inState;                                                                                                  // current map is tempmap and operation state is Run, DelayedStart or Pause
                    }
                    return false;
                }
        );
    }

    public Observable<Boolean> isPowerSupplyConnected() {
        // True only for the exact Connected value of the charging connection.
        return getValueObservable("BSH.Common.Status.ChargingConnection").map(
                chargingState -> chargingState != null && chargingState.equals("BSH.Common.EnumType.ChargingConnection.Connected"));
    }

    @Override
    protected Observable<Boolean> isStartCommandEnabled() {
        // Adds one rule to the base start condition. Clean Area and Walls And Corners also need a
        // non-empty TargetAreas list. Example: Clean Area with no target areas keeps Start
        // disabled, while Clean Map ignores the list.
        return Observable.combineLatest(super.isStartCommandEnabled(), areTargetAreasNeeded(), getTargetAreas(), (cmdEnabled, areAreasNeededForChosenProgram, availableAreasForChosenProgram) -> {
            final boolean targetAreasOk = !areAreasNeededForChosenProgram || (availableAreasForChosenProgram != null && !availableAreasForChosenProgram.isEmpty());
            return cmdEnabled && targetAreasOk;
        });
    }

    public Observable<Boolean> mapsAvailable() {
        // True once availableMaps holds at least one map. It gates the task-programming section.
        return availableMaps.observe().map(x -> x != null && !x.isEmpty());
    }

    public void resetMapViewModel(String mapId) {
        // The next getMapViewModel call for this id builds a new model.
        mapViewModelCache.remove(mapId);
    }

    @Override
    protected void setDefaultProgram(String program) {
        //This is not necessary since this viewmodel computes its default program independently
    }

    public void setTargetAreas(final List<String> mapIDs) {
        // A null list is ignored, so clearing the option needs an empty list.
        if (mapIDs != null) {
            changeProperty("ConsumerProducts.CleaningRobot.Option.TargetAreas", mapIDs);
        }
    }

    @Override
    public void setTargetSpotPosition(final Point2D targetSpotPosition) {
        // A null position is ignored.
        if (targetSpotPosition != null && !targetSpotPosition.equals(getTargetPosition().value().get())) {
            changeProperty("ConsumerProducts.CleaningRobot.Option.TargetSpot", targetSpotPosition);
        }
    }

    public void executeCommand(final String name, String arg) {
        // Runs a string-argument command without a callback; a null name is ignored.
        if (name != null) {
            homeAppliance.executeCommand(name, arg, null);
        }
    }

}
