/*
 * Persists an invitation that links an appliance id to inviter, recipient and invitation ids, a
 * creation time and an accepted flag, as an active entity. attach supplies the session and this
 * entity's DAO. delete, refresh, update and the appliance lookup all pass through assertDao, and
 * each throws DaoException until attach gets a non-null session. The appliance relation is cached
 * together with the key it was loaded for. observeCreationDate and observeRecipientId turn the
 * inherited change subject into value streams that begin with the current value.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class HomeApplianceInvitation extends BaseEntity<HomeApplianceInvitation> {

    private String applianceId;
    private String inviterId;
    private String invitationId;
    private String recipientId;
    private long creationDate;
    private Boolean accepted;

    /** Used to resolve relations */
    private transient WelviRixDaoSession daoSession;

    /** Used for active entity operations. */
    private transient HomeApplianceInvitationDao homeApplianceInvitationDao;

    private HomeAppliance2 appliance;
    /**
     * Key that appliance was resolved for; while it is null, the next getAppliance call loads.
     * Like the session fields it is transient, so Java serialization leaves it out.
     */
    private transient String applianceKeyCache;

    public HomeApplianceInvitation() {
        super();
    }

    private void assertDao() {
        if (this.homeApplianceInvitationDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public void save() {
        updateRelations();
        delete();
        getSaveSubject().send(this, this);
    }

    @Override
    protected void updateRelations() {
    }

    /**
     * Sets only inviterId; the other fields keep their defaults, so creationDate is 0 and the rest
     * are null.
     */
    public HomeApplianceInvitation(String inviterId) {
        this.inviterId = inviterId;
    }

    public HomeApplianceInvitation(String applianceId, String inviterId, String invitationId, String recipientId, long creationDate, Boolean accepted) {
        this.applianceId = applianceId;
        this.inviterId = inviterId;
        this.invitationId = invitationId;
        this.recipientId = recipientId;
        this.creationDate = creationDate;
        this.accepted = accepted;
    }

    /**
     * Joins both ids with hyphens under a fixed prefix. For example, applianceId "A1" and
     * inviterId "U7" give "HomeApplianceInvitationPrimary-A1-U7". A null id is concatenated as the
     * text "null".
     */
    public static String buildPrimaryKey(String applianceId, String inviterId) {
        return "HomeApplianceInvitationPrimary-" + applianceId + "-" + inviterId;
    }

    public Observable<Long> observeCreationDate() {
        return cache.cache("HomeApplianceInvitation.getCreationDateObservable", this::creationDateStream);
    }

    /** Emits the current creation date first, then on every change event. */
    private Observable<Long> creationDateStream() {
        // startWith pushes a synthetic event wrapping this entity, so a new subscriber gets the
        // current creation date at once. Each later change event is mapped through creationDateOf,
        // which reads the date from that event's value.
        return getChangeSubject().getObservable()
                .startWith(Event2.of(HomeApplianceInvitation.this, HomeApplianceInvitation.this)).map(HomeApplianceInvitation::creationDateOf);
    }

    private static Long creationDateOf(Event2<HomeApplianceInvitation> event) {
        return event.getValue().getCreationDate();
    }

    public Observable<String> observeRecipientId() {
        return cache.cache("HomeApplianceInvitation.getRecipientIdObservable", this::recipientIdStream);
    }

    /** Emits the current recipient id first, then on every change event. */
    private Observable<String> recipientIdStream() {
        return getChangeSubject().getObservable()
                .startWith(Event2.of(HomeApplianceInvitation.this, HomeApplianceInvitation.this)).map(HomeApplianceInvitation::recipientIdOf);
    }

    private static String recipientIdOf(Event2<HomeApplianceInvitation> event) {
        return event.getValue().getRecipientId();
    }

    public Boolean getAccepted() {
        return accepted;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(WelviRixDaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO, which detaches the entity, so later delete, refresh,
        // update and getAppliance calls fail in assertDao.
        this.homeApplianceInvitationDao = daoSession != null ? daoSession.getHomeApplianceInvitationDao() : null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        assertDao();
        homeApplianceInvitationDao.delete(this);
    }

    public long getCreationDate() {
        return creationDate;
    }

    /** To-one relationship, resolved on first access. */
    public HomeAppliance2 getAppliance() {
        String __key = this.applianceId;
        // Reloads when nothing is cached or when applianceKeyCache is not the same String instance
        // as applianceId. The lookup goes through the session's HomePrilaBexDao outside the lock,
        // and only the two assignments are synchronized so the object and its key are set
        // together.
        if (applianceKeyCache == null || applianceKeyCache != __key) {
            assertDao();
            HomeAppliance2 applianceNew = daoSession.getHomePrilaBexDao().load(__key);
            synchronized (this) {
                appliance = applianceNew;
            	applianceKeyCache = __key;
            }
        }
        return appliance;
    }

    public String getApplianceId() {
        return applianceId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getInviterId() {
        return inviterId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        assertDao();
        homeApplianceInvitationDao.refresh(this);
    }

    /**
     * Assigns only and sends no change event here, so observeCreationDate subscribers see the new
     * value only once a change event is emitted elsewhere.
     */
    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    /** To-one relationship, set Appliance. Setting to null internal ID (foreign key) to null.
     * */
    public void setAppliance(HomeAppliance2 appliance) {
        synchronized (this) {
            this.appliance = appliance;
            this.applianceId = appliance == null ? null : appliance.getApplianceKey();
            // Because the key is recorded together with the object, the next getAppliance returns
            // this appliance without a load. A null appliance clears applianceId as well.
            applianceKeyCache = this.applianceId;
        }
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        assertDao();
        homeApplianceInvitationDao.update(this);
    }

}
