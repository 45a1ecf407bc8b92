/*
 * An entity describing one favorite program. It holds display fields (title, subtitle, icon,
 * theme, thumbnail, comment), enabled and hidden flags, a position, and two to-one links: an
 * Account through accountId and a FavoriteProgramGroup through groupId. Each link is loaded lazily
 * through the WelviRixDaoSession given to attachSession and cached against the key it was loaded
 * for. save first runs updateRelations, which resolves the group and passes it to the inherited
 * saveEntity with the group DAO, then calls persist and publishes the entity through saveSubject.
 * The DAO-backed methods need attachSession to have been called with a non-null session.
 */
package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.greendao.DaoException;

/**
 * A favorite program of a device.
 * <p>
 * -----
 * <p>
 * Id is made using {@link #buildKey(String, Account)  }.
 */
public class FavoriteProgram extends BaseEntity<FavoriteProgram> {

    private String programKey;

    private String accountId;

    private String groupId;

    private String title;

    private String subtitle;

    private String iconName;

    private String theme;

    private Boolean enabled;

    /**
     * Boxed, so position, enabled and hidden may be null; getPosition and getHidden are marked
     * Nullable for that reason.
     */
    private Long position;

    private Boolean hidden;

    private String comment;

    private String thumbnailUrl;

    private Account account;

    private FavoriteProgramGroup group;

    private transient WelviRixDaoSession daoSession;

    private transient FavoriteProgramDao myDao;

    private transient String resolvedAccountId;

    private transient String resolvedGroupId;

    // --- constructor ---

    @NonNull
    public static String buildKey(@NonNull String deviceid, @NonNull Account account) {
        // The key is deviceid followed by account.getAccountId() with no separator. programKey is
        // not part of it, and a null account throws NullPointerException.
        return deviceid + account.getAccountId();
    }

    /**
     * The arguments run accountId, groupId, programKey and then the display fields, so the
     * program's own key comes third.
     */
    public FavoriteProgram(String accountId, String groupId, String programKey,
                           String title, String subtitle, String iconName, String theme,
                           Boolean enabled, Long position, Boolean hidden, String comment,
                           String thumbnailUrl) {
        this.accountId = accountId;
        this.groupId = groupId;
        this.programKey = programKey;
        this.title = title;
        this.subtitle = subtitle;
        this.iconName = iconName;
        this.theme = theme;
        this.enabled = enabled;
        this.position = position;
        this.hidden = hidden;
        this.comment = comment;
        this.thumbnailUrl = thumbnailUrl;
    }

    public FavoriteProgram() {
    }

    public FavoriteProgram(String programKey) {
        this.programKey = programKey;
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
        // A null session leaves myDao null, so checkAttached throws on later DAO calls.
        myDao = daoSession != null ? daoSession.getFavoriteProgramDao() : null;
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
    public Account getAccount() {
        String valueKey = accountId;
        String cacheKey = resolvedAccountId;
        // A reload happens when no key is cached or the cached key is not the same String
        // reference as accountId. setAccount stores one value in both fields, so it avoids a
        // reload.
        if (cacheKey == null || cacheKey != valueKey) {
            checkAttached();
            AccountDao daoToResolve = daoSession.getAccountDao();
            Account resolvedValue = daoToResolve.load(valueKey);
            synchronized (this) {
                account = resolvedValue;
                resolvedAccountId = valueKey;
            }
        }
        return account;
    }

    public String getAccountId() {
        return accountId;
    }

    @Nullable
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getIconName() {
        return iconName;
    }

    @Nullable
    public Long getPosition() {
        return position;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Nullable
    public FavoriteProgramGroup getGroup() {
        String valueKey = groupId;
        String cacheKey = resolvedGroupId;
        // Uses the same caching as getAccount, for the group. With a null groupId, resolvedGroupId
        // is also stored as null, so every call reaches load again, and the result may be null, as
        // the Nullable mark says.
        if (cacheKey == null || cacheKey != valueKey) {
            checkAttached();
            FavoriteProgramGroupDao daoToResolve = daoSession.getFavoriteProgramGroupDao();
            FavoriteProgramGroup resolvedValue = daoToResolve.load(valueKey);
            synchronized (this) {
                group = resolvedValue;
                resolvedGroupId = valueKey;
            }
        }
        return group;
    }

    public String getGroupId() {
        return groupId;
    }

    @Nullable
    public String getComment() {
        return comment;
    }

    @Nullable
    public Boolean getHidden() {
        return hidden;
    }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void updateRelations() {

        // getGroup may load from the group DAO, so updateRelations needs an attached session; a
        // null group is skipped rather than passed on.
        FavoriteProgramGroup group = getGroup();
        if (group != null) {
            saveEntity(daoSession.getFavoriteProgramGroupDao(), group);
        }
    }

    @Override
    public void save() {

        // The group is handled before this entity's own DAO call and before saveSubject fires.
        updateRelations();

        persist();
        saveSubject.send(this, this);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getProgramKey() {
        return programKey;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        checkAttached();
        myDao.update(this);
    }

    /**
     * The key comes from getAccountKey, not from getAccountId, which buildKey uses. A null account
     * clears accountId and the cache key.
     */
    public void setAccount(Account account) {
        synchronized (this) {
            // Set
            this.account = account;

            // Set FK
            accountId = account == null ? null : account.getAccountKey();

            // Update cache
            resolvedAccountId = accountId;
        }
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    /**
     * Takes the key from group.getGroupKey and sets the object, key and cache key under one lock.
     */
    public void setGroup(FavoriteProgramGroup group) {
        synchronized (this) {
            // Set
            this.group = group;

            // Set FK
            groupId = group == null ? null : group.getGroupKey();

            // Update cache
            resolvedGroupId = groupId;
        }
    }

    /**
     * Changes only groupId; the cached group is replaced on the next getGroup.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setProgramKey(String programKey) {
        this.programKey = programKey;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        checkAttached();
        myDao.delete(this);
    }
}
