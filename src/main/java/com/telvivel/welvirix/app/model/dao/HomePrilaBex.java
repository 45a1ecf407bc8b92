package com.telvivel.welvirix.app.model.dao;

import android.content.Context;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.services.storage.SecureStore;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import reactive.bindings.event.EventArgs;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

/**
 * Class for home appliance data plus all meta data.
 */
public class HomePrilaBex extends AbstractEntity<HomePrilaBex> {
    /**
     * daoSession and dao are transient and are set only through attachSession. While dao is null,
     * every lazy getter, insert, update and delete ends in the DaoException from ensureAttached.
     */
    private transient DaoSession daoSession;
    private transient HomePrilaBexDao dao;

    private Account account;
    /**
     * Each IdCache field holds the foreign key the cached related object was resolved for. When it
     * differs from the current id field, the next getter looks the relation up again.
     */
    private transient String accountIdCache;

    private PushConfiguration settings;
    private transient String settingsIdCache;

    private HomeApplianceComInformation product;
    private transient String productIdCache;

    private Playlist brand;
    private transient Long brandIdCache;

    private NestHomeAppliance applianceType;
    private transient String applianceTypeIdCache;

    private AmazonDashSettings dashSettings;
    private transient String dashSettingsIdCache;

    private MiriVelSettings recognitionSettings;
    private transient String recognitionSettingsIdCache;

    private DishwasherTabCounterData tabCounter;
    private transient String tabCounterIdCache;

    /**
     * Standard constructor.
     */
    public HomePrilaBex() {
    }

    /**
     * Only the appliance key is set; all other columns and relations stay null until they are
     * assigned.
     */
    public HomePrilaBex(final String applianceKey) {
        this.applianceKey = applianceKey;
    }

    /**
     * Constructor with parameters.
     */
    public HomePrilaBex(final String accountId, final String tabCounterId, final String applianceTypeId,
                             final String settingsId, final String productId, final Long brandId,
                             final String recognitionSettingsId, final String dashSettingsId,
                             final String applianceKey, final String alias, final Integer ddfRevision,
                             final Integer ddfVersion, final String deviceCode, final String deviceType,
                             final String brandCode, final String displayName, final String uriString,
                             final String vibId, final String applianceGroupCode, final String softwareVersion,
                             final String colorCode, final String vendorId, final String modelName,
                             final String regionCode, final String languageCode) {
        // Values are stored as given, with no checks. Related objects are not resolved here, only
        // their ids, so the first relation getter still has to query.
        this.accountId = accountId;
        this.tabCounterId = tabCounterId;
        this.applianceTypeId = applianceTypeId;
        this.settingsId = settingsId;
        this.productId = productId;
        this.brandId = brandId;
        this.recognitionSettingsId = recognitionSettingsId;
        this.dashSettingsId = dashSettingsId;
        this.applianceKey = applianceKey;
        this.alias = alias;
        this.ddfRevision = ddfRevision;
        this.ddfVersion = ddfVersion;
        this.deviceCode = deviceCode;
        this.deviceType = deviceType;
        this.brandCode = brandCode;
        this.displayName = displayName;
        this.uriString = uriString;
        this.vibId = vibId;
        this.applianceGroupCode = applianceGroupCode;
        this.softwareVersion = softwareVersion;
        this.colorCode = colorCode;
        this.vendorId = vendorId;
        this.modelName = modelName;
        this.regionCode = regionCode;
        this.languageCode = languageCode;
    }

    /**
     * Used internally to adjust ORM implementation aspects.
     */
    public void attachSession(final DaoSession daoSession) {
        // Passing null detaches the entity: dao becomes null, and later lookups and writes throw
        // through ensureAttached.
        this.daoSession = daoSession;
        dao = daoSession != null ? this.daoSession.getHomePrilaBexDao() : null;
    }

    private String applianceKey;

    private String alias;

    private String deviceCode;

    private String uriString;

    private String displayName;

    private String accountId;

    private String settingsId;

    private String productId;

    private Long brandId;

    private Integer ddfRevision;

    private Integer ddfVersion;

    private String deviceType;

    private String tabCounterId;

    private String applianceTypeId;

    private String recognitionSettingsId;

    private String dashSettingsId;

