/*
 * Stores a data record tied to an Account and a CameraImage device, and owns a list of
 * MiriVelObject rows found by objectsKey. The two to-one links resolve by key, each with a cached
 * copy of the key it was loaded for. The object list loads once and stays until clearObjects.
 * getObjectsObservable turns that list into a stream that emits at subscription and on each
 * changeSubject event, giving an empty list while the record has no DAO. Save writes the objects
 * through updateRelations before announcing the record on saveSubject.
 */
package com.telvivel.welvirix.app.model.dao;

import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import app.events.Event2;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.greendao.DaoException;

import rx.Observable;

public class MiriVelData extends BaseEntity<MiriVelData> {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(MiriVelData.class);

    private String dataKey;

    private Account account;

    private String accountId;

    private CameraImage device;

    private String deviceId;

    private List<MiriVelObject> objects;

    private String objectsKey;

    private transient String accountIdCache;


    /**
     * The key that device was last loaded or set for; when the key changes, getDevice queries
     * CameraImageDao.
     */
    private transient String deviceIdCache;


    private transient DaoSession daoSession;

    private transient MiriVelDataDao dao;

    public MiriVelData() {
    }

    public MiriVelData(String accountId, String deviceId, String objectsKey, String dataKey) {
        this.accountId = accountId;
        this.deviceId = deviceId;
        this.objectsKey = objectsKey;
        this.dataKey = dataKey;
    }

    public MiriVelData(String objectsKey) {
        this.objectsKey = objectsKey;
    }

    private void assertAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public void update() {
        assertAttached();
        dao.update(this);
    }

    @Override
    protected void updateRelations() {
        // getObjects loads the list first if needed, so an unattached record fails here.
        saveEntities(daoSession.getMiriVelObjectDao(), getObjects());
    }

    @Override
    public void save() {
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }

    public static String keyOf(String objectsKey) {
        // Returns its argument unchanged: the record's key is the objects key itself.
        return objectsKey;
    }

    private Observable createObjectsObservable() {

        // startWith sends one event built from this record, so subscribers get the current list at
        // once instead of waiting for the first change.
        return changeSubject.getObservable().startWith(Event2.of(this, this)).map(this::loadObjects);

    }

    private List loadObjects(final Event2 event) {
        List objects;

        // Without a DAO the record was never attached and getObjects would throw, so the code logs
        // a verbose message and builds a list from an empty array instead.
        if (dao != null) {
            objects = getObjects();
        } else {
            LOG.verbose("Accessed the MiriVelObjectsObservable method before the MiriVelData was saved to the DB.");
            objects = CollectionUtils.listOf(new MiriVelObject[0]);
        }
        return objects;

    }


    /**
     * Used to resolve relations
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getMiriVelDataDao() : null;
    }

    public void delete() {
        assertAttached();
        dao.delete(this);
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Account getAccount() {
        String __key = this.accountId;
        if (accountIdCache == null || accountIdCache != __key) {
            assertAttached();
            AccountDao targetDao = daoSession.getAccountDao();
            Account accountNew = targetDao.load(__key);
            synchronized (this) {
                account = accountNew;
                accountIdCache = __key;
            }
        }
        return account;
    }

    public String getAccountId() {
        return this.accountId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public CameraImage getDevice() {
        String __key = this.deviceId;
        if (deviceIdCache == null || deviceIdCache != __key) {
            assertAttached();
            CameraImageDao targetDao = daoSession.getCameraImageDao();
            CameraImage deviceNew = targetDao.load(__key);
            synchronized (this) {
                device = deviceNew;
                deviceIdCache = __key;
            }
        }
        return device;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<MiriVelObject> getObjects() {
        if (objects == null) {
            assertAttached();
            MiriVelObjectDao targetDao = daoSession.getMiriVelObjectDao();
            List<MiriVelObject> objectsNew = targetDao
                    .loadByDataPk(objectsKey);
            synchronized (this) {
                if (objects == null) {
                    objects = objectsNew;
                }
            }
        }
        return objects;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void clearObjects() {
        // getObjects caches its list, so the observable keeps sending that same list on each
        // change until this drops it.
        objects = null;
    }

    public Observable<List<MiriVelObject>> getObjectsObservable() {
        // The stream comes from createObjectsObservable and is handed out through cache under the
        // name MiriVelData.getMiriVelObjectsObservable.
        return cache.cache("MiriVelData.getMiriVelObjectsObservable", this::createObjectsObservable);
    }

    public String getObjectsKey() {
        return this.objectsKey;
    }

    public String getDataKey() {
        return this.dataKey;
    }


    public void refresh() {
        assertAttached();
        dao.refresh(this);
    }

    public void setAccount(Account account) {
        synchronized (this) {
            this.account = account;
            this.accountId = account == null ? null : account.getAccountId();
            accountIdCache = this.accountId;
        }
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDevice(CameraImage device) {
        synchronized (this) {
            this.device = device;
            // The device key is taken from CameraImage.getId, and the cache takes the same key, so
            // getDevice skips the query.
            this.deviceId = device == null ? null : device.getId();
            deviceIdCache = this.deviceId;
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setObjectsKey(String objectsKey) {
        this.objectsKey = objectsKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

}
