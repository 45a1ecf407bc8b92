/*
 * Represents a wiki plant entry for one language with four lazily loaded to-many lists. Each list
 * is queried by this entry's primaryKey through a different DAO of the session. attachToSession
 * must supply the session first, since every loader and persistence method checks wikiPlantDao and
 * throws DaoException when it is null. updateRelations writes the notes and images lists, loading
 * them if needed, while nutrients and links are only read here. Each list is cached after its
 * first load, and its clear method sets it back to null so the next call queries again.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.Nullable;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class DalnoMexWikiPlant extends BaseEntity<DalnoMexWikiPlant> {

    private String primaryKey;
    private String commonName;
    private String description;
    private String family;
    private String language;
    /**
     * Each list field here is null until first loaded; a loaded empty list counts as loaded and is
     * not fetched again.
     */
    private List<DalnoMexWikiTip> links;
    private List<DalnoMexWikiPlantNutrient> notes;
    private String origin;
    private List<DalnoMexWikiPlantTip> images;
    private List<DalnoMexWikiNutrient> nutrients;
    private transient DalnoMexWikiPlantDao wikiPlantDao;
    private transient WelviRixDaoSession daoSession;
    private String scientificName;

    public DalnoMexWikiPlant() {
    }

    public DalnoMexWikiPlant(String language, String primaryKey, String scientificName, String commonName, String family, String origin, String description) {
        this.language = language;
        this.primaryKey = primaryKey;
        this.scientificName = scientificName;
        this.commonName = commonName;
        this.family = family;
        this.origin = origin;
        this.description = description;
    }

    public DalnoMexWikiPlant(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Null detaches the entity; the loaders and persistence methods then throw DaoException.
     */
    public void attachToSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        this.wikiPlantDao = daoSession != null ? daoSession.getDalnoMexWikiPlantDao() : null;
    }

    public void refresh() {
        if (this.wikiPlantDao != null) {
            this.wikiPlantDao.refresh(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    protected void updateRelations() {
        // Notes are written before images. Both lists are fetched first if not cached. Without a
        // session, daoSession is dereferenced directly, so this throws NullPointerException rather
        // than DaoException.
        saveEntities(this.daoSession.getDalnoMexWikiPlantNutrientDao(), getNotes());
        saveEntities(this.daoSession.getDalnoMexWikiPlantTipDao(), getImages());
    }

    public void update() {
        if (this.wikiPlantDao != null) {
            this.wikiPlantDao.update(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    public void delete() {
        if (this.wikiPlantDao != null) {
            this.wikiPlantDao.delete(this);
            return;
        }
        throw new DaoException("Entity is detached from DAO context");
    }

    /**
     * Related rows are written before this row, and listeners are told only after delete returns.
     */
    @Override // com.telvivel.welvirix.app.model.dao.BaseEntity
    public void save() {
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public String getLanguage() {
        return this.language;
    }

    public String getFamily() {
        return this.family;
    }

    public String getOrigin() {
        return this.origin;
    }

    public String getCommonName() {
        return this.commonName;
    }

    public String getScientificName() {
        return this.scientificName;
    }

    public String getPrimaryKey() {
        return this.primaryKey;
    }

    // The to-many lists below are loaded once on first access; the clear methods force a reload.
    public List<DalnoMexWikiNutrient> getNutrients() {
        if (this.nutrients == null) {
            if (this.wikiPlantDao != null) {
                // Nutrients come from the nutrient DAO's getNutrientsByPlant query, not from a
                // list of rows held by this entity.
                DalnoMexWikiNutrientDao targetDao = this.daoSession.getDalnoMexWikiNutrientDao();
                List<DalnoMexWikiNutrient> nutrientsNew = targetDao.getNutrientsByPlant(this.primaryKey);
                // The query ran before the lock. The re-check keeps whichever list was stored
                // first when threads race, so every caller ends up with the same list object.
                synchronized (this) {
                    if (this.nutrients == null) {
                        this.nutrients = nutrientsNew;
                    }
                }
            } else {
                throw new DaoException("Entity is detached from DAO context");
            }
        }
        return this.nutrients;
    }

    /**
     * Drops only the cached list; the next getNutrients runs the query again.
     */
    public synchronized void clearNutrients() {
        this.nutrients = null;
    }

    public List<DalnoMexWikiPlantNutrient> getNotes() {
        if (this.notes == null) {
            if (this.wikiPlantDao != null) {
                // notes holds DalnoMexWikiPlantNutrient rows, the same type the nutrient entity
                // keeps as tips.
                List<DalnoMexWikiPlantNutrient> notesNew = this.daoSession.getDalnoMexWikiPlantNutrientDao().findByPlantPK(this.primaryKey);
                synchronized (this) {
                    if (this.notes == null) {
                        this.notes = notesNew;
                    }
                }
            } else {
                throw new DaoException("Entity is detached from DAO context");
            }
        }
        return this.notes;
    }

    /**
     * Clearing notes does not clear the nutrients list, although both are read from plant-nutrient
     * data; each cache is reset on its own.
     */
    public synchronized void clearNotes() {
        this.notes = null;
    }

    public List<DalnoMexWikiPlantTip> getImages() {
        if (this.images == null) {
            if (this.wikiPlantDao != null) {
                // images holds DalnoMexWikiPlantTip rows, and links (below) holds
                // DalnoMexWikiTip rows.
                List<DalnoMexWikiPlantTip> imagesNew = this.daoSession.getDalnoMexWikiPlantTipDao().findByPlantPK(this.primaryKey);
                synchronized (this) {
                    if (this.images == null) {
                        this.images = imagesNew;
                    }
                }
            } else {
                throw new DaoException("Entity is detached from DAO context");
            }
        }
        return this.images;
    }

    public synchronized void clearImages() {
        this.images = null;
    }

    public List<DalnoMexWikiTip> getLinks() {
        if (this.links == null) {
            if (this.wikiPlantDao != null) {
                // Links are looked up by passing this plant's primaryKey to findByPlantTipPK.
                List<DalnoMexWikiTip> linksNew = this.daoSession.getDalnoMexWikiTipDao().findByPlantTipPK(this.primaryKey);
                synchronized (this) {
                    if (this.links == null) {
                        this.links = linksNew;
                    }
                }
            } else {
                throw new DaoException("Entity is detached from DAO context");
            }
        }
        return this.links;
    }

    public synchronized void clearLinks() {
        this.links = null;
    }

    /**
     * Marked nullable, so callers must handle an entry with no description.
     */
    @Nullable
    public String getDescription() {
        return this.description;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public void setScientificName(String scientificName) {
        this.scientificName = scientificName;
    }

    /**
     * Changing the key leaves every cached list in place. Those lists stay tied to the old key
     * until their clear methods run.
     */
    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }
}
