package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;

import rx.Observable;

/**
 * Entity linked to one MiriVelData by applianceId and to one boundary by boundaryId. It
 * is also linked to many MiriVelObjectInfo rows, matched on objectId.
 */
public class MiriVelObject extends BaseEntity<MiriVelObject> {

	/**
	 * Transient, so a deserialized instance is detached, and its cached resolve keys are null
	 * until attach is called again.
	 */
	private transient DaoSession daoSession;
	private transient MiriVelObjectDao dao;

	private MiriVelData appliance;

	private String applianceId;

	private String boundaryId;

	private MiriVelObjectBoundary boundary;

	private String objectId;

	private String description;

	private List<MiriVelObjectInfo> infoList;

	private transient String appliance__resolvedKey;

	private transient String boundary__resolvedKey;

	public MiriVelObject(String objectId) {
		this.objectId = objectId;
	}

	public MiriVelObject(String applianceId, String boundaryId, String objectId, String description) {
		this.applianceId = applianceId;
		this.boundaryId = boundaryId;
		this.objectId = objectId;
		this.description = description;
	}

	public MiriVelObject() {
	}

	///////////////////////////////////////////
	// DTO Accessing methods
	///////////////////////////////////////////

	private static MiriVelObjectBoundary loadBoundary(Event2 event) {
		// Reads the boundary of the entity carried by the event, not of this instance. An event
		// value of any other type throws ClassCastException.
		return ((MiriVelObject) event.getValue()).getBoundary();
	}

	private Observable<MiriVelObjectBoundary> queryBoundary() {
		return getChangeSubject().getObservable()
			.startWith(Event2.of(this, this))
			.map(MiriVelObject::loadBoundary);
	}

	private static List<MiriVelObjectInfo> loadInfoList(Event2 event) {
		return ((MiriVelObject) event.getValue()).getInfoList();
	}

	private Observable<List<MiriVelObjectInfo>> queryInfoList() {
		return getChangeSubject().getObservable()
			.startWith(Event2.of(this, this))
			.map(MiriVelObject::loadInfoList);
	}

	///////////////////////////////////////////
	// Framework utility methods
	///////////////////////////////////////////

	private void checkAttached() {
		if (dao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
	}

	/**
	 * Builds a unique key for the entity
	 */
	public static String buildKey(String applianceId, String objectId) {
		// Example: buildKey("a1", "o7") gives "a1-o7". A null argument appears as the text "null".
		return applianceId + "-" + objectId;
	}

	/**
	 * Returns a cached {@link Observable} instance of related object entities
	 */
	public Observable<List<MiriVelObjectInfo>> getInfoListObservable() {
		// The literal is the key passed to DaoHolder.getOrCreate and is the same for every
		// instance.
		return cache.cache("MiriVelObject.getMiriVelObjectInfoListObservable",
			this::queryInfoList);
	}

	/**
	 * Returns a cached {@link Observable} instance of the related boundary
	 */
	public Observable<MiriVelObjectBoundary> getBoundaryObservable() {
		return cache.cache("MiriVelObject.getMiriVelObjectBoundaryObservable",
			this::queryBoundary);
	}

	public String getObjectId() {
		return this.objectId;
	}

	///////////////////////////////////////////
	// Override
	///////////////////////////////////////////

	/**
	 * Saves the related entities, deletes the object and notifies about the change
	 */
	@Override
	public void save() {
		// Relations are saved first, then delete runs, and observers are notified last.
		updateRelations();
		delete();
		saveSubject.send(this, this);
	}

	@Override
	protected void updateRelations() {
		// getInfoList queries and caches the list if it is not loaded yet, which needs an attached
		// session.
		saveEntities(daoSession.getMiriVelObjectInfoDao(), getInfoList());
	}

	///////////////////////////////////////////
	// Utility
	///////////////////////////////////////////

	/**
	 * Boilerplate method to attach the object to the database
	 */
	public void attach(DaoSession session) {
		daoSession = session;
		// Passing null detaches the entity: update, delete, refresh and unloaded relation getters
		// then throw DaoException.
		dao = session != null ? session.getMiriVelObjectDao() : null;
	}

	/**
	 * Updates the object in the database
	 */
	public void update() {
		checkAttached();
		dao.update(this);
	}

	/**
	 * Deletes the object from the database
	 */
	public void delete() {
		checkAttached();
		dao.delete(this);
	}

	/**
	 * Refreshes the object from the database
	 */
	public void refresh() {
		checkAttached();
		dao.refresh(this);
	}

	public MiriVelData getAppliance() {
		java.lang.String __key = this.applianceId;
		// Queries again whenever applianceId has changed since the last resolve. While the key is
		// null, every call queries.
		if (appliance__resolvedKey == null || appliance__resolvedKey != __key) {
			checkAttached();
			MiriVelDataDao targetDao = daoSession.getMiriVelDataDao();
			MiriVelData applianceNew = targetDao.load(__key);
			// The query runs outside the lock. Only the value and its key are swapped together.
			synchronized (this) {
				appliance = applianceNew;
				appliance__resolvedKey = __key;
			}
		}
		return appliance;
	}

	public void setAppliance(MiriVelData appliance) {
		synchronized (this) {
			this.appliance = appliance;
			// Keeps the id and the cached key equal, so for a non-null appliance the next
			// getAppliance returns it without a query.
			applianceId = appliance == null ? null : appliance.getObjectsKey();
			appliance__resolvedKey = applianceId;
		}
	}

	public String getApplianceId() {
		return this.applianceId;
	}

	public void setApplianceId(String applianceId) {
		// Leaves the cached appliance in place. The next getAppliance sees the changed key and
		// reloads.
		this.applianceId = applianceId;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public MiriVelObjectBoundary getBoundary() {
		java.lang.String __key = this.boundaryId;
		if (boundary__resolvedKey == null || boundary__resolvedKey != __key) {
			checkAttached();
			MiriVelObjectBoundaryDao targetDao = daoSession.getMiriVelObjectBoundaryDao();
			MiriVelObjectBoundary boundaryNew = targetDao.load(__key);
			synchronized (this) {
				boundary = boundaryNew;
				boundary__resolvedKey = __key;
			}
		}
		return boundary;
	}

	public void setBoundary(MiriVelObjectBoundary boundary) {
		synchronized (this) {
			this.boundary = boundary;
			boundaryId = boundary == null ? null : boundary.getBoundaryId();
			boundary__resolvedKey = boundaryId;
		}
	}

	public String getBoundaryId() {
		return this.boundaryId;
	}

	public void setBoundaryId(String boundaryId) {
		this.boundaryId = boundaryId;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 * Changes to to-many relations are not persisted, make changes to the target entity.
	 */
	public List<MiriVelObjectInfo> getInfoList() {
		if (infoList == null) {
			checkAttached();
			MiriVelObjectInfoDao targetDao = daoSession.getMiriVelObjectInfoDao();
			// Matched on objectId. Changing objectId later does not reload a list already cached;
			// call clearInfoList first.
			List<MiriVelObjectInfo> infoListNew = targetDao._queryMiriVelObject_InfoList(objectId);
			synchronized (this) {
				// Re-checked under the lock. If another thread stored a list first, this query
				// result is discarded.
				if (infoList == null) {
					infoList = infoListNew;
				}
			}
		}
		return infoList;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a fresh result.
	 */
	public synchronized void clearInfoList() {
		infoList = null;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
}
