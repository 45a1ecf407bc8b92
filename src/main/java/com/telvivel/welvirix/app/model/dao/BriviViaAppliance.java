package com.telvivel.welvirix.app.model.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity with a single to-one link to Account through accountId and no to-many relations.
 */
public class BriviViaAppliance extends BaseEntity<BriviViaAppliance> {

	private transient WelviRixDaoSession daoSession;
	private transient BriviViaApplianceDao dao;

	private Account account;

	private String accountId;

	private String propertyName;

	private transient String account__resolvedKey;

	public BriviViaAppliance(String accountId, String propertyName) {
		this.accountId = accountId;
		this.propertyName = propertyName;
	}

	public BriviViaAppliance(String propertyName) {
		this.propertyName = propertyName;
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
	public static String buildPropertyKey(int hotspotId) {
		// Example: buildPropertyKey(4) gives "BriviViaApplianceProperty-4".
		return "BriviViaApplianceProperty-" + hotspotId;
	}

	///////////////////////////////////////////
	// Override
	///////////////////////////////////////////

	/**
	 * Deletes the object and notifies about the change
	 */
	@Override
	public void save() {
		// Nothing is saved first because updateRelations is empty. delete throws DaoException
		// when detached.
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
	public void attach(WelviRixDaoSession session) {
		daoSession = session;
		dao = session != null ? session.getBriviViaApplianceDao() : null;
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

	public BriviViaAppliance() {
	}

	public Account getAccount() {
		java.lang.String __key = this.accountId;
		// Reloads when accountId changed since the last resolve, and on every call while the key
		// is null.
		if (account__resolvedKey == null || account__resolvedKey != __key) {
			checkAttached();
			AccountDao targetDao = daoSession.getAccountDao();
			Account accountNew = targetDao.load(__key);
			synchronized (this) {
				account = accountNew;
				account__resolvedKey = __key;
			}
		}
		return account;
	}

	public void setAccount(Account account) {
		synchronized (this) {
			this.account = account;
			// The id comes from Account.getKey(), so accountId holds the account's key.
			accountId = account == null ? null : account.getAccountId();
			account__resolvedKey = accountId;
		}
	}

	public String getAccountId() {
		return this.accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getPropertyName() {
		return this.propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
}
