package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Boundary entity pointing back to its MiriVelObject by objectId. Its integer threshold
 * and range values may be null.
 */
public class MiriVelObjectBoundary extends BaseEntity<MiriVelObjectBoundary> {

	private transient DaoSession daoSession;
	private transient MiriVelObjectBoundaryDao dao;

	private MiriVelObject miriVelObject;

	private String objectId;

	private String boundaryId;

	private Integer threshold;
	private Integer minValue;
	private Integer maxValue;

	private transient String miriVelObject__resolvedKey;

	public MiriVelObjectBoundary(String boundaryId) {
		this.boundaryId = boundaryId;
	}

	/**
	 * Arguments run minValue, maxValue, threshold, unlike the field order. No relation between the
	 * three values is checked.
	 */
	public MiriVelObjectBoundary(String objectId, String boundaryId, Integer minValue, Integer maxValue, Integer threshold) {
		this.objectId = objectId;
		this.boundaryId = boundaryId;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.threshold = threshold;
	}

	public MiriVelObjectBoundary() {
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
	public static String buildKey(String boundaryId) {
		// The key is the boundary id itself, without any prefix.
		return boundaryId;
	}

	///////////////////////////////////////////
	// Override
	///////////////////////////////////////////

	/**
	 * Saves the related entities, deletes the object and notifies about the change
	 */
	@Override
	public void save() {
		// updateRelations is empty, so only delete and the notification take effect, in that
		// order.
		updateRelations();
		delete();
		saveSubject.send(this, this);
	}

	@Override
	protected void updateRelations() {
	}

	///////////////////////////////////////////
	// Utility
	///////////////////////////////////////////

	/**
	 * Boilerplate method to attach the object to the database
	 */
	public void attach(DaoSession session) {
		daoSession = session;
		dao = session != null ? session.getMiriVelObjectBoundaryDao() : null;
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

	public MiriVelObject getMiriVelObject() {
		java.lang.String __key = this.objectId;
		// Reloads when objectId changed since the last resolve. With a null objectId, every call
		// queries.
		if (miriVelObject__resolvedKey == null || miriVelObject__resolvedKey != __key) {
			checkAttached();
			MiriVelObjectDao targetDao = daoSession.getMiriVelObjectDao();
			MiriVelObject miriVelObjectNew = targetDao.load(__key);
			synchronized (this) {
				miriVelObject = miriVelObjectNew;
				miriVelObject__resolvedKey = __key;
			}
		}
		return miriVelObject;
	}

	public void setMiriVelObject(MiriVelObject miriVelObject) {
		synchronized (this) {
			this.miriVelObject = miriVelObject;
			// objectId is copied from the object, keeping the id and cached key equal, so for a
			// non-null object the getter skips the query.
			objectId = miriVelObject == null ? null : miriVelObject.getObjectId();
			miriVelObject__resolvedKey = objectId;
		}
	}

	public String getObjectId() {
		return this.objectId;
	}

	public void setObjectId(String objectId) {
		// Leaves the cached object in place. The getter reloads because the key differs.
		this.objectId = objectId;
	}

	public String getBoundaryId() {
		return this.boundaryId;
	}

	public void setBoundaryId(String boundaryId) {
		this.boundaryId = boundaryId;
	}

	public Integer getThreshold() {
		return this.threshold;
	}

	public void setThreshold(Integer threshold) {
		this.threshold = threshold;
	}

	public Integer getMinValue() {
		return this.minValue;
	}

	public void setMinValue(Integer minValue) {
		this.minValue = minValue;
	}

	public Integer getMaxValue() {
		return this.maxValue;
	}

	public void setMaxValue(Integer maxValue) {
		this.maxValue = maxValue;
	}
}
