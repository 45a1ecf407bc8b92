/*
 * Keeps the selected region hub, backend type and derived country and backend lists as observable
 * values, and maps country codes to regional backend settings. init builds four region tables
 * (REU, RGC, RNA, RTC) by sorting BackendEnv values, then restores region type and backend type
 * from AppSettings or the config defaults and sets every derived value once. On its first call,
 * init also wires subscriptions, so later changes to region type or backend type recompute the
 * backend list, the backend type, the countries, the region and the hub countries. selectCountry
 * and resetRegion pick a region directly, and observeBackendEnv combines region and backend type
 * into the concrete environment.
 */
package com.telvivel.welvirix.app.services.localization.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.model.dao.UserDao;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.services.environment.BackendEnv;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.RegionSettings.Region2;
import com.telvivel.welvirix.app.util.BooleanConstants;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import rx.Observable;
import rx.functions.Func1;

public class DefaultHubManager implements HubManager {

    private static final Logger logger = LoggerFactory.getLogger(DefaultHubManager.class);

    /**
     * Holds the bindings made in subscribe; the subscribed flag keeps subscribe to a single run,
     * even when setConfig calls init again.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    private boolean subscribed;
    private final Localization localization;
    private final DatabaseManager databaseManager;
    private final ResourceHelper resources;
    /**
     * Keyed by Region2 and filled in the order REU, RGC, RNA, RTC. AUTO is never a key, so callers
     * test for AUTO before looking a region up.
     */
    private final Map<Region2, RegionSettings> regions = new LinkedHashMap<>(4, 1);

    /**
     * Supplies the default region and backend type when AppSettings holds none; it also supplies
     * the fallback region in selectRegion and the fallback type in resolveBackendType.
     */
    private LocalizationDefaults config = new LocalizationDefaults();
    /**
     * An equal value returns before super.set, so the stored value and its observers are left as
     * they were.
     */
    private final ObservableValue<Region2> regionType = new BaseObservable<Region2>() {
        @Override
        public void set(Region2 type) {
            applyRegionType(type);
        }

        void applyRegionType(Region2 type) {
            if (type == get()) {
                return;
            }
            super.set(type);
        }
    };
    /**
     * There is no equality check here, and the setting is persisted before it is stored, so every
     * set writes AppSettings, including sets coming from the subscription chain.
     */
    private final ObservableValue<BackendType> backendType = new BaseObservable<BackendType>() {
        @Override
        public void set(BackendType type) {
            applyBackendType(type);
        }

        void applyBackendType(BackendType type) {
            AppSettings.setHcaBackendType(type);
            super.set(type);
        }
    };
    /**
     * The region stays null until initState runs; the list observables start as empty lists.
     */
    private final ObservableValue<RegionSettings> region = new BaseObservable<>();
    private final ObservableValue<List<String>> countries = new BaseObservable<>(new ArrayList<String>());
    private final ObservableValue<List<BackendType>> backendTypes = new BaseObservable<>(new ArrayList<BackendType>());
    private final ObservableValue<List<String>> hubCountries = new BaseObservable<>(new ArrayList<String>());

    public DefaultHubManager(Localization localization, DatabaseManager databaseManager, ResourceHelper resources) {
        this.localization = localization;
        this.databaseManager = databaseManager;
        this.resources = resources;

    }

    @Override
    public void init() {
        // Regions must exist before initState, because resolveRegion reads them. initState runs
        // before subscribe, so the bindings start from the restored values.
        initRegions();
        initState();
        if (!subscribed) {
            subscribed = true;
            subscribe();
        }
    }

    @Override
    public void setRegionType(Region2 regionType) {
        // Setting the observable starts the subscription chain first; the region type is persisted
        // only after that.
        if (regionType != this.regionType.get()) {
            this.regionType.set(regionType);
            AppSettings.setHcaRegionHub(regionType);
        }
    }

    @Override
    public void selectCountry(String country) {
        logger.info("Going to select country '{}'", country);
        // The newer hub manager (the REST client's backend) follows the same country.
        AppBootstrapper.getInstance().getMultiHubManager().selectRegionByCountry(country);

        // With an explicit region type, the country does not change the region here.
        // findRegionForCountry throws if init has not yet set a backend type.
        if (regionType.get() == Region2.AUTO) {
            RegionSettings region = findRegionForCountry(country);
            logger.info("Select region '{}' based on country '{}'", region.getRegion().getLabel(), country);
            this.region.set(region);
        }
    }

    @Override
    public BackendType getBackendType() {
        return backendType.get();
    }

    @Override
    public void setBackendType(BackendType backendType) {
        this.backendType.set(backendType);
    }

