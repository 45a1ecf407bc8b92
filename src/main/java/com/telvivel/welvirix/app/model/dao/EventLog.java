/*
 * A persisted event row of an account that can save itself once a session is attached. attach
 * stores the session and its EventLogDao, and save writes through that DAO and then notifies the
 * base class's save subject.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * One logged event of an account (to-many relation Account.eventLogs). The key is eventKey.
 */
public class EventLog extends BaseEntity<EventLog> {

    private String accountId;
    private String eventKey;
    private String type;
    private String message;
    private Long timestamp;

    /**
     * These fields are transient, so Java serialization skips the session and the DAO. A
     * deserialized instance must be attached again before save.
     */
    private transient WelviRixDaoSession daoSession;
    private transient EventLogDao myDao;

    public EventLog() {
    }

    public EventLog(String eventKey) {
        this.eventKey = eventKey;
    }

    public EventLog(String accountId, String eventKey, String type, String message, Long timestamp) {
        this.accountId = accountId;
        this.eventKey = eventKey;
        this.type = type;
        this.message = message;
        this.timestamp = timestamp;
    }

    public void attach(WelviRixDaoSession session) {
        daoSession = session;
        // A null session clears myDao, so a later save throws.
        myDao = session != null ? session.getEventLogDao() : null;
    }

    @Override
    public void save() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // insertOrReplace keys on eventKey, so saving twice with the same key overwrites the row
        // instead of adding one. If the write throws, no notification is sent.
        myDao.insertOrReplace(this);
        getSaveSubject().send(this, this);
    }

    @Override
    protected void updateRelations() {
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
