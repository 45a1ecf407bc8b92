package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

/**
 * The settingValue relation uses settingKey itself as its foreign key, so this setting's key and
 * the linked RecipeStep id are one value.
 */
public class AlternativeSetting extends com.telvivel.welvirix.app.model.dao.BaseEntity<com.telvivel.welvirix.app.model.dao.AlternativeSetting> {

    private transient String settingValueIdCache;

    private RecipeStep settingValue;


    private String settingKey;
    private String settingName;
    private String text;
    private String unit;

    public String getSettingKey() {
        return this.settingKey;
    }

    /**
     * Example: "temp" gives "AlternativeSettingPrimary-temp"; a null key gives
     * "AlternativeSettingPrimary-null".
     */
    public static String createPrimaryKey(String settingKey) {
        return "AlternativeSettingPrimary-" + settingKey;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public String getSettingName() {
        return this.settingName;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


   

    /**
     * To-one relationship, resolved on first access.
     */

    public RecipeStep getSettingValue() {
        String __key = this.settingKey;
        // The comparison is by reference, so a new String instance with the same text reloads. A
        // null settingKey queries on every call.
        if (settingValueIdCache == null || settingValueIdCache != __key) {
            assertAttached();
            final RecipeStepDao targetDao = session.getRecipeStepDao();
            final RecipeStep settingValueNew = targetDao.load(__key);
            synchronized (this) {
                settingValue = settingValueNew;
                settingValueIdCache = __key;
            }
        }
        return settingValue;
    }

    public void setSettingValue(RecipeStep settingValue) {
        synchronized (this) {
            this.settingValue = settingValue;
            // Overwrites settingKey with the step's id, which changes this entity's own key and
            // its createPrimaryKey result. A null step clears the key.
            settingKey = settingValue == null ? null : settingValue.getId();
            settingValueIdCache = settingKey;
        }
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
     * Attaches this entity to a DAO session; a null session detaches it.
     *
     * @param session the DAO session.
     */
    public void setDaoSession(final DaoSession session) {
        this.session = session;
        dao = session != null ? session.getAlternativeSettingDao() : null;
    }

    public AlternativeSetting(String settingKey, String settingName, String text,
            String unit) {
        this.settingKey = settingKey;
        this.settingName = settingName;
        this.text = text;
        this.unit = unit;
    }

    /**
     * Leaves settingKey null, so getSettingValue looks up a null key on every call.
     */
    public AlternativeSetting(String settingName) {
        this.settingName = settingName;
    }

    public AlternativeSetting() {
    }

   
  



    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }


   

  
    

   
    private Observable<String> createTextObservable (){
        final Event2<AlternativeSetting> dataLoadEvent = Event2.of(this, this);

        // Reads the text from this instance, not from the event's value.
        return getChangeSubject().getObservable().startWith(dataLoadEvent).map(eventValueResolvingEvent -> getText());
    }

    @Override
    protected void updateRelations() {

    }

    @Override
    public void save() {
        delete();

        saveSubject.send(this, this);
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
     * Cached DAO session for DAO access.
     */
    private transient DaoSession session;

    /**
     * Type specific DAO.
     */
    private transient AlternativeSettingDao dao;


    
    public Observable<String> getTextObservable() {
        return cache.cache("AlternativeSetting.getTextObservable", () -> createTextObservable());
    }
}
