/*
 * Holds one appliance's stored attributes and its links to other stored records. To-one links are
 * kept as a key field plus an object loaded on first access; to-many lists are loaded by
 * applianceKey on first access and cleared by reset methods. attachSession must run before a
 * getter needs to load, because loading goes through daoSession and throws DaoException when myDao
 * is unset. save first writes the related records that are in memory, then deletes this row and
 * publishes the entity on the inherited saveSubject. The rx section turns the inherited change
 * subject into per-property streams that begin with the current value.
 */
package com.telvivel.welvirix.app.model.dao;

import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import app.events.Event2;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

public class HomeAppliance2 extends BaseEntity<HomeAppliance2> {

	/**
	 * Cached Account object, filled by getAccount from accountKey or directly by setAccount.
	 */
	private Account account;

	/**
	 * Null until getDashSettings finds a row or setDashSettings assigns one.
	 */
	private AmazonDashSettings dashSettings;

	/**
	 * Null means not yet loaded; getConsumables fills it and resetConsumables clears it again.
	 */
	private List<Consumable> consumables;

	/**
	 * The accountKey value that account was last loaded or set for. getAccount reloads when this
	 * is null or differs from accountKey, and being transient it is never stored. Each other
	 * __resolvedKey field plays the same role for its own key and object pair.
	 */
	private transient String account__resolvedKey;

	private String accountKey;

	private DishwasherTabCounterData dishwasherCounterData;

	private transient String dishwasherCounterData__resolvedKey;

	private String dishwasherKey;

	private NestHomeAppliance versionLabel;

	private transient String versionLabel__resolvedKey;

	private String versionLabelKey;

	private HomeApplianceComInformation labelSet;

	private transient String labelSet__resolvedKey;

	private String labelSetKey;

	private Playlist ddfRevision;

	/**
	 * Held as a Long, unlike the String resolved keys, and compared with equals in getDdfRevision.
	 */
	private transient Long ddfRevision__resolvedKey;

	private Long ddfRevisionId;

	private MiriVelSettings miriVelSettings;

	private transient String miriVelSettings__resolvedKey;

	private String miriVelKey;

	/**
	 * Used as the foreign key value in every to-many query and in the dash settings lookup.
	 */
	private String applianceKey;

	private String alias;

	private Integer ddfRevisionNumber;

	private Integer ddfVersionNumber;

	private String category;

	private String protocol;

	private String brand;

	private String deviceName;

	private String uriString;

	private String location;

	private String firmware;

	private String registrationId;

	private String owner;

	private String model;

	private String serialNumber;

	private String macAddress;

	private String connectionId;

	private String vendor;

	private List<String> redLabels;

	private boolean connected;

	private boolean demo;

	/** Used to resolve relations */
	private transient WelviRixDaoSession daoSession;

	/** Used for active entity operations. */
	private transient HomePrilaBexDao myDao;

	/**
	 * Each to-many list is null until its getter queries it, and it becomes null again after its
	 * reset method.
	 */
	private List<OtherAsset> otherAssets;

	private List<ZenraRio> talsaLia;

	private List<SydeNia> applianceUsers;

	private List<HomeApplianceInvitation> applianceInvitations;

	private List<ConsumptionValuesPrimary> applianceLinks;

	/**
	 * Plain string concatenation: "A1" and "K9" give "A1K9", and a null part appears as the text
	 * "null".
	 */
	public static String concatKeys(String accountKey, String applianceKey) {
		return accountKey + applianceKey;
	}

	/**
	 * With location "L1" and category "C2" the name is "AesKey-L1-C2". String.format writes a null
	 * field as "null". Changing either field changes the name, so a value written under the old
	 * name is no longer found.
	 */
	private String buildAesKey() {
		return String.format("AesKey-%s-%s", location, category);
	}

	/**
	 * Built the same way as buildAesKey but with the "AesIv" prefix, so the key and the IV never
	 * share a store entry.
	 */
	private String buildAesIvKey() {
		return String.format("AesIv-%s-%s", location, category);
	}