    private String vibId;

    private String applianceGroupCode;

    private String softwareVersion;

    private String brandCode;

    private String colorCode;

    private String vendorId;

    private String modelName;

    private String regionCode;

    private String languageCode;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(final String accountId) {
        this.accountId = accountId;
    }

    public String getTabCounterId() {
        return tabCounterId;
    }

    public void setTabCounterId(final String tabCounterId) {
        this.tabCounterId = tabCounterId;
    }

    public String getApplianceTypeId() {
        return applianceTypeId;
    }

    public void setApplianceTypeId(final String applianceTypeId) {
        this.applianceTypeId = applianceTypeId;
    }

    public String getSettingsId() {
        return settingsId;
    }

    public void setSettingsId(final String settingsId) {
        this.settingsId = settingsId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(final String productId) {
        this.productId = productId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(final Long brandId) {
        this.brandId = brandId;
    }

    public String getRecognitionSettingsId() {
        return recognitionSettingsId;
    }

    public void setRecognitionSettingsId(final String recognitionSettingsId) {
        this.recognitionSettingsId = recognitionSettingsId;
    }

    public String getDashSettingsId() {
        return dashSettingsId;
    }

    public void setDashSettingsId(final String dashSettingsId) {
        this.dashSettingsId = dashSettingsId;
    }

    public String getApplianceKey() {
        return applianceKey;
    }

    public void setApplianceKey(final String applianceKey) {
        this.applianceKey = applianceKey;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public Integer getDdfRevision() {
        return ddfRevision;
    }

    public void setDdfRevision(final Integer ddfRevision) {
        this.ddfRevision = ddfRevision;
    }

    public Integer getDdfVersion() {
        return ddfVersion;
    }

    public void setDdfVersion(final Integer ddfVersion) {
        this.ddfVersion = ddfVersion;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(final String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(final String brandCode) {
        this.brandCode = brandCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getUriString() {
        return uriString;
    }

    public void setUriString(final String uriString) {
        this.uriString = uriString;
    }

    public String getVibId() {
        return vibId;
    }

    public void setVibId(final String vibId) {
        this.vibId = vibId;
    }

    public String getApplianceGroupCode() {
        return applianceGroupCode;
    }

    public void setApplianceGroupCode(final String applianceGroupCode) {
        this.applianceGroupCode = applianceGroupCode;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(final String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(final String colorCode) {
        this.colorCode = colorCode;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(final String vendorId) {
        this.vendorId = vendorId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(final String modelName) {
        this.modelName = modelName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(final String regionCode) {
        this.regionCode = regionCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(final String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Account getAccount() {
        // The id is read once into a local, so the lookup and the cache stamp below use the same
        // value even if setAccountId runs on another thread meanwhile.
        final String accountId = this.accountId;
        // This compares String references, not contents. An equal id held in a different String
        // instance causes another lookup, and a null id re-queries on every call because the cache
        // then stays null.
        if (accountIdCache == null || accountIdCache != accountId) {
            ensureAttached();
            final Account account = daoSession.getAccountDao().load(accountId);
            // The query runs outside the lock. Only the object and its cache stamp are swapped
            // together, so readers never see one without the other.
            synchronized (this) {
                this.account = account;
                this.accountIdCache = accountId;
            }
        }
        return account;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setAccount(final Account account) {
        synchronized (this) {
            this.account = account;
            // Keeps the foreign key and cache stamp in step with the assigned object, so the next
            // getAccount returns it without a query. Passing null clears all three.
            accountId = account == null ? null : account.getAccountId();
            accountIdCache = accountId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PushConfiguration getSettings() {
        // Same pattern as getAccount: reference comparison on the String id, and the query runs
        // outside the lock.
        final String settingsId = this.settingsId;
        if (settingsIdCache == null || settingsIdCache != settingsId) {
            ensureAttached();
            final PushConfiguration settings = daoSession.getPushConfigurationDao().load(settingsId);
            synchronized (this) {
                this.settings = settings;
                this.settingsIdCache = settingsId;
            }
        }
        return settings;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setSettings(final PushConfiguration settings) {
        synchronized (this) {
            this.settings = settings;
            // The foreign key comes from the configuration's config key, so that value must be set
            // before the object is assigned here.
            settingsId = settings == null ? null : settings.getConfigKey();
            settingsIdCache = settingsId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public HomeApplianceComInformation getProduct() {
        final String productId = this.productId;
        if (productIdCache == null || productIdCache != productId) {
            ensureAttached();
            final HomeApplianceComInformation product = daoSession.getHomeApplianceComInformationDao().load(productId);
            synchronized (this) {
                this.product = product;
                this.productIdCache = productId;
            }
        }
        return product;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setProduct(final HomeApplianceComInformation product) {
        synchronized (this) {
            this.product = product;
            // The foreign key comes from the product's primary key; a product without one leaves
            // productId null, and getProduct will then re-query on each call.
            productId = product == null ? null : product.getInfoKey();
            productIdCache = productId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Playlist getBrand() {
        final Long brandId = this.brandId;
        // The Long id is compared with equals, unlike the String relations, so any Long with the
        // same value reuses the cached object.
        if (brandIdCache == null || !brandIdCache.equals(brandId)) {
            ensureAttached();
            final Playlist brand = daoSession.getPlaylistDao().load(brandId);
            synchronized (this) {
                this.brand = brand;
                this.brandIdCache = brandId;
            }
        }
        return brand;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setBrand(final Playlist brand) {
        synchronized (this) {
            this.brand = brand;
            // A brand that has no id yet leaves brandId null, and getBrand then looks it up again
            // on every call.
            brandId = brand == null ? null : brand.getPlaylistId();
            brandIdCache = brandId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public NestHomeAppliance getApplianceType() {
        final String applianceTypeId = this.applianceTypeId;
        if (applianceTypeIdCache == null || applianceTypeIdCache != applianceTypeId) {
            ensureAttached();
            final NestHomeAppliance applianceType = daoSession.getNestHomeApplianceDao().load(applianceTypeId);
            synchronized (this) {
                this.applianceType = applianceType;
                this.applianceTypeIdCache = applianceTypeId;
            }
        }
        return applianceType;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setApplianceType(final NestHomeAppliance applianceType) {
        synchronized (this) {
            this.applianceType = applianceType;
            // The foreign key is the related appliance id of the given object.
            applianceTypeId = applianceType == null ? null : applianceType.getApplianceId();
            applianceTypeIdCache = applianceTypeId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public AmazonDashSettings getDashSettings() {
        final String dashSettingsId = this.dashSettingsId;
        if (dashSettingsIdCache == null || dashSettingsIdCache != dashSettingsId) {
            ensureAttached();
            final AmazonDashSettings dashSettings = daoSession.getAmazonDashSettingsDao().load(dashSettingsId);
            synchronized (this) {
                this.dashSettings = dashSettings;
                this.dashSettingsIdCache = dashSettingsId;
            }
        }
        return dashSettings;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDashSettings(final AmazonDashSettings dashSettings) {
        synchronized (this) {
            this.dashSettings = dashSettings;
            // The foreign key is taken from getName of the settings object.
            dashSettingsId = dashSettings == null ? null : dashSettings.getName();
            dashSettingsIdCache = dashSettingsId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public MiriVelSettings getRecognitionSettings() {
        final String recognitionSettingsId = this.recognitionSettingsId;
        if (recognitionSettingsIdCache == null || recognitionSettingsIdCache != recognitionSettingsId) {
            ensureAttached();
            final MiriVelSettings recognitionSettings = daoSession.getMiriVelSettingsDao()
                    .load(recognitionSettingsId);
            synchronized (this) {
                this.recognitionSettings = recognitionSettings;
                this.recognitionSettingsIdCache = recognitionSettingsId;
            }
        }
        return recognitionSettings;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setRecognitionSettings(final MiriVelSettings recognitionSettings) {
        synchronized (this) {
            this.recognitionSettings = recognitionSettings;
            // The foreign key is taken from the settings' id.
            recognitionSettingsId = recognitionSettings == null ? null : recognitionSettings.getId();
            recognitionSettingsIdCache = recognitionSettingsId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public DishwasherTabCounterData getTabCounter() {
        final String tabCounterId = this.tabCounterId;
        if (tabCounterIdCache == null || tabCounterIdCache != tabCounterId) {
            ensureAttached();
            final DishwasherTabCounterData tabCounter = daoSession.getDishwasherTabCounterDataDao().load(tabCounterId);
            synchronized (this) {
                this.tabCounter = tabCounter;
                this.tabCounterIdCache = tabCounterId;
            }
        }
        return tabCounter;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setTabCounter(final DishwasherTabCounterData tabCounter) {
        synchronized (this) {
            this.tabCounter = tabCounter;
            // The foreign key is taken from the counter's primary key.
            tabCounterId = tabCounter == null ? null : tabCounter.getPrimaryKey();
            tabCounterIdCache = tabCounterId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    private List<OtherAsset> otherAssets;

    /**
     * The list is loaded by applianceKey the first time and kept until clearOtherAssets. Edits to
     * the returned list are not written back by themselves.
     */
    public List<OtherAsset> getOtherAssets() {
        if (otherAssets == null) {
            ensureAttached();
            // The query runs outside the lock. The second null check keeps the first list stored
            // if another thread got there meanwhile, so the cached list is never replaced by a
            // later load.
            List<OtherAsset> newAssets = daoSession.getOtherAssetDao().queryByHomeAppliancePK(applianceKey);
            synchronized (this) {
                if (otherAssets == null) {
                    otherAssets = newAssets;
                }
            }
        }
        return otherAssets;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void clearOtherAssets() {
        // Only drops the cached list. The next getOtherAssets queries again and needs the entity
        // to be attached.
        otherAssets = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    private List<ZenraRioPrimary> talsaLia;

    public List<ZenraRioPrimary> getTalsaLia() {
        if (talsaLia == null) {
            ensureAttached();
            // Same double-checked lazy load as getOtherAssets, keyed by applianceKey.
            List<ZenraRioPrimary> fAssets = daoSession.getZenraRioDao().queryByApplianceKey(applianceKey);
            synchronized (this) {
                if (talsaLia == null) {
                    talsaLia = fAssets;
                }
            }
        }
        return talsaLia;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void clearTalsaLia() {
        talsaLia = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    private List<SydeNia> applianceUsers;

    public List<SydeNia> getApplianceUsers() {
        if (applianceUsers == null) {
            ensureAttached();
            // Same double-checked lazy load, keyed by applianceKey. beforeSave writes this list
            // back through the appliance user DAO.
            List<SydeNia> users = daoSession.getSydeNiaDao().findByParent(applianceKey);
            synchronized (this) {
                if (applianceUsers == null) {
                    applianceUsers = users;
                }
            }
        }
        return applianceUsers;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void clearApplianceUsers() {
        applianceUsers = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    private List<Consumable> consumables;

    public List<Consumable> getConsumables() {
        if (consumables == null) {
            ensureAttached();
            // Same double-checked lazy load, keyed by applianceKey.
            List<Consumable> fCons = daoSession.getConsumableDao().queryByApplianceKey(applianceKey);
            synchronized (this) {
                if (consumables == null) {
                    consumables = fCons;
                }
            }
        }
        return consumables;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void clearConsumables() {
        consumables = null;
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void update() {
        // Throws DaoException when detached, before dao is touched.
        ensureAttached();
        dao.update(this);
    }

    /**
     * Inserts this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void insert() {
        ensureAttached();
        dao.insert(this);
    }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to an entity context.
     */
    public void delete() {
        ensureAttached();
        dao.delete(this);
    }

    private void ensureAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Builds a key by concatenating the two given parts.
     *
     * @param vibId      first key part
     * @param deviceCode second key part
     * @return key string
     */
    public static String combineKeys(final String vibId, final String deviceCode) {
        // The parts are joined with no separator, so ("ab","cd") and ("a","bcd") both give "abcd".
        // A null part becomes the text "null".
        return vibId + deviceCode;
    }

    /**
     * Gets an observable that emits an event whenever the appliance alias changes.
     *
     * @return the observable
     */
    public Observable<String> observeAlias() {
        // Every event is mapped to the alias read from the event's data at that moment.
        return changeDispatcher.getOrCreate("HomePrilaBex.getAliasObservable",
                () -> updateSubject.toObservable()
                        .startWith(EventArgs.create(this, this))
                        .map((e) -> e.getValue().getAlias())
        );
    }

    /**
     * Gets an observable that emits an event whenever there's a change in the appliance users
     * list.
     *
     * @return the observable
     */
    public Observable<List<SydeNia>> observeApplianceUsers() {
        // Reading getApplianceUsers on the event data may run a query if that list has not been
        // loaded yet.
        return changeDispatcher.getOrCreate("HomePrilaBex.getSydeNiaObservable",
                () -> updateSubject.toObservable()
                        .startWith(EventArgs.create(this, this))
                        .map((e) -> e.getValue().getApplianceUsers())
        );
    }

    /**
     * Gets an observable that emits an event whenever the manifest DDF version changes.
     *
     * @return the observable
     */
    public Observable<Integer> observeDdfVersion() {
        return changeDispatcher.getOrCreate("HomePrilaBex.getDdfVersionObservable",
                () -> updateSubject.toObservable()
                        .startWith(EventArgs.create(this, this))
                        .map((e) -> e.getValue().getDdfVersion())
        ).distinctUntilChanged();
    }

    /**
     * Gets an observable that emits an event whenever the manifest DDF revision changes.
     *
     * @return the observable
     */
    public Observable<Integer> observeDdfRevision() {
        return changeDispatcher.getOrCreate("HomePrilaBex.getDdfRevisionObservable",
                () -> updateSubject.toObservable()
                        .startWith(EventArgs.create(this, this))
                        .map((e) -> e.getValue().getDdfRevision())
        ).distinctUntilChanged();
    }

    /**
     * Gets an observable that emits an event whenever the object recognition settings change.
     *
     * @return the observable
     */
    public Observable<MiriVelSettings> observeRecognitionSettings() {
        return changeDispatcher.getOrCreate("HomePrilaBex.getMiriVelSettingsObservable",
                () -> updateSubject.toObservable()
                        .startWith(EventArgs.create(this, this))
                        .map((e) -> e.getValue().getRecognitionSettings())
        ).distinctUntilChanged();
    }

    /**
     * Gets an observable that emits an event whenever there are new appliance specific assets.
     *
     * @return the observable
     */
    public Observable<List<OtherAsset>> observeOtherAssets() {
        return changeDispatcher.getOrCreate("HomePrilaBex.getOtherAssetListObservable",
                () -> updateSubject.toObservable()
                        .startWith(EventArgs.create(this, this))
                        .map((e) -> e.getValue().getOtherAssets())
        );
    }

    /**
     * Gets an observable that emits an event whenever there are new appliance feature assets.
     *
     * @return the observable
     */
    public Observable<List<ZenraRioPrimary>> observeTalsaLia() {
        return changeDispatcher.getOrCreate("HomePrilaBex.getZenraRioListObservable",
                () -> updateSubject.toObservable()
                        .startWith(EventArgs.create(this, this))
                        .map((e) -> e.getValue().getTalsaLia())
        );
    }

    /**
     * Stores the AES key for communication with the appliance in the secure store.
     *
     * @param aesKey  the key
     * @param context the context
     */
    public void storeAesKey(final String aesKey, final Context context) {
        // The store name is built from vibId and deviceCode, so two appliances that share both
        // values share one stored key.
        SecureStore.put(buildAesKeyName(), aesKey, context);
    }

    /**
     * Reads the AES key for communication with the appliance from the secure store.
     *
     * @param context the context
     * @return the key
     */
    public String readAesKey(final Context context) {
        // Reads under the same name storeAesKey writes, so vibId and deviceCode must be the same
        // values that were used when the key was stored.
        return SecureStore.get(buildAesKeyName(), context);
    }

    /**
     * Stores the AES IV for communication with the appliance in the secure store.
     *
     * @param aesIv   the IV
     * @param context the context
     */
    public void storeAesIv(final String aesIv, final Context context) {
        SecureStore.put(buildAesIvName(), aesIv, context);
    }

    /**
     * Reads the AES initialization vector for communication with the appliance from the
     * secure store.
     *
     * @param context the context
     * @return the IV
     */
    public String readAesIv(final Context context) {
        return SecureStore.get(buildAesIvName(), context);
    }

    /**
     * Builds the name for storing the AES key in the secure store.
     *
     * @return the name
     */
    private String buildAesKeyName() {
        // The assert only runs when assertions are enabled. Otherwise null parts are passed on to
        // the formatter unchecked.
        assert vibId != null && deviceCode != null;
        return AppContainer.getInstance().getResourceHelper().format("AesKey-%s-%s", vibId, deviceCode);
    }

    /**
     * Builds the name for storing the AES IV in the secure store.
     *
     * @return the name
     */
    private String buildAesIvName() {
        assert vibId != null && deviceCode != null;
        // Uses the same vibId and deviceCode pattern as the key name, but with a different prefix,
        // so the key and the IV never overwrite each other.
        return AppContainer.getInstance().getResourceHelper().format("AesIv-%s-%s", vibId, deviceCode);
    }

    /**
     * Transforms the appliance group code from the HCP world to the app enum.
     *
     * @return the appliance group or <code>null</code> if no group code is set
     */
    @Nullable
    public HomeApplianceGroup getApplianceGroup() {
        // A null code returns null without calling the mapping.
        return applianceGroupCode != null ? MappingUtilities.getHomeApplianceGroup(applianceGroupCode) : null;
    }

    /**
     * Gets the URI of the appliance.
     *
     * @return the URI or <code>null</code> if none is set or it is malformed
     */
    public URI getUri() {
        URI uri = null;
        // Null and empty strings give null. A malformed string also gives null, because
        // URISyntaxException is swallowed.
        if (uriString != null && !uriString.isEmpty()) {
            try {
                uri = new URI(uriString);
            } catch (URISyntaxException ignore) {
            }
        }
        return uri;
    }

    /**
     * Finds the first FOSS content entity of the account, matched by VIB, otherwise by appliance
     * group and brand, otherwise by appliance group alone.
     *
     * @return the content entity or <code>null</code> if none found
     */
    public Content findContentEntity() {
        // getAccount needs the entity to be attached. Without an account or auth token, no query
        // runs and the result is null.
        final Account account = getAccount();
        if (account != null && account.getAccountId() != null) {
            // The first stage matches type "FOSS" and the account token, joined through content
            // VIB rows to vibId.
            final QueryBuilder<Content> vibQuery = daoSession.getContentDao().queryBuilder()
                    .where(ContentDao.Properties.type.eq("FOSS"))
                    .where(ContentDao.Properties.accountPk.eq(account.getAccountId()));
            vibQuery
                    .join(vibQuery.join(ContentVib.class, ContentVibDao.Properties.contentPK),
                            ContentVibDao.Properties.vibPK, Vibration.class, VibDao.Properties.vib)
                    .where(VibDao.Properties.vib.eq(vibId));
            final List<Content> vibMatches = vibQuery.list();
            // Only the first row is used. No ordering clause is set, so which of several matches
            // comes first depends on the query.
            if (vibMatches.size() > 0) {
                return vibMatches.get(0);
            } else {
                // The second stage uses the same filters, but matches the product type to
                // applianceGroupCode and the brand to brandCode instead of the VIB.
                final QueryBuilder<Content> brandQuery = daoSession.getContentDao().queryBuilder()
                        .where(ContentDao.Properties.type.eq("FOSS"))
                        .where(ContentDao.Properties.accountPk.eq(account.getAccountId()));
                brandQuery
                        .join(brandQuery
                                        .join(ProductType.class, ProductTypeDao.Properties.contentPK)
                                        .where(ProductTypeDao.Properties.type.eq(applianceGroupCode)), ProductTypeDao.Properties.contentPK,
                                Brand.class, BrandDao.Properties.contentPK)
                        .where(BrandDao.Properties.brand.eq(brandCode));
                final List<Content> brandMatches = brandQuery.list();
                if (brandMatches.size() > 0) {
                    return brandMatches.get(0);
                } else {
                    // The last stage drops the brand condition and matches the appliance group
                    // alone.
                    final QueryBuilder<Content> groupQuery = daoSession.getContentDao().queryBuilder()
                            .where(ContentDao.Properties.type.eq("FOSS"))
                            .where(ContentDao.Properties.accountPk.eq(account.getAccountId()));
                    groupQuery.join(ProductType.class, ProductTypeDao.Properties.contentPK)
                            .where(ProductTypeDao.Properties.type.eq(applianceGroupCode));
                    final List<Content> groupMatches = groupQuery.list();
                    if (groupMatches.size() > 0) {
                        return groupMatches.get(0);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the Nest household that contains this appliance and belongs to the appliance's account.
     *
     * @return the household or <code>null</code> if there is no account
     */
    public NestHousehold findNestHousehold() {
        final Account account = getAccount();
        NestHousehold household = null;
        // With no account or auth token, no query runs and null is returned.
        if (account != null && account.getAccountId() != null) {
            QueryBuilder<NestHousehold> qb = daoSession.getNestHouseholdDao().queryBuilder();
            // This joins the household-appliance rows where the appliance id equals this
            // appliance's device code.
            qb.where(NestHouseholdDao.Properties.primaryKey,
                    NestHouseholdAppliance.class, NestHouseholdApplianceDao.Properties.nestHouseholdPk)
                    .where(NestHouseholdApplianceDao.Properties.homeApplianceId.eq(getDeviceCode()));

            // This also requires the household's account chain to end at an account whose
            // identifier equals the auth token.
            qb.join(qb.where(NestHouseholdDao.Properties.nestAccountPk,
                    NestAccount.class, NestAccountDao.Properties.primaryKey),
                    NestAccountDao.Properties.accountPK, Account.class, AccountDao.Properties.identifier)
                    .where(AccountDao.Properties.identifier.eq(account.getAccountId()));

            household = (NestHousehold) qb.unique();
        }

        return household;
    }

    /**
     * Gets an observable to convey news about consumables.
     *
     * @return the observable
     */
    public Observable<List<Consumable>> observeConsumables() {
        return changeDispatcher.getOrCreate("HomePrilaBex.getConsumableObservable",
                () -> updateSubject.toObservable()
                        .startWith(EventArgs.create(this, this))
                        .map((e) -> e.getValue().getConsumables())
        );
    }

    /**
     * Gets an observable that emits an event whenever there's a change in the tab counter
     * data.
     *
     * @return the observable
     */
    public Observable<DishwasherTabCounterData> observeDishwasherTabCounter() {
        return changeDispatcher.getOrCreate("HomePrilaBex.getDishwasherTabCounterDataObservable",
                () -> updateSubject.toObservable()
                        .startWith(EventArgs.create(this, this))
                        .map((e) -> e.getValue().getTabCounter())
        );
    }

    /**
     * Gets an observable of the appliance Dash settings.
     *
     * @return the dash settings.
     */
    public Observable<AmazonDashSettings> observeDashSettings() {
        return changeDispatcher.getOrCreate("HomePrilaBex.getAmazonDashSettingsObservable",
                () -> updateSubject.toObservable()
                        .startWith(EventArgs.create(this, this))
                        .map((e) -> e.getValue().getDashSettings())
        ).distinctUntilChanged();
    }

    /**
     * Saves the appliance data entity together with its related entities and notifies about
     * the change.
     */
    @Override
    public void save() {
        // The order matters: related rows go first, then this row is deleted, and only then is the
        // change announced, so listeners see persisted data.
        beforeSave();
        delete();
        updateSubject.fire(this, this);
    }

    /**
     * Persists the related entities before saving.
     */
    @Override
    protected void beforeSave() {
        // These getters may query the lists first, which needs an attached session. A detached
        // entity fails here, before update runs.
        updateToMany(daoSession.getOtherAssetDao(), getOtherAssets());
        updateToMany(daoSession.getSydeNiaDao(), getApplianceUsers());
        updateToMany(daoSession.getConsumableDao(), getConsumables());
        // brand and tabCounter are read from their fields and not loaded lazily, so they are
        // written only if they were already resolved or set.
        if (brand != null) {
            updateToMany(daoSession.getPlaylistDao(), CollectionUtils.listOf(brand));
        }
        if (tabCounter != null) {
            updateToMany(daoSession.getDishwasherTabCounterDataDao(), CollectionUtils.listOf(tabCounter));
        }
        // Only a cached account is reset. If the account was never resolved, nothing happens here.
        if (account != null) {
            account.resetAppliances();
        }
    }

}
