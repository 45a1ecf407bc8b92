/*
 * Stores a named on/off feature of a NestAccount. It holds the owning nest by nestId and a lazily
 * loaded list of NestHomeAppliance items queried by featureKey. getActiveObservable turns the
 * active flag into a stream that emits at subscription and after each changeSubject event. Save
 * writes the items through updateRelations before the feature is announced on saveSubject. Every
 * database call needs a session from attachDaoSession.
 */
package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class NestFeature extends BaseEntity<NestFeature> {

    public static String buildPrimaryKey(final String nestId, final String featureKey){
        // Nest n1 and feature light give NestFeaturePrimary-n1-light; a null part is written as
        // the text null.
        return "NestFeaturePrimary-" + nestId + "-" + featureKey;
    }

    private String nestId;

    private NestAccount nest;

    private String featureKey;

    private String name;

    private Boolean active;

    private List<NestHomeAppliance> items;

    private transient String nestIdCache;

    private transient DaoSession daoSession;

    private transient NestFeatureDao dao;

    public NestFeature() {
    }

    public NestFeature(String featureKey) {
        this.featureKey = featureKey;
    }

    public NestFeature(String nestId, String featureKey, String name, Boolean active) {
        this.nestId = nestId;
        this.featureKey = featureKey;
        this.name = name;
        this.active = active;
    }

    private void assertAttached() {
        if (this.dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    protected void updateRelations() {
        // Items not yet loaded are first queried through getItems, so this needs an attached
        // session.
        saveEntities(daoSession.getNestHomeApplianceDao(), getItems());
    }

    @Override
    public void save() {
        updateRelations();
        delete();
        saveSubject.send(this, this);
    }



    private Observable createActiveSource() {
        // startWith supplies the current flag at once; each later change event maps to the flag as
        // it is at that moment.
        return changeSubject.getObservable().startWith(Event2.of(this, this)).map(NestFeature::readActive);
    }

    private static Boolean readActive(final Event2 event) {
        // The flag is read from the event's value cast to NestFeature; the first event is built
        // with this feature in both positions.
        final NestFeature feature = (NestFeature) event.getValue();
        return feature.getActive();
    }

    public Observable<Boolean> getActiveObservable() {
        return cache.cache("NestFeature.getActiveObservable", this::createActiveSource);
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.dao = (daoSession == null) ? null : daoSession.getNestFeatureDao();
    }

    public void delete() {
        assertAttached();
        this.dao.delete(this);
    }

    public Boolean getActive() {
        return this.active;
    }

    public String getName() {
        return this.name;
    }

    public NestAccount getNest() {
        String __key = this.nestId;
        // A null nestId, or one that is not the same instance as nestIdCache, makes the code load
        // the nest again.
        if (this.nestIdCache == null || this.nestIdCache != __key) {
            assertAttached();
            NestAccountDao targetDao = this.daoSession.getNestAccountDao();
            NestAccount nestNew = targetDao.load(__key);
            synchronized (this) {
                this.nest = nestNew;
                this.nestIdCache = __key;
            }
        }
        return this.nest;
    }

    public String getNestId() {
        return this.nestId;
    }

    public void refresh() {
        assertAttached();
        this.dao.refresh(this);
    }

    public void update() {
        assertAttached();
        this.dao.update(this);
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<NestHomeAppliance> getItems() {
        if (items == null) {
            assertAttached();
            NestHomeApplianceDao targetDao = daoSession.getNestHomeApplianceDao();
            // Items are matched on featureKey; a list already loaded is not refreshed when
            // setFeatureKey changes the key.
            List<NestHomeAppliance> itemsNew = targetDao._queryNestFeature_Items(featureKey);
            synchronized (this) {
                if (items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    public String getFeatureKey() {
        return this.featureKey;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void clearItems() {
        items = null;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNest(NestAccount nest) {
        synchronized (this) {
            this.nest = nest;
            // The cache takes the new key, so getNest returns this nest without a load; a null
            // nest clears the key and the cache.
            this.nestId = nest == null ? null : nest.getNestId();
            this.nestIdCache = this.nestId;
        }
    }

    public void setNestId(String nestId) {
        this.nestId = nestId;
    }

    public void setFeatureKey(String featureKey) {
        this.featureKey = featureKey;
    }
}