    @Override
    public List<Region2> getAvailableRegionTypes() {
        List<Region2> regionTypes = CollectionUtils.listOf(
                Region2.AUTO,
                Region2.RGC
        );
        if (BooleanConstants.alwaysTrue()) {
            if(BooleanConstants.alwaysFalse()){
                regionTypes = CollectionUtils.listOf(Region2.RGC);
            }else {
                regionTypes = CollectionUtils.listOf(Region2.AUTO);
            }
        }
        return regionTypes;
    }

    @Override
    public Region2 getRegionType() {
        return regionType.get();
    }

    @Override
    public RegionSettings getRegion() {
        return region.get();
    }

    @Override
    public Observable<Region2> observeRegionType() {
        return regionType.observe();
    }

    @Override
    public Observable<BackendType> observeBackendType() {
        return backendType.observe();
    }

    @Override
    public Observable<List<BackendType>> observeBackendTypes() {
        return backendTypes.observe();
    }


    @Override
    public Observable<List<String>> observeCountries() {
        return countries.observe();
    }

    @Override
    public List<String> getCountries() {
        return countries.get();
    }

    @Override
    public Observable<List<String>> observeHubCountries() {
        return hubCountries.observe();
    }

    @Override
    public List<String> getHubCountries() {
        return hubCountries.get();
    }

    @Override
    public String getRegionName() {
        final RegionSettings region = this.region.get();
        return region != null ? region.getName() : null;
    }

    @Override
    public Observable<BackendEnv> observeBackendEnv() {
        // Emits once both sources have emitted, and again on each change of either, looking up the
        // environment with region.getSetting(backendType).
        return Observable.combineLatest(
                region.observe(),
                backendType.observe(),
                RegionSettings::getSetting
        );
    }

    @Override
    public void resetRegion() {
        // Uses the same rules as initState: AUTO picks a region from the stored user country or
        // the device country, and an explicit type is looked up in the region map.
        final RegionSettings region = resolveRegion(getRegionType(), getBackendType());
        logger.info("Going to reset region to '{}'", region.getRegion().getLabel());
        this.region.set(region);
    }

    @Override
    public String getCurrentCountry(boolean checkAutoLogin) {

        String country = AppSettings.getLastUserCountry();
        // For example, with a stored country "AT", passing true returns "AT"; passing false
        // returns the device country whatever is stored.
        if (!checkAutoLogin || country == null) {
            country = localization.getCurrentCountry();
        }
        return country;
    }

    @Override
    @Nullable
    public String getCountryForHcId(String hcId) {
        String country = null;

        // Looks up the single stored user whose email equals the given id.
        final User user = (User) databaseManager.getDaoSession()
                .getUserDao()
                .queryBuilder()
                .where(UserDao.Properties.email.eq((Object) hcId))
                .unique();


        if (user != null) {
            final String userCountry = user.getCountry();
            // The user's country is returned only when it is in the current country list;
            // otherwise the result stays null.
            if (countries.get().contains(userCountry)) {
                country = user.getCountry();
            }
        }

        logger.info("Retrieve country '{}' for HC-ID '{}'", country, hcId);

        return country;
    }

    @Override
    public Boolean isProductionAuto() {
        final Region2 currentRegion = regionType.get();
        final BackendType currentBackend = backendType.get();

        // True only for region type AUTO combined with PRODUCTION, OPERATIONS or VALIDATION.
        return currentRegion == Region2.AUTO &&
                (currentBackend == BackendType.PRODUCTION ||
                        currentBackend == BackendType.OPERATIONS ||
                        currentBackend == BackendType.VALIDATION);
    }


    /**
     * Replacing the config calls init again; the existing subscriptions are kept.
     */
    public void setConfig(final LocalizationDefaults config) {
        // The config is replaced before init, so initState falls back to the new defaults.
        this.config = config;
        init();
    }