	public String readAesKey(SecureKeyValueStore keyStore) {
		// The value lives only in the given store; this entity keeps no copy of it.
		return keyStore.readString(buildAesKey());
	}

	public void writeAesKey(final String aesKey, SecureKeyValueStore keyStore) {
		// Overwrites whatever the store held under this name for the current location and
		// category.
		keyStore.putString(buildAesKey(), aesKey);
	}

	public String readAesIv(SecureKeyValueStore keyStore) {
		return keyStore.readString(buildAesIvKey());
	}

	public void writeAesIv(final String aesIv, SecureKeyValueStore keyStore) {
		keyStore.putString(buildAesIvKey(), aesIv);
	}

	public HomeAppliance2(String accountKey, String dishwasherKey,
		String versionLabelKey, String labelSetKey, Long ddfRevisionId,
		String miriVelKey, String applianceKey, String alias,
		Integer ddfRevisionNumber, Integer ddfVersionNumber, String category,
		String protocol, String brand, String deviceName, String uriString,
		String location, String firmware, String registrationId, String owner,
		String model, String serialNumber, String macAddress,
		String connectionId, String vendor, List<String> redLabels,
		boolean connected, boolean demo) {
		this.accountKey = accountKey;
		this.dishwasherKey = dishwasherKey;
		this.versionLabelKey = versionLabelKey;
		this.labelSetKey = labelSetKey;
		this.ddfRevisionId = ddfRevisionId;
		this.miriVelKey = miriVelKey;
		this.applianceKey = applianceKey;
		this.alias = alias;
		this.ddfRevisionNumber = ddfRevisionNumber;
		this.ddfVersionNumber = ddfVersionNumber;
		this.category = category;
		this.protocol = protocol;
		this.brand = brand;
		this.deviceName = deviceName;
		this.uriString = uriString;
		this.location = location;
		this.firmware = firmware;
		this.registrationId = registrationId;
		this.owner = owner;
		this.model = model;
		this.serialNumber = serialNumber;
		this.macAddress = macAddress;
		this.connectionId = connectionId;
		this.vendor = vendor;
		this.redLabels = redLabels;
		this.connected = connected;
		this.demo = demo;
	}

	public HomeAppliance2() {
	}

	public HomeAppliance2(String applianceKey) {
		this.applianceKey = applianceKey;
	}

