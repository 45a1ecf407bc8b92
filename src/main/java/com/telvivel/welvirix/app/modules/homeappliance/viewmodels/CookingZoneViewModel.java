/*
 * Base view model for an appliance whose zones are found by matching its entity-list keys and are
 * then built as CookingZone objects by subclasses. On top of the common appliance behaviour it
 * adds a dishes filter section, a selected-zone property, counts of active and residual-heat
 * zones, and resynchronising the chosen program and section with the appliance. initialize must
 * run after construction: it starts a resync each time the connection comes back and, while the
 * operation state is Ready, whenever control-option values settle. Subclasses supply key prefixes,
 * length keys, section ids and the zone factory.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import app.devsettings.DeveloperSettings;
import app.toggles.FeatureToggleChecker;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController;
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpOptionsContract;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.ZoneSource;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.EntityList;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels.DishesProgramsViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;

public abstract class CookingZoneViewModel<ZoneType extends CookingZone> extends HomeApplianceViewModel implements ZoneSource<ZoneType> {
    public static final String DISHES_SECTION_ID = "Cooking.Dishes";
    private static final Logger LOG = LoggerFactory.getLogger(CookingZoneViewModel.class);
    /**
     * Holds the single pending Ready-state resync binding; onOperationStateChanged unbinds it
     * before making a new one.
     */
    private Subscription selectionSubscription;

    protected final ObservableValue<Boolean> isLoading = BaseObservable.create(false);
    /**
     * This field initializer calls the abstract createSectionIds after the superclass constructor
     * but before the subclass constructor body, so overrides must not depend on subclass fields.
     */
    private final List<String> sectionIds = createSectionIds();

    public CookingZoneViewModel(final HomeAppliance homeAppliance, final HomeAppliance2 homePrilaBex,
                                final UnitFormatting unitFormatter, final DaoManager databaseManager,
                                final ResourceHelper resourceHelper, final Context context,
                                final FileManager fileManager, final RestClient restClient,
                                final TrackActionUC trackActionUC,
                                final HomeApplianceController homeApplianceModule,
                                final EventBus eventBus,
                                final FeatureToggleChecker featureToggleChecker,
                                final GetOtherAssetsUC getOtherAssetsUC,
                                final DeveloperSettings developerSettings,
                                final NotificationRepository notificationSource,
                                final Scheduler mainThreadScheduler) {
        super(homeAppliance, homePrilaBex, unitFormatter, false, false, databaseManager, resourceHelper,
                developerSettings, context, fileManager, restClient, trackActionUC, homeApplianceModule, eventBus, featureToggleChecker,
                getOtherAssetsUC, notificationSource, mainThreadScheduler);
        // Registers the label-to-category map for the dishes section so the filter can translate
        // the chosen label into a category key.
        filterKeywordsPerSection.put(getDishesSectionId(), createDishCategoryMap());
    }

    @Override
    public void initialize() {
        super.initialize();
        // Every operation-state change reaches onOperationStateChanged; the buffer keeps bursts of
        // changes from being dropped.
        binder.subscribeBinding(operationState().observe().onBackpressureBuffer(), (rx.functions.Action1<String>) this::onOperationStateChanged);
        // distinctUntilChanged plus the TRUE filter triggers synchronize only on a transition to
        // connected, not on repeated true values.
        binder.bindAction(isConnected().distinctUntilChanged().filter(Boolean.TRUE::equals), () -> synchronize());
    }

    @Override
    public Observable<Integer> getElapsedProgramTime() {
        // Cached under a fixed key so repeated calls share one stream built from the
        // appliance-wide operation state, elapsed time, auto-counting flag and deduplicated chosen
        // program.
        return observableCache.cache("CookingCommonViewModel.getElapsedProgramTime", () -> getElapsedProgramTime(getValueObservable("BSH.Common.Status.OperationState"),
                        getValueObservable("BSH.Common.Option.ElapsedProgramTime"),
                        getValueObservable("BSH.Common.Option.ElapsedProgramTime.AutoCounting"),
                        chosenProgram().observe().distinctUntilChanged()
                )
        );
    }

    @Override
    public List<ValueItemViewModel> getSections() {
        // One item per section id, in createSectionIds order, each with a title looked up for that
        // id.
        return CollectionUtils.map(sectionIds, sectionId -> new ValueItemViewModel(sectionId, resourceHelper.getTitleFromDao(sectionId, homePrilaBex),
                                              getSectionEnabledObservable(sectionId), getSectionAvailableObservable(sectionId)
                                      )
        );
    }

    @Override
    public Observable<Boolean> isFilterable() {
        // Filtering is offered only while the dishes section is the selected section.
        return selectedSectionId().observe().map(getDishesSectionId()::equals);
    }

    @Override
    public Observable<String> getProgramsGroup() {
        return selectedSectionId().observe();
    }

    @Override
    protected Observable<McpOptionsContract> getProgramsViewModel() {
        // Created lazily and reused; the returned stream emits that one instance and does not
        // signal completion.
        if (programsViewModel == null) {
            programsViewModel = new DishesProgramsViewModel<>(resourceHelper, this);
        }

        return Observable.create(subscriber -> subscriber.onNext(programsViewModel));
    }

    protected String toKey(final String section) {
        return section;
    }

    @Override
    protected void initSectionId() {
        // Selects the first section; with no sections the selection is left untouched.
        if (sectionIds.size() > 0) {
            _selectedSectionId.set(sectionIds.get(0));
        }
    }

    protected abstract ZoneType createZone(final String key);

    @Override
    public Observable<List<ZoneType>> getZones() {
        // Each call builds a fresh list through createZone, in the set's iteration order, which is
        // not fixed.
        final Set<String> zones = getZoneNames();

        final List<ZoneType> list = new ArrayList<>();
        for (String zone : zones) {
            list.add(createZone(zone));
        }

        return Observable.<List<ZoneType>>just(list);
    }

    @Override
    public Observable<Double> getValue() {
        // Ratio of the X length to the Y length, for example 60 and 40 give 1.5; a missing value
        // or a Y of zero gives 0.
        return Observable.combineLatest(getLengthXObservable(), getLengthYObservable(), (x, y) -> {
            if (x != null && y != null && y != 0) {
                return x / y;
            }
            return 0d;
        });
    }

    @Override
    public Observable<Boolean> getEnabledObservable() {
        // Enabled as soon as any zone reports itself selected.
        return getSelectedZoneKey().map(key -> !TextUtils.isEmpty(key));
    }

    @androidx.annotation.NonNull
    public Observable<Access> observeAccess(final String section, final String key) {
        return getPropertyAccess(getPrefix() + section + key);
    }

    @Override
    public void setZoneId(final String value) {
        // Empty or null selections are logged and never written to the selection property.
        if (!TextUtils.isEmpty(value)) {
            changePropertyAndTrack(getPropertyKey(), value);
        } else {
            LOG.error("Zone could not be selected, zone selector is empty or null");
        }
    }

    public abstract String getPropertyKey();

    public abstract String getPrefix();

    protected abstract void refreshZones();

    protected abstract String getLengthXKey();

    protected abstract String getLengthYKey();

    protected abstract String getSectionPrefix();

    protected abstract List<String> createSectionIds();

    protected abstract String getDishesSectionId();

    protected abstract String getDefaultSectionId();

    public Observable<Double> getLengthYObservable() {
        return getValueObservable(getLengthYKey());
    }

    public Observable<Double> getLengthXObservable() {
        return getValueObservable(getLengthXKey());
    }

    /**
     * Returns an observable of the number of zones that are currently active.
     */
    public Observable<Integer> countActiveZones() {
        // Counts zones whose latest state is ACTIVE, for example ACTIVE, OFF, ACTIVE gives 2. With
        // no zones it emits 0 at once; otherwise combineLatest emits nothing until every zone has
        // emitted a state.
        return Observable.switchOnNext(getZones().map(list -> {
            final List<Observable<CookingZone.ZoneState>> states = new ArrayList<>();
            for (final CookingZone z : list) {
                states.add(z.getState());
            }

            if (states.isEmpty()) {
                return Observable.just(0);
            }
            return Observable.combineLatest(states, values -> {
                Integer ret = 0;
                if (values != null) {
                    for (final Object value : values) {
                        if (value.equals(CookingZone.ZoneState.ACTIVE)) {
                            ret += 1;
                        }
                    }
                }
                return ret;
            });
        }));
    }

    /**
     * An available selected program, or the active one while monitoring, sets the section and
     * chosen program; otherwise the filter is cleared and the default section selected. Zones are
     * refreshed in both cases.
     */
    public void synchronize() {
        final ProgramDescription programDescription = getSelectedProgram();
        if (programDescription != null && programDescription.available().get()) {
            LOG.trace("Synchronize the HA and set program to {}", programDescription.getKey());
            adjustSectionIndex(programDescription);
            chosenProgram().set(programDescription);
        } else {
            LOG.trace("Synchronize the HA and set program to default program");
            filteredProgramKey().set(null);
            selectedSectionId().set(getDefaultSectionId());
        }
        refreshZones();
    }

    protected Set<String> getZoneNames() {
        // A set, so a zone name matched by several entity keys is kept once.
        Set<String> zones = new HashSet<>();
        final Map<String, EntityList> rootEntities = homeAppliance.getHomeApplianceDescription().getEntityLists();
        // the zone name is the last key segment directly below the section prefix
        final Pattern pattern = Pattern.compile(getSectionPrefix() + "\\.([^/.]*)$");
        for (String entityKey : rootEntities.keySet()) {
            final Matcher matcher = pattern.matcher(entityKey);
            if (matcher.find()) {
                zones.add(matcher.group(1));
            }
        }
        return zones;
    }

    protected Observable<Integer> countResidualHeatZones() {
        // Same tally as countActiveZones, but for RESIDUAL_HEAT states.
        return Observable.switchOnNext(getZones().map(list -> {
            final List<Observable<CookingZone.ZoneState>> states = new ArrayList<>();
            for (final CookingZone z : list) {
                states.add(z.getState());
            }

            if (states.isEmpty()) {
                return Observable.just(0);
            }
            return Observable.combineLatest(states, values -> {
                Integer ret = 0;
                if (values != null) {
                    for (final Object value : values) {
                        if (value.equals(CookingZone.ZoneState.RESIDUAL_HEAT)) {
                            ret += 1;
                        }
                    }
                }
                return ret;
            });
        }));
    }

    protected ProgramDescription getSelectedProgram() {
        // Reads the current value synchronously: the root active program while monitoring,
        // otherwise the root selected program.
        return (ProgramDescription) getGenericProperty(
                isMonitoring().get() ? "BSH.Common.Root.ActiveProgram" : "BSH.Common.Root.SelectedProgram"
        )
                .value().get();
    }

    private Observable<String> getSelectedZoneKey() {
        // Emits the key of the first selected zone in list order, or an empty string when none is
        // selected or there are no zones.
        return Observable.switchOnNext(getZones().map(list -> {
            final List<Observable<Boolean>> states = new ArrayList<>();
            for (final CookingZone z : list) {
                states.add(z.isSelected());
            }
            if (states.size() == 0) {
                return Observable.just("");
            } else {
                return Observable.combineLatest(states, values -> {
                    for (int i = 0; i < values.length; i++) {
                        if ((boolean) values[i]) {
                            return list.get(i).key;
                        }
                    }
                    return "";
                });
            }
        }));
    }

    private Map<String, String> createDishCategoryMap() {
        // Keys are localized labels and values are fixed category keys; if two labels translate to
        // the same text, the later put wins.
        final Map<String, String> categories = MapUtils.mapOf();
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_frozen), "Frozen");
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_kosher), "Kosher");
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_bake), "Bake");
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_dessert), "Dessert");
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_fish), "Fish");
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_meat), "Meat");
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_poultry), "Poultry");
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_sidedish), "SideDish");
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_souffle), "Souffle");
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_special), "Special");
        categories.put(resourceHelper.getString(R.string.oven_filter_dishes_category_vegetables), "Vegetables");
        categories.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_cereals), "Cereals");
        categories.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_eggdish), "EggDish");
        categories.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_halal), "Halal");
        categories.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_legumes), "Legumes");
        categories.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_miscellaneous), "Miscellaneous");
        categories.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_pasta), "Pasta");
        categories.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_potatoes), "Potatoes");
        categories.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_sauces), "Sauces");
        categories.put(resourceHelper.getString(R.string.cooking_common_filter_dishes_category_soups), "Soups");

        return categories;
    }

    private void onOperationStateChanged(String operationState) {
        // Any earlier resync binding is dropped first, so at most one is active and leaving Ready
        // stops it.
        if (selectionSubscription != null) {
            binder.unbind(selectionSubscription);
            selectionSubscription = null;
        }

        // For each control-options list, the value streams of its BaseValueViewModel entries are
        // combined, and the first combined emission, the initial values, is skipped. Further
        // changes are throttled to the last one per second and delivered on the main thread, so
        // three changes within one second cause one synchronize.
        if (operationState != null && operationState.equals("BSH.Common.EnumType.OperationState.Ready")) {

            // resynchronize once the values of the control options have settled
            selectionSubscription = binder.subscribeBinding(
                    controlOptions.observe()
                            .flatMap(list ->
                                       rx.Observable.<Object, Object>combineLatest(CollectionUtils.<McpDataSource, Observable<?>>mapNotNull(list, o -> o instanceof BaseValueViewModel ? ((BaseValueViewModel<?>) o).getValue() : null),
                                               (rx.functions.FuncN<Object>) values -> null
                                       )
                                               .skip(1))
                            .throttleLast(1L, TimeUnit.SECONDS)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()),
                    value -> {
                        LOG.trace("Value changed at the Oven, synchronize the MCP.");
                        synchronize();
                    });
        }
    }

}
