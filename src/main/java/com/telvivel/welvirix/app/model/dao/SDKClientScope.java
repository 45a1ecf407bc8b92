package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class SDKClientScope extends BaseEntity<SDKClientScope> {

    private String scope;
    private String sdkClientId;
    private String detail;

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient SDKClientScopeDao sdkClientScopeDao;

    private SdkClient sdkClient;
    private transient String sdkClientIdCache;

    public SDKClientScope() {
        super();
    }

    private void assertDao() {
        if (this.sdkClientScopeDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        delete();
        getSaveSubject().send(this, this);
    }

    @Override
    protected void updateRelations() {
    }

    public SDKClientScope(String scope) {
        this.scope = scope;
    }

    public SDKClientScope(String sdkClientId, String scope, String detail) {
        this.sdkClientId = sdkClientId;
        this.scope = scope;
        this.detail = detail;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. delete, refresh, update and getSdkClient then throw
        // DaoException.
        this.sdkClientScopeDao = daoSession != null ? daoSession.getSDKClientScopeDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        assertDao();
        sdkClientScopeDao.delete(this);
    }

    public String getScope() {
        return scope;
    }

    /** To-one relationship, resolved on first access. */
    public SdkClient getSdkClient() {
        String __key = this.sdkClientId;
        // Reloads when nothing is cached or sdkClientId no longer holds the same String instance
        // as the cached key. Because of that, setSdkClientId alone triggers a reload on the next
        // call. A null sdkClientId leaves the cache null, so the query runs again on every call.
        if (sdkClientIdCache == null || sdkClientIdCache != __key) {
            assertDao();
            SdkClient sdkClientNew = daoSession.getSDKClientDao().load(__key);
            synchronized (this) {
                sdkClient = sdkClientNew;
            	sdkClientIdCache = __key;
            }
        }
        return sdkClient;
    }

    public String getDetail() {
        return detail;
    }
    
    public String getSdkClientId() {
        return sdkClientId;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        assertDao();
        sdkClientScopeDao.refresh(this);
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /** To-one relationship, set SdkClient. Setting to null internal ID (foreign key) to null.
     * */
    public void setSdkClient(SdkClient sdkClient) {
        // The object, the foreign key and the cache key are set together under the lock, so the
        // next getSdkClient returns this object without a query. Passing null clears the foreign
        // key.
        synchronized (this) {
            this.sdkClient = sdkClient;
            this.sdkClientId = sdkClient == null ? null : sdkClient.getClientId();
            sdkClientIdCache = this.sdkClientId;
        }
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
    
    public void setSdkClientId(String sdkClientId) {
    	this.sdkClientId = sdkClientId;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        assertDao();
        sdkClientScopeDao.update(this);
    }

}
