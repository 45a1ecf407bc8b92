/*
 * Holds one stored inventory item: its plain columns (name, quantity, expiry, status and so on)
 * plus foreign-key ids for an account, a location appliance, two Content records, a category and a
 * manual origin. Each id has a lazily loaded object and a transient copy of the id that object was
 * loaded for. The getter reloads through the attached DaoSession when that copy no longer matches,
 * and the object setter writes id, object and copy together. The DAO helpers and save need
 * setDaoSession to have been called with a session first. Property observables emit the current
 * value, then re-read it on each change event.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class InventoryItem extends com.telvivel.welvirix.app.model.dao.BaseEntity<com.telvivel.welvirix.app.model.dao.InventoryItem>  {

    /**
     * Each ...IdCache field records the id its related object was last loaded or set for. They are
     * transient and start null, so the first call to each relation getter always queries the DAO.
     */
    private transient String defaultFoodInfoIdCache;

    private transient String categoryIdCache;

    private transient String locationIdCache;

    private transient String foodInfoIdCache;

    private transient String accountIdCache;

    private transient String manualOriginIdCache;
    /**
     * Lazily resolved related objects; each one only matches the current id while its id cache
     * equals that id field.
     */
    private Account account;
    private HomeAppliance2 location;
    private Content foodInfo;
    private InventoryOrigin manualOrigin;
    private Category category;
    private Content defaultFoodInfo;
    /**
     * Foreign-key ids that the relation getters pass to the target DAO's load. The plain id
     * setters change only these, so the next getter call sees a different id and reloads.
     */
    private String foodInfoId;
    private String defaultFoodInfoId;
    private String locationId;
    private String accountId;
    private String manualOriginId;
    private String categoryId;

    private String itemKey;


    private String modelNumber;
    private String description;
    private String name;
    /**
     * Boxed values, so they stay null when never set; the expiration date observable passes that
     * null through.
     */
    private Long quantity;
    private Long expirationDate;
    private String expirationIndicator;
    private String productCode;
    private String status;

    /**
     * Attaches this entity to a DAO session; a null session detaches it.
     *
     * @param session the DAO session.
     */
    public void setDaoSession(final DaoSession session) {
        this.session = session;
        // dao is what assertAttached checks, so a null session here makes update, delete, refresh,
        // save and any relation getter that needs to query throw DaoException.
        dao = session != null ? session.getInventoryItemDao() : null;
    }


    /**
     * Sets only the item key; every relation id and column stays null until set.
     */
    public InventoryItem(String itemKey) {
        this.itemKey = itemKey;
    }


    /**
     * Takes foreign-key ids, not objects; each related object loads on its first getter call while
     * attached.
     */
    public InventoryItem(String accountId, String locationId, String manualOriginId, String defaultFoodInfoId, String foodInfoId,
            String categoryId, String itemKey, String modelNumber, String description, String name, Long quantity, Long expirationDate,
            String expirationIndicator, String productCode, String status) {
        this.accountId = accountId;
        this.locationId = locationId;
        this.manualOriginId = manualOriginId;
        this.defaultFoodInfoId = defaultFoodInfoId;
        this.foodInfoId = foodInfoId;
        this.categoryId = categoryId;
        this.itemKey = itemKey;
        this.modelNumber = modelNumber;
        this.description = description;
        this.name = name;
        this.quantity = quantity;
        this.expirationDate = expirationDate;
        this.expirationIndicator = expirationIndicator;
        this.productCode = productCode;
        this.status = status;
    }
    
    public InventoryItem() {
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getLocationId() {
        return this.locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Content getFoodInfo() {
        // The id is read once, so the load and the cache update below use the same key even if
        // setFoodInfoId runs meanwhile.
        String __key = this.foodInfoId;
        // Queries when nothing was loaded yet or the cached id is not the same String object as
        // the current one. A null foodInfoId leaves the cache null, so each call then queries
        // again with null.
        if (foodInfoIdCache == null || foodInfoIdCache != __key) {
            assertAttached();
            final ContentDao targetDao = session.getContentDao();
            // The DAO query runs outside the lock; only storing the object and its cached id is
            // synchronized, so other threads see them as a pair.
            final Content foodInfoNew = targetDao.load(__key);
            synchronized (this) {
                foodInfo = foodInfoNew;
                foodInfoIdCache = __key;
            }
        }
        return foodInfo;
    }

    public void setFoodInfo(Content foodInfo) {
        synchronized (this) {
            this.foodInfo = foodInfo;
            // The id is taken from the object, so passing null clears both. The cache is set to
            // match, so the next getFoodInfo returns this object without a query.
            foodInfoId = foodInfo == null ? null : foodInfo.getId();
            foodInfoIdCache = foodInfoId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Content getDefaultFoodInfo() {
        // Same lazy pattern as getFoodInfo, keyed by defaultFoodInfoId; both relations load from
        // the Content DAO.
        String __key = this.defaultFoodInfoId;
        if (defaultFoodInfoIdCache == null || defaultFoodInfoIdCache != __key) {
            assertAttached();
            final ContentDao targetDao = session.getContentDao();
            final Content defaultFoodInfoNew = targetDao.load(__key);
            synchronized (this) {
                defaultFoodInfo = defaultFoodInfoNew;
                defaultFoodInfoIdCache = __key;
            }
        }
        return defaultFoodInfo;
    }

    public void setDefaultFoodInfo(Content defaultFoodInfo) {
        synchronized (this) {
            this.defaultFoodInfo = defaultFoodInfo;
            defaultFoodInfoId = defaultFoodInfo == null ? null : defaultFoodInfo.getId();
            defaultFoodInfoIdCache = defaultFoodInfoId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Category getCategory() {
        // Same pattern against the Category DAO.
        String __key = this.categoryId;
        if (categoryIdCache == null || categoryIdCache != __key) {
            assertAttached();
            final CategoryDao targetDao = session.getCategoryDao();
            final Category categoryNew = targetDao.load(__key);
            synchronized (this) {
                category = categoryNew;
                categoryIdCache = __key;
            }
        }
        return category;
    }

    public void setCategory(Category category) {
        synchronized (this) {
            this.category = category;
            // The category's key becomes categoryId, the value getCategory later passes to
            // CategoryDao.load.
            categoryId = category == null ? null : category.getCategoryKey();
            categoryIdCache = categoryId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public HomeAppliance2 getLocation() {
        // Resolved through HomePrilaBexDao, which returns HomeAppliance2 objects.
        String __key = this.locationId;
        if (locationIdCache == null || locationIdCache != __key) {
            assertAttached();
            final HomePrilaBexDao targetDao = session.getHomePrilaBexDao();
            final HomeAppliance2 locationNew = targetDao.load(__key);
            synchronized (this) {
                location = locationNew;
                locationIdCache = __key;
            }
        }
        return location;
    }

    public void setLocation(HomeAppliance2 location) {
        synchronized (this) {
            this.location = location;
            // Uses getApplianceKey as the id that HomePrilaBexDao.load receives later.
            locationId = location == null ? null : location.getApplianceKey();
            locationIdCache = locationId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Account getAccount() {
        // Same pattern for the account; setAccount, further down, stores the account's
        // getAccountId here.
        String __key = this.accountId;
        if (accountIdCache == null || accountIdCache != __key) {
            assertAttached();
            final com.telvivel.welvirix.app.model.dao.AccountDao targetDao = session.getAccountDao();
            final Account accountNew = targetDao.load(__key);
            synchronized (this) {
                account = accountNew;
                accountIdCache = __key;
            }
        }
        return account;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public InventoryOrigin getManualOrigin() {
        // Loaded from InventoryOriginsDao. updateRelations and the RF-ID tag observable both go
        // through this getter, so they also need an attached session whenever the cache is stale.
        String __key = this.manualOriginId;
        if (manualOriginIdCache == null || manualOriginIdCache != __key) {
            assertAttached();
            final InventoryOriginsDao targetDao = session.getInventoryOriginsDao();
            final InventoryOrigin manualOriginNew = targetDao.load(__key);
            synchronized (this) {
                manualOrigin = manualOriginNew;
                manualOriginIdCache = __key;
            }
        }
        return manualOrigin;
    }

    public void setManualOrigin(InventoryOrigin manualOrigin) {
        synchronized (this) {
            this.manualOrigin = manualOrigin;
            // The origin's code is the key stored in manualOriginId.
            manualOriginId = manualOrigin == null ? null : manualOrigin.getCode();
            manualOriginIdCache = manualOriginId;
        }
    }

    public Long getQuantity() {
        return this.quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public Long getExpirationDate() {
        return this.expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getExpirationIndicator() {
        return this.expirationIndicator;
    }

    public void setExpirationIndicator(String expirationIndicator) {
        this.expirationIndicator = expirationIndicator;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModelNumber() {
        return this.modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getAccountId() {
        return this.accountId;
    }

    /**
     * Like the other id setters, this leaves the cached account in place; getAccount notices the
     * new id and reloads.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getFoodInfoId() {
        return this.foodInfoId;
    }

    public void setFoodInfoId(String foodInfoId) {
        this.foodInfoId = foodInfoId;
    }

    public String getDefaultFoodInfoId() {
        return this.defaultFoodInfoId;
    }

    public void setDefaultFoodInfoId(String defaultFoodInfoId) {
        this.defaultFoodInfoId = defaultFoodInfoId;
    }

    public String getManualOriginId() {
        return this.manualOriginId;
    }

    public void setManualOriginId(String manualOriginId) {
        this.manualOriginId = manualOriginId;
    }

    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            // Uses the account's getAccountId as the stored key and marks it as already loaded.
            accountId = account == null ? null : account.getAccountId();
            accountIdCache = accountId;
        }
    }

    /**
     * Convenient call for refreshing this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void refresh() {
        assertAttached();
        dao.refresh(this);
    }

    /**
     * Convenient call for updating this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void update() {
        assertAttached();
        dao.update(this);
    }

    /**
     * Convenient call for deleting this entity through its DAO.
     * Entity must be attached to a DAO session.
     */
    public void delete() {
        assertAttached();
        dao.delete(this);
    }

    /**
     * Cached DAO session for DAO access.
     */
    private transient DaoSession session;

    /**
     * Type specific DAO.
     */
    private transient InventoryItemDao dao;


    private void assertAttached() {
        // setDaoSession sets dao and session together, so passing this check also means session is
        // usable by the relation getters.
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Example: account "a1" and key "x9" give "InventoryItemPrimary-a1 - x9", with spaces around
     * the middle dash. A null part is written as the text null.
     */
    public static String createPrimaryKey(String accountId, String itemKey) {
        return "InventoryItemPrimary-" + accountId + " - " + itemKey;
    }


    @Override
    protected void updateRelations() {

        // The manual origin, if any, is saved before this item. Reading it may query the DAO.
        InventoryOrigin inventoryOrigin = getManualOrigin();
        if (inventoryOrigin != null) {
            saveEntity(session.getInventoryOriginsDao(), inventoryOrigin);
        }

    }

    @Override
    public void save() {
        // Order: the manual origin is saved, then this row is deleted through the DAO, then the
        // item is sent on saveSubject as both source and value. A detached item throws before
        // saveSubject.send is reached.
        updateRelations();
        delete();

        saveSubject.send(this, this);
    }

    private Observable<Category> createCategoryObservable (){
        final Event2<InventoryItem> dataLoadEvent = Event2.of(this, this);

        // The start event carries this item as both source and value, so subscribers get the
        // current category at once. Each later event reads the category from that event's value,
        // which may query the DAO.
        return getChangeSubject().getObservable().startWith(dataLoadEvent).map(eventValueResolvingEvent -> eventValueResolvingEvent.<InventoryItem>getValue().getCategory());
    }

    private Observable<Long> createExpirationDateObservable (){
        final Event2<InventoryItem> dataLoadEvent = Event2.of(this, this);

        // Reads the field of this instance rather than the event's value, unlike the category and
        // food info mappings.
        return getChangeSubject().getObservable().startWith(dataLoadEvent).map(eventValueResolvingEvent -> getExpirationDate());
    }

    private Observable<String> createExpirationIndicatorObservable (){
        final Event2<InventoryItem> dataLoadEvent = Event2.of(this, this);

        return getChangeSubject().getObservable().startWith(dataLoadEvent).map(eventValueResolvingEvent -> eventValueResolvingEvent.<InventoryItem>getValue().getExpirationIndicator());
    }

    private Observable<Content> createFoodInfoObservable (){
        final Event2<InventoryItem> dataLoadEvent = Event2.of(this, this);

        return getChangeSubject().getObservable().startWith(dataLoadEvent).map(eventValueResolvingEvent -> eventValueResolvingEvent.<InventoryItem>getValue().getFoodInfo());
    }

    private Observable<String> createNameObservable (){
        final Event2<InventoryItem> dataLoadEvent = Event2.of(this, this);

        return getChangeSubject().getObservable().startWith(dataLoadEvent).map(eventValueResolvingEvent -> getName());
    }

    /**
     * Each event re-reads the manual origin and switches to its streams. No origin emits one null.
     * An RF-ID origin that is null also emits null. Otherwise the tag allocation stream is
     * followed. switchMap drops the previous inner stream on each event, so only the latest
     * origin's tags arrive.
     */
    private Observable<Integer> createRfIdTagObservable() {
        final Event2<InventoryItem> dataLoadEvent = Event2.of(this, this);
        return getChangeSubject().getObservable()
                .startWith(dataLoadEvent)
                .switchMap(eventValueResolvingEvent -> {
                    Observable<Integer> emptyTag = Observable.just(null);
                    InventoryOrigin origin = getManualOrigin();
                    // without a manual origin there is no RF-ID tag
                    return origin != null
                            ? origin.getRfIdOriginObservable()
                                    .switchMap(rfIdOrigin -> rfIdOrigin != null ? rfIdOrigin.getTagAllocationObservable() : Observable.<Integer>just(null))
                            : emptyTag;
                });
    }
    private Observable<String> createStatusObservable (){
        final Event2<InventoryItem> dataLoadEvent = Event2.of(this, this);

        return getChangeSubject().getObservable().startWith(dataLoadEvent).map(eventValueResolvingEvent -> getStatus());
    }


    /**
     * distinctUntilChanged wraps the cached stream on every call, so equal categories from later
     * change events are dropped for each subscriber.
     */
    public Observable<Category> getCategoryObservable() {
        return cache.cache("InventoryItem.getCategoryObservable", () -> createCategoryObservable()).distinctUntilChanged();
    }
    public Observable<Long> getExpirationDateObservable() {
        // Unlike the other getters there is no distinctUntilChanged, so every change event
        // re-emits the expiration date even when it is unchanged.
        return cache.cache("InventoryItem.getExpirationDateObservable", () -> createExpirationDateObservable());
    }
    public Observable<String> getExpirationIndicatorObservable() {
        return cache.cache("InventoryItem.getExpirationIndicatorObservable", () -> createExpirationIndicatorObservable()).distinctUntilChanged();
    }
    public Observable<Content> getFoodInfoObservable() {
        return cache.cache("InventoryItem.getFoodInfoObservable", () -> createFoodInfoObservable()).distinctUntilChanged();
    }
    public Observable<String> getNameObservable() {
        return cache.cache("InventoryItem.getNameObservable", () -> createNameObservable()).distinctUntilChanged();
    }
    public Observable<String> getStatusObservable() {
        return cache.cache("InventoryItem.getStatusObservable", () -> createStatusObservable()).distinctUntilChanged();
    }
    public Observable<Integer> getRfIdTagObservable() {
        // Drops repeated tags, including back-to-back nulls from the empty branches.
        return cache.cache("InventoryItem.getRfIdTagObservable", () -> createRfIdTagObservable()).distinctUntilChanged();
    }
}
