/*
 * Stores a brand keyed by brandId that points to a Content row through manufacturerId.
 * attachDaoSession supplies both this class's DAO and the Content DAO. Every persistence call and
 * every manufacturer load needs it first; otherwise checkAttached throws DaoException.
 * getManufacturer caches the loaded Content along with the key it was loaded for. setManufacturer
 * updates the object, the id and the cached key together.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class Brand extends BaseEntity<Brand> {

    private String brandId;

    private String manufacturerId;

    private String name;

    private Content manufacturer;

    /**
     * Holds the foreign key the cached manufacturer was loaded for. It is null until the first
     * resolve.
     */
    private transient String manufacturerKey;

    private transient BrandDao dao;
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
        // delete goes through checkAttached, so a detached brand throws DaoException and no save
        // event is sent.
        delete();

        saveSubject.send(this, this);
    }

    public Brand(String manufacturerId, String brandId, String name) {
        this.manufacturerId = manufacturerId;
        this.brandId = brandId;
        this.name = name;
    }

    public Brand() {
    }

    public Brand(String brandId) {
        this.brandId = brandId;
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getBrandDao() : null;
    }

    /** To-one relationship, resolved on first access. */
    public Content getManufacturer() {
        String __key = this.manufacturerId;
        // Reloads when nothing is cached or when manufacturerId is a different String object from
        // the cached key. The DAO call runs outside the lock, and only the two assignments are
        // synchronized.
        if (manufacturerKey == null || manufacturerKey != __key) {
            checkAttached();
            Content manufacturerNew = daoSession.getContentDao().load(__key);
            synchronized (this) {
                manufacturer = manufacturerNew;
                manufacturerKey = __key;
            }
        }
        return manufacturer;
    }

    public void setManufacturer(Content manufacturer) {
        synchronized (this) {
            this.manufacturer = manufacturer;
            // A null manufacturer also clears the id and the cached key, so the next
            // getManufacturer call loads again.
            manufacturerId = manufacturer == null ? null : manufacturer.getId();
            manufacturerKey = manufacturerId;
        }
    }

    public String getManufacturerId() {
        return this.manufacturerId;
    }

    public void setManufacturerId(String manufacturerId) {
        // Only the id changes here. getManufacturer reloads the object once the id no longer
        // matches the cached key.
        this.manufacturerId = manufacturerId;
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrandId() {
        return this.brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

}
