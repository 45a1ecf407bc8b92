/*
 * Drives an oven's control panel on top of the shared cooking-zone view model, with one
 * OvenCavityViewModel per cavity. It chooses which program groups appear as sections and builds
 * the start, send and abort actions. It also derives countdown timers, summary and core
 * temperature texts, and the couplings between related program options. Appliance properties flow
 * in through getValueObservable and getGenericProperty and are combined with RxJava operators into
 * streams for the UI. Several of these streams are memoized in observableCache under string keys.
 * The custom programs section, its rename view and the saved-program checks are active only while
 * the Gaggenau oven feature toggle is on.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.ReadOnlyValue;
import reactive.bindings.validation.Validators;
import reactive.bindings.validation.ValidationBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.OvenCavityLightDialog;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.hints.oven.OvenHints;
import com.telvivel.welvirix.app.modules.homeappliance.hints.oven.OvenNotifications;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZoneViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CustomProgramRenameItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DoubleOption;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DrawableOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DalleBexOption;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.NumericOptionViewModel2;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.OptionItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.OptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramPickerItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DefaultProgramsItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.PropertyViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.StopWatchOption;
import com.telvivel.welvirix.app.notification.NotificationSource2;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import reactive.bindings.validation.FieldValidators;
import com.telvivel.welvirix.app.widgets.mcp.CheckBoxItemModel;
import com.telvivel.welvirix.app.widgets.mcp.McpItemViewModel;
import com.telvivel.welvirix.app.widgets.mcp.McpPropertyView;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.ProgramExecution;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OvenViewModel extends CookingZoneViewModel<OvenCavityViewModel> {

    /**
     * Power property of the main cavity light. isLightWritable, createLightToggleCommand and
     * isAnyLightOn all read it together with the secondary key.
     */
    public final static String mainLightPowerKey = "Cooking.Oven.Setting.Light.Cavity.Main.Power";
    public final static String secondaryLightPowerKey = "Cooking.Oven.Setting.Light.Cavity.Secondary.Power";

    /**
     * Status key prefix handed to the base class through getPrefix.
     */
    private final static String cavityStatusPrefix = "Cooking.Oven.Status.Cavity.";
    /**
     * Handed to the base class through getSectionPrefix rather than used as a key here.
     */
    private final static String cavityStatusListKey = "Cooking.Oven.StatusList.Cavity";
    private static final Logger logger = LoggerFactory.getLogger(OvenViewModel.class);
    /**
     * Maximum program name length enforced by createValidatedText.
     */
    private static final int threshold = 40;
    private static final String lightingFeatureKey = "Cooking.Common.Setting.Lighting";
    /**
     * Bindings made by addCrossDependencies. They are unbound and removed at the start of each
     * call, so couplings built for an earlier option list stop firing.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Created lazily in getProgramsViewModel and then reused, so returning to the custom section
     * shows the same instance.
     */
    private DefaultProgramsItem<OvenViewModel> customProgramsViewModel;

    /**
     * Passes every dependency to the base class and keeps no state of its own.
     */
    public OvenViewModel(final HomeAppliance homeAppliance, final HomeAppliance2 homePrilaBex, final UnitFormatter2 unitFormatter, final DatabaseManager databaseManager, final ResourceHelper resourceHelper, final Context context, final AppContainer appContainer, final FileStorage storage, final ServiceApi serviceApi, final TrackingManager trackingManager, final HomeApplianceModule homeApplianceModule, final EventBus eventBus, NotificationSource notificationSource) {
        super(homeAppliance, homePrilaBex, unitFormatter, databaseManager, resourceHelper, context, appContainer, storage, serviceApi, trackingManager, homeApplianceModule, eventBus, notificationSource);
    }

    @Override
    protected CookingZone createZone(final String id) {
        // Routes zone creation through the protected createCavityViewModel, so a subclass can
        // change the cavity type in one place.
        return createCavityViewModel(id);
    }

    @Override
    protected void refreshZones() {
        // Walks the current control options rather than zones. It asks each PropertyViewModel to
        // refresh if idle and skips every other option type.
        for (final com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel option : this.controlOptions.get()) {
            if (option instanceof PropertyViewModel) {
                ((PropertyViewModel) option).updateIfIdle();
            }
        }
    }

    @Override
    protected List<String> createSectionIds() {
        // Both the Group and ProgramGroup spelling of each section are listed, because an
        // appliance may expose either. The filter below removes those it does not have.
        final List<String> ids = CollectionUtils.listOf(
                "Cooking.Oven.Group.HeatingModes",
                "Cooking.Oven.Group.Microwave",
                "Cooking.Oven.Group.SteamModes",
                "Cooking.Oven.Group.MicroCombiModes",
                "Cooking.Oven.Group.Dishes",
                "Cooking.Oven.Group.Cleaning",
                "Cooking.Oven.ProgramGroup.HeatingModes",
                "Cooking.Oven.ProgramGroup.Microwave",
                "Cooking.Oven.ProgramGroup.SteamModes",
                "Cooking.Oven.ProgramGroup.MicroCombiModes",
                "Cooking.Oven.ProgramGroup.Dishes",
                "Cooking.Oven.ProgramGroup.Cleaning"
        );
        // The custom programs section is appended last and only while the feature toggle reads
        // true at the time the ids are built.
        if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.Gaggenau.Oven").get()) {
            ids.add("Cooking.Oven.Group.CustomPrograms");
        }
        // Keeps only ids for which the appliance returns a non-null, non-empty program list. This
        // means a section never appears without programs to show.
        return CollectionUtils.filter(ids, pgId -> this.homeAppliance.getPrograms(pgId) != null && this.homeAppliance.getPrograms(pgId).size() > 0);
    }

    @Override
    protected String getDishesSectionId() {
        // Prefers the ProgramGroup id whenever the appliance has programs under it, and otherwise
        // falls back to the Group id.
        return (this.homeAppliance.hasPrograms("Cooking.Oven.ProgramGroup.Dishes") ? "Cooking.Oven.ProgramGroup.Dishes" : "Cooking.Oven.Group.Dishes");
    }

    @Override
    protected String getDefaultSectionId() {
        // Same fallback rule as the dishes section, applied to the heating modes that open by
        // default.
        return (this.homeAppliance.hasPrograms("Cooking.Oven.ProgramGroup.HeatingModes") ? "Cooking.Oven.ProgramGroup.HeatingModes" : "Cooking.Oven.Group.HeatingModes");
    }

    @Override
    protected Observable<McpPropertyView> getProgramsViewModel() {
        // combineLatest emits only after the section id, the base programs view and the toggle
        // have each emitted once. It then re-evaluates on any change of the three.
        return Observable.combineLatest(this.selectedSectionId().observe(), super.getProgramsViewModel(),
                FeatureToggles.observeFeature(this.resourceHelper, "FeatureToggle.Gaggenau.Oven").observe(),
                (sectionId, programsViewModel, gaggenauOvenEnabled) -> {
                    // The custom section swaps the normal programs view for the rename item. Any
                    // other section, or the toggle being off, passes the base view through.
                    if (gaggenauOvenEnabled && "Cooking.Oven.Group.CustomPrograms".equals(sectionId)) {
                        if (this.customProgramsViewModel == null) {
                            this.customProgramsViewModel = new CustomProgramRenameItem(this.resourceHelper, this.eventBus, this);
                        }
                        return this.customProgramsViewModel;
                    }
                    return programsViewModel;
                });
    }

    @Override
    public void initialize() {
        super.initialize();

        // Forwards the monitoring flag to programOptionsUpdated but forces it to false while the
        // program is dirty. Monitoring true with dirty true gives false, monitoring true with
        // dirty false gives true, and monitoring false always gives false.
        this.binder.subscribeBinding(
                Observable.combineLatest(this.isMonitoring().observe(), this.isProgramDirty(), (isMonitoring, isDirty) ->
                        Boolean.TRUE.equals(isDirty) && isMonitoring ? false : isMonitoring),
                this::programOptionsUpdated);

        getZoneNames();
    }

    protected OvenCavityViewModel createCavityViewModel(final String id) {
        // Each cavity gets this view model as its parent together with the shared appliance and
        // resources.
        return new OvenCavityViewModel(id, this, this.homeAppliance, this.resourceHelper);
    }

    @Override
    public Observable<Integer> getRemainingProgramTime() {
        // Cached under a fixed key, so every caller shares one stream. switchOnNext drops the
        // previous per-second ticker whenever the state, the time or the program changes.
        return this.observableCache.cached("OvenViewModel.getRemainingProgramTime", () ->
                Observable.switchOnNext(Observable.combineLatest(
                        this.operationState().observe(),
                        super.getRemainingProgramTime(),
                        this.chosenProgram().observe().distinctUntilChanged(),
                        (opState, time, programDescription) -> {
                            // A countdown is shown when no program is chosen or the program
                            // declares a remaining-time option. Any other program yields -1.
                            if ((programDescription == null) ||
                                    (programDescription.getOption("BSH.Common.Option.RemainingProgramTime") != null)) {
                                if ((opState != null) && (time != null) &&
                                        (opState.equals("BSH.Common.EnumType.OperationState.Run") || opState.equals("BSH.Common.EnumType.OperationState.DelayedStart"))) {
                                    // While running or in delayed start, counts down locally once
                                    // per second from the last reported value and clamps at zero.
                                    // For example, a time of 3 gives 3, 2, 1, 0, 0 until the
                                    // appliance reports again.
                                    return Observable.timer(0L, 1L, TimeUnit.SECONDS)
                                            .map(i -> {
                                                Integer value = time - i.intValue();
                                                return value >= 0 ? value : 0;
                                            });
                                }
                                // In other states the reported value is passed through unchanged,
                                // with -1 when it is unknown.
                                return Observable.just(time != null ? time : -1);
                            } else {
                                return Observable.just(-1);
                            }
                        }))
                        .observeOn(AndroidSchedulers.mainThread())
        ).onBackpressureBuffer();
    }

    @Override
    public Observable<List<OvenCavityViewModel>> getZones() {
        // Only adds caching, so repeated calls share the base zone list stream.
        return this.observableCache.cached("OvenViewModel.getZoneList", () ->
                super.getZones()
        );
    }

    @Override
    public Observable<Integer> getStartInRelative() {
        return this.observableCache.cached("OvenViewModel.getStartInRelative", () -> {
                    // A direct start-in value is preferred when the appliance has that property,
                    // and a null value becomes -1.
                    if (this.homeAppliance.hasProperty("BSH.Common.Option.StartInRelative")) {
                        return getValueObservable("BSH.Common.Option.StartInRelative")
                                .map(startInRelative -> (startInRelative != null) ? startInRelative : -1);
                    } else {
                        // Otherwise the value is derived as finish time minus duration, counting
                        // down each second. For example, finish 3600 and duration 1800 give 1800,
                        // then 1799 one second later, never below 0.
                        if (this.homeAppliance.hasProperty("BSH.Common.Option.FinishInRelative") && this.homeAppliance.hasProperty("BSH.Common.Option.Duration")) {
                            return Observable.switchOnNext(Observable.combineLatest(getValueObservable("BSH.Common.Option.FinishInRelative")
                                    , getValueObservable("BSH.Common.Option.Duration"),
                                    (finishInRelative, duration) -> {
                                        if (finishInRelative != null && duration != null) {
                                            return Observable.timer(0L, 1L, TimeUnit.SECONDS)
                                                    .map(seconds -> Math.max(finishInRelative - duration - seconds.intValue(), 0))
                                                    ;
                                        } else {
                                            return Observable.just(-1);
                                        }
                                    })
                            );
                        }
                        // Without either source, a constant -1 is emitted.
                        return Observable.just(-1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                ;
    }

    @Override
    protected Observable<List<ProgramViewModel>> createProgramsObservable() {
        // Outside the custom programs section the base program list passes through unchanged.
        return Observable.combineLatest(this.selectedSectionId().observe(), super.createProgramsObservable(), (selectedSectionId, options) ->
            // The custom programs section only lists programs that have been saved
            "Cooking.Oven.Group.CustomPrograms".equals(selectedSectionId) ? CollectionUtils.filter(options, option -> {
                if (option != null) {
                    final ProgramDescription programDescription = option.getProgram();
                    if (programDescription != null) {
                        final OptionDescription optionDescription = programDescription.getOption("Cooking.Oven.Option.Saved");
                        if (optionDescription != null) {
                            // The Saved option's value description is cast to Boolean. Its default
                            // value is what marks a program as saved.
                            final GenericValueDescription<Boolean> valueDescription = (GenericValueDescription<Boolean>) optionDescription.getValueDescription();
                            if (valueDescription != null) {
                                // A null or false saved flag drops the program, as does a missing
                                // program, option or value description on the path above.
                                final Boolean saved = valueDescription.defaultValue().get();
                                if (Boolean.TRUE.equals(saved)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            }) : options);
    }


    public Observable<Boolean> isLightWritable() {
        // Combines the writability of both light power keys through Observables.any, so the light
        // control can be offered when either one can be written.
        return Observables.any(this.isPropertyWritable(mainLightPowerKey), this.isPropertyWritable(secondaryLightPowerKey));
    }

    public Observable<Drawable> getLightingIcon() {
        return this.getFeatureKeyIcon(lightingFeatureKey);
    }

    public Command createLightToggleCommand() {
        // Both properties are looked up once, when the command is built. Each may be null, and the
        // action checks for that before every use.
        GenericProperty<Boolean> geMainLightCommand = getGenericProperty(mainLightPowerKey);
        GenericProperty<Boolean> geSecondaryLightCommand = getGenericProperty(secondaryLightPowerKey);
        return new ActionCommand(v -> {
            // Access is read at execution time. If both lights are writable, a dialog is posted on
            // the event bus. If only one is writable, that light is toggled directly. If neither
            // is, nothing happens.
            if ((geMainLightCommand != null && geMainLightCommand.access().get() == Access.READWRITE) &&
                    (geSecondaryLightCommand != null && geSecondaryLightCommand.access().get() == Access.READWRITE)) {
                final OvenCavityLightDialog oldOvenCavityLightDialog = new OvenCavityLightDialog(this, this.resourceHelper, this.eventBus);
                this.eventBus.post(new ControlDialogRef(oldOvenCavityLightDialog));
            } else if (geMainLightCommand != null && geMainLightCommand.access().get() == Access.READWRITE) {
                // A null current value leaves the light untouched, because there is no state to
                // invert.
                final Boolean oldValue = geMainLightCommand.value().get();
                if (oldValue != null) {
                    changePropertyAndTrack(mainLightPowerKey, !oldValue);
                }
            } else if (geSecondaryLightCommand != null && geSecondaryLightCommand.access().get() == Access.READWRITE) {
                Boolean oldValue = geSecondaryLightCommand.value().get();
                if (oldValue != null) {
                    changePropertyAndTrack(secondaryLightPowerKey, !oldValue);
                }
            }
            // The action returns null as its result.
            return null;
        });
    }

    public Observable<Boolean> isAnyLightOn() {
        // A light counts as on only when its value is exactly TRUE, so a null value counts as off.
        return Observable.combineLatest(this.getValueObservable(mainLightPowerKey), this.getValueObservable(secondaryLightPowerKey), (mainLightValue, secondaryLightValue) -> Boolean.TRUE.equals(mainLightValue) || Boolean.TRUE.equals(secondaryLightValue));
    }

    @Override
    protected Observable<ProgramDescription> getSelectedProgramChangedObservable() {
        // Passes on the selected program only while the appliance is Ready.
        return Observable.combineLatest(
                this.getValueObservable("BSH.Common.Root.SelectedProgram"),
                this.getValueObservable("BSH.Common.Status.OperationState"),
                (selectedProgram, operationState) -> {
                    // Other states, and a missing selection, map to null and are removed by the
                    // filter below. Downstream therefore sees no emission instead of a null.
                    if (!"BSH.Common.EnumType.OperationState.Ready".equals(operationState)) {
                        return null;
                    }
                    if (selectedProgram == null) {
                        return null;
                    }
                    return selectedProgram;
                })
                .filter(program -> program != null);
    }

    @Override
    protected ProgramDescription getPreselectedProgram(final String sectionId) {
        // Dishes, cleaning and custom sections get no preselected program, so the user must pick
        // one explicitly.
        if (CollectionUtils.any(CollectionUtils.listOf(
                "Cooking.Oven.Group.Dishes",
                "Cooking.Oven.ProgramGroup.Dishes",
                "Cooking.Oven.Group.Cleaning",
                "Cooking.Oven.ProgramGroup.Cleaning",
                "Cooking.Oven.Group.CustomPrograms"), pSectionId -> pSectionId.equals(sectionId))) {
            return null;
        }

        if (sectionId != null) {
            // Returns the first program of the section whose available flag is set, in the order
            // the appliance lists them. It returns null if none is available.
            for (final ProgramDescription description : this.homeAppliance.getPrograms(sectionId)) {
                if (description.available().get()) {
                    return description;
                }
            }
        }

        return null;
    }

    @Override
    protected PropertyViewModel createOptionViewModel(final OptionDescription optionDescription) {
        PropertyViewModel viewModel;
        // Chooses the option view type by the referenced property key. The two cases that return
        // directly skip only the shared return at the end.
        switch (optionDescription.getReferencedProperty().getKey()) {
            case "Cooking.Oven.Option.Saved":
            case "Cooking.Oven.Option.Save":
                viewModel = new OptionViewModel(this.resourceHelper, this.trackingManager, this, optionDescription);
                break;

            case "Cooking.Oven.Option.SubsequentCookingDuration":
                // Subsequent cooking duration and Duration both become ProgramPickerItem.
                // addCrossDependencies finds its duration option by that type.
                return new ProgramPickerItem(this.resourceHelper, this.trackingManager, this, optionDescription);

            case "Cooking.Oven.Option.DalleBexTemperature":
            case "Cooking.Oven.Option.DalleBexTemperatureFahrenheit":
                viewModel = new DalleBexOption(this.resourceHelper, this.trackingManager, this, optionDescription);
                break;
            case "Cooking.Oven.Option.DalleBexTemperatureV2":
                viewModel = new DrawableOptionViewModel(this.resourceHelper, this.trackingManager, this, optionDescription);
                break;
            case "Cooking.Oven.Option.SetpointTemperature":
            case "Cooking.Oven.Option.SetpointTemperatureFahrenheit":
                // Both setpoint units map to DoubleOption, which the temperature coupling later
                // finds by type.
                viewModel = new DoubleOption(this.resourceHelper, this.trackingManager, this, optionDescription);
                break;
            case "BSH.Common.Option.Duration":
                return new ProgramPickerItem(this.resourceHelper, this.trackingManager, this, optionDescription);

            case "BSH.Common.Option.StartInRelative":
            case "BSH.Common.Option.FinishInRelative":
                // Start-in and finish-in share OvenTimeOptionViewModel, and addCrossDependencies
                // picks whichever of them comes first.
                viewModel = new OvenTimeOptionViewModel(this.resourceHelper, this.trackingManager, this, optionDescription);
                break;
            case "Cooking.Oven.Option.Level":
            case "Cooking.Oven.Option.PyrolysisLevel":
                viewModel = new OptionItem(this.resourceHelper, this.trackingManager, this, optionDescription);
                break;

            case "Cooking.Oven.Option.Weight":
                viewModel = new NumericOptionViewModel2(this.resourceHelper, this.trackingManager, this, optionDescription);
                break;
            default:
                // Every key not listed here gets the base class's default option view.
                viewModel = super.createOptionViewModel(optionDescription);
        }
        return viewModel;
    }

    @Override
    protected void addCrossDependencies(final List<com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel> options) {
        // Iterates over a copy, because removing from the ArrayList while iterating it directly
        // would throw ConcurrentModificationException.
        for (final Subscription subscription : CollectionUtils.copyList(this.subscriptions)) {
            this.binder.unbind(subscription);
            this.subscriptions.remove(subscription);
        }

        // Matches by type only, so this may be the start-in or the finish-in option, whichever
        // appears first in the list.
        final OvenTimeOptionViewModel finishInRelative = CollectionUtils.findFirst(options, x -> (x instanceof OvenTimeOptionViewModel));

        final ProgramPickerItem duration = CollectionUtils.findFirst(options, x -> x instanceof ProgramPickerItem);

        if ((finishInRelative != null) && (duration != null)) {
            // Seeds the delay from the current duration. skip(1) drops the first emission of the
            // duration stream, and only later emissions reach ProgramSelectedAction.
            finishInRelative.setDelay(duration.getSelectedValue());

            this.subscriptions.add(this.binder.bind(duration.observeValue().skip(1), finishInRelative::ProgramSelectedAction));
        }

        // Steam assist is found by its property key, while fast preheat is matched by both type
        // and key.
        final OptionItem steamAssistLevel = CollectionUtils.findFirst(options, x -> (x instanceof McpItemViewModel) && "Cooking.Oven.Option.SteamAssistLevel".equals(x.getPropertyKey()));
        final StopWatchOption stopWatchConstrainOption = CollectionUtils.findFirst(options, x -> (x instanceof CheckBoxItemModel) && "Cooking.Oven.Option.FastPreHeat".equals(x.getPropertyKey()));
        if ((steamAssistLevel != null) && (stopWatchConstrainOption != null)) {

            // Fast preheat and added steam exclude each other. Checking fast preheat disables the
            // steam level, and unchecking it enables the steam level again.
            this.subscriptions.add(this.binder.bind(
                    stopWatchConstrainOption.observeChecked().observeOn(AndroidSchedulers.mainThread()),
                    enabled -> steamAssistLevel.enabled.set(!enabled)));

            this.subscriptions.add(this.binder.bind(
                    steamAssistLevel.observeValue().observeOn(AndroidSchedulers.mainThread()),
                    off -> stopWatchConstrainOption.enabled.set((off != null) && (off.equals("Cooking.Oven.EnumType.AddedSteam.Off")))));
        }

        // The first probe option and the first DoubleOption found are the pair to couple. Without
        // both, no temperature coupling is bound.
        final DalleBexOption dalleBexOption = CollectionUtils.findFirst(options, x -> (x instanceof DalleBexOption));
        final DoubleOption setPointTmpOption = CollectionUtils.findFirst(options, x -> (x instanceof DoubleOption));

        if (dalleBexOption != null && setPointTmpOption != null) {
            final Observable<Double> DalleBexObs = dalleBexOption.observeValue();

            final Observable<Double> setPointTmpObs = setPointTmpOption.observeValue();

            final Observable<Boolean> isDalleBexAvailable = dalleBexOption.isAvailable();

            // This flag is taken from the setpoint option, so the couplings below run only while
            // both options are available.
            final Observable<Boolean> isSetPointTmpAvailable = setPointTmpOption.isAvailable();

            // Keep the meat probe temperature at least 10 degrees below the setpoint temperature
            this.subscriptions.add(this.binder.bind(Observable.combineLatest(setPointTmpObs, isSetPointTmpAvailable, isDalleBexAvailable,
                    ((setPointTmp, MSAvailable, SPAvailable) -> {
                                // No change is proposed unless the setpoint and both availability
                                // flags are present and true. MSAvailable carries the setpoint
                                // flag and SPAvailable the probe flag.
                                if (setPointTmp == null || MSAvailable == null || SPAvailable == null || !SPAvailable || !MSAvailable) {
                                    return null;
                                }

                                // Reads the current probe temperature synchronously.
                                // toBlocking().first() blocks the calling thread until the probe
                                // stream emits.
                                final double MPTmpValue = DalleBexObs.toBlocking().first();
                                // With setpoint 60 and probe 55, 60 is at most 65, so the probe is
                                // lowered to 50. With setpoint 80 and probe 55, null is returned
                                // and the probe is left alone.
                                return (setPointTmp <= (MPTmpValue + 10.0)) ? (setPointTmp - 10.0) : null;
                            }
                    ))
                    ,
                    newValue -> {
                        // A null result means the gap is already wide enough, and the probe option
                        // is not written.
                        if (newValue != null) {
                            dalleBexOption.setValue(newValue);
                        }
                    }));

            // The mirror coupling raises the setpoint when the probe temperature comes within 10
            // degrees of it.
            this.subscriptions.add(this.binder.bind(Observable.combineLatest(DalleBexObs, isSetPointTmpAvailable, isDalleBexAvailable,
                            ((MPObsVal, isSetPointTmpAvail, isDalleBexAvail) -> {
                                        if (MPObsVal == null || isSetPointTmpAvail == null || isDalleBexAvail == null || !isSetPointTmpAvail || !isDalleBexAvail) {
                                            return null;
                                        }
                                        // Blocking read of the current setpoint, the counterpart
                                        // of the probe read above.
                                        final double currentSetPointTmp = setPointTmpObs.toBlocking().first();
                                        // With probe 75 and setpoint 80, 75 is at least 70, so the
                                        // setpoint becomes 85. With probe 60 and setpoint 80, null
                                        // is returned and nothing changes.
                                        return (MPObsVal >= (currentSetPointTmp - 10.0)) ? (MPObsVal + 10.0) : null;
                                    }
                            ))
                    ,
                    newValue -> {
                        if (newValue != null) {
                            setPointTmpOption.setValue(newValue);
                        }
                    }));
        }
    }

    @Override
    public Observable<List<Pair<String, Command>>> getActions() {
        // switchOnNext allows a branch to hand over to the base class's action stream instead of a
        // fixed list. Nothing is emitted until all six inputs have emitted.
        return Observable.switchOnNext(Observable.combineLatest(
                this.chosenProgram().observe(),
                this.operationState().observe(),
                this.getGenericProperty("BSH.Common.Root.ActiveProgram").access().observe(),
                this.getGenericProperty("BSH.Common.Root.SelectedProgram").access().observe(),
                this.isProgramDirty(),
                this.isMonitoring().observe(),
                (chosenProgram, operationState, activeProgramAccess, selectedProgramAccess, isProgramDirty, isMonitoring) -> {
                    List<Pair<String, Command>> actions = new ArrayList<>();

                    if (chosenProgram == null || operationState == null) {
                        // Without a program or an operation state, only a send button is shown.
                        // Its command does nothing and is given a constant false stream.
                        actions.add(Pair.create(this.resourceHelper.getString(R.string.multicontrolpanel_send_button), new ActionCommand(() -> null, Observable.just(false))));
                        return Observable.just(actions);
                    }

                    final ProgramExecution programExecution = chosenProgram.programExecution().get();
                    // SELECT_AND_START counts as both selectable and startable, so such a program
                    // takes the start branch when the active program is writable.
                    final boolean programSelectionAvailable = (programExecution == ProgramExecution.SELECT_ONLY) || (programExecution == ProgramExecution.SELECT_AND_START);
                    final boolean programStartAvailable = (programExecution == ProgramExecution.START_ONLY) || (programExecution == ProgramExecution.SELECT_AND_START);
                    // In Ready or Inactive, start is preferred over send. Each is offered only if
                    // its root property is READWRITE and a command exists.
                    if (operationState.equals("BSH.Common.EnumType.OperationState.Ready") || operationState.equals("BSH.Common.EnumType.OperationState.Inactive")) {
                        if (programStartAvailable && activeProgramAccess == Access.READWRITE) {
                            final Command startCommand = this.getStartCommand();
                            if (startCommand != null) {
                                actions.add(Pair.create(this.resourceHelper.getString(R.string.multicontrolpanel_start_button), startCommand));
                            }
                        } else if (programSelectionAvailable && selectedProgramAccess == Access.READWRITE) {
                            final Command sendCommand = this.getSendCommand();
                            if (sendCommand != null) {
                                actions.add(Pair.create(this.resourceHelper.getString(R.string.multicontrolpanel_send_button), sendCommand));
                            }
                        } else {
                            // When neither start nor send is possible, the same inert send button
                            // is used as placeholder.
                            actions.add(Pair.create(this.resourceHelper.getString(R.string.multicontrolpanel_send_button), new ActionCommand(() -> null, Observable.just(false))));
                        }
                    } else {
                        // In any other state the base actions apply, unless the user has changed
                        // the program while monitoring.
                        if (!isProgramDirty || !isMonitoring) {
                            return super.getActions();
                        }

                        if (programStartAvailable && activeProgramAccess == Access.READWRITE) {
                            final Command startCommand = this.getStartCommand();
                            if (startCommand != null) {
                                actions.add(Pair.create(this.resourceHelper.getString(R.string.multicontrolpanel_start_button), startCommand));
                            }
                        } else if (programSelectionAvailable && selectedProgramAccess == Access.READWRITE) {
                            final Command sendCommand = this.getSendCommand();
                            if (sendCommand != null) {
                                actions.add(Pair.create(this.resourceHelper.getString(R.string.multicontrolpanel_send_button), sendCommand));
                            }
                        }
                        // In that dirty-while-monitoring case, abort is always appended after any
                        // start or send button.
                        final Command abortCommand = this.createAbortCommand();
                        actions.add(Pair.create(this.resourceHelper.getString(R.string.multicontrolpanel_abort_button), abortCommand));
                    }

                    return Observable.just(actions);
                })
        );
    }

    @Override
    protected ProgramHintProvider createProgramHintDataSource() {
        // Hints for programs come from the oven-specific provider, bound to this view model.
        return new OvenHints(this.resourceHelper, this);
    }

    @Override
    protected NotificationSource2 createDetailNotificationDataSource() {
        // Detail notifications come from the oven-specific source, also bound to this view model.
        return new OvenNotifications(this.resourceHelper, this);
    }

    @Override
    public Observable<String> getSuperiorProgressText() {

        // Either property may be null on appliances without it. buildCoreTemperatureText then
        // supplies a constant null text.
        final GenericProperty<Double> coreTemperatureCelsius = this.<Double>getGenericProperty("Cooking.Oven.Status.CurrentDallebexTemperature");
        final GenericProperty<Double> coreTemperatureFahrenheit = this.<Double>getGenericProperty("Cooking.Oven.Status.CurrentDallebexTemperatureFahrenheit");
        final Observable<String> coreTemperatureCelsiusText = buildCoreTemperatureText(coreTemperatureCelsius, ValueType.TEMPERATURE_CELSIUS);
        final Observable<String> coreTemperatureFahrenheitText = buildCoreTemperatureText(coreTemperatureFahrenheit, ValueType.TEMPERATURE_FAHRENHEIT);

        return Observable.combineLatest(coreTemperatureCelsiusText, coreTemperatureFahrenheitText,
                (celsiusText, fahrenheitText) -> {
                    // The Celsius text wins when both exist, and null is returned when neither
                    // does.
                    if (celsiusText != null) {
                        return celsiusText;
                    }
                    if (fahrenheitText != null) {
                        return fahrenheitText;
                    }
                    return null;
                });
    }

    @Override
    public Observable<String> getOverviewProgramViewText() {

        final Observable<String> overviewTextObs = buildTimeAndTemperatureText();
        return Observable.combineLatest(overviewTextObs,
                this.chosenProgram().observe(),
                (text, chosenProgram) -> {
                    // For dishes, cleaning and microwave programs, under either group spelling,
                    // the program's display text replaces the time and temperature summary.
                    if (chosenProgram != null) {
                        // The list is rebuilt on every emission, so it reflects the appliance's
                        // current program groups.
                        final List<ProgramDescription> allOvenPrograms = new ArrayList<>();
                        addProgramsIfPresent(allOvenPrograms, "Cooking.Oven.Group.Dishes");
                        addProgramsIfPresent(allOvenPrograms, "Cooking.Oven.Group.Cleaning");
                        addProgramsIfPresent(allOvenPrograms, "Cooking.Oven.Group.Microwave");
                        addProgramsIfPresent(allOvenPrograms, "Cooking.Oven.ProgramGroup.Dishes");
                        addProgramsIfPresent(allOvenPrograms, "Cooking.Oven.ProgramGroup.Cleaning");
                        addProgramsIfPresent(allOvenPrograms, "Cooking.Oven.ProgramGroup.Microwave");

                        // Pyrolysis keeps its built summary when one exists. Only a null summary
                        // lets its name be used. For example, pyrolysis with text "Level 2" keeps
                        // that text.
                        if ((text == null) || !chosenProgram.getKey().equals("Cooking.Oven.Program.Cleaning.Pyrolysis")) {
                            if (allOvenPrograms.contains(chosenProgram)) {
                                text = this.resourceHelper.getApplianceText(chosenProgram.getKey(), this.homePrilaBex);
                            }
                        }
                    } else {
                        // Without a chosen program no overview text is shown, whatever the summary
                        // holds.
                        text = null;
                    }
                    return text;
                });
    }

    private void addProgramsIfPresent(final List<ProgramDescription> target, final String groupId) {
        // Groups the appliance does not report are skipped instead of failing.
        final List<ProgramDescription> programs = this.homeAppliance.getPrograms(groupId);
        if (programs != null) {
            target.addAll(programs);
        }
    }

    public String getProgramName() {
        // Empty when no program, option or value description is found. Otherwise it is the
        // option's default value, which may itself be null.
        String programName = "";
        final ProgramDescription chosenProgram = this.chosenProgram().get();
        if (chosenProgram != null) {
            final OptionDescription option = chosenProgram.getOption("Cooking.Oven.Option.ProgramName");
            if (option != null) {
                final GenericValueDescription<String> valueDescription = option.getValueDescription();
                if (valueDescription != null) {
                    programName = valueDescription.defaultValue().get();
                }
            }
        }
        return programName;
    }

    public ValidationBinder<String> createValidatedText(final ReadOnlyValue<String> readableValue) {
        // The name must be present, at most 40 characters, made of accepted characters, and free
        // of leading or trailing spaces.
        return ValidationBinder.create(
                readableValue,
                Validators.required(),
                Validators.maxLength(threshold),
                FieldValidators.validCharacters(),
                FieldValidators.noSurroundingSpaces());
    }

    public Observable<Boolean> isProgramNameEnabled() {
        // switchMap follows the latest option list and the live enabled state of its ProgramName
        // option. An empty list or a missing option yields false.
        return this.controlOptions.observe().switchMap(options -> {

            if (!CollectionUtils.isNullOrEmpty(options)) {
                com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel programNameModel = CollectionUtils.findFirst(options,
                        option -> "Cooking.Oven.Option.ProgramName".equals(option.getPropertyKey()));

                if (programNameModel != null) {
                    return programNameModel.isUiEnabled();
                }
            }
            return Observable.just(false);
        });
    }

    public void setProgramName(final String programName) {
        // Null and empty names are ignored. TextUtils.isEmpty treats both as empty.
        if (!TextUtils.isEmpty(programName)) {
            final com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel programNameModel = CollectionUtils.findFirst(this.controlOptions.get(), (option) ->
                    "Cooking.Oven.Option.ProgramName".equals(option.getPropertyKey()));

            // Only a PropertyViewModel can take a value, so a name option of another type is left
            // unchanged.
            if ((programNameModel != null) && (programNameModel instanceof PropertyViewModel)) {
                PropertyViewModel pvm = (PropertyViewModel) programNameModel;
                pvm.setValue(programName);
            }
        }
    }

    public Observable<Boolean> isSavedProgramSelected() {

        // Emits true only with the toggle on, the custom section selected and a chosen program
        // whose Saved default is TRUE. switchOnNext tracks that live default value.
        return Observable.switchOnNext(Observable.combineLatest(
                FeatureToggles.observeFeature(this.resourceHelper, "FeatureToggle.Gaggenau.Oven").observe(),
                this.selectedSectionId().observe(),
                this.chosenProgram().observe(),
                (gaggenauOvenEnabled, sectionId, chosenProgram) -> {
                    if (gaggenauOvenEnabled && "Cooking.Oven.Group.CustomPrograms".equals(sectionId) && (chosenProgram != null)) {
                        final OptionDescription optionDescription = chosenProgram.getOption("Cooking.Oven.Option.Saved");
                        if (optionDescription != null) {
                            final GenericValueDescription<Boolean> valueDescription = (GenericValueDescription<Boolean>) optionDescription.getValueDescription();
                            if (valueDescription != null) {
                                return valueDescription.defaultValue().observe().map(Boolean.TRUE::equals);
                            }
                        }
                    }
                    return Observable.just(false);
                }));

    }

    private Observable<String> buildTimeAndTemperatureText() {

        // Duration drives which format is used. The other four values compete for the single
        // temperature slot.
        final Observable<Integer> durationObs = this.<Integer>getValueObservable("BSH.Common.Option.Duration");

        final Observable<Double> setPointTemperature = getValueObservable("Cooking.Oven.Option.SetpointTemperature");

        final Observable<String> level = getValueObservable("Cooking.Oven.Option.Level");

        final Observable<Double> dalleBexTemperature = getValueObservable("Cooking.Oven.Option.DalleBexTemperature");

        final Observable<String> pyrolysisLevel = getValueObservable("Cooking.Oven.Option.PyrolysisLevel");

        // combineLatest waits until all six streams have emitted once before producing any text.
        final Observable<String> textObs = Observable.combineLatest(durationObs, setPointTemperature, level, dalleBexTemperature,pyrolysisLevel, this.chosenProgram().observe(),
                (duration, setPoint, level1, mpTemperature, pyrolysisLevel1, chosenProgram) -> {
                    String temperature = "";
                    boolean useTemperature = true;
                    // Keeps at most one decimal, so 180.0 prints as 180 and 62.5 as 62.5.
                    final DecimalFormat df = new DecimalFormat("#.#");
                    if (chosenProgram != null) {
                        // Candidates are tried in a fixed order: setpoint, level, probe
                        // temperature, then pyrolysis level. Each counts only if its value is
                        // non-null and the program declares that option.
                        if (setPoint != null && chosenProgram.getOptions().containsKey("Cooking.Oven.Option.SetpointTemperature")) {
                            temperature = df.format(setPoint);
                        } else if (level1 != null && chosenProgram.getOptions().containsKey("Cooking.Oven.Option.Level")) {
                            temperature = this.resourceHelper.getApplianceText(level1, this.homePrilaBex);
                            // Levels are shown as text rather than degrees, so the plain program
                            // label format is used instead of the temperature format.
                            useTemperature = false;
                        } else if (mpTemperature != null && chosenProgram.getOptions().containsKey("Cooking.Oven.Option.DalleBexTemperature")) {
                            temperature = df.format(mpTemperature);
                        } else if (pyrolysisLevel1 != null && chosenProgram.getOptions().containsKey("Cooking.Oven.Option.PyrolysisLevel")) {
                            temperature = this.resourceHelper.getApplianceText(pyrolysisLevel1, this.homePrilaBex);
                            useTemperature = false;
                        } else {
                            useTemperature = false;
                        }
                    } else {
                        useTemperature = false;
                    }

                    String text = null;
                    // A null duration gives null text even when a temperature is known.
                    if (duration != null) {
                        // A positive duration adds the formatted time, while zero or a negative
                        // value uses the format without time. For example, 0 with setpoint 200
                        // gives just the temperature label.
                        if (duration > 0) {
                            final String format = this.resourceHelper.getString(useTemperature ? R.string.overview_temperature_time_label : R.string.appliance_overview_program_time_label);
                            if (format != null) {
                                text = this.resourceHelper.formatString(format, temperature, this.homeApplianceModuleUnitContext.formatDuration(duration));
                            }
                        } else {
                            final String format = this.resourceHelper.getString(useTemperature ? R.string.overview_temperature_label : R.string.appliance_overview_program_label);
                            if (format != null) {
                                text = this.resourceHelper.formatString(format, temperature);
                            }
                        }
                    }
                    return text;
                });
        return textObs;
    }

    @NonNull
    private Observable<String> buildCoreTemperatureText(final GenericProperty<Double> coreTemperatureProgressText, final ValueType valueType) {
        // A missing property yields a constant null text, so combineLatest in the caller still
        // emits.
        if (coreTemperatureProgressText != null) {
            return Observable.combineLatest(this.operationState().observe(),
                    coreTemperatureProgressText.access().observe(),
                    coreTemperatureProgressText.value().observe(),
                    (operationState, access, tempValue) -> {

                        // Core temperature is shown only while the program is running or paused.
                        if (!"BSH.Common.EnumType.OperationState.Run".equals(operationState) &&
                                !"BSH.Common.EnumType.OperationState.Pause".equals(operationState)) {
                            return null;
                        }
                        // The property must also be readable, with READ or READWRITE access, and
                        // have a value.
                        if (access != Access.READ && access != Access.READWRITE) {
                            return null;
                        }
                        if (tempValue == null) {
                            return null;
                        }
                        // The unit string follows the requested value type. Only Celsius gets the
                        // Celsius unit, and every other type gets Fahrenheit.
                        final String unit = this.resourceHelper.getString(valueType == ValueType.TEMPERATURE_CELSIUS ?
                                R.string.multicontrolpanel_temperature_unit_celsius : R.string.multicontrolpanel_temperature_unit_fahrenheit);
                        return this.resourceHelper.getFormattedString(R.string.multicontrolpanel_temperature_core_progress_text,
                                tempValue, unit);
                    });
        }

        return Observable.just((String) null);
    }

    private Command createAbortCommand() {
        // Abort only calls synchronize and completes without emitting a value.
        return new ActionCommand(() -> {
            synchronize();
            return Observable.empty();
        }, Observable.just(true));
    }

    @Override
    public String getPropertyKey() {
        // Property key identifying the cavity selector for this zone view model.
        return "Cooking.Oven.Option.CavitySelector";
    }

    @Override
    public String getPrefix() {
        return cavityStatusPrefix;
    }

    @Override
    protected String getLengthXKey() {
        // Status keys for the cavity size along the X and Y axes, read by the base class.
        return "Cooking.Oven.Status.Size.LengthX";
    }

    @Override
    protected String getLengthYKey() {
        return "Cooking.Oven.Status.Size.LengthY";
    }

    @Override
    protected String getSectionPrefix() {
        // Returns the cavity status list key as the section prefix.
        return cavityStatusListKey;
    }
}
