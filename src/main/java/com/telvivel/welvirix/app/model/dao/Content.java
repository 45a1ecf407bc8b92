package com.telvivel.welvirix.app.model.dao;

import android.text.TextUtils;

import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class Content extends BaseEntity<Content> {

    /**
     * No separator is added, so concat("ab", "c") and concat("a", "bc") both give "abc". A null
     * part appears as "null".
     */
    static public String concat(final String keyword, final String id) {
        return keyword + id;
    }

    /**
     * Returns null when the link has no vibration, rather than throwing.
     */
    private static String vibrationIdOf(final ContentVib vib) {
        // the related vibration may be missing
        final Vib content = vib.getContent();
        return content == null ? null : content.getVibrationId();
    }

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient ContentDao dao;

    private String id;

    private String recipeId;

    private String accountId;

    private Boolean enabled;
    private String description;
    private String summary;
    private java.util.Date date;
    private String imageUrl;
    private String type;
    private String language;
    private Long position;
    private Long duration;
    private Long timestamp;
    private String category;
    private String title;
    private String detail;
    private String link;
    private String source;

    private List<Brand> brands;

    private List<Category> categories;

    private List<ENumber> eNumbers;

    private List<FeatureKey> featureKeys;

    /**
     * Holds the recipeId the recipe was last loaded for. It is transient, like the other cached
     * keys.
     */
    private transient String cachedRecipeId;
    /** To-one relationship, resolved on first access. */
    private Recipe recipe;

    private List<ContentKeyword> contentKeywords;

    private List<MiriVelSettingsAdvice> settingsAdvices;

    private List<ProductType> productTypes;

    private List<RelatedKeyword> relatedKeywords;

    private List<SearchKey> searchKeys;

    private List<ContentVib> vibs;

    private transient String cachedAccountId;

    private Account account;

// KEEP METHODS - put your custom methods here

    private Recipe recipeValue(final Event2 event) {
        // getRecipe may query the database and throws DaoException when the entity is detached.
        return getRecipe();
    }

    /**
     * Unlike the title stream, this one is built anew on every call instead of being shared
     * through DaoHolder.cached. It starts from getChangeSubject(), not getChangeSubject().getObservable().
     */
    public Observable<Recipe> getRecipeObservable() {
        final Content self = this;
        return getChangeSubject().getObservable()
            .startWith(Event2.of(this, this))
            .map(e -> self.recipeValue(e));
    }

    public List<String> getVibrationIds() {
        // Loads vibs on first use. Entries whose vibration is missing map to null before the
        // TextUtils.isEmpty filter is applied.
        return CollectionUtils.filter(CollectionUtils.map(getVibs(), Content::vibrationIdOf), TextUtils::isEmpty);
    }

    public List<Keyword> getKeywords() {
        // Each mapping calls getKeyword, which may query once per ContentKeyword on first access.
        return CollectionUtils.map(getContentKeywords(), ContentKeyword::getKeyword);
    }

    private Observable<String> titleSource() {
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
            .map(e -> titleValue(e));
    }

    public Observable<String> getTitleObservable() {
        final Content self = this;
        return cache.cache("Content.getTitleObservable", () -> self.titleSource());
    }

    /**
     * This is static, so it reads the title from the event's value rather than from this. That
     * value must be a Content, or the cast throws ClassCastException.
     */
    private static String titleValue(final Event2 event) {
        return ((Content) event.getValue()).getTitle();
    }

// KEEP METHODS END

    public Content() {
    }

    /**
     * Only the key is set here. The other fields stay null until they are set or loaded.
     */
    public Content(String id) {
        this.id = id;
    }

    /**
     * Parameter order differs from field order, because recipeId and accountId come before id.
     */
    public Content(String recipeId, String accountId, String id, Boolean enabled, String description, String summary, java.util.Date date, String imageUrl, String type, String language, Long position, Long duration, Long timestamp, String category, String title, String detail, String link, String source) {
        this.id = id;
        this.recipeId = recipeId;
        this.accountId = accountId;
        this.enabled = enabled;
        this.description = description;
        this.summary = summary;
        this.date = date;
        this.imageUrl = imageUrl;
        this.type = type;
        this.language = language;
        this.position = position;
        this.duration = duration;
        this.timestamp = timestamp;
        this.category = category;
        this.title = title;
        this.detail = detail;
        this.link = link;
        this.source = source;
    }

    /**
     * Passing null detaches the entity, and every later DAO call then throws DaoException.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getContentDao() : null;
    }

    public void deleteFromDatabase() {
        checkAttached();
        dao.delete(this);
    }

    public Account getAccount() {
        String __key = this.accountId;
        // Same reload rule as the recipe: a null accountId is never cached, so it queries on every
        // call.
        if (cachedAccountId == null || cachedAccountId != __key) {
            checkAttached();
            Account accountNew = daoSession.getAccountDao().load(__key);
            synchronized (this) {
                account = accountNew;
            	cachedAccountId = __key;
            }
        }
        return account;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return summary;
    }

    public java.util.Date getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getLanguage() {
        return language;
    }

    public Long getPosition() {
        return position;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getRecipeId() {
        return recipeId;
    }

    /** To-one relationship, resolved on first access. */
    public Recipe getRecipe() {
        String __key = this.recipeId;
        // Reloads when nothing is cached or the key object changed. A null recipeId is queried
        // again on every call.
        if (cachedRecipeId == null || cachedRecipeId != __key) {
            checkAttached();
            Recipe recipeNew = daoSession.getRecipeDao().load(__key);
            // The query runs outside the lock, and only the paired writes of recipe and its key
            // are guarded.
            synchronized (this) {
                recipe = recipeNew;
            	cachedRecipeId = __key;
            }
        }
        return recipe;
    }

    public void setRecipe(Recipe recipe) {
        synchronized (this) {
            this.recipe = recipe;
            // Keeps recipeId and cachedRecipeId in step, so getRecipe returns this object without
            // a query.
            recipeId = recipe == null ? null : recipe.getRecipeId();
            cachedRecipeId = recipeId;
        }
    }

    public Boolean getEnabled() {
        return enabled;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Brand> getBrands() {
        if (brands == null) {
            checkAttached();
            List<Brand> brandsNew = daoSession.getBrandDao().findByParent(id);
            // Concurrent first calls may each query. The check under the lock keeps the first
            // stored list, and all callers then share that same list object until resetBrands.
            synchronized (this) {
                if(brands == null) {
                    brands = brandsNew;
                }
            }
        }
        // This returns the stored list itself, so a caller's changes to it change what this entity
        // holds until reset.
        return brands;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBrands() {
        brands = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Category> getCategories() {
        if (categories == null) {
            checkAttached();
            // Same lazy pattern as getBrands: the first stored result wins, and it stays until
            // resetCategories.
            List<Category> categoriesNew = daoSession.getCategoryDao().queryByContentPK(id);
            synchronized (this) {
                if(categories == null) {
                    categories = categoriesNew;
                }
            }
        }
        return categories;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCategories() {
        categories = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<ENumber> getENumbers() {
        if (eNumbers == null) {
            checkAttached();
            // Same lazy pattern as getBrands, cleared by resetENumbers.
            List<ENumber> eNumbersNew = daoSession.getENumberDao().queryByContentId(id);
            synchronized (this) {
                if(eNumbers == null) {
                    eNumbers = eNumbersNew;
                }
            }
        }
        return eNumbers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetENumbers() {
        eNumbers = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<FeatureKey> getFeatureKeys() {
        if (featureKeys == null) {
            checkAttached();
            // Same lazy pattern as getBrands, cleared by resetFeatureKeys.
            List<FeatureKey> featureKeysNew = daoSession.getFeatureKeyDao().queryByContentId(id);
            synchronized (this) {
                if(featureKeys == null) {
                    featureKeys = featureKeysNew;
                }
            }
        }
        return featureKeys;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFeatureKeys() {
        featureKeys = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<ContentKeyword> getContentKeywords() {
        if (contentKeywords == null) {
            checkAttached();
            // Same lazy pattern as getBrands, cleared by resetContentKeywords. getKeywords reads
            // through this list.
            List<ContentKeyword> contentKeywordsNew = daoSession.getContentKeywordDao().findByContentPk(id);
            synchronized (this) {
                if(contentKeywords == null) {
                    contentKeywords = contentKeywordsNew;
                }
            }
        }
        return contentKeywords;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetContentKeywords() {
        contentKeywords = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<MiriVelSettingsAdvice> getSettingsAdvices() {
        if (settingsAdvices == null) {
            checkAttached();
            // Same lazy pattern as getBrands, cleared by resetSettingsAdvices.
            List<MiriVelSettingsAdvice> settingsAdvicesNew = daoSession.getMiriVelSettingsAdviceDao().queryByContentId(id);
            synchronized (this) {
                if(settingsAdvices == null) {
                    settingsAdvices = settingsAdvicesNew;
                }
            }
        }
        return settingsAdvices;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSettingsAdvices() {
        settingsAdvices = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<ProductType> getProductTypes() {
        if (productTypes == null) {
            checkAttached();
            // Same lazy pattern as getBrands, cleared by resetProductTypes.
            List<ProductType> productTypesNew = daoSession.getProductTypeDao().queryByContentId(id);
            synchronized (this) {
                if(productTypes == null) {
                    productTypes = productTypesNew;
                }
            }
        }
        return productTypes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetProductTypes() {
        productTypes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<RelatedKeyword> getRelatedKeywords() {
        if (relatedKeywords == null) {
            checkAttached();
            // Same lazy pattern as getBrands, cleared by resetRelatedKeywords.
            List<RelatedKeyword> relatedKeywordsNew = daoSession.getRelatedKeywordDao().findByContentPK(id);
            synchronized (this) {
                if(relatedKeywords == null) {
                    relatedKeywords = relatedKeywordsNew;
                }
            }
        }
        return relatedKeywords;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRelatedKeywords() {
        relatedKeywords = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<SearchKey> getSearchKeys() {
        if (searchKeys == null) {
            checkAttached();
            // Same lazy pattern as getBrands, cleared by resetSearchKeys.
            List<SearchKey> searchKeysNew = daoSession.getSearchKeyDao().findByContentPK(id);
            synchronized (this) {
                if(searchKeys == null) {
                    searchKeys = searchKeysNew;
                }
            }
        }
        return searchKeys;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSearchKeys() {
        searchKeys = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<ContentVib> getVibs() {
        if (vibs == null) {
            checkAttached();
            // Same lazy pattern as getBrands, cleared by resetVibs. getVibrationIds reads through
            // this list.
            List<ContentVib> vibsNew = daoSession.getContentVibDao().findByContentPk(id);
            synchronized (this) {
                if(vibs == null) {
                    vibs = vibsNew;
                }
            }
        }
        return vibs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVibs() {
        vibs = null;
    }

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        // Related lists are written before this entity's own DAO call, and listeners hear of the
        // change last.
        updateRelations();
        deleteFromDatabase();
        saveSubject.send(this, this);
    }

    @Override
    protected void updateRelations() {
        // Each getter loads a list not yet loaded, so this needs an attached session. A null
        // daoSession fails here with NullPointerException before checkAttached runs.
        saveEntities(daoSession.getBrandDao(), getBrands());
        saveEntities(daoSession.getCategoryDao(), getCategories());
        saveEntities(daoSession.getENumberDao(), getENumbers());
        saveEntities(daoSession.getFeatureKeyDao(), getFeatureKeys());
        saveEntities(daoSession.getContentKeywordDao(), getContentKeywords());
        saveEntities(daoSession.getRelatedKeywordDao(), getRelatedKeywords());
        saveEntities(daoSession.getProductTypeDao(), getProductTypes());
        saveEntities(daoSession.getContentVibDao(), getVibs());
    }

    public void refresh() {
        checkAttached();
        dao.refresh(this);
    }

    public void update() {
        checkAttached();
        dao.update(this);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            // Keeps accountId and cachedAccountId in step, so getAccount returns this object
            // without a query.
            accountId = account == null ? null : account.getAccountId();
            cachedAccountId = accountId;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }


}
