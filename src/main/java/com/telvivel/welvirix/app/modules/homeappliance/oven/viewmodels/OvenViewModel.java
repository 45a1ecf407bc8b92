/*
 * Drives the oven screen on top of the shared zoned-cooking base: it tells the base which program
 * groups, size keys, zone keys and alarm clock keys an oven uses, and builds a dedicated option
 * view model for each known option key. Program lists are combined with the selected section, so
 * the custom programs section shows only saved programs and, while a feature toggle is on, the
 * dishes section also gains individualizer programs. Zones from the base are kept only while
 * positioned inside the unit square, and their ids become the cavity light power keys that the
 * light observables and the toggle command read. After options are created, addCrossDependencies
 * links time, steam and temperature options through subscriptions that are dropped and rebuilt on
 * every call.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels;

import app.presence.ObservableStateSource;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import app.devsettings.DeveloperSettings;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import app.toggles.FeatureToggleChecker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.OvenLightDialogViewModel;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.oven.adapters.OvenHintAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.oven.adapters.OvenNotificationAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.oven.browninglevel.BrowningLevelOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.oven.browninglevel.DurationFormatter;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BasicOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BaseValueViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.BooleanViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoreTemperatureOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CoreTemperatureV2OptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.DefaultProgramsItem;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EnumOptionSelectorViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EnumOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.IntegerOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.NumericSliderViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.OvenCustomProgramViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramItemViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TimeOffsetPickerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.WeightPoundsOptionViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ZonedCookingViewModel;
import com.telvivel.welvirix.app.notifications.NotificationsSource;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.FeatureKeyTitleProvider;
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.GetBrowningLevelEstimatedDurationUC;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.ApplianceImageProvider;
import com.telvivel.welvirix.app.utils.Comparators;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.OvenCavityLightDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import reactive.bindings.validation.PasswordValidators;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.welvirix.app.widgets.controls.EnergyForecastControls;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.welvirix.app.widgets.controls.McpEnumOptionDataSource;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.Pose2D;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import reactive.bindings.validation.ValidatedProperty;
import reactive.bindings.validation.Validators;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Zones are OvenZoneViewModel instances built by createZoneModel. Most observables here are
 * assembled on demand from the base's property and value streams rather than held in fields.
 */
public class OvenViewModel extends ZonedCookingViewModel<OvenZoneViewModel> {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(OvenViewModel.class);
    private static final String LIGHTING_FEATURE_KEY = "Cooking.Common.Setting.Lighting";
    private static final String CAVITY_STATUS_PREFIX = "Cooking.Oven.Status.Cavity.";
    private static final String CAVITY_STATUS_LIST_KEY = "Cooking.Oven.StatusList.Cavity";
    private static final String CAVITY_LIGHT_SETTING_PREFIX = "Cooking.Oven.Setting.Light.Cavity.";
    private static final String POWER_SUFFIX = ".Power";
    /**
     * Maximum program name length enforced by validatedName, so a 41-character name fails
     * validation.
     */
    private static final int DEFAULT_SIZE = 40;
    private final NotificationActionRouter actionHandler;
    /**
     * Holds the bindings that addCrossDependencies creates so that its next call can unbind them
     * before linking a new option set. It is set in the constructor after the base constructor
     * returns, and it must exist before addCrossDependencies runs.
     */
    private List<Subscription> subscriptions;
    /**
     * Created on the first selection of the custom programs section and returned again on every
     * later selection.
     */
    private DefaultProgramsItem<OvenViewModel> customProgramsViewModel;
    /**
     * Starts as an empty list. updateLightPowerKeys replaces it with sorted keys built from zone
     * ids, so a zone with id Main gives Cooking.Oven.Setting.Light.Cavity.Main.Power. The zone
     * readability, writability, light value and toggle paths all read from it.
     */
    private BaseProperty<List<String>> lightPowerKeys = new ValueProperty<>(CollectionUtils.listOf());
    /**
     * Written by the zone count binding set up in initialize.
     */
    private Integer zoneCount;