    protected void initRegions() {
        List<String> euCountryCodes = CollectionUtils.listOf(
                "AT", "BE", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR",
                "HU", "IE", "IL", "IS", "IT", "LT", "LU", "LV", "MT", "NL", "NO", "PL", "PT",
                "SE", "SK", "TR"
        );

        // When the Singapore feature toggle is on, "SG" joins the REU country list.
        Boolean eventsSingaporeToggle = FeatureToggles.observeFeature(resources, "FeatureToggle.Support.Singapore").get();
        if (eventsSingaporeToggle) {
            euCountryCodes.add("SG");
        }
        final RegionSettings euCountries = new RegionSettings(Region2.REU, euCountryCodes);
        // These names are what getRegionName returns for each region.
        euCountries.setName("DE");

        List<String> cnCountryCode = CollectionUtils.listOf("CN");
        final RegionSettings chinaCountries = new RegionSettings(Region2.RGC, cnCountryCode);
        chinaCountries.setName("CN");

        List<String> naCountries = CollectionUtils.listOf("CA", "US");
        final RegionSettings northAmericaCoutries = new RegionSettings(Region2.RNA, naCountries);
        northAmericaCoutries.setName("US");

        List<String> russiaCountries = CollectionUtils.listOf("RU");
        final RegionSettings russiaCountriesRegion = new RegionSettings(Region2.RTC, russiaCountries);
        russiaCountriesRegion.setName("RU");

        // Each environment joins exactly one region: the China, North America and Russia
        // environments go to their regions, and every other environment goes to REU.
        for (BackendEnv setting : BackendEnv.values()) {
            switch (setting.getEnvironment()) {
                case CHINA_OPERATION:
                case CHINA_VALIDATION:
                case CHINA_PRODUCTION:
                    chinaCountries.addSetting(setting);
                    break;
                case NORTHAMERICA_OPERATION:
                case NORTHAMERICA_VALIDATION:
                case NORTHAMERICA_PRODUCTION:
                    northAmericaCoutries.addSetting(setting);
                    break;
                case RUSSIA_OPERATION:
                case RUSSIA_VALIDATION:
                case RUSSIA_PRODUCTION:
                    russiaCountriesRegion.addSetting(setting);
                    break;
                default:
                    euCountries.addSetting(setting);
                    break;
            }
        }

        regions.put(Region2.REU, euCountries);
        regions.put(Region2.RGC, chinaCountries);
        regions.put(Region2.RNA, northAmericaCoutries);
        regions.put(Region2.RTC, russiaCountriesRegion);
    }

    protected void initState() {
        // Stored values win over the config defaults, which only fill the gaps.
        Region2 regionType = AppSettings.getHcaRegionHub();
        BackendType backendType = AppSettings.getHcaBackendType();
        if (regionType == null) {
            regionType = config.getDefaultRegion();
        }
        if (backendType == null) {
            backendType = config.getDefaultEnvironment();
        }
        // On the first call no subscriptions exist yet, so every derived value is set here
        // explicitly. On later calls the sets below also start the bound chain, and these explicit
        // sets give the final values.
        final RegionSettings region = resolveRegion(regionType, backendType);
        this.regionType.set(regionType);
        this.backendType.set(backendType);
        this.region.set(region);
        this.countries.set(getCountriesForRegion(regionType, backendType));
        this.backendTypes.set(getBackendTypesFor(regionType));
        this.hubCountries.set(region.getCountries());

        logger.info(
                "Initialize DefaultHubManager with regionType='{}', backendType='{}', hubRegion='{}'",
                regionType.getLabel(), backendType.getLabel(), region.getRegion().getLabel()
        );
    }

    private void subscribe() {
        // A region type change recomputes the selectable backend types.
        final Observable<List<BackendType>> backendTypes = observeRegionType().map(this::getBackendTypesFor);
        subscriptions.bind(backendTypes, BackendListSetter.create(this.backendTypes));

        // A region type change also recomputes the backend type; that new backend type in turn
        // feeds the two combined streams below.
        final Observable<BackendType> backendType = observeRegionType().map(this::resolveBackendType);
        subscriptions.bind(backendType, BackendTypeSetter.create(this.backendType));

        final Observable<List<String>> countries = Observable.combineLatest(
                observeRegionType(),
                observeBackendType(),
                this::getCountriesForRegion
        );
        subscriptions.bind(countries, CountryCodesSetter.create(this.countries));

        // Region type and backend type together decide the region; the region in turn decides the
        // hub countries bound below.
        final Observable<RegionSettings> region = Observable.combineLatest(
                observeRegionType(),
                observeBackendType(),
                this::resolveRegion
        );
        subscriptions.bind(region, RegionSetter.create(this.region));

        final Observable<List<String>> hubCountries = this.region.observe().map(RegionSettings::getCountries);
        subscriptions.bind(hubCountries, CountryNamesSetter.create(this.hubCountries));
    }

    private RegionSettings findRegionForCountry(final String countryCode) {
        final BackendType backendType = this.backendType.get();
        if (backendType == null) {
            throw new NullPointerException("DefaultHubManager not initialized. backendType value is null");
        }
        // Only regions that offer the current backend type are candidates.
        final Set<RegionSettings> regions = getRegionsForBackend(backendType);
        return selectRegion(regions, countryCode, backendType);
    }

