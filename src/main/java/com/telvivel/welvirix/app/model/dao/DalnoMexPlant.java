/*
 * Stores a plant keyed by plantId, with descriptive fields and a link to an Account through
 * accountId. Each persistence call checks first for the DAO taken from attachDaoSession and throws
 * DaoException when it is missing. getAccount loads the Account for accountId on demand and caches
 * it next to the key it used. setAccount writes the object, the id and the key together under the
 * object's lock, while setAccountId changes only the id. save removes the row and then publishes
 * the entity on saveSubject.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class DalnoMexPlant extends BaseEntity<DalnoMexPlant> {

    private String plantId;

    private String accountId;

    private String species;
    private String variety;
    private String location;
    private String description;
    private String status;
    /**
     * This is a boxed flag, so it can be null as well as true or false.
     */
    private Boolean active;

    private Account account;

    /**
     * Holds the account id the cached account was resolved for. It is null before the first
     * resolve and after setAccount(null).
     */
    private transient String accountKey;

    private transient DalnoMexPlantDao dao;
    private transient WelviRixDaoSession daoSession;

    @Override protected void updateRelations() {
    }

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        // The delete runs before the notification. A detached entity throws DaoException and
        // nothing is notified.
        delete();

        saveSubject.send(this, this);
    }

    /**
     * The argument order puts accountId before plantId, which differs from the field order.
     */
    public DalnoMexPlant(String accountId, String plantId, String species,
            String variety, String location, String description, String status,
            Boolean active) {
        this.accountId = accountId;
        this.plantId = plantId;
        this.species = species;
        this.variety = variety;
        this.location = location;
        this.description = description;
        this.status = status;
        this.active = active;
    }

    public DalnoMexPlant() {
    }

    public DalnoMexPlant(String plantId) {
        this.plantId = plantId;
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both the session and the DAO. After that, every persistence call and
        // getAccount throw DaoException.
        dao = daoSession != null ? daoSession.getDalnoMexPlantDao() : null;
    }

    /** To-one relationship, resolved on first access. */
    public Account getAccount() {
        String __key = this.accountId;
        // The id is compared with the cached key by reference. When they differ, the account is
        // loaded outside the lock, then stored together with its key inside the lock.
        if (accountKey == null || accountKey != __key) {
            checkAttached();
            Account accountNew = daoSession.getAccountDao().load(__key);
            synchronized (this) {
                account = accountNew;
                accountKey = __key;
            }
        }
        return account;
    }

    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            // The id comes from the given account's getAccountId, and the cached key is set to the
            // same value. As a result, getAccount returns this object without a load until the id
            // changes.
            accountId = account == null ? null : account.getAccountId();
            accountKey = accountId;
        }
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        // Only the id changes here. The cached account stays until getAccount sees a different
        // key.
        this.accountId = accountId;
    }

    public void insert() {
        checkAttached();

        dao.insert(this);
    }

    public void update() {
        checkAttached();

        dao.update(this);
    }

    public void delete() {
        checkAttached();

        dao.delete(this);
    }

    public String getPlantId() {
        return this.plantId;
    }

    public void setPlantId(String plantId) {
        this.plantId = plantId;
    }

    public String getSpecies() {
        return this.species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getVariety() {
        return this.variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getActive() {
        return this.active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