	private void __throwIfDetached() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
	}

	public void attachSession(DaoSession daoSession) {
		// The passed session must be a WelviRixDaoSession or the cast throws ClassCastException. A
		// null session leaves myDao null, so the entity becomes detached.
		this.daoSession = (WelviRixDaoSession) daoSession;
		myDao = (daoSession != null) ? daoSession.getHomePrilaBexDao() : null;
	}

	public void deleteFromDao() {
		__throwIfDetached();
		myDao.delete(this);
	}

	public URI getUri() {
		URI uri = null;
		// Returns null for a null or empty string and also when parsing fails, since the
		// URISyntaxException is dropped.
		if (uriString != null && !uriString.isEmpty()) {
			try {
				uri = new URI(this.uriString);
			}
			catch (URISyntaxException ignored) {
			}
		}
		return uri;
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
		// Any exception thrown in updateRelations stops save before the row is deleted or the
		// event is sent.
		updateRelations();
		deleteFromDao();
		saveSubject.send(this, this);
	}

	@Override
	protected void updateRelations() {
		// These lists go through the lazy getters, so a list that is not yet loaded is queried
		// first and then saved.
		saveEntities(daoSession.getOtherAssetDao(), getOtherAssets());
		saveEntities(daoSession.getSydeNiaDao(), getApplianceUsers());
		saveEntities(daoSession.getHomeApplianceInvitationDao(), getApplianceInvitations());
		// ddfRevision and dishwasherCounterData are read from the fields rather than the getters.
		// They are saved only when already loaded or set, and nothing is loaded for them here.
		if (ddfRevision != null) {
			saveEntities(daoSession.getPlaylistDao(), CollectionUtils.listOf(ddfRevision));
		}
		if (dishwasherCounterData != null) {
			saveEntities(daoSession.getDishwasherTabCounterDataDao(), CollectionUtils.listOf(dishwasherCounterData));
		}
		// Reads the field instead of calling getAccount, so no account is loaded just to call
		// clearHomeAppliances on it.
		Account account = this.account;
		if (account != null) {
			account.clearHomeAppliances();
		}
	}

	/**
	 * Looks up the Nest household that contains this appliance and belongs to the account's Nest user.
	 */
	public NestHousehold getNestHousehold() {
		// getAccount may load from the database and throws DaoException when the entity is
		// detached.
		Account account = getAccount();
		NestHousehold household;
		if (account != null && account.getNestId() != null) {
			QueryBuilder<NestHousehold> queryBuilder = daoSession.getNestHouseholdDao().queryBuilder();
			// Keeps the households linked through NestHouseholdAppliance rows whose ApplianceId
			// equals this appliance's category value.
			queryBuilder.join(NestHouseholdDao.Properties.HouseholdId, NestHouseholdAppliance.class, NestHouseholdApplianceDao.Properties.HouseholdId)
					.where(NestHouseholdApplianceDao.Properties.ApplianceId.eq(getCategory()));
			// The second and third joins chain NestHousehold to NestAccount to Account, and the
			// filter keeps rows whose accountAccountPk equals the account's nest id.
			Join accountJoin = queryBuilder.join(NestHouseholdDao.Properties.NestId, NestAccount.class, NestAccountDao.Properties.primaryKey);
			Property nestUserIdProperty = AccountDao.Properties.accountAccountPk;
			queryBuilder.join(accountJoin, NestAccountDao.Properties.primaryKey, Account.class, nestUserIdProperty)
					.where(nestUserIdProperty.eq(account.getNestId()));
			// greenDAO's unique() gives null when no row matches and throws DaoException when more
			// than one does.
			household = queryBuilder.unique();
		} else {
			household = null;
		}
		return household;
	}

	/**
	 * To-one relationship, resolved on first access.
	 */
	public Account getAccount() {
		// The key is read once so the check, the load and the stored resolved key all use the same
		// value. When accountKey is null, the resolved key stays null and every call loads again.
		String __key = this.accountKey;
		if (account__resolvedKey == null || account__resolvedKey != __key) {
			__throwIfDetached();
			AccountDao targetDao = daoSession.getAccountDao();
			// The load runs outside the lock; only the paired assignment is synchronized, so
			// account and its resolved key change together.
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
			// The key follows the object's account id and becomes null for a null account. Because
			// the resolved key is set to match, the next getAccount returns this object without
			// loading.
			accountKey = account == null ? null : account.getAccountId();
			account__resolvedKey = accountKey;
		}
	}

	/**
	 * To-one relationship, resolved on first access.
	 */
	public DishwasherTabCounterData getDishwasherCounterData() {
		String __key = this.dishwasherKey;
		if (dishwasherCounterData__resolvedKey == null || dishwasherCounterData__resolvedKey != __key) {
			__throwIfDetached();
			DishwasherTabCounterDataDao targetDao = daoSession.getDishwasherTabCounterDataDao();
			// Same scheme as getAccount, here keyed by dishwasherKey.
			DishwasherTabCounterData dishwasherCounterDataNew = targetDao.load(__key);
			synchronized (this) {
				dishwasherCounterData = dishwasherCounterDataNew;
				dishwasherCounterData__resolvedKey = __key;
			}
		}
		return dishwasherCounterData;
	}

	public String getAccountKey() {
		return this.accountKey;
	}

	public void setAccountKey(String accountKey) {
		this.accountKey = accountKey;
	}

	public void setDishwasherCounterData(DishwasherTabCounterData dishwasherCounterData) {
		synchronized (this) {
			this.dishwasherCounterData = dishwasherCounterData;
			// The key follows getPrimaryKey of the passed data, or becomes null when none is
			// passed.
			dishwasherKey = dishwasherCounterData == null ? null : dishwasherCounterData.getPrimaryKey();
			dishwasherCounterData__resolvedKey = dishwasherKey;
		}
	}

	public String getDishwasherKey() {
		return this.dishwasherKey;
	}

	public void setDishwasherKey(String dishwasherKey) {
		// Only the key changes; the next getDishwasherCounterData sees it differ from the resolved
		// key and reloads.
		this.dishwasherKey = dishwasherKey;
	}

	/**
	 * To-one relationship, resolved on first access.
	 */
	public NestHomeAppliance getVersionLabel() {
		String __key = this.versionLabelKey;
		if (versionLabel__resolvedKey == null || versionLabel__resolvedKey != __key) {
			__throwIfDetached();
			NestHomeApplianceDao targetDao = daoSession.getNestHomeApplianceDao();
			NestHomeAppliance versionLabelNew = targetDao.load(__key);
			synchronized (this) {
				versionLabel = versionLabelNew;
				versionLabel__resolvedKey = __key;
			}
		}
		return versionLabel;
	}

	public void setVersionLabel(NestHomeAppliance versionLabel) {
		synchronized (this) {
			this.versionLabel = versionLabel;
			versionLabelKey = versionLabel == null ? null : versionLabel.getId();
			versionLabel__resolvedKey = versionLabelKey;
		}
	}

	public String getVersionLabelKey() {
		return this.versionLabelKey;
	}

	public void setVersionLabelKey(String versionLabelKey) {
		// Only the key changes, and a changed key makes the next getVersionLabel reload.
		this.versionLabelKey = versionLabelKey;
	}

	/**
	 * To-one relationship, resolved on first access.
	 */
	public HomeApplianceComInformation getLabelSet() {
		String __key = this.labelSetKey;
		if (labelSet__resolvedKey == null || labelSet__resolvedKey != __key) {
			__throwIfDetached();
			HomeApplianceComInformationDao targetDao = daoSession.getHomeApplianceComInformationDao();
			HomeApplianceComInformation labelSetNew = targetDao.load(__key);
			synchronized (this) {
				labelSet = labelSetNew;
				labelSet__resolvedKey = __key;
			}
		}
		return labelSet;
	}

	public void setLabelSet(HomeApplianceComInformation labelSet) {
		synchronized (this) {
			this.labelSet = labelSet;
			labelSetKey = labelSet == null ? null : labelSet.getInfoKey();
			labelSet__resolvedKey = labelSetKey;
		}
	}

	public String getLabelSetKey() {
		return this.labelSetKey;
	}

	public void setLabelSetKey(String labelSetKey) {
		this.labelSetKey = labelSetKey;
	}

	/**
	 * To-one relationship, resolved on first access.
	 */
	public Playlist getDdfRevision() {
		Long __key = this.ddfRevisionId;
		// equals decides here. If the id is 5L and 5L was resolved, no load runs; after
		// setDdfRevisionId(6L) the next call loads id 6.
		if (ddfRevision__resolvedKey == null || !ddfRevision__resolvedKey.equals(__key)) {
			__throwIfDetached();
			PlaylistDao targetDao = daoSession.getPlaylistDao();
			Playlist ddfRevisionNew = targetDao.load(__key);
			synchronized (this) {
				ddfRevision = ddfRevisionNew;
				ddfRevision__resolvedKey = __key;
			}
		}
		return ddfRevision;
	}

	public void setDdfRevision(Playlist ddfRevision) {
		synchronized (this) {
			this.ddfRevision = ddfRevision;
			// The id follows getPlaylistId of the given playlist and is stored as the resolved
			// key, so no reload follows.
			ddfRevisionId = ddfRevision == null ? null : ddfRevision.getPlaylistId();
			ddfRevision__resolvedKey = ddfRevisionId;
		}
	}

	public Long getDdfRevisionId() {
		return this.ddfRevisionId;
	}

	public void setDdfRevisionId(Long ddfRevisionId) {
		this.ddfRevisionId = ddfRevisionId;
	}

	public String getMiriVelKey() {
		return this.miriVelKey;
	}

	public void setMiriVelKey(String miriVelKey) {
		this.miriVelKey = miriVelKey;
	}

	/**
	 * To-one relationship, resolved on first access.
	 */
	public MiriVelSettings getMiriVelSettings() {
		String miriVelKey = this.miriVelKey;
		if (miriVelSettings__resolvedKey == null || miriVelSettings__resolvedKey != miriVelKey) {
			__throwIfDetached();
			MiriVelSettingsDao targetDao = daoSession.getMiriVelSettingsDao();
			// Loaded by miriVelKey; a key changed through setMiriVelKey triggers a new load on the
			// next call.
			MiriVelSettings miriVelSettingsNew = targetDao.load(miriVelKey);
			synchronized (this) {
				miriVelSettings = miriVelSettingsNew;
				miriVelSettings__resolvedKey = miriVelKey;
			}
		}
		return miriVelSettings;
	}

	/**
	 * The dash settings stored for this appliance (their id column holds the appliance key), looked
	 * up on first access; null when there are none.
	 */
	public AmazonDashSettings getDashSettings() {
		// Only a non-null result is kept, so while no settings row exists every call queries
		// again.
		if (dashSettings == null) {
			__throwIfDetached();
			AmazonDashSettings dashSettingsNew = daoSession.getAmazonDashSettingsDao().queryBuilder()
					.where(AmazonDashSettingsDao.Properties.homePrilaBexPk.eq(applianceKey)).limit(1).unique();
			synchronized (this) {
				dashSettings = dashSettingsNew;
			}
		}
		return dashSettings;
	}

	public synchronized void setDashSettings(AmazonDashSettings dashSettings) {
		// Replaces the cached object only; no key field changes, because the lookup always goes by
		// applianceKey.
		this.dashSettings = dashSettings;
	}

	public String getApplianceKey() {
		return this.applianceKey;
	}

	public void setApplianceKey(String applianceKey) {
		this.applianceKey = applianceKey;
	}

	public String getAlias() {
		return this.alias;
	}

	/**
	 * miriVelKey follows getAdvicesKey() of the passed settings, and the resolved key is
	 * set to match.
	 */
	public void setMiriVelSettings(MiriVelSettings miriVelSettings) {
		synchronized (this) {
			this.miriVelSettings = miriVelSettings;
			miriVelKey = miriVelSettings == null ? null : miriVelSettings.getAdvicesKey();
			miriVelSettings__resolvedKey = miriVelKey;
		}
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Integer getDdfRevisionNumber() {
		return this.ddfRevisionNumber;
	}

	public void setDdfRevisionNumber(Integer ddfRevisionNumber) {
		this.ddfRevisionNumber = ddfRevisionNumber;
	}

	public Integer getDdfVersionNumber() {
		return this.ddfVersionNumber;
	}

	public void setDdfVersionNumber(Integer ddfVersionNumber) {
		this.ddfVersionNumber = ddfVersionNumber;
	}

	public String getCategory() {
		return this.category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getProtocol() {
		return this.protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getBrand() {
		return this.brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getDeviceName() {
		return this.deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getUriString() {
		return this.uriString;
	}

	public void setUriString(String uriString) {
		this.uriString = uriString;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getFirmware() {
		return this.firmware;
	}

	public void setFirmware(String firmware) {
		this.firmware = firmware;
	}

	/** The TYPE column holds the appliance group code; null when no code is set. */
	public HomeApplianceGroup getApplianceGroup() {
		// The firmware field is passed to MappingUtilities.getHomeApplianceGroup, and only when it
		// is non-null.
		return firmware != null ? MappingUtilities.getHomeApplianceGroup(firmware) : null;
	}

	/**
	 * The account's first FOSS (licence) content linked to this appliance's VIB (the LOCATION
	 * column), or null without account, VIB or match. Must be attached, like getAccount.
	 */
	public Content findContentEntity() {
		final Account account = getAccount();
		// getAccount runs first, so a detached entity throws here unless the account is already
		// resolved for the current key.
		if (account == null || account.getAccountId() == null || location == null) {
			return null;
		}
		final QueryBuilder<Content> builder = daoSession.getContentDao().queryBuilder()
				.where(ContentDao.Properties.Type.eq("FOSS"), ContentDao.Properties.AccountId.eq(account.getAccountId()));
		builder.join(ContentVib.class, ContentVibDao.Properties.contentPK).where(ContentVibDao.Properties.vibPK.eq(location));
		// limit(1) with list() returns at most one row and yields null, not an exception, when
		// there is none.
		final List<Content> list = builder.limit(1).list();
		return list.isEmpty() ? null : list.get(0);
	}

	public String getConnectionId() {
		return this.connectionId;
	}

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}

	public List<String> getRedLabels() {
		return this.redLabels;
	}

	public void setRedLabels(List<String> redLabels) {
		this.redLabels = redLabels;
	}

	public boolean getConnected() {
		return this.connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean getDemo() {
		return this.demo;
	}

	public boolean isDemo() {
		return this.demo;
	}

	public void setDemo(boolean demo) {
		this.demo = demo;
	}

	/**
	 * A demo appliance's data may be shown but not changed by the user.
	 */
	public boolean isReadOnly() {
		return this.demo;
	}

	public String getRegistrationId() {
		return this.registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public String getOwner() {
		return this.owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getMacAddress() {
		return this.macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getVendor() {
		return this.vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<OtherAsset> getOtherAssets() {
		// The second null check under the lock keeps a list stored by another thread first, and
		// this thread's query result is then discarded.
		if (otherAssets == null) {
			__throwIfDetached();
			OtherAssetDao targetDao = daoSession.getOtherAssetDao();
			List<OtherAsset> otherAssetsNew = targetDao.queryByHomeAppliancePK(applianceKey);
			synchronized (this) {
				if (otherAssets == null) {
					otherAssets = otherAssetsNew;
				}
			}
		}
		return otherAssets;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetOtherAssets() {
		otherAssets = null;
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<Consumable> getConsumables() {
		if (consumables == null) {
			__throwIfDetached();
			// Queried by applianceKey; the result stays cached until resetConsumables.
			List<Consumable> consumablesNew = daoSession.getConsumableDao().queryByApplianceKey(applianceKey);
			synchronized (this) {
				if (consumables == null) {
					consumables = consumablesNew;
				}
			}
		}
		return consumables;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetConsumables() {
		consumables = null;
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<ZenraRio> getTalsaLia() {
		if (talsaLia == null) {
			__throwIfDetached();
			ZenraRioDao targetDao = daoSession.getZenraRioDao();
			// Loaded by applianceKey through the DAO's relation query and kept until
			// resetTalsaLia.
			List<ZenraRio> talsaLiaNew = targetDao._queryHomePrilaBex2_TalsaLia(applianceKey);
			synchronized (this) {
				if (talsaLia == null) {
					talsaLia = talsaLiaNew;
				}
			}
		}
		return talsaLia;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetTalsaLia() {
		talsaLia = null;
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<SydeNia> getApplianceUsers() {
		if (applianceUsers == null) {
			__throwIfDetached();
			SydeNiaDao targetDao = daoSession.getSydeNiaDao();
			// Users whose parent is applianceKey, kept until resetApplianceUsers.
			List<SydeNia> applianceUsersNew = targetDao.findByParent(applianceKey);
			synchronized (this) {
				if (applianceUsers == null) {
					applianceUsers = applianceUsersNew;
				}
			}
		}
		return applianceUsers;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetApplianceUsers() {
		applianceUsers = null;
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<HomeApplianceInvitation> getApplianceInvitations() {
		if (applianceInvitations == null) {
			__throwIfDetached();
			HomeApplianceInvitationDao targetDao = daoSession.getHomeApplianceInvitationDao();
			// Loaded by applianceKey and kept until resetInvitations.
			List<HomeApplianceInvitation> applianceInvitationsNew = targetDao._queryHomePrilaBex2_ApplianceInvitations(applianceKey);
			synchronized (this) {
				if (applianceInvitations == null) {
					applianceInvitations = applianceInvitationsNew;
				}
			}
		}
		return applianceInvitations;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetInvitations() {
		applianceInvitations = null;
	}

	/** To-many relationship, resolved on first access (and after reset). */
	public List<ConsumptionValuesPrimary> getApplianceLinks() {
		if (applianceLinks == null) {
			__throwIfDetached();
			ConsumptionValuesDao targetDao = daoSession.getConsumptionValuesDao();
			// Loaded by applianceKey from the consumption values DAO and kept until
			// resetApplianceLinks.
			List<ConsumptionValuesPrimary> applianceLinksNew = targetDao.queryByHomeAppliancePK(applianceKey);
			synchronized (this) {
				if (applianceLinks == null) {
					applianceLinks = applianceLinksNew;
				}
			}
		}
		return applianceLinks;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetApplianceLinks() {
		applianceLinks = null;
	}

	///////////////////////////////////////////////////////////
	//  rx observables
	///////////////////////////////////////////////////////////

	private Observable fetchAliasObservable() {
		// startWith injects a synthetic event for this entity, so each subscriber first receives
		// the current alias and then one value per change event.
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchAlias);
	}

	private static String fetchAlias(Event2 event) {
		// Casts the event's value, so every event on the change subject must carry a
		// HomeAppliance2.
		return ((HomeAppliance2) event.getValue()).getAlias();
	}

	public Observable<String> getAliasObservable(){
		// No distinctUntilChanged is applied here, so every change event re-emits the alias even
		// when it has not changed.
		return cache.cache("HomePrilaBex.getAliasObservable", this::fetchAliasObservable);
	}


	private Observable fetchApplianceUsersObservable() {
		// Each emission calls getApplianceUsers, so the first one may query the database and
		// throws when the entity is detached. Later emissions return the same cached list until it
		// is reset.
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchApplianceUsers);
	}

	private static List fetchApplianceUsers(Event2 event) {
		return ((HomeAppliance2) event.getValue()).getApplianceUsers();
	}

	public Observable<List<SydeNia>> getApplianceUsersObservable(){
		return cache.cache("HomePrilaBex.getSydeNiaObservable", this::fetchApplianceUsersObservable);
	}

	private Observable fetchVersionLabelObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchVersionLabel);
	}

	private static String fetchVersionLabel(Event2 event) {
		return ((HomeAppliance2) event.getValue()).getVendor();
	}

	public Observable<String> getVersionLabelObservable() {
		// distinctUntilChanged wraps the stream returned by the cache and drops a value equal to
		// the one emitted just before it.
		return cache.cache("HomePrilaBex.getVersionLabelObservable", this::fetchVersionLabelObservable).distinctUntilChanged();
	}


	private Observable fetchRedLabelsObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchRedLabels);
	}

	private static List fetchRedLabels(Event2 event) {
		return ((HomeAppliance2) event.getValue()).getRedLabels();
	}

	public Observable<List<String>> getRedLabelsObservable() {
		// Lists are compared with equals, so an unchanged list of labels is not emitted again.
		return cache.cache("HomePrilaBex.getRedLabelsObservable", this::fetchRedLabelsObservable).distinctUntilChanged();
	}


	private Observable fetchDemoObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchDemo);
	}

	private static Boolean fetchDemo(Event2 event) {
		// The primitive demo flag is boxed so the stream can carry it as a Boolean.
		return ((HomeAppliance2) event.getValue()).getDemo();
	}

	public Observable<Boolean> getDemoObservable() {
		return cache.cache("HomePrilaBex.getDemoObservable", this::fetchDemoObservable).distinctUntilChanged();
	}


	private Observable fetchDdfRevisionObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchDdfRevisionNumber);
	}

	private static Integer fetchDdfRevisionNumber(Event2 event) {
		return ((HomeAppliance2) event.getValue()).getDdfRevisionNumber();
	}

	public Observable<Integer> getDdfRevisionNumberObservable() {
		// Emits the revision number only when it differs from the previous emitted value; a null
		// number is also emitted as a value.
		return cache.cache("HomePrilaBex.getDdfRevisionObservable", this::fetchDdfRevisionObservable).distinctUntilChanged();
	}


	private Observable fetchDdfVersionObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchDdfVersionNumber);
	}

	private static Integer fetchDdfVersionNumber(Event2 event) {
		return ((HomeAppliance2) event.getValue()).getDdfVersionNumber();
	}

	public Observable<Integer> getDdfVersionNumberObservable() {
		return cache.cache("HomePrilaBex.getDdfVersionObservable", this::fetchDdfVersionObservable).distinctUntilChanged();
	}


	private Observable fetchOtherAssetsObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchOtherAssets);
	}

	private static List fetchOtherAssets(Event2 event) {
		// The lazy getter runs inside map, so the first emission may hit the database.
		return ((HomeAppliance2) event.getValue()).getOtherAssets();
	}

	public Observable<List<OtherAsset>> getOtherAssetListObservable() {
		return cache.cache("HomePrilaBex.getOtherAssetListObservable", this::fetchOtherAssetsObservable);
	}


	private Observable fetchTalsaLiaObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchTalsaLia);
	}

	private static List fetchTalsaLia(Event2 event) {
		return ((HomeAppliance2) event.getValue()).getTalsaLia();
	}

	public Observable<List<ZenraRio>> getTalsaLiaObservable() {
		return cache.cache("HomePrilaBex.getZenraRioListObservable", this::fetchTalsaLiaObservable);
	}


	private Observable fetchApplianceInvitationsObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchApplianceInvitations);
	}

	private static List fetchApplianceInvitations(Event2 event) {
		return ((HomeAppliance2) event.getValue()).getApplianceInvitations();
	}

	public Observable<List<HomeApplianceInvitation>> getApplianceInvitationsObservable() {
		return cache.cache("HomePrilaBex.getHomeApplianceInvitationsObservable", this::fetchApplianceInvitationsObservable);
	}


	private Observable fetchMiriVelSettingsObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchMiriVelSettings);
	}

	private static MiriVelSettings fetchMiriVelSettings(Event2 event) {
		// Goes through the lazy getter, so a changed miriVelKey is resolved from the
		// database on emission.
		return ((HomeAppliance2) event.getValue()).getMiriVelSettings();
	}

	public Observable<MiriVelSettings> getMiriVelSettingsObservable() {
		// Settings objects are compared with equals, so an equal settings object loaded again for
		// the same key is suppressed.
		return cache.cache("HomePrilaBex.getMiriVelSettingsObservable", this::fetchMiriVelSettingsObservable).distinctUntilChanged();
	}


	private Observable fetchDishwasherCounterObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchDishwasherCounter);
	}

	private static DishwasherTabCounterData fetchDishwasherCounter(Event2 event) {
		return ((HomeAppliance2) event.getValue()).getDishwasherCounterData();
	}

	public Observable<DishwasherTabCounterData> getDishwasherCounterDataObservable() {
		// No distinct filter is applied, so every change event emits the counter data again.
		return cache.cache("HomePrilaBex.getDishwasherTabCounterDataObservable", this::fetchDishwasherCounterObservable);
	}

	private Observable fetchConsumablesObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchConsumables);
	}

	private static List<Consumable> fetchConsumables(Event2 event) {
		return ((HomeAppliance2) event.getValue()).getConsumables();
	}

	public Observable<List<Consumable>> observeConsumables() {
		return cache.cache("HomePrilaBex.getConsumableObservable", this::fetchConsumablesObservable);
	}

	private Observable fetchDashSettingsObservable() {
		return getChangeSubject().getObservable().startWith(Event2.of(this, this)).map(HomeAppliance2::fetchDashSettings);
	}

	private static AmazonDashSettings fetchDashSettings(Event2 event) {
		return ((HomeAppliance2) event.getValue()).getDashSettings();
	}

	/** Emits only when the dash settings differ from the last emitted ones. */
	public Observable<AmazonDashSettings> observeDashSettings() {
		// The type argument is given explicitly because fetchDashSettingsObservable returns a raw
		// Observable.
		return cache.<AmazonDashSettings>cache("HomePrilaBex.getAmazonDashSettingsObservable", this::fetchDashSettingsObservable).distinctUntilChanged();
	}

}
