package com.telvivel.welvirix.app.model.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Household entity linked to one NestAccount by householdId and to many NestHouseholdAppliance
 * members matched on nestId.
 */
public class NestHousehold extends BaseEntity<NestHousehold> {

	private transient DaoSession daoSession;
	private transient NestHouseholdDao dao;

	private NestAccount household;

	private String householdId;

	private String nestId;

	private String name;
	private String location;
	private Boolean active;

	private List<NestHouseholdAppliance> members;

	private transient String household__resolvedKey;

	public NestHousehold(String nestId) {
		this.nestId = nestId;
	}

	/**
	 * householdId comes first here, while buildKey takes nestId first.
	 */
	public NestHousehold(String householdId, String nestId, String name, String location, Boolean active) {
		this.householdId = householdId;
		this.nestId = nestId;
		this.name = name;
		this.location = location;
		this.active = active;
	}

	public NestHousehold() {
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
	public static String buildKey(String nestId, String householdId) {
		// Example: buildKey("n1", "h2") gives "NestHouseHoldPrimary-n1-h2".
		return "NestHouseHoldPrimary-" + nestId + "-" + householdId;
	}

	///////////////////////////////////////////
	// Override
	///////////////////////////////////////////

	/**
	 * Saves the related entities, deletes the object and notifies about the change
	 */
	@Override
	public void save() {
		updateRelations();
		delete();
		saveSubject.send(this, this);
	}

	@Override
	protected void updateRelations() {
		// getMembers loads the list if needed, so an unloaded list needs an attached session.
		saveEntities(daoSession.getNestHouseholdApplianceDao(), getMembers());
	}

	///////////////////////////////////////////
	// Utility
	///////////////////////////////////////////

	/**
	 * Boilerplate method to attach the object to the database
	 */
	public void attach(DaoSession session) {
		daoSession = session;
		dao = session != null ? session.getNestHouseholdDao() : null;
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

	public String getLocation() {
		return this.location;
	}

	public String getName() {
		return this.name;
	}

	public NestAccount getHousehold() {
		java.lang.String __key = this.householdId;
		// Reloads when householdId changed since the last resolve. While it is null, every call
		// queries.
		if (household__resolvedKey == null || household__resolvedKey != __key) {
			checkAttached();
			NestAccountDao targetDao = daoSession.getNestAccountDao();
			NestAccount householdNew = targetDao.load(__key);
			synchronized (this) {
				household = householdNew;
				household__resolvedKey = __key;
			}
		}
		return household;
	}

	public String getHouseholdId() {
		return this.householdId;
	}

	/**
	 * To-many relationship, resolved on first access (and after reset).
	 * Changes to to-many relations are not persisted, make changes to the target entity.
	 */
	public List<NestHouseholdAppliance> getMembers() {
		if (members == null) {
			checkAttached();
			NestHouseholdApplianceDao targetDao = daoSession.getNestHouseholdApplianceDao();
			List<NestHouseholdAppliance> membersNew = targetDao
					._queryNestHousehold_Members(nestId);
			synchronized (this) {
				// Re-checked under the lock, so a list stored by another thread first is kept.
				if (members == null) {
					members = membersNew;
				}
			}
		}
		return members;
	}

	/**
	 * Resets a to-many relationship, making the next get call to query for a fresh result.
	 */
	public synchronized void clearMembers() {
		members = null;
	}

	public Boolean getActive() {
		return this.active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public String getNestId() {
		return this.nestId;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHousehold(NestAccount household) {
		synchronized (this) {
			this.household = household;
			// householdId is filled from the account's getNestId(), so it holds that account's
			// nest id.
			householdId = household == null ? null : household.getNestId();
			household__resolvedKey = householdId;
		}
	}

	public void setHouseholdId(String householdId) {
		this.householdId = householdId;
	}

	public void setNestId(String nestId) {
		this.nestId = nestId;
	}
}
