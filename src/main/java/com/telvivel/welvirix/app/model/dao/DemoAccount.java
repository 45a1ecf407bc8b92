/*
 * Stores a demo account keyed by accountId, with name, token, region, flag and password fields,
 * plus a reference to another DemoAccount. attachDaoSession supplies the DAO for insert, update
 * and delete, each of which throws DaoException when detached. getLinkedDemoAccount asks the
 * session's DemoAccount DAO to refresh the linked account it holds. getLinkedDemoAccount1 returns
 * the field without touching the database. save deletes the row and then publishes on saveSubject.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class DemoAccount extends BaseEntity<DemoAccount> {

    private String accountId;

    private String name;
    private String token;
    private String region;
    private Boolean active;

    /**
     * This field is filled only by setLinkedDemoAccount; neither getter assigns it.
     */
    private DemoAccount linkedDemoAccount;

    private String password;
    private transient DemoAccountDao dao;
    private transient WelviRixDaoSession daoSession;
    public DemoAccount() {
    }

    public DemoAccount(String accountId, String name, String token, String region, Boolean active,
                       String password) {
        this.accountId = accountId;
        this.name = name;
        this.token = token;
        this.region = region;
        this.active = active;
        this.password = password;
    }

    public DemoAccount(String accountId) {
        this.accountId = accountId;
    }

    @Override
    protected void updateRelations() {

    }

    private void checkAttached() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        delete();

        saveSubject.send(this, this);
    }

    public DemoAccount getLinkedDemoAccount1() {
        return linkedDemoAccount;
    }

    /**
     * Set to true after getLinkedDemoAccount has run or setLinkedDemoAccount has been called.
     */
    private transient boolean linkedResolved;

    /** Returns the linked account, refreshing it from the database first where needed. */
    public DemoAccount getLinkedDemoAccount() {
        // The refresh runs on every call while a linked account is held. It also runs on the first
        // call while none is held. After setting null, the flag stops any further refresh.
        if (linkedDemoAccount != null || !linkedResolved) {
            checkAttached();
            DemoAccountDao targetDao = daoSession.getDemoAccountDao();
            // refresh receives the held object itself, and that same reference is returned
            // afterwards.
            targetDao.refresh(linkedDemoAccount);
            linkedResolved = true;
        }
        return linkedDemoAccount;
    }

    /**
     * Marks the link as resolved even for null. A later get then performs no refresh while the
     * field stays null.
     */
    public void setLinkedDemoAccount(DemoAccount linkedDemoAccount) {
        synchronized (this) {
            this.linkedDemoAccount = linkedDemoAccount;
            linkedResolved = true;
        }
    }

    public void attachDaoSession(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        dao = daoSession != null ? daoSession.getDemoAccountDao() : null;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public Boolean getActive() {
        return this.active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


}
