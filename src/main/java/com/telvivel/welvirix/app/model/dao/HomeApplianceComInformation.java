/*
 * Persistent entity holding one keyed information record for a home appliance: an info key, a
 * major and minor version and ten free string slots. It refers to its appliance by homeApplianceId
 * and resolves that id to a HomeAppliance2 lazily through the attached session's
 * getHomePrilaBexDao(). The result is cached together with the key it was loaded for. Refresh,
 * update and delete go through the DAO taken in attachDaoSession and throw DaoException while the
 * entity is detached. The setters only assign fields and write nothing to the database.
 */
package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

public class HomeApplianceComInformation extends BaseEntity<HomeApplianceComInformation> {

	/**
	 * Used to resolve relations
	 */
	private transient DaoSession daoSession;

	/**
	 * Used for active entity operations.
	 */
	private transient HomeApplianceComInformationDao dao;

	/**
	 * Foreign key read by getHomeAppliance. Setting it directly leaves the cached appliance in
	 * place, but the next lookup reloads once it is no longer the same as cachedHomeApplianceId.
	 */
	private String homeApplianceId;
	private String infoKey;
	/**
	 * The versions are nullable Integers, so an unset version stays null rather than zero.
	 */
	private Integer majorVersion;
	private Integer minorVersion;
	/**
	 * Ten generic string slots with no further structure in this code, each with its own getter
	 * and setter.
	 */
	private String infoValue1;
	private String infoValue2;
	private String infoValue3;
	private String infoValue4;
	private String infoValue5;
	private String infoValue6;
	private String infoValue7;
	private String infoValue8;
	private String infoValue9;
	private String infoValue10;

	/** To-one relationship, resolved on first access. */
	private HomeAppliance2 homeAppliance;

	/**
	 * Key that the cached homeAppliance was loaded for; it is transient, so it is not serialized
	 * with the entity.
	 */
	private transient String cachedHomeApplianceId;

	public HomeApplianceComInformation() {
	}

	/**
	 * Sets only infoKey; every other field, including the versions, stays null.
	 */
	public HomeApplianceComInformation(String infoKey) {
		this.infoKey = infoKey;
	}

	public HomeApplianceComInformation(String homeApplianceId, String infoKey, Integer majorVersion,
			Integer minorVersion, String infoValue1, String infoValue2, String infoValue3, String infoValue4,
			String infoValue5, String infoValue6, String infoValue7, String infoValue8, String infoValue9,
			String infoValue10) {
		this.homeApplianceId = homeApplianceId;
		this.infoKey = infoKey;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.infoValue1 = infoValue1;
		this.infoValue2 = infoValue2;
		this.infoValue3 = infoValue3;
		this.infoValue4 = infoValue4;
		this.infoValue5 = infoValue5;
		this.infoValue6 = infoValue6;
		this.infoValue7 = infoValue7;
		this.infoValue8 = infoValue8;
		this.infoValue9 = infoValue9;
		this.infoValue10 = infoValue10;
	}

	/**
	 * Null detaches the entity: dao becomes null, so later DAO calls and the appliance lookup
	 * throw DaoException.
	 */
	public void attachDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		dao = daoSession != null ? daoSession.getHomeApplianceComInformationDao() : null;
	}

	public void deleteFromDatabase() {
		checkAttached();
		dao.delete(this);
	}

	public String getHomeApplianceId() {
		return homeApplianceId;
	}

	public String getInfoKey() {
		return infoKey;
	}

	public Integer getMajorVersion() {
		return majorVersion;
	}

	public Integer getMinorVersion() {
		return minorVersion;
	}

	public String getInfoValue1() {
		return infoValue1;
	}

	public String getInfoValue2() {
		return infoValue2;
	}

	public String getInfoValue3() {
		return infoValue3;
	}

	public String getInfoValue4() {
		return infoValue4;
	}

	public String getInfoValue5() {
		return infoValue5;
	}

	public String getInfoValue6() {
		return infoValue6;
	}

	public String getInfoValue7() {
		return infoValue7;
	}

	public String getInfoValue8() {
		return infoValue8;
	}

	public String getInfoValue9() {
		return infoValue9;
	}

	public String getInfoValue10() {
		return infoValue10;
	}

	/** To-one relationship, resolved on first access. */
	public HomeAppliance2 getHomeAppliance() {
		String __key = this.homeApplianceId;
		// Queries again when no key is cached or the cached key is not the same as
		// homeApplianceId. A null id leaves the cache key null, so every call repeats the load.
		if (cachedHomeApplianceId == null || cachedHomeApplianceId != __key) {
			checkAttached();
			HomeAppliance2 homeApplianceNew = daoSession.getHomePrilaBexDao().load(__key);
			synchronized (this) {
				homeAppliance = homeApplianceNew;
				cachedHomeApplianceId = __key;
			}
		}
		return homeAppliance;
	}

	public void setHomeAppliance(HomeAppliance2 homeAppliance) {
		synchronized (this) {
			this.homeAppliance = homeAppliance;
			// The id is taken from the appliance's getApplianceKey(), and the cache key is set to
			// match, so the next getHomeAppliance returns this object without a query.
			homeApplianceId = homeAppliance == null ? null : homeAppliance.getApplianceKey();
			cachedHomeApplianceId = homeApplianceId;
		}
	}

	private void checkAttached() {
		if (dao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
	}

	@Override
	public void save() {
		deleteFromDatabase();
		saveSubject.send(this, this);
	}

	@Override
	protected void updateRelations() {
	}

	public void refresh() {
		checkAttached();
		dao.refresh(this);
	}

	public void update() {
		checkAttached();
		dao.update(this);
	}

	public void setHomeApplianceId(String homeApplianceId) {
		this.homeApplianceId = homeApplianceId;
	}

	public void setInfoKey(String infoKey) {
		this.infoKey = infoKey;
	}

	public void setMajorVersion(Integer majorVersion) {
		this.majorVersion = majorVersion;
	}

	public void setMinorVersion(Integer minorVersion) {
		this.minorVersion = minorVersion;
	}

	public void setInfoValue1(String infoValue1) {
		this.infoValue1 = infoValue1;
	}

	public void setInfoValue2(String infoValue2) {
		this.infoValue2 = infoValue2;
	}

	public void setInfoValue3(String infoValue3) {
		this.infoValue3 = infoValue3;
	}

	public void setInfoValue4(String infoValue4) {
		this.infoValue4 = infoValue4;
	}

	public void setInfoValue5(String infoValue5) {
		this.infoValue5 = infoValue5;
	}

	public void setInfoValue6(String infoValue6) {
		this.infoValue6 = infoValue6;
	}

	public void setInfoValue7(String infoValue7) {
		this.infoValue7 = infoValue7;
	}

	public void setInfoValue8(String infoValue8) {
		this.infoValue8 = infoValue8;
	}

	public void setInfoValue9(String infoValue9) {
		this.infoValue9 = infoValue9;
	}

	public void setInfoValue10(String infoValue10) {
		this.infoValue10 = infoValue10;
	}
}
