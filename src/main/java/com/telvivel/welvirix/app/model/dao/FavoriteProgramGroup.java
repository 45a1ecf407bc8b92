/*
 * An entity for a group of favorite programs, with a title, a description and a to-one link back
 * to one FavoriteProgram through programKey. The program is loaded on first access through the
 * FavoriteProgramDao of the session passed to attachSession and cached against the key used.
 * setFavoriteProgram fills the object, key and cache in one step. save calls the empty
 * updateRelations, then persist, then publishes through saveSubject.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

/**
 * Group of favorite programs.
 * -----
 * Id is made using {@link #buildKey(FavoriteProgram)  }.
 */
public class FavoriteProgramGroup extends BaseEntity<FavoriteProgramGroup> {

    private String groupKey;

    private String programKey;

    private String title;

    private String description;

    private FavoriteProgram favoriteProgram;

    private transient WelviRixDaoSession daoSession;

    private transient FavoriteProgramGroupDao myDao;

    /**
     * Key the cached favoriteProgram was loaded for; it is compared with programKey by reference.
     */
    private transient String resolvedProgramId;

    // --- constructor ---

    @NonNull
    public static String buildKey(@NonNull FavoriteProgram favoriteProgram) {
        // Only the program's title goes into the key. A title "Eco" gives
        // "FavoriteProgramGroup-Eco", so two programs with the same title give the same key, and a
        // null title gives "FavoriteProgramGroup-null".
        return "FavoriteProgramGroup" + '-' + favoriteProgram.getTitle();
    }

    public FavoriteProgramGroup() {
    }

    public FavoriteProgramGroup(String groupKey) {
        this.groupKey = groupKey;
    }

    /**
     * Takes programKey before groupKey.
     */
    public FavoriteProgramGroup(String programKey, String groupKey, String title,
                                String description) {
        this.programKey = programKey;
        this.groupKey = groupKey;
        this.title = title;
        this.description = description;
    }

    private void checkAttached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Used internally by greenDAO.
     */
    public void attachSession(WelviRixDaoSession session) {
        daoSession = session;
        myDao = daoSession != null ? daoSession.getFavoriteProgramGroupDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void persist() {
        checkAttached();
        myDao.delete(this);
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public FavoriteProgram getFavoriteProgram() {
        String valueKey = programKey;
        String cacheKey = resolvedProgramId;
        // Reloads when nothing is cached or the cached key is a different String reference from
        // programKey; the load runs outside the lock, and the block stores the result and its key
        // together.
        if (cacheKey == null || cacheKey != valueKey) {
            checkAttached();
            FavoriteProgramDao daoToResolve = daoSession.getFavoriteProgramDao();
            FavoriteProgram resolvedValue = daoToResolve.load(valueKey);
            synchronized (this) {
                favoriteProgram = resolvedValue;
                resolvedProgramId = valueKey;
            }
        }
        return favoriteProgram;
    }

    public String getProgramKey() {
        return programKey;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupKey() {
        return groupKey;
    }

    @Override
    protected void updateRelations() {

    }

    @Override
    public void save() {

        updateRelations();

        persist();

        saveSubject.send(this, this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        checkAttached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        checkAttached();
        myDao.delete(this);
    }

    /**
     * The key comes from favoriteProgram.getProgramKey; a null argument clears programKey and the
     * cache key.
     */
    public void setFavoriteProgram(FavoriteProgram favoriteProgram) {
        synchronized (this) {
            // Set
            this.favoriteProgram = favoriteProgram;

            // Set FK
            programKey = favoriteProgram == null ? null : favoriteProgram.getProgramKey();

            // Update cache
            resolvedProgramId = programKey;
        }
    }

    /**
     * Changes only the key; getFavoriteProgram then reloads if the new String is a different
     * object from the cached key.
     */
    public void setProgramKey(String programKey) {
        this.programKey = programKey;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }
}
