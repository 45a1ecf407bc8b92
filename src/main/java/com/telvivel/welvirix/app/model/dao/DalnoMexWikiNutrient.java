/*
 * Stores a wiki nutrient entry for one language, with a to-many list of DalnoMexWikiPlantNutrient
 * rows fetched by this entry's primaryKey. attachToSession supplies the session and DAO that
 * refresh, update, delete, getTips and save rely on. Without them these calls throw. The tips list
 * is cached after its first load until resetTips clears it.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DalnoMexWikiNutrient extends BaseEntity<DalnoMexWikiNutrient> {

    private String primaryKey;
    private String language;
    private String name;
    private String summary;
    /**
     * Null means not loaded yet; a loaded empty list stays cached and is not queried again.
     */
    private List<DalnoMexWikiPlantNutrient> tips;
    private transient DalnoMexWikiNutrientDao wikiNutrientDao;
    private transient WelviRixDaoSession daoSession;

    public DalnoMexWikiNutrient() {
    }

    public DalnoMexWikiNutrient(String language, String primaryKey, String summary, String name) {
        this.language = language;
        this.primaryKey = primaryKey;
        this.summary = summary;
        this.name = name;
    }

    public DalnoMexWikiNutrient(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Null detaches the entity, leaving both session and DAO null.
     */
    public void attachToSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.wikiNutrientDao = daoSession != null ? daoSession.getDalnoMexWikiNutrientDao() : null;
    }

    public void refresh() {
        if (this.wikiNutrientDao != null) {
            this.wikiNutrientDao.refresh(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    protected void updateRelations() {
        // Hands the tips to the base class saveEntities with the plant-nutrient DAO. Calling
        // getTips here loads the list first when it is not cached. With no session attached,
        // daoSession is dereferenced directly and throws NullPointerException.
        saveEntities(this.daoSession.getDalnoMexWikiPlantNutrientDao(), getTips());
    }

    public void update() {
        if (this.wikiNutrientDao != null) {
            this.wikiNutrientDao.update(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    public void delete() {
        if (this.wikiNutrientDao != null) {
            this.wikiNutrientDao.delete(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    public void save() {
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public String getLanguage() {
        return this.language;
    }

    public String getName() {
        return this.name;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getPrimaryKey() {
        return this.primaryKey;
    }

    // Loaded once on first access; resetTips() forces a reload.
    public List<DalnoMexWikiPlantNutrient> getTips() {
        if (this.tips == null) {
            if (this.wikiNutrientDao != null) {
                // The query runs before taking the lock. The second null check inside the lock
                // keeps the first stored list when two threads load at once, and the losing thread
                // returns that stored list.
                List<DalnoMexWikiPlantNutrient> tipsNew = this.daoSession.getDalnoMexWikiPlantNutrientDao().findByNutrientPK(this.primaryKey);
                synchronized (this) {
                    if (this.tips == null) {
                        this.tips = tipsNew;
                    }
                }
            } else {
                throw new DaoException("Entity is detached from DAO context");
            }
        }
        return this.tips;
    }

    /**
     * Drops only the cached list; rows in the database are untouched, and the next getTips queries
     * again.
     */
    public synchronized void resetTips() {
        this.tips = null;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Changing the key does not clear a cached tips list, which stays tied to the old key until
     * resetTips runs.
     */
    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }
}
