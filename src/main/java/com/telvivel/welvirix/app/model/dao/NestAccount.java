/*
 * Stores an account-level nest record keyed by nestId, with a display name and a link to an
 * Account through accountId. It also holds two child lists, households and features.
 * attachDaoSession provides the DAO and the session, and both the persistence calls and the
 * loaders throw DaoException when detached. Each child list is queried by nestId on first access
 * and kept until cleared. save writes both lists through updateRelations, deletes this row and
 * then publishes on saveSubject. getFirstPrimaryEntry searches the household list by its active
 * flag.
 */
package com.telvivel.welvirix.app.model.dao;

import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class NestAccount extends BaseEntity<NestAccount> {

    private String nestId;

    private String accountId;

    private String displayName;

    private Account account;

    /** Used to resolve relations */
    private transient String accountKey;

    /**
     * Holds the households for this nest. Null means not loaded yet or cleared, in which case the
     * getter queries again.
     */
    private List<NestHousehold> primaryEntries;

    /**
     * Holds the features for this nest, under the same load-on-null rule as the households.
     */
    private List<NestFeature> secondaryEntries;

    private transient WelviRixDaoSession daoSession;
    private transient NestAccountDao dao;

    @Override protected void updateRelations() {
        // Each list is read through its getter, so an unloaded list is first queried by nestId,
        // then handed with its matching DAO to the inherited saveEntities. The session is read
        // before the getter runs, so a null session throws NullPointerException.
        saveEntities(daoSession.getNestHouseholdDao(), getPrimaryEntries());
        saveEntities(daoSession.getNestFeatureDao(), getSecondaryEntries());
    }

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public NestAccount(String accountId, String nestId, String displayName) {
        this.accountId = accountId;
        this.nestId = nestId;
        this.displayName = displayName;
    }

    public NestAccount() {
    }

    public NestAccount(String nestId) {
        this.nestId = nestId;
    }

    @Override
    public void save() {
        // Children are written before the account row. A detached account fails in updateRelations
        // before the delete is reached.
        updateRelations();
        delete();

        saveSubject.send(this, this);
    }

    public String getNestId() {
        return nestId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(final String accountId) {
        this.accountId = accountId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNestId(String nestId) {
        this.nestId = nestId;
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

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getNestAccountDao() : null;
    }

    /** To-one relationship, resolved on first access. */
    public Account getAccount() {
        String __key = this.accountId;
        // Reloads when nothing is cached or when accountId is a different String object from the
        // cached key.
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
            // The id comes from the account's getAccountId, and the cached key is set with it. The
            // next getAccount then returns this object without loading.
            accountId = account == null ? null : account.getAccountId();
            accountKey = accountId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<NestFeature> getSecondaryEntries() {
        if (secondaryEntries == null) {
            checkAttached();
            // The query runs outside the lock. Inside the lock, the result is stored only if the
            // field is still null, so when two threads race, the first stored list is kept and the
            // other is dropped.
            List<NestFeature> secondaryEntriesNew = daoSession.getNestFeatureDao()._queryNestAccount_SecondaryEntries(nestId);
            synchronized (this) {
                if (secondaryEntries == null) {
                    secondaryEntries = secondaryEntriesNew;
                }
            }
        }
        return secondaryEntries;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearSecondaryEntries() {
        // Drops the cached list so the next get queries by nestId. Stored rows are not touched.
        secondaryEntries = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<NestHousehold> getPrimaryEntries() {
        if (primaryEntries == null) {
            checkAttached();
            // Follows the same pattern as the feature list: the query runs unlocked, then the
            // result is stored only if no other thread filled the field first.
            List<NestHousehold> primaryEntriesNew = daoSession.getNestHouseholdDao()._queryNestAccount_PrimaryEntries(nestId);
            synchronized (this) {
                if (primaryEntries == null) {
                    primaryEntries = primaryEntriesNew;
                }
            }
        }
        return primaryEntries;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearPrimaryEntries() {
        primaryEntries = null;
    }

    private static Boolean extractValue(NestHousehold ent) {
        // Returns the boxed flag, which may be null.
        return ent.getActive();
    }

    public NestHousehold getFirstPrimaryEntry() {
        final List<NestHousehold> p = getPrimaryEntries();

        // Each household's active flag is the test passed to CollectionUtils.find. When the list
        // is null, no search is made and null is returned.
        return p != null ? CollectionUtils.find(p, NestAccount::extractValue) : null;
    }
}
