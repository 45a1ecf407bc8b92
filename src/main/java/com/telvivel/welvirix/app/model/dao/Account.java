/*
 * Account is a greenDAO-backed entity that holds one account's columns and reaches its related
 * rows through the WelviRixDaoSession given to attachSession. That call must come before any
 * relation getter, persist, updateInDao or deleteInDao; otherwise assertAttached throws
 * DaoException. To-many lists load on first access by querying with accountId and stay cached
 * until their clear or reset method sets them back to null. To-one objects (user, favorite-program
 * blacklist, nest account) reload when their foreign key no longer matches the key cached beside
 * them. Most public observe methods go through cache.cache under a string key and build RxJava
 * streams that emit the current value when subscribed and again on each change event. OAuth
 * AuthState is kept in memory under its own lock and stored as JSON in a SecureKeyValueStore under
 * a key built from accountKey.
 */
package com.telvivel.welvirix.app.model.dao;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.Date;
import java.util.List;

import net.openid.appauth.AuthState;

import org.greenrobot.greendao.DaoException;
import org.json.JSONException;

import app.events.Event2;
import app.events.EventBus;

import rx.Observable;

/**
 * Column fields are plain values, while each relation field is a cache that a getter fills from
 * the session's DAOs. Code that changes a foreign key or accountId decides when those caches are
 * cleared or reloaded.
 */
public class Account extends BaseEntity<Account> {

    /**
     * Each constant carries a short lowercase text form in value, e.g. REGISTERED_PHONE.value is
     * "phone". loginType() and setLoginType pass the enum constant itself, not this string.
     */
    public enum LoginType {
        REGISTERED_UNKNOWN("unknown"),
        REGISTERED_EMAIL("email"),
        REGISTERED_PHONE("phone"),
        ANONYMOUS("anonymous");

        public final String value;

        private LoginType(String value) {
            this.value = value;
        }
    }

    /**
     * Every to-many query below is keyed by accountId. Changing it does not clear lists already
     * loaded, so they keep the old account's rows until their clear method runs.
     */
    private String accountId;
    /**
     * nestId, userKey and blacklistKey are the foreign keys for the three to-one getters. Each
     * getter compares its key with the matching transient key cache to decide whether to reload.
     */
    private String nestId;
    private String userKey;
    private String blacklistKey;
    /**
     * Besides being a column, accountKey is the suffix of the auth-state key in the secure store,
     * so changing it makes getAuthState look under a different entry once the in-memory copy is
     * gone.
     */
    private String accountKey;
    private Date date;
    private Long timestamp;
    private String locale;
    private LoginType loginType;
    private Boolean enabled;
    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;
    /** Used for active entity operations. */
    private transient AccountDao accountDao;
    private NestAccount nestAccount;
    /**
     * nestAccountKey, userKeyCache and blacklistKeyCache record the key that the neighbouring
     * object was last loaded or set for. Being transient, they are skipped by Java serialization
     * and start as null, which forces a reload on first access.
     */
    private transient String nestAccountKey;
    private User user;
    private transient String userKeyCache;
    private FavoriteProgramBlacklist programBlacklist;
    private transient String blacklistKeyCache;
    /**
     * Each list here is null until its getter loads it, and null again after its clear or reset
     * method. A non-null list, even an empty one, is returned without querying.
     */
    private List<OtherAsset> otherAssets;
    private List<HomeAppliance2> homeAppliances;
    private List<SdkClient> sdkClients;
    private List<SmartDevice> smartDevices;
    private List<EventLog> eventLogs;
    private List<DalnoMexWikiPlant> dalnoMexWikiPlants;
    private List<DalnoMexPlant> dalnoMexPlants;
    private List<DalnoMexWikiNutrient> dalnoMexWikiNutrients;
    private List<DalnoMexPlantPod> dalnoMexPlantPods;
    private List<DalnoMexWikiTip> dalnoMexWikiTips;
    private List<PridaDexReminderSetting> pridaDexReminderSettings;
    private List<AppliancePurchaseDate> appliancePurchaseDates;
    private List<ImageDetection> imageDetections;
    private List<InventoryItem> inventoryItems;
    private List<CameraImageHeader> cameraImageHeaders;
    private List<Media> medias;
    private List<NotificationCategoryInApp> notificationCategoriesInApp;
    private List<NotificationCategoryPush> notificationCategoriesPush;
    private List<PushNotificationCategory> pushNotificationCategories;
    private List<BriviViaAppliance> briviViaAppliances;
    private List<DownloadableProgramsInfo> downloadableProgramsInfos;
    private List<FavoriteProgram> favoritePrograms;
    private List<LastUsedProgram> lastUsedPrograms;
    private List<Content> brands;

    /**
     * This is the in-memory copy of the OAuth state: null until getAuthState reads it from the
     * store or saveAuthState sets it. Read and write it only while holding authStateLock.
     */
    private AuthState authState = null;
    /**
     * Auth-state access uses this separate monitor, so store reads and writes do not wait on, or
     * hold up, the relation loads and clears that synchronize on this.
     */
    private final Object authStateLock = new Object();
    /**
     * Other-asset observers listen here instead of on the change subject, so they re-read the list
     * only after notifyOtherAssetsChanged. sdkClientsBus plays the same role for the SDK client
     * list.
     */
    private final EventBus<Account> otherAssetsBus = EventBus.create();
    private final EventBus<Account> sdkClientsBus = EventBus.create();

    /**
     * startWith seeds each subscriber with an event for this account, so the current list is
     * emitted right away and again on each change event. The map step may trigger the lazy
     * database load on that first emission.
     */
    private Observable observeDalnoMexWikiPlantsList() {
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .map(event -> dalnoMexWikiPlantsOf(event));
    }

    /**
     * Reading user() here may query UserDao when the account's userKey has changed since the last
     * load.
     */
    private static User userOf(Event2<Account> event) {
        return event.getValue().user();
    }

