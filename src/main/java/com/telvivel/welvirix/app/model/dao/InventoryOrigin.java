/*
 * Holds an origin code and three to-one links to a group item, a manual source and an RFID origin.
 * Each link is stored as a key string plus an object loaded on first access. attachSession
 * provides daoSession and myDao; the getters need them when they load, and the insert, update and
 * delete methods always need them. save writes the RFID origin and the manual source through the
 * inherited saveEntity, then deletes this row through myDao and publishes the entity on
 * saveSubject; the group is not written. The rx section offers a stream of the RFID origin that
 * starts with its current value.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

public class InventoryOrigin extends BaseEntity<InventoryOrigin> {

	private InventoryItem group;

	private String groupKeyValue;

	private InventoryManualOrigin source;

	private String sourceKeyValue;

	private InventoryRFIDOrigin rfIdOrigin;

	private String rfIdOriginKeyValue;

	private String code;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/**
	 * Each resolved key records the key value its object was loaded or set for. The matching
	 * getter reloads when it is null or differs from the key field, and being transient these are
	 * never stored.
	 */
	private transient String group__resolvedKey;

	private transient String source__resolvedKey;

	private transient String rfIdOrigin__resolvedKey;
	/** Used for active entity operations. */
	private transient InventoryOriginsDao myDao;

	/**
	 * Only keys and the code are set; the linked objects load on first access once the entity is
	 * attached.
	 */
	public InventoryOrigin(String groupKeyValue, String sourceKeyValue, String rfIdOriginKeyValue, String code) {
		this.groupKeyValue = groupKeyValue;
		this.sourceKeyValue = sourceKeyValue;
		this.rfIdOriginKeyValue = rfIdOriginKeyValue;
		this.code = code;
	}

	public InventoryOrigin() {
	}

	public InventoryOrigin(String code) {
		this.code = code;
	}

	private void __throwIfDetached() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
	}

	public void attachSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		myDao = (daoSession != null) ? daoSession.getInventoryOriginsDao() : null;
	}

	public void deleteFromDao() {
		__throwIfDetached();
		myDao.delete(this);
	}

	public void updateInDao() {
		__throwIfDetached();
		myDao.update(this);
	}

	public void insertIntoDao() {
		__throwIfDetached();
		myDao.insert(this);
	}

	@Override
	public void save() {
		// A failure while saving the related records stops save before the row is deleted or the
		// event is sent.
		updateRelations();
		deleteFromDao();
		saveSubject.send(this, this);
	}

	@Override
	protected void updateRelations() {
		// The getters are used, so each link may be loaded from the database first. A missing key
		// or row gives null, and that link is then skipped.
		InventoryRFIDOrigin currentRfIdOrigin = getRfIdOrigin();
		if (currentRfIdOrigin != null) {
			saveEntity(daoSession.getInventoryRFIDOriginDao(), currentRfIdOrigin);
		}
		InventoryManualOrigin currentSource = getSource();
		if (currentSource != null) {
			saveEntity(daoSession.getInventoryManualOriginDao(), currentSource);
		}
	}

	/**
	 * To-one relationship, resolved on first access.
	 */
	public InventoryItem getGroup() {
		String groupKeyValue = this.groupKeyValue;
		// Reloads when nothing has been resolved yet or the key has changed. A null group key
		// keeps the resolved key null, so each call loads again.
		if (group__resolvedKey == null || group__resolvedKey != groupKeyValue) {
			__throwIfDetached();
			InventoryItemDao targetDao = daoSession.getInventoryItemDao();
			// The load runs outside the lock, and only the paired assignment below is
			// synchronized.
			InventoryItem groupNew = targetDao.load(groupKeyValue);
			synchronized (this) {
				group = groupNew;
				group__resolvedKey = groupKeyValue;
			}
		}
		return group;
	}

	public void setGroup(InventoryItem group) {
		synchronized (this) {
			this.group = group;
			// The key follows getItemKey of the item, or becomes null; the resolved key is set to
			// match, so no reload follows.
			groupKeyValue = group == null ? null : group.getItemKey();
			group__resolvedKey = groupKeyValue;
		}
	}

	public String getGroupKey() {
		return this.groupKeyValue;
	}

	public void setGroupKey(String groupKeyValue) {
		// Only the key changes; the next getGroup sees the difference and reloads.
		this.groupKeyValue = groupKeyValue;
	}

	/**
	 * To-one relationship, resolved on first access.
	 */
	public InventoryManualOrigin getSource() {
		String sourceKeyValue = this.sourceKeyValue;
		if (source__resolvedKey == null || source__resolvedKey != sourceKeyValue) {
			__throwIfDetached();
			InventoryManualOriginDao targetDao = daoSession.getInventoryManualOriginDao();
			InventoryManualOrigin sourceNew = targetDao.load(sourceKeyValue);
			synchronized (this) {
				source = sourceNew;
				source__resolvedKey = sourceKeyValue;
			}
		}
		return source;
	}

	public void setSource(InventoryManualOrigin source) {
		synchronized (this) {
			this.source = source;
			// The source key follows getOriginName of the passed source.
			sourceKeyValue = source == null ? null : source.getOriginName();
			source__resolvedKey = sourceKeyValue;
		}
	}

	public String getSourceKey() {
		return this.sourceKeyValue;
	}

	public void setSourceKey(String sourceKeyValue) {
		// A changed key makes the next getSource reload.
		this.sourceKeyValue = sourceKeyValue;
	}

	/**
	 * To-one relationship, resolved on first access.
	 */
	public InventoryRFIDOrigin getRfIdOrigin() {
		String rfIdOriginKeyValue = this.rfIdOriginKeyValue;
		if (rfIdOrigin__resolvedKey == null || rfIdOrigin__resolvedKey != rfIdOriginKeyValue) {
			__throwIfDetached();
			InventoryRFIDOriginDao targetDao = daoSession.getInventoryRFIDOriginDao();
			InventoryRFIDOrigin rfIdOriginNew = targetDao.load(rfIdOriginKeyValue);
			synchronized (this) {
				rfIdOrigin = rfIdOriginNew;
				rfIdOrigin__resolvedKey = rfIdOriginKeyValue;
			}
		}
		return rfIdOrigin;
	}

	public void setRfIdOrigin(InventoryRFIDOrigin rfIdOrigin) {
		synchronized (this) {
			this.rfIdOrigin = rfIdOrigin;
			// The RFID origin key follows getRfidTag of the passed object.
			rfIdOriginKeyValue = rfIdOrigin == null ? null : rfIdOrigin.getRfidTag();
			rfIdOrigin__resolvedKey = rfIdOriginKeyValue;
		}
	}

	public String getRfIdOriginKey() {
		return this.rfIdOriginKeyValue;
	}

	public void setRfIdOriginKey(String rfIdOriginKeyValue) {
		// A changed key makes the next getRfIdOrigin reload.
		this.rfIdOriginKeyValue = rfIdOriginKeyValue;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	///////////////////////////////////////////////////////////
	//  rx observables
	///////////////////////////////////////////////////////////

	private InventoryRFIDOrigin fetchRfIdOrigin(Event2 event) {
		// The event is ignored and this instance's getter runs, so an emission may query the
		// database and throws when the entity is detached.
		return getRfIdOrigin();
	}

	private Observable rfIdOriginObservableInternal() {
		// startWith makes each subscriber receive the current RFID origin before any change event.
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(this::fetchRfIdOrigin);
	}

	public Observable<InventoryRFIDOrigin> getRfIdOriginObservable(){
		// distinctUntilChanged drops an origin equal, by equals, to the one emitted just before
		// it.
		return cache.cache("InventoryOrigin.getRfIdOriginObservable", this::rfIdOriginObservableInternal).distinctUntilChanged();
	}

	public static String buildCacheKey(String code) {
		// Code "A7" gives "InventoryOrigin-A7", and a null code gives "InventoryOrigin-null".
		return "InventoryOrigin-" + code;
	}
}