    @Override
    protected List<String> getSectionIds() {
        // The toggle-dependent group is appended after the fixed groups, so it always comes last,
        // and the filter below then drops every group for which the appliance reports no programs
        // while keeping the order of this list.
        List<String> result = CollectionUtils.listOf(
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
                "Cooking.Oven.ProgramGroup.Individualizer",
                "Cooking.Oven.ProgramGroup.Cleaning",
                "Cooking.Oven.Group.CustomPrograms",
                "Cooking.Oven.ProgramGroup.EcoChef");

        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.SUBSEQUENT_MODES_PROGRAMS)) {
            result.add("Cooking.Oven.ProgramGroup.SubsequentModes");
        }
        return CollectionUtils.filter(result, this::hasProgramsInGroup);
    }

    private Boolean hasProgramsInGroup(String groupKey) {
        // A null result and an empty list both count as a group without programs.
        return homeAppliance.getPrograms(groupKey) != null && !homeAppliance.getPrograms(groupKey).isEmpty();
    }

    @Override
    protected String getDefaultSectionId() {
        // Prefers the ProgramGroup key when the appliance has programs under it and otherwise
        // falls back to the older Group key. getProgramGroupKey below follows the same pattern,
        // and isDishesGroup compares sections against its result.
        return !homeAppliance.hasPrograms("Cooking.Oven.ProgramGroup.HeatingModes")
                ? "Cooking.Oven.Group.HeatingModes"
                : "Cooking.Oven.ProgramGroup.HeatingModes";
    }

    @Override
    protected String getProgramGroupKey() {
        return !homeAppliance.hasPrograms("Cooking.Oven.ProgramGroup.Dishes")
                ? "Cooking.Oven.Group.Dishes"
                : "Cooking.Oven.ProgramGroup.Dishes";
    }

    @Override
    protected String getPrimaryValueKey() {
        return "Cooking.Oven.Status.Size.LengthX";
    }

    @Override
    protected String getSecondaryValueKey() {
        return "Cooking.Oven.Status.Size.LengthY";
    }

    @Override
    protected String getEntityListPrefix() {
        return CAVITY_STATUS_LIST_KEY;
    }

    @Override
    public String getZoneGroupName() {
        return CAVITY_STATUS_PREFIX;
    }

    @Override
    public String getZoneSettingKey() {
        return "Cooking.Oven.Option.CavitySelector";
    }

    @Override
    protected List<String> alarmClockKeys() {
        // Base keys come first, followed by one key per zone. The per-zone keys are sorted, so
        // zones Secondary and Main give the Main key before the Secondary key whatever order
        // getZoneIds returns.
        List<String> keys = new ArrayList<>(super.alarmClockKeys());
        List<String> alarmClockKeys = CollectionUtils.map(getZoneIds(), k -> "Cooking.Oven.Setting.Cavity." + k + ".AlarmClock");
        Collections.sort(alarmClockKeys);
        keys.addAll(alarmClockKeys);
        return keys;
    }

    public OvenViewModel(HomeAppliance appliance,
                         HomeAppliance2 dao,
                         UnitFormatting unitFormatting,
                         DaoManager daoManager,
                         ResourceHelper resourceHelper,
                         Context context,
                         FileManager fileManager,
                         RestClient restClient,
                         TrackActionUC trackActionUC,
                         HomeApplianceController homeApplianceController,
                         EventBus eventBus,
                         @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
                         @NonNull GetOtherAssetsUC getOtherAssetsUC,
                         @NonNull DeveloperSettings developerSettings,
                         NotificationRepository notificationRepository,
                         @NonNull NotificationActionRouter actionHandler,
                         @NonNull ApplianceModel applianceModel) {
        // Uses the computation scheduler as the default for the base.
        this(appliance,
                dao,
                unitFormatting,
                daoManager,
                resourceHelper,
                context,
                fileManager,
                restClient,
                trackActionUC,
                homeApplianceController,
                eventBus,
                isFeatureToggleEnabledUC,
                getOtherAssetsUC,
                developerSettings,
                notificationRepository,
                actionHandler,
                applianceModel,
                Schedulers.computation());
    }

    public OvenViewModel(HomeAppliance appliance,
                         HomeAppliance2 dao,
                         UnitFormatting unitFormatting,
                         DaoManager daoManager,
                         ResourceHelper resourceHelper,
                         Context context,
                         FileManager fileManager,
                         RestClient restClient,
                         TrackActionUC trackActionUC,
                         HomeApplianceController homeApplianceController,
                         EventBus eventBus,
                         @NonNull FeatureToggleChecker isFeatureToggleEnabledUC,
                         @NonNull GetOtherAssetsUC getOtherAssetsUC,
                         @NonNull DeveloperSettings developerSettings,
                         NotificationRepository notificationRepository,
                         @NonNull NotificationActionRouter actionHandler,
                         @NonNull ApplianceModel applianceModel,
                         @NonNull Scheduler scheduler) {
        // The fourth argument passes the negation of the description's full selected program
        // option set flag to the base.
        super(appliance,
                dao,
                unitFormatting,
                !appliance.getHomeApplianceDescription().getFullSelectedProgramOptionSet(),
                daoManager,
                resourceHelper,
                context,
                fileManager,
                restClient,
                trackActionUC,
                homeApplianceController,
                eventBus,
                isFeatureToggleEnabledUC,
                getOtherAssetsUC,
                developerSettings,
                notificationRepository,
                applianceModel,
                scheduler);
        // Must not be null when addCrossDependencies runs, because that method copies this list
        // and removes entries from it.
        this.subscriptions = new ArrayList<>();
        this.actionHandler = actionHandler;
    }

    @Override
    protected NotificationsSource createDetailNotificationDataSource() {
        return new OvenNotificationAdapter(resourceHelper, this);
    }

    @Override
    protected ProgramHintsViewModel createProgramHintDataSource() {
        return new OvenHintAdapter(resourceHelper, this);
    }

    @Override
    protected BaseValueViewModel createOptionViewModel(OptionDescription optionDescription) {
        // The switch picks a view model by the key of the referenced property. Keys that are not
        // listed fall through to the base implementation.
        String key = optionDescription.getReferencedProperty().getKey();
        BaseValueViewModel viewModel;
        // A new provider is created on every call, but only the start and finish time branch uses
        // it.
        DateTimeProvider dateTimeProvider = new DateTimeProvider();
        switch (key) {
            case "Cooking.Oven.Option.Browning":
                // The browning image provider is built with the appliance identifier and the
                // appliance's device code.
                org.koin.core.parameter.ParametersHolder parameters = new org.koin.core.parameter.ParametersHolder(CollectionUtils.listOf(new Object[]{applianceModel.getApplianceInformation().getIdentifier(), new ValueProperty<>(homePrilaBex.getCategory())}));
                // Koin resolves the image provider with the two parameters built above. The other
                // three collaborators are fetched with their default definitions.
                ApplianceImageProvider applianceImageProvider = KoinJavaComponent.get(ApplianceImageProvider.class, null, () -> parameters);
                GetBrowningLevelEstimatedDurationUC getBrowningLevelEstimatedDurationUC = KoinJavaComponent.get(GetBrowningLevelEstimatedDurationUC.class);
                DurationFormatter durationFormatter = KoinJavaComponent.get(DurationFormatter.class);
                FeatureKeyTitleProvider featureKeyTitleProvider = KoinJavaComponent.get(FeatureKeyTitleProvider.class);
                viewModel = new BrowningLevelOptionViewModel(resourceHelper, this, optionDescription, applianceImageProvider, durationFormatter, getBrowningLevelEstimatedDurationUC, featureKeyTitleProvider);
                break;
            case "Cooking.Oven.Option.SubsequentCookingDuration":
            case "BSH.Common.Option.Duration":
                // Both keys share the time offset picker. addCrossDependencies later finds the
                // first instance of this type and links it to the time option.
                viewModel = new TimeOffsetPickerViewModel(resourceHelper, this, optionDescription);
                break;
            case "BSH.Common.Option.StartInRelative":
            case "BSH.Common.Option.FinishInRelative":
                // Start-in and finish-in both get this type. addCrossDependencies takes whichever
                // instance it finds first.
                viewModel = new OvenTimeOptionViewModel(resourceHelper, this, optionDescription,
                        dateTimeProvider, actionHandler);
                break;
            case "Cooking.Oven.Option.PyrolysisLevel":
            case "Cooking.Oven.Option.Level":
                viewModel = new EnumOptionViewModel(resourceHelper, this, optionDescription);
                break;
            case "Cooking.Oven.Option.DalleBexTemperature":
            case "Cooking.Oven.Option.DalleBexTemperatureFahrenheit":
                // Celsius and Fahrenheit variants share one view model. addCrossDependencies
                // checks the exact keys to choose between a 10 and a 20 degree gap.
                viewModel = new CoreTemperatureOptionViewModel(resourceHelper, this, optionDescription);
                break;
            case "Cooking.Oven.Option.DalleBexTemperatureV2":
                viewModel = new CoreTemperatureV2OptionViewModel(resourceHelper, this, optionDescription);
                break;
            case "Cooking.Oven.Option.SetpointTemperature":
            case "Cooking.Oven.Option.SetpointTemperatureFahrenheit":
                viewModel = new NumericSliderViewModel(resourceHelper, this, optionDescription);
                break;
            case "BSH.Common.Option.RemainingProgramTimeEstimatedMin":
            case "BSH.Common.Option.RemainingProgramTimeEstimatedMax":
            case "BSH.Common.Option.RemainingProgramTime.AutoCounting":
            case "Cooking.Oven.Option.Saved":
            case "BSH.Common.Option.RemainingProgramTimeIsEstimated":
            case "Cooking.Oven.Option.Save":
            case "Cooking.Oven.Option.CavitySelector":
                // These keys, including the zone setting key CavitySelector, get the plain option
                // model with no special controls.
                viewModel = new BasicOptionViewModel(resourceHelper, this, optionDescription);
                break;
            case "Cooking.Oven.Option.WeightPounds":
                viewModel = new WeightPoundsOptionViewModel(resourceHelper, this, optionDescription);
                break;
            case "Cooking.Oven.Option.Weight":
                viewModel = new IntegerOptionViewModel(resourceHelper, this, optionDescription);
                break;
            default:
                viewModel = super.createOptionViewModel(optionDescription);
                break;
        }
        return viewModel;
    }

    @Override
    protected Observable<List<ProgramItemViewModel>> createProgramsObservable() {
        // combineLatest waits until the section, the base list and the toggle have each emitted,
        // and then recomputes on any change, so switching sections or flipping the toggle reshapes
        // the list without reloading it.
        return Observable.combineLatest(selectedSectionId().observe(), super.createProgramsObservable(), observeBrowningFeatureEnabled(), this::filterCustomPrograms);
    }

    private Observable<Boolean> observeBrowningFeatureEnabled() {
        return isFeatureToggleEnabledUC.observeToggle(FeatureToggle.OVEN_INDIVIDUAL_BROWNING_PROGRAMS_IN_DISHES_SECTION);
    }

    /**
     * This does not change the list it receives, it adds to a copy instead. The custom
     * programs section keeps only saved programs.
     */
    private List<ProgramItemViewModel> filterCustomPrograms(String sectionId, List<ProgramItemViewModel> programItems, Boolean isBrowningFeatureEnabled) {
        if ("Cooking.Oven.Group.CustomPrograms".equals(sectionId)) {
            // In the custom programs section every item whose Saved option default is not exactly
            // true is dropped, and no individualizer items are added.
            return CollectionUtils.filter(programItems, OvenViewModel::isSavedCustomProgram);
        } else if (Boolean.TRUE.equals(isBrowningFeatureEnabled) && isDishesGroup(sectionId) && programItems != null) {
            programItems = new ArrayList<>(programItems);
            programItems.addAll(createIndividualizerModels());
            // Without a programs view model, or when it does not ask for sorting, the
            // individualizer items stay appended after the base items.
            if (programsViewModel != null && programsViewModel.isSortPrograms()) {
                Collections.sort(programItems, new Comparators.ItemTitleComparator());
            }
        }
        return programItems;
    }

    private boolean isDishesGroup(String sectionId) {
        return getProgramGroupKey().equals(sectionId);
    }

    @NonNull
    private List<ProgramItemViewModel> createIndividualizerModels() {
        List<ProgramItemViewModel> models = CollectionUtils.map(homeAppliance.getPrograms("Cooking.Oven.ProgramGroup.Individualizer"), this::createIndividualizerViewModel);
        // A null mapping result becomes an empty list, so the addAll in filterCustomPrograms
        // always receives a list.
        return models == null ? CollectionUtils.listOf() : models;
    }

    private ProgramItemViewModel createIndividualizerViewModel(ProgramDescription programDescription) {
        ProgramItemViewModel model = new ProgramViewModel(programDescription, homePrilaBex, resourceHelper, dao);
        // These items are built here rather than by the base, so they are initialized before being
        // returned.
        model.initialize();
        return model;
    }

    @Override
    protected Observable<McpOptionsContract> getProgramsViewModel() {
        // The custom programs section swaps in the oven-specific custom program view model, and
        // every other section keeps the contract supplied by the base.
        return Observable.combineLatest(selectedSectionId().observe(), super.getProgramsViewModel(), this::resolveProgramsViewModel);
    }

    private McpOptionsContract resolveProgramsViewModel(String sectionId, McpOptionsContract baseOptionsContract) {
        if ("Cooking.Oven.Group.CustomPrograms".equals(sectionId)) {
            if (customProgramsViewModel == null) {
                customProgramsViewModel = new OvenCustomProgramViewModel(resourceHelper, eventBus, this);
            }
            return customProgramsViewModel;
        } else {
            return baseOptionsContract;
        }
    }

    @Override
    protected ProgramDescription getPreselectedProgram(String sectionId) {
        // Kept as a separate copy because the lambda below needs an effectively final variable
        // while sectionId is reassigned afterwards.
        String originalSectionId = sectionId;
        // These sections start without a preselected program
        if (CollectionUtils.any(CollectionUtils.listOf("Cooking.Oven.Group.Dishes", "Cooking.Oven.ProgramGroup.Dishes", "Cooking.Oven.Group.Cleaning",
                "Cooking.Oven.ProgramGroup.Cleaning", "Cooking.Oven.Group.CustomPrograms"), i -> isSameString(originalSectionId, i))) {
            // With a null section no program list is fetched, so the method returns null.
            sectionId = null;
        }
        ProgramDescription result = null;
        final List<ProgramDescription> programs = sectionId != null ? homeAppliance.getPrograms(sectionId) : null;
        if (programs != null) {
            for (ProgramDescription program : programs) {
                // The first program in list order whose available property holds true is returned.
                // When none is available, the result stays null.
                if ((Boolean) program.available().get()) {
                    result = program;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void initialize() {
        super.initialize();
        if (!isSynchronous()) {
            // Only in non-synchronous mode is the monitoring flag, combined with the dirty flag,
            // fed into programOptionsUpdated.
            binder.subscribeBinding(Observable.combineLatest(isMonitoring().observe(), isProgramDirty(), OvenViewModel::combineDirtyFlag), this::programOptionsUpdated);
        }
        binder.subscribeBinding(observeZoneCount(), this::setZoneCount);
        // Every new filtered zone list rebuilds the light power keys, and an empty list leaves
        // them as they were.
        binder.subscribeBinding(observeZones(), this::updateLightPowerKeys);
    }

    private static Boolean combineDirtyFlag(Boolean isMonitoring, Boolean isDirty) {
        // Yields false when monitoring and the program is dirty, and otherwise passes monitoring
        // through. For example, monitoring true with dirty true gives false, monitoring true with
        // dirty false gives true, and monitoring false gives false.
        return Boolean.TRUE.equals(isDirty) && isMonitoring ? false : isMonitoring;
    }

    private Observable canChangeProgramWhenSynchronous(Boolean active) {
        // In synchronous mode an active monitoring state blocks program changes. In every other
        // case the decision is left to the base.
        if (isSynchronous() && active) {
            return Observable.just(false);
        } else {
            return super.canChangeProgram();
        }
    }

    public Observable<Boolean> observeControlOptionsValid() {
        // switchMap re-subscribes to the program name option's UI enabled stream each time the
        // control option list changes. A list without that option yields false.
        return controlOptions.observe()
                .switchMap(OvenViewModel::programNameUiEnabled);
    }

    public Observable<Boolean> observeZonesReadable() {
        // Emits true when every light power key is readable or when the appliance is connected,
        // re-evaluated each time the key list changes.
        return lightPowerKeys.observe()
                .switchMap(this::readableOrConnected);
    }

    public Observable<Boolean> observeZonesWritable() {
        return lightPowerKeys.observe()
                .switchMap(this::writableProperties);
    }

    public Observable<List<String>> observeLightKeys() {
        return lightPowerKeys.observe();
    }

    public ValidatedProperty<String> validatedName(ReadableProperty<String> property) {
        // A name must be present, at most 40 characters long, made of valid characters and free of
        // leading or trailing spaces.
        return ValidatedProperty.create(property, Validators.required(), Validators.maxLength(DEFAULT_SIZE), PasswordValidators.validCharacters(), PasswordValidators.noSurroundingSpaces());
    }

    public Observable<Drawable> getLightingIcon() {
        return getFeatureKeyIcon("Cooking.Common.Setting.Lighting");
    }

    @Override
    protected OvenZoneViewModel createZoneModel(String zoneName) {
        // Each zone model gets the computation scheduler directly rather than the scheduler passed
        // to the constructor.
        return new OvenZoneViewModel(zoneName, homeAppliance, resourceHelper, Schedulers.computation(), zoneHandling, homePrilaBex, dao);
    }

    @Override
    public Observable<List<OvenZoneViewModel>> observeZones() {
        // Built by loadZones and passed through observableCache under a fixed key.
        return observableCache.cache("OvenViewModel.getZoneList", this::loadZones);
    }

    private Observable loadZones() {
        // switchMap drops the position subscriptions of the previous zone list whenever the base
        // emits a new one.
        return super.observeZones().switchMap(zones -> zonesObservable(zones));
    }

    private static Observable zonesObservable(List<OvenZoneViewModel> zones) {
        // Each zone's position maps to the zone itself or to null, and the combined list has its
        // nulls removed. startWith emits an empty list first so subscribers get a value before any
        // position arrives, and updateLightPowerKeys ignores that empty list.
        return ObservableUtils.combineAs(
                CollectionUtils.map(zones, viewModel -> zoneInBoundsObservable(viewModel)),
                OvenViewModel::nonNullZones)
                .startWith(Observable.just(CollectionUtils.listOf()));
    }

    private static List<OvenZoneViewModel> nonNullZones(List<OvenZoneViewModel> zones) {
        return CollectionUtils.filter(zones, x -> x != null);
    }

    private static Observable zoneInBoundsObservable(OvenZoneViewModel zoneViewModel) {
        return zoneViewModel.getPosition().map(offset -> filterZoneInBounds(zoneViewModel, offset));
    }

    // Zones positioned outside the unit square are left out
    private static OvenZoneViewModel filterZoneInBounds(OvenZoneViewModel zoneViewModel, Pose2D offset) {
        Double offsetX = offset.getX();
        Double offsetY = offset.getY();
        // The bounds are inclusive: an offset of (0.5, 1.0) keeps the zone, while (1.2, 0.3) or
        // (0.4, -0.1) drops it.
        return (offsetX < 0 ||
                offsetX > 1 ||
                offsetY < 0 ||
                offsetY > 1) ? null : zoneViewModel;
    }

    public String getProgramName() {
        // Returns an empty string when there is no chosen program, no ProgramName option or no
        // value description. Otherwise it returns the option's default value cast to String.
        String programName = "";
        ProgramDescription program = chosenProgram().get();
        if (program != null) {
            OptionDescription option = program.getOption("Cooking.Oven.Option.ProgramName");
            if (option != null) {
                GenericValueDescription value = option.getValueDescription();
                if (value != null) {
                    programName = (String) value.defaultValue().get();
                }
            }
        }
        return programName;
    }

    public void setProgramName(String programName) {
        // Null or empty names are ignored. Only the first control with the ProgramName key is
        // updated, and only when it is a BaseValueViewModel.
        if (!TextUtils.isEmpty(programName)) {
            McpDataSource control = CollectionUtils.find(controlOptions.get(), OvenViewModel::isProgramNameControl);
            if (control != null) {
                if (control instanceof BaseValueViewModel) {
                    ((BaseValueViewModel) control).setValue(programName);
                }
            }
        }
    }

    private void setZoneCount(Integer zoneCount) {
        this.zoneCount = zoneCount;
    }

    private void updateLightPowerKeys(List<OvenZoneViewModel> zones) {
        // Ignoring an empty list keeps the earlier keys when zonesObservable emits its initial
        // empty list.
        if (!zones.isEmpty()) {
            List<String> keys = CollectionUtils.listOf();
            for (OvenZoneViewModel zone : zones) {
                String key = CAVITY_LIGHT_SETTING_PREFIX + zone.getZoneId() + POWER_SUFFIX;
                keys.add(key);
            }
            // Sorting makes the key order stable, so Main comes before Secondary regardless of
            // zone order.
            Collections.sort(keys);
            lightPowerKeys.set(keys);
        }
    }

    public Observable<Boolean> observeLightValues() {
        return lightPowerKeys.observe()
                .switchMap(this::lightValuesObservable);
    }

    /**
     * Only keys that resolve to a property contribute a value stream, and the combined result is
     * true when any of them is true.
     */
    private Observable lightValuesObservable(List<String> keys) {
        List<Observable<Boolean>> observableBooleans = CollectionUtils.listOf();

        for (String key : keys) {
            GenericProperty property = (GenericProperty) getGenericProperty(key);
            if (property != null) {
                observableBooleans.add(getValueObservable(key));
            }
        }
        return Observable.combineLatest(observableBooleans, x -> anyTrue(x));
    }

    private static Boolean anyTrue(Object[] x) {
        // Nulls and non-Boolean entries count as false. For example, false, null and true together
        // give true, and an empty or null array gives false.
        boolean result = false;
        if (x != null && x.length != 0) {
            for (Object i : x) {
                if (Boolean.TRUE.equals(i)) {
                    result = true;
                }
            }
        }
        return result;
    }

    // Several switchable lights open a dialog, a single one is toggled directly
    private Observable toggleSingleLightOrOpenDialog(Object x) {
        // Only keys with WRITE or READWRITE access count. With none, nothing happens. With exactly
        // one, its current value is negated and sent, and a null value is skipped.
        List<String> lightKeys = writableLightKeys();
        if (lightKeys.size() > 1) {
            OvenLightDialogViewModel viewModel = new OvenLightDialogViewModel(this, resourceHelper, eventBus);
            eventBus.post(new ShowControlDialogEvent(viewModel));
        } else if (lightKeys.size() == 1) {
            String key = lightKeys.get(0);
            if (key != null) {
                GenericProperty lightProperty = getGenericProperty(key);
                if (lightProperty != null) {
                    Boolean lightValue = (Boolean) lightProperty.value().get();
                    if (lightValue != null) {
                        changeProperty(lightProperty.getKey(), !lightValue);
                    }
                }
            }
        }
        return null;
    }

    private List<String> writableLightKeys() {
        return CollectionUtils.filter(lightPowerKeys.get(), x -> isWritableProperty(x));
    }

    private Boolean isWritableProperty(String key) {
        if (key != null) {
            GenericProperty property = getGenericProperty(key);
            // READ-only access or a missing property makes the key not writable.
            return property != null && (property.access().get() == Access.READWRITE || property.access().get() == Access.WRITE);
        }
        return Boolean.FALSE;
    }

    private static boolean isSameString(String first, String second) {
        // second is the receiver, so only second must be non-null. In getPreselectedProgram it is
        // always a literal, so a null section id simply compares as different.
        return second.equals(first);
    }

    public Command createToggleCommand() {
        // Acts on the dynamic lightPowerKeys, unlike createLightToggleCommand, which uses the
        // fixed Main and Secondary keys.
        return new ObservableStateSource(this::toggleSingleLightOrOpenDialog);
    }

    private static Observable<Boolean> programNameUiEnabled(List<McpDataSource> options) {
        if (!CollectionUtils.isNullOrEmpty(options)) {
            McpDataSource option = CollectionUtils.find(options, OvenViewModel::isProgramNameOption);
            if (option != null) {
                return option.isUiEnabled();
            }
        }
        return Observable.just(Boolean.FALSE);
    }

    private static Boolean isProgramNameOption(McpDataSource p) {
        return "Cooking.Oven.Option.ProgramName".equals(p.getPropertyKey());
    }

    private static Observable<Boolean> savedFlagObservable(String sectionId, ProgramDescription program) {
        // Follows the Saved option's default value only in the custom programs section with a
        // chosen program, emitting true just for Boolean.TRUE. Every other case emits false once.
        if ("Cooking.Oven.Group.CustomPrograms".equals(sectionId) && program != null) {
            OptionDescription option = program.getOption("Cooking.Oven.Option.Saved");
            if (option != null) {
                GenericValueDescription valueDescription = option.getValueDescription();
                if (valueDescription != null) {
                    return valueDescription.defaultValue().observe().map(Boolean.TRUE::equals);
                }
            }
        }
        return Observable.just(false);
    }

    private Observable readableOrConnected(List<String> keys) {
        List<Observable<Boolean>> observables = CollectionUtils.listOf();

        for (String key : keys) {
            observables.add(isPropertyReadable(key));
        }
        // The light keys count as readable when all of them are readable or when the appliance is
        // connected.
        return ObservableUtils.anyTrue(ObservableUtils.allTrue(observables), isConnected());
    }

    private Observable writableProperties(List<String> keys) {
        List<Observable<Boolean>> observables = CollectionUtils.listOf();

        for (String key : keys) {
            observables.add(isPropertyWritable(key));
        }
        return ObservableUtils.allTrue(observables);
    }

    private static ProgramDescription selectDescription(ProgramDescription desc, String state) {
        // The combiner keeps only the program. The state stream serves only to gate emission
        // through the Ready filter in getSelectedProgramChangedObservable.
        return desc;
    }

    private static Boolean isSavedCustomProgram(ProgramItemViewModel programItemViewModel) {
        if (programItemViewModel != null) {
            ProgramDescription program = programItemViewModel.getProgramDescription();
            if (program != null) {
                OptionDescription option = program.getOption("Cooking.Oven.Option.Saved");
                if (option != null) {
                    GenericValueDescription valueDescription = option.getValueDescription();
                    // An item counts as saved only when the default value is exactly Boolean.TRUE,
                    // so null or false leaves it out of the custom programs section.
                    return (valueDescription != null) && (Boolean.TRUE.equals(valueDescription.defaultValue().get()));
                }
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public Observable<Boolean> canChangeProgram() {
        // Re-evaluated on every monitoring change through canChangeProgramWhenSynchronous.
        return isMonitoring().observe().switchMap(this::canChangeProgramWhenSynchronous);
    }

    @Override
    protected Observable<ProgramDescription> getSelectedProgramChangedObservable() {
        // Nothing is emitted until the operation state has been Ready at least once. Non-Ready
        // states are filtered out before combining, so the latest state stays the last Ready one
        // and later program changes still emit. In non-synchronous mode, null programs are
        // dropped.
        return Observable.combineLatest(
                this.<ProgramDescription>getValueObservable("BSH.Common.Root.SelectedProgram"),
                this.<String>getValueObservable("BSH.Common.Status.OperationState")
                        .filter("BSH.Common.EnumType.OperationState.Ready"::equals),
                OvenViewModel::selectDescription)
                .filter(this::isProgramSelectable);
    }

    @Override
    protected void onProgramSelected() {
        // Each option backed by BaseValueViewModel re-reads its value from its property, and other
        // option types are left untouched.
        for (McpDataSource option : controlOptions.get()) {
            if (option instanceof BaseValueViewModel) {
                ((BaseValueViewModel) option).syncFromProperty();
            }
        }
    }

    private Boolean isProgramSelectable(ProgramDescription program) {
        // Synchronous mode lets a null program through, while other modes require a program.
        return isSynchronous() || program != null;
    }

    private static Boolean isProgramNameControl(McpDataSource p) {
        return "Cooking.Oven.Option.ProgramName".equals(p.getPropertyKey());
    }

    public Observable<Boolean> observeDishesSectionVisible() {
        // Each section and program pair maps to a saved-flag stream, and switchOnNext drops the
        // previous stream. The result is true only for a saved program in the custom programs
        // section.
        return Observable.switchOnNext(Observable.combineLatest(selectedSectionId().observe(), chosenProgram().observe(), OvenViewModel::savedFlagObservable));
    }

    @Override
    protected void addCrossDependencies(List<McpDataSource> options) {
        // Iterates over a copy because entries are removed inside the loop, and unbinding first
        // stops links built for the previous option list from acting on its view models.
        for (Subscription subscription : CollectionUtils.copyList(subscriptions)) {
            binder.unbind(subscription);
            subscriptions.remove(subscription);
        }
        OvenTimeOptionViewModel endTimeOption = (OvenTimeOptionViewModel) CollectionUtils.find(options, OvenTimeOptionViewModel.class::isInstance);
        TimeOffsetPickerViewModel timeModel = (TimeOffsetPickerViewModel) CollectionUtils.find(options, TimeOffsetPickerViewModel.class::isInstance);
        if (endTimeOption != null && timeModel != null) {
            // The current forecast-enabled state is pushed silently first. skip(1) drops the first
            // value emission, so only later changes reach setDurationFromUser.
            endTimeOption.setDurationSilently(timeModel.isForecastEnabled());
            subscriptions.add(binder.subscribeBinding(timeModel.getValue().skip(1),
                    endTimeOption::setDurationFromUser));
        }
        if (!isSynchronous()) {
            EnumOptionSelectorViewModel steamAssistModel = (EnumOptionSelectorViewModel) CollectionUtils.find(options, OvenViewModel::isSteamAssistLevelOption);
            BooleanViewModel optionFastPreHeat = (BooleanViewModel) CollectionUtils.find(options, OvenViewModel::isFastPreHeatOption);
            if (steamAssistModel != null && optionFastPreHeat != null) {
                // Both links run on the main thread: an enabled fast preheat forecast disables
                // steam assist, and fast preheat stays enabled only while added steam is Off.
                subscriptions.add(binder.subscribeBinding(optionFastPreHeat.observeForecastEnabled().observeOn(AndroidSchedulers.mainThread()), b -> syncInvertedSteamFlag(steamAssistModel, b)));
                subscriptions.add(binder.subscribeBinding(steamAssistModel.getValue().observeOn(AndroidSchedulers.mainThread()), addedSteam -> syncAddedSteamOff(optionFastPreHeat, addedSteam)));
            }
            CoreTemperatureOptionViewModel dalleBexModel = (CoreTemperatureOptionViewModel) CollectionUtils.find(options, CoreTemperatureOptionViewModel.class::isInstance);
            NumericSliderViewModel temperatureModel = (NumericSliderViewModel) CollectionUtils.find(options, NumericSliderViewModel.class::isInstance);
            if (dalleBexModel != null && temperatureModel != null) {
                Observable<Double> dalleBexTemperature = dalleBexModel.getValue().distinctUntilChanged();
                Observable<Double> temperatureSetpoint = temperatureModel.getValue().distinctUntilChanged();
                Observable<Boolean> temperatureIsEnabled = temperatureModel.isAvailable().distinctUntilChanged();
                Observable<Boolean> dalleBexIsEnabled = dalleBexModel.isAvailable().distinctUntilChanged();

                // Fahrenheit applies only when both keys are Fahrenheit, and a mixed or Celsius
                // pair uses the smaller gap.
                boolean isOnFahrenheit = "Cooking.Oven.Option.SetpointTemperatureFahrenheit".equals(temperatureModel.getPropertyKey())
                        && "Cooking.Oven.Option.DalleBexTemperatureFahrenheit".equals(dalleBexModel.getPropertyKey());
                double threshold = isOnFahrenheit ? 20.0 : 10.0;
                // Keeps the setpoint and the meat probe temperature at least the threshold apart
                subscriptions.add(binder.subscribeBinding(Observable.combineLatest(
                        temperatureSetpoint,
                        dalleBexIsEnabled,
                        temperatureIsEnabled,
                        dalleBexTemperature,
                        (temperature, dalleBexEnabled, temperatureEnabled, minimumTemperature) ->
                                decrementedTemperature(threshold, temperature, dalleBexEnabled, temperatureEnabled, minimumTemperature)),
                        newValue -> applyDalleBexTemperature(dalleBexModel, newValue)));
                // Raises the setpoint when the probe comes within the gap. With a gap of 10, probe
                // 175 and setpoint 180, the check 175 >= 170 holds, so the setpoint is set to 185.
                subscriptions.add(binder.subscribeBinding(Observable.combineLatest(
                        dalleBexTemperature,
                        dalleBexIsEnabled,
                        temperatureSetpoint,
                        temperatureIsEnabled,
                        (probeTemperature, dalleBexEnabled, setpoint, temperatureEnabled) ->
                                incrementedTemperature(threshold, probeTemperature, dalleBexEnabled, setpoint, temperatureEnabled)),
                        newValue -> applySetpointTemperature(temperatureModel, newValue)));
            }
        }
    }

    private static void syncAddedSteamOff(BooleanViewModel optionFastPreHeat, String addedSteam) {
        // A null value or any value other than Off disables fast preheat.
        optionFastPreHeat.enabled.set(addedSteam != null && addedSteam.equals("Cooking.Oven.EnumType.AddedSteam.Off"));
    }

    private static void syncInvertedSteamFlag(EnumOptionSelectorViewModel steamAssistModel, Boolean b) {
        // The value is unboxed and inverted, so true disables steam assist and false enables it.
        steamAssistModel.enabled.set(!b);
    }

    private static Boolean isSteamAssistLevelOption(McpDataSource p) {
        // An option must both implement the enum data source interface and carry the
        // SteamAssistLevel key to match.
        return p instanceof McpEnumOptionDataSource && "Cooking.Oven.Option.SteamAssistLevel".equals(p.getPropertyKey());
    }

    private static Boolean isFastPreHeatOption(McpDataSource p) {
        return p instanceof EnergyForecastControls && "Cooking.Oven.Option.FastPreHeat".equals(p.getPropertyKey());
    }

    private static void applySetpointTemperature(NumericSliderViewModel temperatureModel, Double newValue) {
        if (newValue != null) {
            temperatureModel.setValue(newValue);
        }
    }

    /**
     * Returns null, which the apply step ignores, unless the probe value, the setpoint and both
     * flags are present and the flags true. A non-null result is always the probe plus delta.
     */
    private static Double incrementedTemperature(Double delta, Double dalleBexTemperature, Boolean dalleBexEnabled, Double temperatureSetpoint, Boolean temperatureEnabled) {
        // For example, with delta 10 and setpoint 180, a probe value of 175 passes 175 >= 170 and
        // gives 185, while a probe value of 160 gives null.
        return dalleBexTemperature != null && temperatureSetpoint != null && dalleBexEnabled != null && temperatureEnabled != null && dalleBexEnabled && temperatureEnabled && dalleBexTemperature >= temperatureSetpoint - delta
                ? dalleBexTemperature + delta
                : null;
    }

    private static void applyDalleBexTemperature(CoreTemperatureOptionViewModel dalleBexModel, Double newValue) {
        if (newValue != null) {
            dalleBexModel.setValue(newValue);
        }
    }

    /**
     * Returns the temperature minus delta when it is within delta above the minimum, otherwise
     * null. For example, with delta 10 and minimum 175, a temperature of 180 passes 180 <= 185 and
     * gives 170, while with minimum 165 the check fails and the result is null.
     */
    private static Double decrementedTemperature(Double delta, Double temperature, Boolean dalleBexEnabled, Boolean temperatureEnabled, Double minimumTemperature) {
        return temperature != null && minimumTemperature != null && dalleBexEnabled != null && temperatureEnabled != null && dalleBexEnabled && temperatureEnabled && temperature <= minimumTemperature + delta
                ? temperature - delta
                : null;
    }

    private Observable<String> observeProgramSummary() {
        // combineLatest emits only after all six sources have emitted, and then reformats the
        // summary on any change.
        return Observable.combineLatest(getValueObservable("BSH.Common.Option.Duration"),
                getValueObservable("Cooking.Oven.Option.SetpointTemperature"),
                getValueObservable("Cooking.Oven.Option.Level"),
                getValueObservable("Cooking.Oven.Option.DalleBexTemperature"),
                getValueObservable("Cooking.Oven.Option.PyrolysisLevel"),
                chosenProgram().observe(), this::formatProgramSummary);
    }

    private String formatProgramSummary(Integer duration, Double temperature, String level, Double dalleBexTemperature, String cookingLevel, ProgramDescription selectedProgram) {
        String value = "";
        boolean hasTemperature = false;
        // The pattern shows at most one decimal place, so 180.0 prints as 180 and 72.5 as 72.5.
        DecimalFormat format = new DecimalFormat("#.#");
        if (selectedProgram != null) {
            // Precedence runs setpoint temperature, then level, then the DalleBex temperature,
            // then pyrolysis level. Each source needs a non-null value and the option in the
            // program, and only the two temperature cases select temperature labels.
            if (temperature != null && selectedProgram.getOptions().containsKey("Cooking.Oven.Option.SetpointTemperature")) {
                value = format.format(temperature);
                hasTemperature = true;
            } else if (level != null && selectedProgram.getOptions().containsKey("Cooking.Oven.Option.Level")) {
                value = resourceHelper.getTitleFromDao(level, homePrilaBex);
            } else if (dalleBexTemperature != null && selectedProgram.getOptions().containsKey("Cooking.Oven.Option.DalleBexTemperature")) {
                value = format.format(dalleBexTemperature);
                hasTemperature = true;
            } else if (cookingLevel != null && selectedProgram.getOptions().containsKey("Cooking.Oven.Option.PyrolysisLevel")) {
                value = resourceHelper.getTitleFromDao(cookingLevel, homePrilaBex);
            }
        }

        String result = null;
        // A null duration yields null. A positive duration adds the formatted time to the label,
        // while zero or a negative value uses the label without time.
        if (duration != null) {
            if (duration > 0) {
                String timeLabel = resourceHelper.getString(hasTemperature ? R.string.overview_temperature_time_label : R.string.appliance_overview_program_time_label);
                if (timeLabel != null) {
                    result = resourceHelper.formatString(timeLabel, value, homeApplianceModuleUnitContext.formatDuration(duration));
                }
            } else {
                String temperatureLabel = resourceHelper.getString(hasTemperature ? R.string.overview_temperature_label : R.string.appliance_overview_program_label);
                if (temperatureLabel != null) {
                    result = resourceHelper.formatString(temperatureLabel, value);
                }
            }
        }
        return result;
    }

    @NonNull
    private Observable<String> observeFormattedTemperature(GenericProperty<Double> genericTemperatureResourceViewmodel, ValueType valueType) {
        if (genericTemperatureResourceViewmodel != null) {
            // Reformats whenever the operation state, the property's access or its value changes.
            return Observable.combineLatest(operationState().observe(), genericTemperatureResourceViewmodel.access().observe(), genericTemperatureResourceViewmodel.value().observe(),
                    (state, access, value) -> formatCoreTemperatureProgress(valueType, state, access, value));
        } else {
            return Observable.just(null);
        }
    }

    private String formatCoreTemperatureProgress(ValueType valueType, String state, Access access, Double value) {
        // Text is produced only while running or paused, with READ or READWRITE access and a
        // value. Celsius units apply only to TEMPERATURE_CELSIUS, and any other type gets
        // Fahrenheit.
        if (("BSH.Common.EnumType.OperationState.Run".equals(state) || "BSH.Common.EnumType.OperationState.Pause".equals(state))
                && (access == Access.READ || access == Access.READWRITE) && value != null) {
            return resourceHelper.getFormattedString(R.string.multicontrolpanel_temperature_core_progress_text, value,
                    resourceHelper.getString((valueType == ValueType.TEMPERATURE_CELSIUS
                            ? R.string.multicontrolpanel_temperature_unit_celsius
                            : R.string.multicontrolpanel_temperature_unit_fahrenheit)));
        }
        return null;
    }

    public Observable<Boolean> isLightSourceVisible() {
        // Uses the fixed Main and Secondary keys: the control is visible when either light is
        // writable.
        return ObservableUtils.anyTrue(isPropertyWritable("Cooking.Oven.Setting.Light.Cavity.Main.Power"), isPropertyWritable("Cooking.Oven.Setting.Light.Cavity.Secondary.Power"));
    }

    public Observable<Drawable> getLightSourceIcon() {
        return getFeatureKeyIcon("Cooking.Common.Setting.Lighting");
    }

    public Command createLightToggleCommand() {
        // The properties are looked up once when the command is created, while their access and
        // value are read each time it runs.
        GenericProperty<Boolean> mainLight = getGenericProperty("Cooking.Oven.Setting.Light.Cavity.Main.Power");
        GenericProperty<Boolean> secondaryLight = getGenericProperty("Cooking.Oven.Setting.Light.Cavity.Secondary.Power");
        return new ActionCommand(v -> {
            // Both lights READWRITE opens the dialog, and otherwise the one READWRITE light is
            // toggled. WRITE-only access is ignored here, unlike in isWritableProperty.
            if ((mainLight != null && mainLight.access().get() == Access.READWRITE) &&
                    (secondaryLight != null && secondaryLight.access().get() == Access.READWRITE)) {
                eventBus.post(new ControlDialogRef(new OvenCavityLightDialog(this, resourceHelper, eventBus)));
            } else if (mainLight != null && mainLight.access().get() == Access.READWRITE) {
                Boolean oldValue = mainLight.value().get();
                if (oldValue != null) {
                    // The negated old value is sent through the tracked change path, and a null
                    // old value sends nothing.
                    changePropertyAndTrack("Cooking.Oven.Setting.Light.Cavity.Main.Power", !oldValue);
                }
            } else if (secondaryLight != null && secondaryLight.access().get() == Access.READWRITE) {
                Boolean oldValue = secondaryLight.value().get();
                if (oldValue != null) {
                    changePropertyAndTrack("Cooking.Oven.Setting.Light.Cavity.Secondary.Power", !oldValue);
                }
            }
            return null;
        });
    }

    public Observable<Boolean> isAnyLightOn() {
        // Emits only after both lights have emitted. A null value counts as off, so the result is
        // true only when at least one light is exactly true.
        return Observable.combineLatest(getValueObservable("Cooking.Oven.Setting.Light.Cavity.Main.Power"), getValueObservable("Cooking.Oven.Setting.Light.Cavity.Secondary.Power"),
                (mainLightValue, secondaryLightValue) -> Boolean.TRUE.equals(mainLightValue) || Boolean.TRUE.equals(secondaryLightValue));
    }

}