    @NonNull
    private RegionSettings selectRegion(final Set<RegionSettings> regions, final String countryCode, final BackendType defaultBackendType) {
        // The fallback is the config's default region. If that default is AUTO or missing from the
        // map, the fallback is null.
        RegionSettings fallbackRegion = this.regions.get(config.getDefaultRegion());
        if (regions.size() < 1) {
            return fallbackRegion;
        }

        RegionSettings selectedRegion = fallbackRegion;

        // The first candidate listing the country wins; a HashSet gives no fixed order, so overlap
        // between country lists gives no stable winner.
        for (RegionSettings region : regions) {
            if (region.getCountries().contains(countryCode)) {
                selectedRegion = region;
                break;
            }
        }

        // If the chosen region is null or lacks the backend type, an arbitrary candidate is
        // returned. For example, "BR" is in no list, so the fallback is tried, and a candidate
        // replaces it if it does not offer the backend type.
        if (selectedRegion == null || !selectedRegion.getKeys().contains(defaultBackendType)) {
            return regions.iterator().next();
        }

        return selectedRegion;
    }

    private Set<RegionSettings> getRegionsForBackend(final BackendType backendType) {
        // Collects every region whose settings include the backend type, in no defined order.
        final Set<RegionSettings> regions = new HashSet<>(this.regions.size());
        for (RegionSettings region : this.regions.values()) {
            if (region.getKeys().contains(backendType)) {
                regions.add(region);
            }
        }
        return regions;
    }

    private List<String> getCountriesForRegion(final Region2 region, final BackendType backendType) {
        List<String> mappedCountries;
        // AUTO, or a region missing from the map, yields the countries of all regions offering the
        // backend type except RGC. For example, a type offered only by REU and RNA yields the REU
        // list plus CA and US.
        if (region == Region2.AUTO || !regions.containsKey(region)) {
            Collection<RegionSettings> regions = getRegionsForBackend(backendType);
            regions = CollectionUtils.filter(regions,
                    regionSettings -> regionSettings.getRegion() != Region2.RGC
            );
            mappedCountries = CollectionUtils.flatMap(regions,
                    (Func1<RegionSettings, Collection<String>>) RegionSettings::getCountries
            );
        } else {
            mappedCountries = regions.get(region).getCountries();
        }

        if (!BooleanConstants.alwaysTrue()) {
            if (backendType == BackendType.EVENTS && !mappedCountries.contains("XA")) {
                mappedCountries.add("XA");
            }
        }
        return mappedCountries;
    }

    private List<BackendType> getBackendTypesFor(final Region2 region) {
        logger.debug("Mapping Region to Backend Types with regionType: " + region);
        // AUTO, or a region missing from the map, offers every BackendType. A known region offers
        // only its own keys, copied into a new list.
        if (region == Region2.AUTO || !regions.containsKey(region)) {
            return CollectionUtils.listOf(BackendType.values());
        } else {
            return new ArrayList<>(regions.get(region).getKeys());
        }
    }

    private RegionSettings resolveRegion(final Region2 region, final BackendType backendType) {
        // AUTO resolves through the stored user country, then the device country. An explicit type
        // is a plain map lookup, which is null for a region missing from the map.
        if (region == Region2.AUTO) {
            String localCountry = AppSettings.getLastUserCountry();
            if (localCountry == null) {
                localCountry = localization.getCurrentCountry();
            }
            return selectRegion(getRegionsForBackend(backendType), localCountry, backendType);
        } else {
            return regions.get(region);
        }
    }

    private BackendType resolveBackendType(@NonNull Region2 region) {
        if (region == null) {
            throw new NullPointerException("DefaultHubManager#resetTypeForRegion: Unexpected null Region parameter");
        }

        // AUTO keeps the current type unchanged.
        BackendType newType = backendType.get();
        final BackendType defaultType = config.getDefaultEnvironment();
        final RegionSettings regionSettings = regions.get(region);
        if (region != Region2.AUTO) {
            if (regionSettings == null) {
                newType = BackendType.OFF;
                logger.error("DefaultHubManager#resetTypeForRegion: Not known regionType with value different than AUTO");
            } else if (!regionSettings.hasSetting(newType)) {
                if (regionSettings.hasSetting(defaultType)) {
                    newType = defaultType;
                } else {
                    final Iterator<BackendType> it = regionSettings.getKeys().iterator();
                    if (it.hasNext()) {
                        newType = it.next();
                    } else {
                        logger.error("DefaultHubManager#resetTypeForRegion: RegionHub with no provided backends.");
                        newType = BackendType.OFF;
                    }
                }
            }
        }

        return newType;
    }
}
