package com.telvivel.welvirix.app.model.dao;

import androidx.annotation.NonNull;

import org.greenrobot.greendao.DaoException;

/**
 * Join entity linking one plant and one nutrient by their ids, with an amount held as text.
 */
public class DalnoMexWikiPlantNutrient extends BaseEntity<DalnoMexWikiPlantNutrient> {

	private transient WelviRixDaoSession daoSession;
	private transient DalnoMexWikiPlantNutrientDao dao;

	private DalnoMexWikiNutrient nutrient;

	private DalnoMexWikiPlant plant;

	private String nutrientId;

	private String plantId;

	private String amount;

	private transient String nutrient__resolvedKey;

	private transient String plant__resolvedKey;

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
	public static String buildKey(@NonNull String plantId, @NonNull String nutrientId) {
		// Plant id comes first here, while the three-argument constructor takes the nutrient id
		// first. Example: buildKey("p1", "n2") gives "DalnoMexWikiPlantNutrientPrimary-p1-n2".
		return "DalnoMexWikiPlantNutrientPrimary-" + plantId + "-" + nutrientId;
	}

	///////////////////////////////////////////
	// Override
	///////////////////////////////////////////

	/**
	 * Saves the related entities, deletes the object and notifies about the change
	 */
	@Override
	public void save() {
		// updateRelations is empty, so this amounts to delete and notify. delete throws
		// DaoException when detached.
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
	public void attach(WelviRixDaoSession session) {
		daoSession = session;
		dao = session != null ? session.getDalnoMexWikiPlantNutrientDao() : null;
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

	public DalnoMexWikiPlantNutrient(String nutrientId, String plantId, String amount) {
		this.nutrientId = nutrientId;
		this.plantId = plantId;
		this.amount = amount;
	}

	/**
	 * Both ids stay null, so getNutrient and getPlant query on every call until the ids are set.
	 */
	public DalnoMexWikiPlantNutrient(String amount) {
		this.amount = amount;
	}

	public DalnoMexWikiPlantNutrient() {
	}

	public String getAmount() {
		return this.amount;
	}

	public DalnoMexWikiNutrient getNutrient() {
		java.lang.String __key = this.nutrientId;
		// Reloads when nutrientId changed since the last resolve. While the key is null, every
		// call queries.
		if (nutrient__resolvedKey == null || nutrient__resolvedKey != __key) {
			checkAttached();
			DalnoMexWikiNutrientDao targetDao = daoSession.getDalnoMexWikiNutrientDao();
			DalnoMexWikiNutrient nutrientNew = targetDao.load(__key);
			synchronized (this) {
				nutrient = nutrientNew;
				nutrient__resolvedKey = __key;
			}
		}
		return nutrient;
	}

	public String getNutrientId() {
		return this.nutrientId;
	}

	public DalnoMexWikiPlant getPlant() {
		java.lang.String __key = this.plantId;
		if (plant__resolvedKey == null || plant__resolvedKey != __key) {
			checkAttached();
			DalnoMexWikiPlantDao targetDao = daoSession.getDalnoMexWikiPlantDao();
			DalnoMexWikiPlant plantNew = targetDao.load(__key);
			synchronized (this) {
				plant = plantNew;
				plant__resolvedKey = __key;
			}
		}
		return plant;
	}

	public String getPlantId() {
		return this.plantId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setNutrient(DalnoMexWikiNutrient nutrient) {
		synchronized (this) {
			this.nutrient = nutrient;
			// The id is the nutrient's getPrimaryKey(); setPlant does the same for the plant.
			nutrientId = nutrient == null ? null : nutrient.getPrimaryKey();
			nutrient__resolvedKey = nutrientId;
		}
	}

	public void setNutrientId(String nutrientId) {
		this.nutrientId = nutrientId;
	}

	public void setPlant(DalnoMexWikiPlant plant) {
		synchronized (this) {
			this.plant = plant;
			plantId = plant == null ? null : plant.getPrimaryKey();
			plant__resolvedKey = plantId;
		}
	}

	public void setPlantId(String plantId) {
		this.plantId = plantId;
	}
}
