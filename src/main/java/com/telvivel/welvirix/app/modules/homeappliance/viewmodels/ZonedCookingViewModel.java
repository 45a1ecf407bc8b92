/*
 * Base view model for cooking appliances split into zones, with subclasses supplying section ids,
 * zone models and the property keys for zone setting, values and entity lists. Zone ids are read
 * from the appliance's entity-list keys, and a fresh zone model list is built for each
 * observeZones call. Counts, the "any enabled" flag and the selected zone name are combined from
 * each zone's streams. selectedZoneState mirrors the appliance's zone setting, and selectZone
 * writes back to the appliance only when that setting is writable. In asynchronous mode, a Ready
 * operation state starts watching control-option values and, at most once per second,
 * resynchronizes the chosen program with the appliance.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import app.toggles.FeatureToggleChecker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureIconUC;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.DishesProgramsViewModel;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandling;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandlingImpl;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.CookingZoneSelectorViewModel;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.EntityList;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Lazy;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class ZonedCookingViewModel<ZoneType extends CookingCommonZoneViewModel> extends HomeApplianceViewModel implements CookingZoneSelectorViewModel<ZoneType> {

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(ZonedCookingViewModel.class);
    public static final String DISHES_GROUP_KEY = "Cooking.Dishes";

    @NonNull
    protected ApplianceModel applianceModel;
    @NonNull
    protected ZoneHandling zoneHandling;

    /**
     * Starts false and is kept in step with zonesAnyEnabled once initialize() has run.
     */
    protected final BaseProperty<Boolean> sectionEnabledState = ValueProperty.create(false);
    /**
     * Held so the control-option watch can be unbound whenever the operation state changes again.
     */
    private Subscription programsSubscription;

    private final Lazy<FeatureIconUC> assetsUseCase = KoinJavaComponent.inject(FeatureIconUC.class);

    /**
     * Holds the zone shown as selected in the view, where null means none. It is set both from the
     * appliance's zone setting and from selectZone.
     */
    private final BaseProperty<String> selectedZoneState = ValueProperty.create();
    protected ZonedCookingViewModel(final HomeAppliance homeAppliance,
                                    final HomeAppliance2 homePrilaBex,
                                    final UnitFormatting unitFormatting,
                                    final boolean isSynchronousMode,
                                    DaoManager daoManager,
                                    ResourceHelper resourceHelper,
                                    Context context,
                                    FileManager fileManager,
                                    RestClient restClient,
                                    TrackActionUC trackEventUseCase,
                                    HomeApplianceController homeApplianceController,
                                    EventBus eventBus,
                                    @NonNull FeatureToggleChecker featureToggleChecker,
                                    @NonNull GetOtherAssetsUC getOtherAssetsUC,
                                    @NonNull DeveloperSettings developerSettings,
                                    NotificationRepository notificationRepository,
                                    @NonNull ApplianceModel applianceModel,
                                    @NonNull Scheduler mainThreadScheduler) {
        super(homeAppliance, homePrilaBex, unitFormatting, isSynchronousMode, false, daoManager, resourceHelper,
                developerSettings, context, fileManager, restClient, trackEventUseCase, homeApplianceController, eventBus, featureToggleChecker,
                getOtherAssetsUC, notificationRepository, mainThreadScheduler);
        // Runs after the superclass constructor, so it relies on the subclass's getProgramGroupKey
        // and on resourceHelper being usable at this point.
        filterKeywordsPerSection.put(getProgramGroupKey(), buildDishCategoryKeywords());
        this.applianceModel = applianceModel;
        this.zoneHandling = new ZoneHandlingImpl(applianceModel);
    }

    /**
     * The keys are localized category labels and the values are the fixed category keywords. If
     * two resources resolve to the same text, the later put wins, so one keyword is lost.
     */
    private Map<String, String> buildDishCategoryKeywords() {
        Map<String, String> keywords = MapUtils2.mapOf();
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_frozen), "Frozen");
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_kosher), "Kosher");
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_bake), "Bake");
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_dessert), "Dessert");
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_fish), "Fish");
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_meat), "Meat");
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_poultry), "Poultry");
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_sidedish), "SideDish");
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_souffle), "Souffle");
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_special), "Special");
        keywords.put(resourceHelper.getString(R.string.oven_filter_dishes_category_vegetables), "Vegetables");
        keywords.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_cereals), "Cereals");
        keywords.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_eggdish), "EggDish");
        keywords.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_halal), "Halal");
        keywords.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_legumes), "Legumes");
        keywords.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_miscellaneous), "Miscellaneous");
        keywords.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_pasta), "Pasta");
        keywords.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_potatoes), "Potatoes");
        keywords.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_sauces), "Sauces");
        keywords.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_soups), "Soups");

        return keywords;
    }


    @Nullable
    private ProgramDescription getCurrentProgram() {
        // While monitoring, the program running on the appliance is used. Otherwise the program
        // that is only selected is used. A missing property gives null.
        final boolean isMonitoring = isMonitoring().get();
        final GenericProperty activeProgramProperty = getGenericProperty(isMonitoring ? "BSH.Common.Root.ActiveProgram" : "BSH.Common.Root.SelectedProgram");
        return activeProgramProperty != null ? (ProgramDescription) activeProgramProperty.value().get() : null;
    }

    @Override
    public Observable<Drawable> getFeatureKeyIcon(final String featureKey) {
        // Keys that name a program in this appliance's program group get their icon from
        // FeatureIconUC by appliance category. Every other key falls through to the superclass.
        if (CollectionUtils.any(homeAppliance.getPrograms(getProgramGroupKey()), it -> ObjectUtils.isEqual(it.getKey(), featureKey))) {
            return loadProgramIcon(featureKey);
        }

        return super.getFeatureKeyIcon(featureKey);
    }
    @NonNull
    private Observable<Drawable> loadProgramIcon(final String programKey) {
        return assetsUseCase.getValue()
                .getIcon(homePrilaBex.getCategory(), programKey);
    }

    protected abstract List<String> getSectionIds();
    protected abstract ZoneType createZoneModel(final String zoneId);
    protected abstract String getDefaultSectionId();
    protected abstract String getProgramGroupKey();
    protected abstract String getPrimaryValueKey();
    protected abstract String getSecondaryValueKey();
    protected abstract String getEntityListPrefix();
    public abstract String getZoneGroupName();
    public abstract String getZoneSettingKey();
    protected abstract void onProgramSelected();

    /**
     * The field initializer runs once, after the superclass constructor and before the constructor
     * body. The section list is therefore fixed for the life of the object.
     */
    private final List<String> sectionIds = getSectionIds();

    @Override
    public Observable<String> getProgramsGroup() {
        return selectedSectionId().observe();
    }

    @Override
    protected Observable<McpOptionsContract> getProgramsViewModel() {
        // Created lazily on first use and reused afterwards. The returned Observable emits that
        // one instance and never completes.
        if (programsViewModel==null) {
            programsViewModel = new DishesProgramsViewModel<>(resourceHelper, this);
        }

        return Observable.create(e -> {
            e.onNext(programsViewModel);
        });
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // Builds new ValueItemViewModel objects on every call. Each one carries the title and the
        // enabled and available streams for its section.
        return CollectionUtils.map(sectionIds, sectionId -> createSection(sectionId));
    }

    public Observable<Boolean> observeSectionEnabled() {
        return sectionEnabledState.observe();
    }

    private ValueItemViewModel createSection(final String sectionId){
        return new ValueItemViewModel(sectionId, resourceHelper.getTitleFromDao(sectionId, homePrilaBex),
                                    getSectionEnabledObservable(sectionId),
                                    getSectionAvailableObservable(sectionId));
    }

    @Override
    public Observable<Boolean> observeSelected() {
        // Counts as selected while some zone has a program active, because the name stream emits
        // "" when no zone does.
        return selectedZoneNameObservable().map(ZonedCookingViewModel::isNonEmpty);
    }

    private static Boolean isNonEmpty(final String it) {
        return it != null && it.length() != 0;
    }

    @Override
    protected void initSectionId() {
        // Picks the first configured section. With no sections, the current value is left
        // unchanged.
        if (!sectionIds.isEmpty()) {
            _selectedSectionId.set(sectionIds.get(0));
        }
    }

    @Override
    public void initialize() {
        super.initialize();

        // The operation-state watch and the reconnect resync exist only in asynchronous mode.
        // distinctUntilChanged plus filter(TRUE) fires once for each transition to connected, not
        // on every repeated true.
        if (!isSynchronous()) {
            binder.subscribeBinding(operationState().observe().onBackpressureBuffer(), this::onOperationStateChanged);
            binder.bindAction(isConnected().distinctUntilChanged().filter(Boolean.TRUE::equals), this::synchronizeWithAppliance);
        }

        // Keeps the view's zone selection and the section-enabled flag in step with the appliance
        // for as long as the binder lives.
        binder.subscribeBinding(observeSelectedZoneValue(), selectedZoneState::set);
        binder.subscribeBinding(zonesAnyEnabled().distinctUntilChanged(), sectionEnabledState::set);
    }

    private void onOperationStateChanged(final String operationState) {
        // Drops the earlier control-option watch first, so at most one exists. Any state other
        // than Ready leaves no watch at all.
        if (programsSubscription != null) {
            binder.unbind(programsSubscription);
            programsSubscription = null;
        }

        if (operationState != null && operationState.equals("BSH.Common.EnumType.OperationState.Ready")) {
            // flatMap keeps the combined streams of earlier option lists subscribed alongside
            // later ones. throttleLast emits only the last change in each one-second window, so a
            // burst of value changes triggers a single resync on the main thread.
            programsSubscription = binder.subscribeBinding(this.controlOptions.observe()
                            .flatMap(ZonedCookingViewModel::activeZoneCountObservable)
                            .throttleLast(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread()),
                    this::onOvenValueChanged);
        }
    }

    private static Observable activeZoneCountObservable(List<McpDataSource> list) {
        // Only BaseValueViewModel sources contribute, because others map to null and mapNonNull
        // drops them. The combined value is always null and only its timing matters. skip(1)
        // discards the first combined emission of current values, so only later changes cause a
        // sync.
        return Observable.combineLatest(CollectionUtils.mapNonNull(list, ZonedCookingViewModel::unwrapZoneObservable), ZonedCookingViewModel::nullCombined).skip(1);
    }

    private static Observable<?> unwrapZoneObservable(final McpDataSource from) {
        return from instanceof BaseValueViewModel ? ((BaseValueViewModel) from).getValue() : null;
    }

    private static Object nullCombined(final Object[] it) {
        return null;
    }

    private void onOvenValueChanged(final Object it) {
        logger.warn("Value changed at the Oven, synchronize the MCP.");
        synchronizeWithAppliance();
    }

    @Override
    public void selectZone(final String zoneId) {
        // Does nothing, not even clearing the view selection, when the zone setting is missing,
        // unavailable or not writable.
        if (!isZoneWritable()) {
            return;
        }
        if (!TextUtils.isEmpty(zoneId)) {
            // Tapping the zone already shown clears the selection in the view only, and the
            // appliance setting is left as it was.
            if(TextUtils.equals(selectedZoneState.get(), zoneId)) {
                logger.verbose("Tried to select the same zone again. Will deselect current active zone in the view.");
                selectedZoneState.set(null);
            } else {
                logger.verbose("New zone selected. Will select zone on appliance.");
                // The view state is updated before the write, so the selection shows at once.
                // observeSelectedZoneValue will later overwrite it with whatever the appliance
                // reports.
                selectedZoneState.set(zoneId);
                changeProperty(getZoneSettingKey(), zoneId);
            }
        } else {
            selectedZoneState.set(null);

            logger.verbose("No zone selected. Will deselect current active zone in the view.");
        }
    }

    private boolean isZoneWritable(){
        final GenericProperty property = getGenericProperty(getZoneSettingKey());
        if (property == null) return false;

        // The property must be available exactly TRUE, and its access must be WRITE or READWRITE.
        // READ access or a null value returns false.
        return Boolean.TRUE.equals(property.available().get()) && (Access.WRITE.equals(property.access().get()) || Access.READWRITE.equals(property.access().get()));
    }

    @Override
    public Observable<Boolean> observeZoneEnabled() {
        // The zone selector is only offered when the appliance has at least two zones. A null list
        // counts as no zones.
        return observeZones().map(ZonedCookingViewModel::hasMultipleZones);
    }

    private Observable<String> observeSelectedZoneValue(){
        return getValueObservable(getZoneSettingKey());
    }

    @Override
    public Observable<String> observeZoneTitle() {
        return selectedZoneState.observe();
    }

    private static Boolean hasMultipleZones(final List zones) {
        return zones != null && zones.size() > 1;
    }

    public Observable<Integer> getZoneCountObservable(){
        return Observable.switchOnNext(observeZones().map(ZonedCookingViewModel::countActiveZonesObservable));
    }
    /**
     * An empty or null zone list emits 0 at once. Otherwise combineLatest emits nothing until
     * every zone has reported a state.
     */
    private static Observable<Integer> countActiveZonesObservable(List zones){
        if	(CollectionUtils.isNullOrEmpty(zones)) {
            return Observable.just(0);
        }

        List<Observable<?>> updatedZones = new ArrayList<>();
        // The unchecked cast needs every element to be a CookingCommonZoneViewModel.
        for (CookingCommonZoneViewModel zone : (List<CookingCommonZoneViewModel>)zones) {
            updatedZones.add(zone.observeState());
        }

        return Observable.combineLatest(updatedZones, ZonedCookingViewModel::countActiveZones);
    }

    private static Integer countActiveZones(final Object[] zoneValues) {
        int result = 0;

        if (zoneValues != null) {
            for (Object value : zoneValues) {
                // States ACTIVE, OFF and ACTIVE count as 2. Residual heat is counted separately
                // and is not counted here.
                result += CookingCommonZoneViewModel.State.ACTIVE.equals(value) ? 1 : 0;
            }
        }

        return result;
    }

    private static Observable<Integer> residualHeatZoneCountObservable(List zones) {
        if (CollectionUtils.isNullOrEmpty(zones)) {
            return Observable.just(0);
        }

        List<Observable<?>> updatedZones = new ArrayList<>();
        for (CookingCommonZoneViewModel zone : (List<CookingCommonZoneViewModel>) zones) {
            updatedZones.add(zone.observeState());
        }

        return Observable.combineLatest(updatedZones, ZonedCookingViewModel::countResidualHeatZones);
    }

    private static Integer countResidualHeatZones(final Object [] zoneValues) {
        int result = 0;
        if (zoneValues != null) {
            for (Object value : zoneValues) {
                result += CookingCommonZoneViewModel.State.RESIDUAL_HEAT.equals(value) ? 1 : 0;
            }
        }

        return result;
    }

    /**
     * Returns the id unchanged by default, and subclasses may override it.
     */
    protected String toZoneKey(final String zoneId) {
        return zoneId;
    }

    protected Observable<Integer> residualHeatCountObservable() {
        // Recounts against the latest zone list, and a new list replaces the state streams of the
        // old one.
        return Observable.switchOnNext(observeZones().map(ZonedCookingViewModel::residualHeatZoneCountObservable));
    }

    public Observable<Integer> observeZoneCount() {
        // The count is the size of the list that observeZones builds from the entity-list keys.
        return observeZones().map(List::size);
    }

    protected Set<String> getZoneIds() {
        // A HashSet merges duplicate ids and gives no fixed order, so the zone order is not
        // guaranteed.
        final Set<String> zoneIds = new HashSet<>();
        final Map<String, EntityList> entityLists = homeAppliance.getHomeApplianceDescription().getEntityLists();
        // find() searches anywhere in the key. The captured part must follow a dot after the
        // prefix, hold no dot or slash, and end the key. With prefix "P", key "P.Z1" yields "Z1",
        // while "P.Z1.X" yields nothing.
        final Pattern pattern = Pattern.compile( getEntityListPrefix() + "\\.([^/.]*)$");
        for (String entityListKey : entityLists.keySet()) {
            final Matcher matcher = pattern.matcher(entityListKey);
            if (matcher.find()) {
                zoneIds.add((matcher.group(1)));
            }
        }

        return zoneIds;
    }

    @Override
    public Observable<List<ZoneType>> observeZones() {
        // Builds new zone models on every call, so separate subscribers get separate model
        // instances. The same list is emitted twice because of startWith.
        final Set<String> zoneIds = getZoneIds();
        final List<ZoneType> zones = new ArrayList<>();
        for (String zoneId : zoneIds) {
            zones.add(createZoneModel(zoneId));
        }

        return Observable.just(zones).startWith(Observable.just(zones));
    }

    public Observable<Double> observePrimaryValue() {
        return getValueObservable(getPrimaryValueKey());
    }

    public Observable<Double> observeSecondaryValue() {
        return getValueObservable(getSecondaryValueKey());
    }

    private static Observable<Boolean> zonesEnabledObservable(final List zones){
        final List<Observable<Boolean>> updatedZones = new ArrayList<>();
        for (CookingCommonZoneViewModel zone : (List<CookingCommonZoneViewModel>) zones) {
            // A zone counts only when its program is active and it is monitored. anyTrue reports
            // whether any zone meets both conditions.
            updatedZones.add(ObservableUtils.allTrue(zone.observeIsProgramActive(), zone.observeIsMonitored()));
        }

        return ObservableUtils.anyTrue(updatedZones);
    }

    private static Observable<String> firstActiveZoneNameObservable(final List zones){
        final List<Observable<Boolean>> updatedZones = new ArrayList<>();
        for (CookingCommonZoneViewModel zone : (List<CookingCommonZoneViewModel>) zones) {
            updatedZones.add(zone.observeIsProgramActive());
        }

        // An empty list emits "". Otherwise the stream waits for every zone to report before
        // emitting a name.
        return updatedZones.isEmpty() ? Observable.just("") : Observable.combineLatest(updatedZones, (result) -> firstActiveZoneName(zones, result));
    }

    /**
     * Returns the zoneId of the first zone, in list order, whose program is active, or "" when
     * none is. The Boolean cast and unboxing need each state to be a non-null Boolean.
     */
    private static String firstActiveZoneName(final List zones, final Object[] zonesActiveStates) {
        for (int i = 0; i < zonesActiveStates.length; i++) {
            if ((Boolean) zonesActiveStates[i]) {
                return ((CookingCommonZoneViewModel) zones.get(i)).zoneId;
            }
        }

        return "";
    }

    private Observable<Boolean> zonesAnyEnabled(){
        return Observable.switchOnNext(observeZones().map(ZonedCookingViewModel::zonesEnabledObservable));
    }

    private Observable<String> selectedZoneNameObservable(){
        return Observable.switchOnNext(observeZones().map(ZonedCookingViewModel::firstActiveZoneNameObservable));
    }

    @Override
    public Observable<Double> observeTargetTemperature() {
        // Null values are filtered out, and a value is emitted only after both keys have produced
        // one. Primary 180 and secondary 2 give 90, and a secondary of 0 gives 0 instead of
        // dividing.
        return Observable.combineLatest(observePrimaryValue().filter(ObjectUtils::isNotNull),  observeSecondaryValue().filter(ObjectUtils::isNotNull), ZonedCookingViewModel::divideSafely);
    }

    private static Double divideSafely(Double numerator, Double denominator) {
        return denominator != 0 ? numerator /  denominator : 0d;
    }

    public void synchronizeWithAppliance() {
        final ProgramDescription currentProgram = getCurrentProgram();
        // available().get() is unboxed, so it must not return null here.
        if ((currentProgram != null) && currentProgram.available().get()) {
            logger.warn("Synchronize the HA and set program to {}", currentProgram.getKey());
            // The section is adjusted to fit the program before the program is set, and the
            // subclass hook runs last, after both.
            adjustSectionIndex(currentProgram);
            chosenProgram().set(currentProgram);
            onProgramSelected();
        } else { // Select default
            logger.warn("Synchronize the HA and set program to default program");
            // The program filter is cleared, then the default section is selected and its default
            // program is set. setDefaultProgram gets the default section id directly, not the
            // selected value.
            filteredProgramKey().set(null);

            selectedSectionId().set(getDefaultSectionId());
            setDefaultProgram(getDefaultSectionId());
        }
    }
}