    /**
     * The stream emits the user at subscription and after each change event. A null entry means no
     * user row is linked.
     */
    private Observable observeUser() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> userOf(event));
    }


    /**
     * This is true only when the asset exists, its extra equals tagId and its value is true. tagId
     * must not be null, because equals is called on it.
     */
    private static Boolean isAssetTrue(String tagId, OtherAsset asset) {
        return (asset != null && tagId.equals(asset.getExtra()) && (asset.isValueTrue()));
    }

    /**
     * This matches on the extra tag alone. observeAssetValue uses it to find the asset whose value
     * it then follows, so an asset holding false still counts as found.
     */
    private static Boolean isAssetKey(String tagId, OtherAsset asset) {
        return (asset != null && tagId.equals(asset.getExtra()));
    }

    /**
     * If a matching asset exists, its own value observable is returned, so later value flips reach
     * subscribers. Otherwise a single false is emitted. An empty list therefore yields false.
     */
    private static Observable observeAssetValue(String tagId, List<OtherAsset> assets) {
        OtherAsset asset = CollectionUtils.find(assets, it -> isAssetKey(tagId, it));
        return (asset != null)
                ? asset.getIsValueTrueObservable()
                : Observable.just(false);
    }

    /**
     * switchMap moves the subscription to the asset found in each newly emitted list, dropping the
     * previous asset's value stream. As a result, only the current list's asset drives the output.
     */
    private Observable observeOtherAssetValue(String tagId) {
        return observeOtherAssets()
                .switchMap(assets -> observeAssetValue(tagId, assets));
    }

    /**
     * This follows the user's country observable, or emits a single null when the account has no
     * user.
     */
    private static Observable countryOf(Event2<Account> event) {
        User user = event.getValue().user();
        return user != null ? user.getCountryObservable() : Observable.just(null);
    }


    /**
     * hasPropertyName backs the synchronous check, and matchesPropertyName below backs the
     * observable one. Both compare the appliance's property name with the given category.
     */
    private static Boolean hasPropertyName(String applianceCategory, BriviViaAppliance appliance) {
        return appliance != null && appliance.getPropertyName().equals(applianceCategory);
    }


    /**
     * Unlike observeCountry2, this method builds a new stream on each call without the cache.
     * Through switchMap, a user change moves it onto the new user's country stream.
     */
    public Observable<String> observeCountry() {
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .switchMap(event -> countryOf(event));
    }

    private static Boolean matchesPropertyName(String applianceCategory, BriviViaAppliance appliance) {
        return appliance != null && appliance.getPropertyName().equals(applianceCategory);
    }

    private static List appliancePurchaseDatesOf(Event2<Account> event) {
        return event.getValue().appliancePurchaseDates();
    }

    /**
     * The synchronous any-check is wrapped in Observable.just so switchMap can use it. For
     * example, with appliances named "oven" and "hob" and the category "hob", it emits true, and
     * with an empty list it emits false.
     */
    private static Observable observeBriviViaEnabledValue(String applianceCategory, List<BriviViaAppliance> values) {
        return Observable.just(CollectionUtils.any(values, it -> matchesPropertyName(applianceCategory, it)));
    }

    private Observable observeAppliancePurchaseDatesList() {
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this))
                .map(event -> appliancePurchaseDatesOf(event));
    }

    /**
     * The result is recomputed each time the BriviVia appliance list re-emits, i.e. after each
     * change event.
     */
    private Observable observeBriviViaEnabled(String applianceCategory) {
        return observeBriviViaAppliances()
                .switchMap(it -> observeBriviViaEnabledValue(applianceCategory, it));
    }

    private static List cameraImageHeadersOf(Event2<Account> event) {
        return event.getValue().cameraImageHeaders();
    }

    /**
     * A missing account or user yields a single null instead of an error, so subscribers see null
     * rather than a tracking flag.
     */
    private static Observable trackingEnabledOf(Event2<Account> event) {
        Observable maybeTrackingEnabled = Observable.just(null);
        Account account = event.getValue();
        if (account != null) {
            User user = account.user();
            if (user != null) {
                maybeTrackingEnabled = user.getTrackingEnabledObservable();
            }
        }
        return maybeTrackingEnabled;
    }

    private Observable observeCameraImageHeaderList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> cameraImageHeadersOf(event));
    }

    /**
     * On each change event, switchMap stops following the previous user's tracking stream and
     * follows the current user's.
     */
    private Observable observeTrackingEnabledValue() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this)).switchMap(event -> trackingEnabledOf(event));
    }

    private static List downloadableProgramsInfoOf(Event2<Account> event) {
        return event.getValue().downloadableProgramsInfos();
    }

    private Observable observeDownloadableProgramsInfoList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> downloadableProgramsInfoOf(event));
    }

    private static FavoriteProgramBlacklist blacklistOf(Event2<Account> event) {
        return event.getValue().favoriteProgramsBlacklist();
    }

    /**
     * The key is built by plain concatenation, e.g. accountKey "a1" gives "OAuthState-a1", and a
     * null accountKey gives "OAuthState-null".
     */
    private String authStateKey() {
        return "OAuthState-" + accountKey;
    }

    private Observable observeBlacklist() {
        return getChangeSubject().getObservable()
                .startWith(Event2.of(this, this)).map(event -> blacklistOf(event));
    }

    private static List favoriteProgramsOf(Event2<Account> event) {
        return event.getValue().favoritePrograms();
    }

    private Observable observeFavoriteProgramsRaw() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> favoriteProgramsOf(event));
    }

    /**
     * The raw signal carries the events unmapped. observeHasNewNotifications maps them after the
     * cache lookup.
     */
    private Observable<Event2<Account>> observeRawSignal() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this));
    }


    /**
     * This returns the account's enabled column, a Boolean that may be null.
     */
    private static Boolean hasNewNotifications(Event2<Account> event) {
        return event.getValue().getEnabled();
    }

    private static List homeAppliancesOf(Event2<Account> event) {
        return event.getValue().homeAppliances();
    }

    private Observable observeHomeAppliancesList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> homeAppliancesOf(event));
    }

    /**
     * Null entries give null here instead of throwing, so homeApplianceCategories can pass any
     * list element.
     */
    private static String categoryOf(HomeAppliance2 it) {
        return it != null ? it.getCategory() : null;
    }

    private static List imageDetectionsOf(Event2<Account> event) {
        return event.getValue().imageDetections();
    }

    private Observable observeImageDetectionsList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(event -> imageDetectionsOf(event));
    }

    private static List inventoryItemsOf(Event2<Account> event) {
        return event.getValue().inventoryItems();
    }


    private Observable observeInventoryItemsList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> inventoryItemsOf(event));
    }

    /**
     * An item matches when its location appliance's category equals applianceKey. A null item or
     * null location gives false. applianceKey must be non-null, since equals is called on it.
     */
    private static Boolean hasApplianceKey(String applianceKey, InventoryItem it) {
        HomeAppliance2 appliance = (it != null) ? it.getLocation() : null;
        return (appliance != null) ? applianceKey.equals(appliance.getCategory()) : false;
    }

    /**
     * The event is not read. The filter runs over this account's current inventoryItems(), loading
     * them if needed. For example, with key "oven", an item located at an appliance of category
     * "oven" is kept and one at "fridge" is dropped.
     */
    private List inventoryItemsForAppliance(String applianceKey, Event2<Account> event) {
        return CollectionUtils.filter(inventoryItems(), it -> hasApplianceKey(applianceKey, it));
    }

    private Observable observeInventoryItemsForAppliance(String applianceKey) {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> inventoryItemsForAppliance(applianceKey, event));
    }


    private static List mediasOf(Event2<Account> event) {
        return event.getValue().medias();
    }

    private Observable observeMediasList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> mediasOf(event));
    }

    private static List pridaDexOf(Event2<Account> event) {
        return event.getValue().pridaDexReminderSettings();
    }

    private Observable observePridaDexList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> pridaDexOf(event));
    }

    private static List notificationCategoriesInAppOf(Event2<Account> event) {
        return event.getValue().notificationCategoriesInApp();
    }

    private Observable observeNotificationCategoriesInAppList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> notificationCategoriesInAppOf(event));
    }

    private static List notificationCategoriesPushOf(Event2<Account> event) {
        return event.getValue().notificationCategoriesPush();
    }

    private Observable observeNotificationCategoriesPushList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> notificationCategoriesPushOf(event));
    }

    private static List otherAssetsOf(Event2<Account> event) {
        return event.getValue().otherAssets();
    }

    /**
     * This stream re-emits only on otherAssetsBus sends, not on the general change subject.
     */
    private Observable observeOtherAssetsList() {
        return otherAssetsBus.getObservable().startWith(Event2.of(this, this))
                .map(event -> otherAssetsOf(event));
    }

    private static List briviViaAppliancesOf(Event2<Account> event) {
        return event.getValue().briviViaAppliances();
    }

    private Observable observeBriviViaAppliancesList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> briviViaAppliancesOf(event));
    }

    private static List pushNotificationCategoriesOf(Event2<Account> event) {
        return event.getValue().pushNotificationCategories();
    }

    /**
     * accountDao is non-null only after attachSession is given a non-null session. Passing null
     * later detaches the entity again.
     */
    private void assertAttached() {
        if (accountDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    private Observable observePushNotificationCategoriesList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> pushNotificationCategoriesOf(event));
    }

    private static List sdkClientsOf(Event2<Account> event) {
        return event.getValue().sdkClients();
    }

    /**
     * Like the other-asset stream, this stream re-emits only when notifySdkClientsChanged sends on
     * sdkClientsBus.
     */
    private Observable observeSdkClientsList() {
        return sdkClientsBus.getObservable()
                .startWith(Event2.of(this, this)).map(event -> sdkClientsOf(event));
    }

    private static List smartDevicesOf(Event2<Account> event) {
        return event.getValue().smartDevices();
    }

    private Observable observeSmartDevicesList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> smartDevicesOf(event));
    }

    private static List dalnoMexPlantPodsOf(Event2<Account> event) {
        return event.getValue().dalnoMexPlantPods();
    }

    private Observable observeDalnoMexPlantPodsList() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(event -> dalnoMexPlantPodsOf(event));
    }

    private static List dalnoMexWikiPlantsOf(Event2<Account> event) {
        return event.getValue().dalnoMexWikiPlants();
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<CameraImageHeader> cameraImageHeaders() {
        // The first null check skips the lock when the list is cached. On a miss, the query runs
        // outside the monitor so a slow read does not hold this lock.
        if (cameraImageHeaders == null) {
            assertAttached();
            List<CameraImageHeader> list = daoSession.getCameraImageHeaderDao().findByAccountPk(accountId);
            synchronized (this) {
                // Two threads may both query. The re-check inside the lock keeps whichever list
                // was stored first and discards the other, so callers share one list instance.
                if (cameraImageHeaders == null) {
                    cameraImageHeaders = list;
                }
            }
        }
        return cameraImageHeaders;
    }
/** To-many relationship, resolved on first access (and after reset). */
    public List<DalnoMexWikiTip> dalnoMexWikiTips() {
        if (dalnoMexWikiTips == null) {
            assertAttached();
            // Rows come from the wiki-tip DAO's findByAccountPK with accountId, and the same
            // first-store-wins caching applies.
            List<DalnoMexWikiTip> list = daoSession.getDalnoMexWikiTipDao().findByAccountPK(accountId);
            synchronized (this) {
                if (dalnoMexWikiTips == null) {
                    dalnoMexWikiTips = list;
                }
            }
        }
        return dalnoMexWikiTips;
    }

    public void setAccountId(String newAccountId) {
        // Loaded lists are not cleared here. Callers that change the id must clear the relations
        // they need reloaded.
        this.accountId = newAccountId;
    }

    public Observable<List<CameraImageHeader>> observeCameraImageHeaders() {
        // Each emission is the cached cameraImageHeaders list, so a new emission shows new rows
        // only after clearCameraImageHeaders has run.
        return cache.cache("Account.getCameraImageHeaderList",
                () -> observeCameraImageHeaderList());
    }

    /** To-one relationship, resolved on first access and whenever the key changes. */
    public User user() {
        String currentUserKey = userKey;
        String resolvedKey = userKeyCache;
        // The user is reloaded when no key has been cached yet or the cached key is not the same
        // as userKey. When userKey is null the cache stays null, so each call queries again.
        if (resolvedKey == null || resolvedKey != currentUserKey) {
            assertAttached();
            // The load runs outside the lock. greenDAO's load gives null when no row matches, and
            // that null is cached together with the key.
            User userNew = daoSession.getUserDao().load(currentUserKey);
            synchronized (this) {
                user = userNew;
                userKeyCache = currentUserKey;
            }
        }
        return user;
    }

    public void setUser(User newUser) {
        synchronized (this) {
            this.user = newUser;
            // The user, userKey and the key cache are updated together under the lock. As a
            // result, the next user() call finds the keys matching and skips the database. Passing
            // null clears the link.
            String key = (newUser == null) ? null : newUser.getUserKey();
            this.userKey = key;
            this.userKeyCache = key;
        }
    }
/** To-many relationship, resolved on first access (and after reset). */
    public List<EventLog> eventLogs() {
        if (eventLogs == null) {
            assertAttached();
            // Event logs are queried through the generated _queryAccount_EventLogs with accountId.
            List<EventLog> list = daoSession.getEventLogDao()._queryAccount_EventLogs(accountId);
            synchronized (this) {
                if (eventLogs == null) {
                    eventLogs = list;
                }
            }
        }
        return eventLogs;
    }

    public Observable<User> observeUser2() {
        // The emitted user comes from user(), so it reflects a changed userKey on the next change
        // event.
        return cache.cache("Account.getUserObservable",
                () -> observeUser());
    }

    /** Convenient call for {@code AccountDao.update}. Entity must be attached to an entity context. */
    public void persist() {
        assertAttached();
        // update writes this entity's column values. Related rows are written separately by
        // updateRelations.
        accountDao.update(this);
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<DownloadableProgramsInfo> downloadableProgramsInfos() {
        if (downloadableProgramsInfos == null) {
            assertAttached();
            List<DownloadableProgramsInfo> list = daoSession.getDownloadableProgramsInfoDao()._queryAccount_DownloadableProgramsInfos(accountId);
            synchronized (this) {
                if (downloadableProgramsInfos == null) {
                    downloadableProgramsInfos = list;
                }
            }
        }
        return downloadableProgramsInfos;
    }

    public boolean hasOtherAsset(String assetId) {
        // This loads otherAssets if needed. With an asset whose extra is "IntegratedServices.ers"
        // and value true it returns true. If that value is false, or no such asset exists, it
        // returns false.
        return CollectionUtils.any(otherAssets(), it -> isAssetTrue(assetId, it));
    }

    /** One step reordering (the easy reorder service) is an integrated service of the account. */
    public boolean isOneStepReorderEnabled() {
        return hasOtherAsset("IntegratedServices.ers");
    }

    /** Consumable ordering is on while the easy reorder service asset is true (see isOneStepReorderEnabled). */
    public Observable<Boolean> observeConsumableOrderingEnabled() {
        // distinctUntilChanged drops repeated values. For example, re-emitting the asset list
        // while the asset stays true gives a single true downstream.
        return cache.cache("Account.isConsumableOrderingEnabledObservable",
                () -> observeOtherAssetValue("IntegratedServices.ers")).distinctUntilChanged();
    }

    public Observable<Boolean> observeUserTrackingEnabled() {
        // The stream emits the current user's tracking flag, or null when there is no user, and
        // passes only changes on.
        return cache.cache("AccountK.userTrackingEnabledObservable",
                () -> observeTrackingEnabledValue()).distinctUntilChanged();
    }

    @NonNull
    public Observable<List<DownloadableProgramsInfo>> observeDownloadableProgramsInfo() {
        // Like the other list streams, this one emits the cached list at subscription and after
        // each change event.
        return cache.cache("Account.getDownloadableProgramsInfoListObservable",
                () -> observeDownloadableProgramsInfoList());
    }

    public Observable<Boolean> observeInventoryListEnabled(String assetId) {
        // The assetId is part of the cache key, so each assetId gets its own shared observable.
        return cache.cache("Account.isInventoryListEnabledObservable." + assetId,
                () -> observeOtherAssetValue(assetId)).distinctUntilChanged();
    }

    /** To-one relationship, resolved on first access and whenever the key changes. */
    public FavoriteProgramBlacklist favoriteProgramsBlacklist() {
        String currentBlacklistKey = blacklistKey;
        String resolvedKey = blacklistKeyCache;
        // The reload rule matches user(): a reload happens when no key is cached or the cached key
        // is not the same as blacklistKey.
        if (resolvedKey == null || resolvedKey != currentBlacklistKey) {
            assertAttached();
            FavoriteProgramBlacklist programBlacklistNew = daoSession.getFavoriteProgramBlacklistDao().load(currentBlacklistKey);
            synchronized (this) {
                programBlacklist = programBlacklistNew;
                blacklistKeyCache = currentBlacklistKey;
            }
        }
        return programBlacklist;
    }

    public boolean hasBriviVia(@NonNull String alias) {
        // This loads the BriviVia list if needed and is true when any appliance's property name
        // equals alias. An empty list gives false.
        return CollectionUtils.any(briviViaAppliances(),
                it -> hasPropertyName(alias, it));
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<FavoriteProgram> favoritePrograms() {
        if (favoritePrograms == null) {
            assertAttached();
            // Favorites are queried with accountId. clearFavoritePrograms forces the next call to
            // query again.
            List<FavoriteProgram> list = daoSession.getFavoriteProgramDao()._queryAccount_FavoritePrograms(accountId);
            synchronized (this) {
                if (favoritePrograms == null) {
                    favoritePrograms = list;
                }
            }
        }
        return favoritePrograms;
    }

    public Observable<Boolean> observeBriviViaEnabledFor(@NonNull String alias) {
        // The alias is part of the cache key, and distinctUntilChanged lets only true/false
        // changes through.
        return cache.cache("Account.isBriviViaEnabledObservable." + alias,
                () -> observeBriviViaEnabled(alias)).distinctUntilChanged();
    }

    public Observable<FavoriteProgramBlacklist> observeFavoriteProgramsBlacklist() {
        return cache.cache("Account.getFavoriteProgramsBlackListObservable",
                () -> observeBlacklist());
    }

    public Observable<List<FavoriteProgram>> observeFavoritePrograms() {
        return cache.cache("Account.getFavoriteProgramsObservable",
                () -> observeFavoriteProgramsRaw());
    }

    public String locale() {
        return locale;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Observable<Boolean> observeHasNewNotifications() {
        // cache.cache stores the raw event stream, and the mapping to the enabled flag is applied
        // to what it returns.
        return cache.cache("Account.getHasNewNotificationsObservable",
                () -> observeRawSignal())
                .map(it -> hasNewNotifications(it));
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<HomeAppliance2> homeAppliances() {
        if (homeAppliances == null) {
            assertAttached();
            // Home appliances come from the home appliance DAO's findByAccountPk with accountId.
            List<HomeAppliance2> list = daoSession.getHomePrilaBexDao().findByAccountPk(accountId);
            synchronized (this) {
                if (homeAppliances == null) {
                    homeAppliances = list;
                }
            }
        }
        return homeAppliances;
    }

    public List<HomeAppliance2> getAppliances() {
        // getAppliances and observeAppliances are aliases of homeAppliances and
        // observeHomeAppliances and share their caches.
        return homeAppliances();
    }

    public Observable<List<HomeAppliance2>> observeAppliances() {
        return observeHomeAppliances();
    }

    public Observable<List<HomeAppliance2>> observeHomeAppliances() {
        return cache.cache("Account.getHomePrilaBexObservable",
                () -> observeHomeAppliancesList());
    }

    /** Notifies the observers of the other assets list. */
    public void notifyOtherAssetsChanged() {
        // After changing other assets, callers must send this for observeOtherAssets to re-emit,
        // because change-subject events do not reach that stream. The emission reads
        // otherAssets(), which returns the cached list unless clearOtherAssets ran first.
        otherAssetsBus.send(this, this);
    }

    public List<String> homeApplianceCategories() {
        // The result holds the category of each home appliance, loading the list if needed. The
        // mapping goes through categoryOf, so null entries do not throw.
        return CollectionUtils.mapNonNull(homeAppliances(), it -> categoryOf(it));
    }

    /** Notifies the observers of the SDK clients list. */
    public void notifySdkClientsChanged() {
        // This is the SDK-client counterpart of notifyOtherAssetsChanged. It pairs with
        // clearSdkClients when fresh rows are wanted.
        sdkClientsBus.send(this, this);
    }

    public String getAccountKey() {
        return accountKey;
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<ImageDetection> imageDetections() {
        if (imageDetections == null) {
            assertAttached();
            List<ImageDetection> list = daoSession.getImageDetectionDao()._queryAccount_ImageDetections(accountId);
            synchronized (this) {
                if (imageDetections == null) {
                    imageDetections = list;
                }
            }
        }
        return imageDetections;
    }

    /** Convenient call for {@code AccountDao.refresh}. Entity must be attached to an entity context. */
    public void updateInDao() {
        assertAttached();
        // refresh reloads this entity's columns from the database, so in-memory edits not yet
        // persisted are replaced.
        accountDao.refresh(this);
    }

    @NonNull
    public Observable<List<ImageDetection>> observeImageDetections() {
        return cache.cache("Account.getImageDetectionObservable",
                () -> observeImageDetectionsList());
    }

    public synchronized void clearPurchaseDates() {
        // The clear methods set a list to null under the same monitor the loaders lock. The next
        // getter call then re-queries. No observer is notified by a clear.
        appliancePurchaseDates = null;
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<InventoryItem> inventoryItems() {
        if (inventoryItems == null) {
            assertAttached();
            List<InventoryItem> list = daoSession.getInventoryItemDao().findByAccountPK(accountId);
            synchronized (this) {
                if (inventoryItems == null) {
                    inventoryItems = list;
                }
            }
        }
        return inventoryItems;
    }

    public synchronized void clearCameraImageHeaders() {
        cameraImageHeaders = null;
    }

    public Observable<List<InventoryItem>> observeInventoryItems() {
        return cache.cache("Account.getInventoryItemListObservable",
                () -> observeInventoryItemsList());
    }

    public synchronized void clearEventLogs() {
        eventLogs = null;
    }

    public Observable<List<InventoryItem>> observeInventoryItemsForHomeAppliance(@NonNull String applianceKey) {
        // Each applianceKey gets its own cache key. Each emission filters the current inventory
        // list, which stays cached until clearInventoryItems.
        return cache.cache("Account.getInventoryItemListObservableForHomeAppliance." + applianceKey, () -> observeInventoryItemsForAppliance(applianceKey));
    }


    public synchronized void clearDownloadableProgramsInfos() {
        downloadableProgramsInfos = null;
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<LastUsedProgram> lastUsedPrograms() {
        if (lastUsedPrograms == null) {
            assertAttached();
            // Last used programs are queried through the generated _queryAccount_LastUsedPrograms
            // with accountId.
            List<LastUsedProgram> list = daoSession.getLastUsedProgramDao()._queryAccount_LastUsedPrograms(accountId);
            synchronized (this) {
                if (lastUsedPrograms == null) {
                    lastUsedPrograms = list;
                }
            }
        }
        return lastUsedPrograms;
    }

    public synchronized void clearFavoritePrograms() {
        favoritePrograms = null;
    }

    public Date getDate() {
        return date;
    }
    public synchronized void clearHomeAppliances() {
        homeAppliances = null;
    }

    public LoginType loginType() {
        return loginType;
    }

    public synchronized void clearImageDetections() {
        imageDetections = null;
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<Media> medias() {
        if (medias == null) {
            assertAttached();
            // Media rows are queried through the generated _queryAccount_Medias with accountId.
            List<Media> list = daoSession.getMediaDao()._queryAccount_Medias(accountId);
            synchronized (this) {
                if (medias == null) {
                    medias = list;
                }
            }
        }
        return medias;
    }

    public synchronized void clearInventoryItems() {
        inventoryItems = null;
    }

    public Observable<List<Media>> observeMedias() {
        return cache.cache("Account.getMediasObservable",
                () -> observeMediasList());
    }

    public synchronized void clearLastUsedPrograms() {
        lastUsedPrograms = null;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public synchronized void clearMedias() {
        medias = null;
    }

    public synchronized void clearPridaDexReminderSettings() {
        pridaDexReminderSettings = null;
    }

    public synchronized void clearNotificationCategoriesInApp() {
        notificationCategoriesInApp = null;
    }

    public synchronized void clearNotificationCategoriesPush() {
        notificationCategoriesPush = null;
    }

    public synchronized void clearOtherAssets() {
        otherAssets = null;
    }

    public synchronized void clearBriviViaAppliances() {
        briviViaAppliances = null;
    }

    public synchronized void clearPushNotificationCategories() {
        pushNotificationCategories = null;
    }

    public synchronized void clearSdkClients() {
        sdkClients = null;
    }

    public synchronized void clearSmartDevices() {
        smartDevices = null;
    }

    public synchronized void clearDalnoMexPlants() {
        dalnoMexPlants = null;
    }

    public synchronized void clearDalnoMexPlantPods() {
        dalnoMexPlantPods = null;
    }

    public synchronized void clearDalnoMexWikiNutrients() {
        dalnoMexWikiNutrients = null;
    }

    public synchronized void clearDalnoMexWikiPlants() {
        dalnoMexWikiPlants = null;
    }

    public synchronized void clearDalnoMexWikiTips() {
        dalnoMexWikiTips = null;
    }

    @Override
    public void save() {
        updateRelations();
        deleteInDao();
        saveSubject.send(this, this);
    }

    /** To-one relationship, resolved on first access and whenever the key changes. */
    public NestAccount nestAccount() {
        String currentNestId = nestId;
        String resolvedKey = nestAccountKey;
        // The reload rule matches user(): a reload happens when no key is cached or the cached key
        // is not the same as nestId.
        if (resolvedKey == null || resolvedKey != currentNestId) {
            assertAttached();
            // A missing row loads as null, and that null is kept with the key until nestId
            // changes.
            NestAccount nestAccountNew = daoSession.getNestAccountDao().load(currentNestId);
            synchronized (this) {
                nestAccount = nestAccountNew;
                nestAccountKey = currentNestId;
            }
        }
        return nestAccount;
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<PridaDexReminderSetting> pridaDexReminderSettings() {
        if (pridaDexReminderSettings == null) {
            assertAttached();
            // Reminder settings come from the DAO's loadByAccountPk with accountId.
            List<PridaDexReminderSetting> list = daoSession.getPridaDexReminderSettingsDao().loadByAccountPk(accountId);
            synchronized (this) {
                if (pridaDexReminderSettings == null) {
                    pridaDexReminderSettings = list;
                }
            }
        }
        return pridaDexReminderSettings;
    }

    @NonNull
    public Observable<List<PridaDexReminderSetting>> observePridaDexReminderSettings() {
        return cache.cache("Account.getPridaDexReminderSettingsObservable",
                () -> observePridaDexList());
    }

    @Override
    protected void updateRelations() {
        // Each getter here loads its list first if it is not cached, so this needs an attached
        // session. It saves only the relations named here; others, such as sdkClients,
        // favoritePrograms and medias, are not written by this method.
        saveEntities(daoSession.getOtherAssetDao(), otherAssets());
        saveEntities(daoSession.getHomePrilaBexDao(), homeAppliances());
        saveEntities(daoSession.getSmartDeviceDao(), smartDevices());
        saveEntities(daoSession.getEventLogDao(), eventLogs());
        saveEntities(daoSession.getDalnoMexWikiPlantDao(), dalnoMexWikiPlants());
        saveEntities(daoSession.getDalnoMexWikiNutrientDao(), dalnoMexWikiNutrients());
        saveEntities(daoSession.getDalnoMexWikiTipDao(), dalnoMexWikiTips());
        // user() is called again inside the branch. When userKey has not changed, that second call
        // returns the cached user without querying. The single user is wrapped in a one-element
        // list for saveEntities.
        if (user() != null) {
            saveEntities(daoSession.getUserDao(), CollectionUtils.listOf(new User[]{user()}));
        }
        saveEntities(daoSession.getCameraImageHeaderDao(), cameraImageHeaders());
        // The nest account is saved the same way as the user, only when one is linked.
        if (nestAccount() != null) {
            saveEntities(daoSession.getNestAccountDao(), CollectionUtils.listOf(new NestAccount[]{nestAccount()}));
        }
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<NotificationCategoryInApp> notificationCategoriesInApp() {
        if (notificationCategoriesInApp == null) {
            assertAttached();
            // In-app notification categories come from the DAO's loadByAccountPk with accountId.
            List<NotificationCategoryInApp> list = daoSession.getNotificationCategoryInAppDao().loadByAccountPk(accountId);
            synchronized (this) {
                if (notificationCategoriesInApp == null) {
                    notificationCategoriesInApp = list;
                }
            }
        }
        return notificationCategoriesInApp;
    }

    @NonNull
    public Observable<List<NotificationCategoryInApp>> observeNotificationCategoriesInApp() {
        return cache.cache("Account.getNotificationCategoryInAppListObservable",
                () -> observeNotificationCategoriesInAppList());
    }

    @NonNull
    public Observable<List<NotificationCategoryPush>> observeNotificationCategoriesPush() {
        return cache.cache("Account.getNotificationCategoryListPushObservable",
                () -> observeNotificationCategoriesPushList());
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<NotificationCategoryPush> notificationCategoriesPush() {
        if (notificationCategoriesPush == null) {
            assertAttached();
            // Push notification categories are queried through the generated
            // _queryAccount_NotificationCategoriesPush with accountId.
            List<NotificationCategoryPush> list = daoSession.getNotificationCategoryPushDao()._queryAccount_NotificationCategoriesPush(accountId);
            synchronized (this) {
                if (notificationCategoriesPush == null) {
                    notificationCategoriesPush = list;
                }
            }
        }
        return notificationCategoriesPush;
    }

    @Nullable
    public AuthState getAuthState(SecureKeyValueStore secureKeyValueStore) {
        // While the lock is held, a cached state is returned without reading the store. A
        // concurrent saveAuthState therefore cannot slip between the read and the assignment.
        synchronized (authStateLock) {
            if (authState != null) {
                return authState;
            }
            // When nothing is stored the read gives null, authState stays null, and the next call
            // reads the store again.
            String serializedAuthState = secureKeyValueStore.readString(authStateKey());
            if (serializedAuthState != null) {
                try {
                    // On malformed JSON, jsonDeserialize throws, authState stays null and the
                    // method returns null. The stored value is left as it is, so each later call
                    // retries the parse.
                    authState = AuthState.jsonDeserialize(serializedAuthState);
                } catch (JSONException e) {
                    // The exception message can contain the stored JSON, so only the failure is logged.
                    Log.e("ACCOUNT_READ_AUTH_STATE", "readAuthState");
                }
            }
            return authState;
        }
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<OtherAsset> otherAssets() {
        if (otherAssets == null) {
            assertAttached();
            // Other assets come from the DAO's queryByAccountPK with accountId.
            List<OtherAsset> list = daoSession.getOtherAssetDao().queryByAccountPK(accountId);
            synchronized (this) {
                if (otherAssets == null) {
                    otherAssets = list;
                }
            }
        }
        return otherAssets;
    }

    public Observable<List<OtherAsset>> observeOtherAssets() {
        return cache.cache("Account.getOtherAssetObservable",
                () -> observeOtherAssetsList());
    }

    public String getAccountId() {
        return accountId;
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<BriviViaAppliance> briviViaAppliances() {
        if (briviViaAppliances == null) {
            assertAttached();
            // BriviVia appliances are queried through the generated
            // _queryAccount_BriviViaAppliances with accountId.
            List<BriviViaAppliance> list = daoSession.getBriviViaApplianceDao()._queryAccount_BriviViaAppliances(accountId);
            synchronized (this) {
                if (briviViaAppliances == null) {
                    briviViaAppliances = list;
                }
            }
        }
        return briviViaAppliances;
    }

    @NonNull
    public Observable<List<BriviViaAppliance>> observeBriviViaAppliances() {
        return cache.cache("Account.getBriviViaApplianceListObservable",
                () -> observeBriviViaAppliancesList());
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<PushNotificationCategory> pushNotificationCategories() {
        if (pushNotificationCategories == null) {
            assertAttached();
            // Push notification categories are queried through the generated
            // _queryAccount_PushNotificationCategories with accountId.
            List<PushNotificationCategory> list = daoSession.getPushNotificationCategoryDao()._queryAccount_PushNotificationCategories(accountId);
            synchronized (this) {
                if (pushNotificationCategories == null) {
                    pushNotificationCategories = list;
                }
            }
        }
        return pushNotificationCategories;
    }

    public void setNestId(String newNestId) {
        // Only the key changes here. nestAccount() sees that it differs from nestAccountKey and
        // reloads on its next call.
        this.nestId = newNestId;
    }

    @NonNull
    public Observable<List<PushNotificationCategory>> observePushNotificationCategories() {
        return cache.cache("Account.getPushNotificationCategoryListObservable",
                () -> observePushNotificationCategoriesList());
    }

    public void setBlacklistKey(String keyToBlacklist) {
        // Only the key changes here. The next favoriteProgramsBlacklist() call notices the
        // difference and reloads.
        this.blacklistKey = keyToBlacklist;
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<SdkClient> sdkClients() {
        if (sdkClients == null) {
            assertAttached();
            // SDK clients come from the DAO's findByAccountPK with accountId.
            List<SdkClient> list = daoSession.getSDKClientDao().findByAccountPK(accountId);
            synchronized (this) {
                if (sdkClients == null) {
                    sdkClients = list;
                }
            }
        }
        return sdkClients;
    }

    public void setUserKey(String userKey) {
        // Only the key changes here. The next user() call reloads, while setUser updates the
        // object and both keys at once.
        this.userKey = userKey;
    }

    public void attachSession(WelviRixDaoSession session) {
        // A null session also nulls accountDao, so later relation getters and DAO calls throw
        // DaoException until a session is attached again.
        daoSession = session;
        accountDao = (session != null) ? session.getAccountDao() : null;
    }

    public Observable<List<SdkClient>> observeSdkClients() {
        // The list re-emits only on notifySdkClientsChanged, and it shows new rows only after
        // clearSdkClients.
        return cache.cache("Account.getSDKClientsObservable",
                () -> observeSdkClientsList());
    }


    public void setProgramBlacklist(FavoriteProgramBlacklist programBlacklist) {
        synchronized (this) {
            this.programBlacklist = programBlacklist;
            // The blacklist key is taken from the blacklist's program key. Setting the object and
            // both keys under the lock lets the next getter call skip the database.
            String key = (programBlacklist == null) ? null : programBlacklist.getProgramKey();
            this.blacklistKey = key;
            blacklistKeyCache = key;
        }
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<SmartDevice> smartDevices() {
        if (smartDevices == null) {
            assertAttached();
            // Smart devices come from the DAO's findByAccountPk with accountId.
            List<SmartDevice> list = daoSession.getSmartDeviceDao().findByAccountPk(accountId);
            synchronized (this) {
                if (smartDevices == null) {
                    smartDevices = list;
                }
            }
        }
        return smartDevices;
    }

    public void setLocale(String newLocale) {
        this.locale = newLocale;
    }

    /** The FIRMWARE_UPDATE_PREFERENCE column holds locale. */
    public String getFirmwareUpdateGroup() {
        return locale;
    }

    public void setFirmwareUpdateGroup(String updateGroup) {
        // Writing the firmware update group overwrites locale, so locale() returns the new value
        // too.
        setLocale(updateGroup);
    }

    public Observable<String> observeCountry2() {
        // This wraps observeCountry in the cache under this key and passes on only changes, e.g. a
        // user switch that keeps the same country emits nothing.
        return cache.cache("Account.countryObservable",
                () -> observeCountry()).distinctUntilChanged();
    }

    public Observable<List<SmartDevice>> observeSmartDevices() {
        return cache.cache("Account.getSmartDeviceObservable",
                () -> observeSmartDevicesList());
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /** Convenient call for {@code AccountDao.delete}. Entity must be attached to an entity context. */
    public void deleteInDao() {
        assertAttached();
        // Only this account row is deleted through accountDao. Cached relation lists stay in
        // memory.
        accountDao.delete(this);
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<DalnoMexPlant> dalnoMexPlants() {
        if (dalnoMexPlants == null) {
            assertAttached();
            // Plants come from the DAO's findByAccountPk with accountId.
            List<DalnoMexPlant> list = daoSession.getDalnoMexPlantDao().findByAccountPk(accountId);
            synchronized (this) {
                if (dalnoMexPlants == null) {
                    dalnoMexPlants = list;
                }
            }
        }
        return dalnoMexPlants;
    }

    public void setAccountKey(String accountKey) {
        // Changing the key moves where getAuthState and saveAuthState find the stored state. An
        // authState already in memory is still returned.
        this.accountKey = accountKey;
    }

    /** The IDENTIFIER column holds accountKey. */
    public void setIdentifier(String identifier) {
        setAccountKey(identifier);
    }

    /** To-many relationship over CONTENT.ACCOUNT_ID, resolved on first access. */
    public List<Content> getBrands() {
        if (brands == null) {
            assertAttached();
            // The query is built on each cache miss and matches CONTENT rows whose AccountId
            // equals accountId.
            List<Content> list = daoSession.getContentDao().queryBuilder()
                    .where(ContentDao.Properties.AccountId.eq(accountId)).list();
            synchronized (this) {
                if (brands == null) {
                    brands = list;
                }
            }
        }
        return brands;
    }

    public synchronized void resetBrands() {
        // The next getBrands call rebuilds and runs the query.
        brands = null;
    }

    public String getNestId() {
        return nestId;
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<DalnoMexPlantPod> dalnoMexPlantPods() {
        if (dalnoMexPlantPods == null) {
            assertAttached();
            // Plant pods come from the DAO's queryByAccountPk with accountId.
            List<DalnoMexPlantPod> list = daoSession.getDalnoMexPlantPodDao().queryByAccountPk(accountId);
            synchronized (this) {
                if (dalnoMexPlantPods == null) {
                    dalnoMexPlantPods = list;
                }
            }
        }
        return dalnoMexPlantPods;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /** The LOGIN_TIMESTAMP column holds date. */
    public void setLastLogin(Date lastLogin) {
        // The last login is stored in the date field, so getDate returns it.
        setDate(lastLogin);
    }

    @NonNull
    public Observable<List<DalnoMexPlantPod>> observeDalnoMexPlantPods() {
        return cache.cache("Account.getDalnoMexPlantPodListObservable",
                () -> observeDalnoMexPlantPodsList());
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getBlacklistKey() {
        return blacklistKey;
    }
    public String getUserKey() {
        return userKey;
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<DalnoMexWikiNutrient> dalnoMexWikiNutrients() {
        if (dalnoMexWikiNutrients == null) {
            assertAttached();
            // Nutrients come from the DAO's getNutrientsByAccount with accountId.
            List<DalnoMexWikiNutrient> list = daoSession.getDalnoMexWikiNutrientDao().getNutrientsByAccount(accountId);
            synchronized (this) {
                if (dalnoMexWikiNutrients == null) {
                    dalnoMexWikiNutrients = list;
                }
            }
        }
        return dalnoMexWikiNutrients;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
/** To-many relationship, resolved on first access (and after reset). */
    public List<AppliancePurchaseDate> appliancePurchaseDates() {
        if (appliancePurchaseDates == null) {
            assertAttached();
            // Purchase dates come from the DAO's findByParent with accountId as the parent key.
            List<AppliancePurchaseDate> list = daoSession.getAppliancePurchaseDateDao().findByParent(accountId);
            synchronized (this) {
                if (appliancePurchaseDates == null) {
                    appliancePurchaseDates = list;
                }
            }
        }
        return appliancePurchaseDates;
    }

/** To-many relationship, resolved on first access (and after reset). */
    public List<DalnoMexWikiPlant> dalnoMexWikiPlants() {
        if (dalnoMexWikiPlants == null) {
            assertAttached();
            // Wiki plants come from the DAO's getPlantsByAccount with accountId.
            List<DalnoMexWikiPlant> list = daoSession.getDalnoMexWikiPlantDao().getPlantsByAccount(accountId);
            synchronized (this) {
                if (dalnoMexWikiPlants == null) {
                    dalnoMexWikiPlants = list;
                }
            }
        }
        return dalnoMexWikiPlants;
    }

    public void setNestAccount(NestAccount nestAccount) {
        synchronized (this) {
            this.nestAccount = nestAccount;
            // The key is taken from the nest account's nestId, and nestId and its cache are
            // updated together under the lock. Passing null unlinks the nest account.
            String key = (nestAccount == null) ? null : nestAccount.getNestId();
            this.nestId = key;
            nestAccountKey = key;
        }
    }

    @NonNull
    public Observable<List<AppliancePurchaseDate>> observeAppliancePurchaseDates() {
        // This emits the cached purchase-date list, which holds new rows only after
        // clearPurchaseDates.
        return cache.cache("Account.getAppliancePurchaseDateListObservable",
                () -> observeAppliancePurchaseDatesList());
    }

    @NonNull
    public Observable<List<DalnoMexWikiPlant>> observeDalnoMexWikiPlants() {
        return cache.cache("Account.getDalnoMexWikiPlantListObservable",
                () -> observeDalnoMexWikiPlantsList());
    }

    public void saveAuthState(AuthState authState, SecureKeyValueStore secureKeyValueStore) {
        synchronized (authStateLock) {
            this.authState = authState;
            // The memory copy and the store are updated under the same lock. A null authState
            // clears the in-memory copy and passes null to putString.
            secureKeyValueStore.putString(authStateKey(), (authState != null) ? authState.jsonSerializeString() : null);
        }
    }

    public Account(String accountId) {
        // Only accountId is set, and relations load lazily once a session is attached.
        this.accountId = accountId;
    }

    public Account(String nestId, String userKey, String blacklistKey, String accountId, String accountKey, Date date, Long timestamp, String locale, LoginType loginType, Boolean enabled) {
        // The parameter order differs from the field order: nestId comes first and accountId
        // fourth, so positional callers must follow this signature.
        this.nestId = nestId;
        this.userKey = userKey;
        this.blacklistKey = blacklistKey;
        this.accountId = accountId;
        this.accountKey = accountKey;
        this.date = date;
        this.timestamp = timestamp;
        this.locale = locale;
        this.loginType = loginType;
        this.enabled = enabled;
    }

    /**
     * All columns start as null. The relation getters still need attachSession before use.
     */
    public Account() {
    }

}
