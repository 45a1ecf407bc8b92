/*
 * Defines, versions and opens the app's SQLite schema with greenDAO. The constructor registers the
 * DAO classes, createAllTables creates their tables and dropAllTables drops them, and all three
 * lists name the same DAOs in the same order. newDaoSession opens the named database through
 * DatabaseUpgradeHelper. That helper creates every table when the file is new. On a version
 * upgrade it drops every table and creates it again, which discards all stored rows. Sessions come
 * from createSession or createSessionWithScope; both wrap this master's db and daoConfigMap in a
 * WelviRixDaoSession.
 */
package com.telvivel.welvirix.app.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 4304): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helpers and to AbstractDaoMaster; the helpers compare it with the
     * version stored in the database file. Raising it makes DatabaseUpgradeHelper drop and
     * recreate every table the next time the file is opened. Changing an entity's columns without
     * raising it leaves existing files with their old tables.
     */
    public static final int SCHEMA_VERSION = 4304;

    /**
     * greenDAO's generic entry point; callers that only hold an AbstractDaoMaster still get a
     * WelviRixDaoSession with the default Session identity scope.
     */
    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    /**
     * Same as newSession() but with the caller's scope, for example IdentityScopeType.None for a
     * session that keeps no cache of entity instances.
     */
    @Override
    public AbstractDaoSession newSession(IdentityScopeType scope) {
        return createSessionWithScope(scope);
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each statement skips a table that already exists, so the call can
        // be repeated; onCreate passes false. A DAO added to the schema needs a line here, a line
        // in dropAllTables and a registration in the constructor, or its table is not created, not
        // dropped on upgrade, or not registered.
        AccountDao.createTable(db, ifNotExists);
        SydeNiaDao.createTable(db, ifNotExists);
        BrandDao.createTable(db, ifNotExists);
        CameraImageDao.createTable(db, ifNotExists);
        CameraImageHeaderDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        ConsumableDao.createTable(db, ifNotExists);
        ConsumablePartnerDao.createTable(db, ifNotExists);
        ContentDao.createTable(db, ifNotExists);
        ContentKeywordDao.createTable(db, ifNotExists);
        ContentVibDao.createTable(db, ifNotExists);
        DemoAccountDao.createTable(db, ifNotExists);
        DishwasherTabCounterDataDao.createTable(db, ifNotExists);
        ENumberDao.createTable(db, ifNotExists);
        ZenraRioDao.createTable(db, ifNotExists);
        ZenraRioKeywordDao.createTable(db, ifNotExists);
        FeatureKeyDao.createTable(db, ifNotExists);
        GlobalAssetDao.createTable(db, ifNotExists);
        HomeApplianceComInformationDao.createTable(db, ifNotExists);
        HomePrilaBexDao.createTable(db, ifNotExists);
        KeywordDao.createTable(db, ifNotExists);
        NestAccountDao.createTable(db, ifNotExists);
        NestFeatureDao.createTable(db, ifNotExists);
        NestHomeApplianceDao.createTable(db, ifNotExists);
        NestHouseholdDao.createTable(db, ifNotExists);
        NestHouseholdApplianceDao.createTable(db, ifNotExists);
        OtherAssetDao.createTable(db, ifNotExists);
        PlaylistDao.createTable(db, ifNotExists);
        PlaylistEntryDao.createTable(db, ifNotExists);
        ProductTypeDao.createTable(db, ifNotExists);
        PushConfigurationDao.createTable(db, ifNotExists);
        PushKeyDao.createTable(db, ifNotExists);
        RecipeDao.createTable(db, ifNotExists);
        RecipeIngredientDao.createTable(db, ifNotExists);
        RecipeIngredientListDao.createTable(db, ifNotExists);
        RecipeStepDao.createTable(db, ifNotExists);
        ProgramInstructionDao.createTable(db, ifNotExists);
        ProgramInstructionVibDao.createTable(db, ifNotExists);
        AlternativeSettingDao.createTable(db, ifNotExists);
        RelatedKeywordDao.createTable(db, ifNotExists);
        SearchKeyDao.createTable(db, ifNotExists);
        SDKClientDao.createTable(db, ifNotExists);
        SDKClientScopeDao.createTable(db, ifNotExists);
        SmartDeviceDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        VibDao.createTable(db, ifNotExists);
         AmazonDashSettingsDao.createTable(db, ifNotExists);
         MiriVelSettingsDao.createTable(db, ifNotExists);
         MiriVelSettingsAdviceDao.createTable(db, ifNotExists);
         MiriVelObjectInfoDao.createTable(db, ifNotExists);
         MiriVelObjectBoundaryDao.createTable(db, ifNotExists);
         MiriVelObjectDao.createTable(db, ifNotExists);
         MiriVelDataDao.createTable(db, ifNotExists);
        MiriVelAdviceDao.createTable(db, ifNotExists);
        InventoryItemDao.createTable(db, ifNotExists);
        InventoryOriginsDao.createTable(db, ifNotExists);
        InventoryRFIDOriginDao.createTable(db, ifNotExists);
        InventoryManualOriginDao.createTable(db, ifNotExists);
        HomeApplianceInvitationDao.createTable(db, ifNotExists);
        LastUsedProgramDao.createTable(db, ifNotExists);
        PushNotificationCategoryDao.createTable(db, ifNotExists);
        FavoriteProgramDao.createTable(db, ifNotExists);
        EventLogDao.createTable(db, ifNotExists);
        FavoriteProgramBlacklistDao.createTable(db, ifNotExists);
        FavoriteProgramGroupDao.createTable(db, ifNotExists);
        MediaDao.createTable(db, ifNotExists);
        MediaMetaDataDao.createTable(db, ifNotExists);
        MediaImageHashDao.createTable(db, ifNotExists);
        DownloadableProgramsInfoDao.createTable(db, ifNotExists);
        ConsumptionValuesDao.createTable(db, ifNotExists);
        BriviViaApplianceDao.createTable(db, ifNotExists);
        NotificationCategoryInAppDao.createTable(db, ifNotExists);
        NotificationCategoryPushDao.createTable(db, ifNotExists);
        DalnoMexPlantPodDao.createTable(db, ifNotExists);
        DalnoMexPlantPhaseImageDao.createTable(db, ifNotExists);
        DalnoMexPlantActualTipDao.createTable(db, ifNotExists);
        DalnoMexPlantUpcomingTipDao.createTable(db, ifNotExists);
        DalnoMexPlantDao.createTable(db, ifNotExists);
        DalnoMexWikiPlantDao.createTable(db, ifNotExists);
        DalnoMexWikiNutrientDao.createTable(db, ifNotExists);
        DalnoMexWikiTipDao.createTable(db, ifNotExists);
        DalnoMexWikiPlantNutrientDao.createTable(db, ifNotExists);
        DalnoMexWikiPlantTipDao.createTable(db, ifNotExists);
        AppliancePurchaseDateDao.createTable(db, ifNotExists);
        PridaDexReminderSettingsDao.createTable(db, ifNotExists);
        ImageDetectionDao.createTable(db, ifNotExists);
        PredictionBoxDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true lets the drop pass for a table that was never created, for example one
        // added in the current schema version and absent from an older file being upgraded.
        AccountDao.dropTable(db, ifExists);
        SydeNiaDao.dropTable(db, ifExists);
        BrandDao.dropTable(db, ifExists);
        CameraImageDao.dropTable(db, ifExists);
        CameraImageHeaderDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        ConsumableDao.dropTable(db, ifExists);
        ConsumablePartnerDao.dropTable(db, ifExists);
        ContentDao.dropTable(db, ifExists);
        ContentKeywordDao.dropTable(db, ifExists);
        ContentVibDao.dropTable(db, ifExists);
        DemoAccountDao.dropTable(db, ifExists);
        DishwasherTabCounterDataDao.dropTable(db, ifExists);
        ENumberDao.dropTable(db, ifExists);
        ZenraRioDao.dropTable(db, ifExists);
        ZenraRioKeywordDao.dropTable(db, ifExists);
        FeatureKeyDao.dropTable(db, ifExists);
        GlobalAssetDao.dropTable(db, ifExists);
        HomeApplianceComInformationDao.dropTable(db, ifExists);
        HomePrilaBexDao.dropTable(db, ifExists);
        KeywordDao.dropTable(db, ifExists);
        NestAccountDao.dropTable(db, ifExists);
        NestFeatureDao.dropTable(db, ifExists);
        NestHomeApplianceDao.dropTable(db, ifExists);
        NestHouseholdDao.dropTable(db, ifExists);
        NestHouseholdApplianceDao.dropTable(db, ifExists);
        OtherAssetDao.dropTable(db, ifExists);
        PlaylistDao.dropTable(db, ifExists);
        PlaylistEntryDao.dropTable(db, ifExists);
        ProductTypeDao.dropTable(db, ifExists);
        PushConfigurationDao.dropTable(db, ifExists);
        PushKeyDao.dropTable(db, ifExists);
        RecipeDao.dropTable(db, ifExists);
        RecipeIngredientDao.dropTable(db, ifExists);
        RecipeIngredientListDao.dropTable(db, ifExists);
        RecipeStepDao.dropTable(db, ifExists);
        ProgramInstructionDao.dropTable(db, ifExists);
        ProgramInstructionVibDao.dropTable(db, ifExists);
        AlternativeSettingDao.dropTable(db, ifExists);
        RelatedKeywordDao.dropTable(db, ifExists);
        SearchKeyDao.dropTable(db, ifExists);
        SDKClientDao.dropTable(db, ifExists);
        SDKClientScopeDao.dropTable(db, ifExists);
        SmartDeviceDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        VibDao.dropTable(db, ifExists);
         AmazonDashSettingsDao.dropTable(db, ifExists);
         MiriVelSettingsDao.dropTable(db, ifExists);
         MiriVelSettingsAdviceDao.dropTable(db, ifExists);
         MiriVelObjectInfoDao.dropTable(db, ifExists);
         MiriVelObjectBoundaryDao.dropTable(db, ifExists);
         MiriVelObjectDao.dropTable(db, ifExists);
         MiriVelDataDao.dropTable(db, ifExists);
        MiriVelAdviceDao.dropTable(db, ifExists);
        InventoryItemDao.dropTable(db, ifExists);
        InventoryOriginsDao.dropTable(db, ifExists);
        InventoryRFIDOriginDao.dropTable(db, ifExists);
        InventoryManualOriginDao.dropTable(db, ifExists);
        HomeApplianceInvitationDao.dropTable(db, ifExists);
        LastUsedProgramDao.dropTable(db, ifExists);
        PushNotificationCategoryDao.dropTable(db, ifExists);
        FavoriteProgramDao.dropTable(db, ifExists);
        EventLogDao.dropTable(db, ifExists);
        FavoriteProgramBlacklistDao.dropTable(db, ifExists);
        FavoriteProgramGroupDao.dropTable(db, ifExists);
        MediaDao.dropTable(db, ifExists);
        MediaMetaDataDao.dropTable(db, ifExists);
        MediaImageHashDao.dropTable(db, ifExists);
        DownloadableProgramsInfoDao.dropTable(db, ifExists);
        ConsumptionValuesDao.dropTable(db, ifExists);
        BriviViaApplianceDao.dropTable(db, ifExists);
        NotificationCategoryInAppDao.dropTable(db, ifExists);
        NotificationCategoryPushDao.dropTable(db, ifExists);
        DalnoMexPlantPodDao.dropTable(db, ifExists);
        DalnoMexPlantPhaseImageDao.dropTable(db, ifExists);
        DalnoMexPlantActualTipDao.dropTable(db, ifExists);
        DalnoMexPlantUpcomingTipDao.dropTable(db, ifExists);
        DalnoMexPlantDao.dropTable(db, ifExists);
        DalnoMexWikiPlantDao.dropTable(db, ifExists);
        DalnoMexWikiNutrientDao.dropTable(db, ifExists);
        DalnoMexWikiTipDao.dropTable(db, ifExists);
        DalnoMexWikiPlantNutrientDao.dropTable(db, ifExists);
        DalnoMexWikiPlantTipDao.dropTable(db, ifExists);
        AppliancePurchaseDateDao.dropTable(db, ifExists);
        PridaDexReminderSettingsDao.dropTable(db, ifExists);
        ImageDetectionDao.dropTable(db, ifExists);
        PredictionBoxDao.dropTable(db, ifExists);
    }
    
    /**
	 * Creates a {@link DaoSession} using the given application context and name and performs schema migration
	 * if necessary.
	 * 
	 * @param context
	 *            The application context.
	 * @param name
	 *            The name of the database (i.e. the file name).
	 * 
	 * @return An instance of {@link DaoSession} performing regular database operations.
	 */
	public static DaoSession newDaoSession(Context context, String name) {
		// Opening the writable database runs onCreate for a new file, or onUpgrade when the stored
		// version is lower than SCHEMA_VERSION. Both finish before getWritableDb returns, so the
		// tables exist before any DAO runs.
		Database db = new DatabaseUpgradeHelper(context, name).getWritableDb();
		// Each call builds a new helper, database handle, DaoMaster and session, so sessions from
		// two calls share no identity cache.
		return new DaoMaster(db).createSession();
	}

    /**
     * Abstract base that fixes the database version to SCHEMA_VERSION and creates every table on a
     * fresh file; subclasses decide what an upgrade does.
     */
    public static abstract class DatabaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public DatabaseOpenHelper(Context context, String name) {
            // The framework compares the version given here with the number stored in the file to
            // choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * A null factory selects the default cursor factory.
         */
        public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a file with no stored version,
            // where no table is expected; a table already present would make its CREATE statement
            // fail.
            createAllTables(db, false);
        }
    }
	
	/**
	 * Open helper which drops all tables on a version upgrade.
	 */
	public static class DatabaseUpgradeHelper extends DatabaseOpenHelper {
		/**
		 * Used by newDaoSession; the framework resolves name as a file in the app's database
		 * directory.
		 */
		public DatabaseUpgradeHelper(Context context, String name) {
			super(context, name);
		}

		public DatabaseUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// ifExists is true because an old file may lack tables added since its version.
			// Dropping everything discards every stored row: going from version 4303 to 4304
			// empties all tables even if only one entity changed. SQLiteOpenHelper runs onUpgrade
			// inside a transaction, so if onCreate then throws, the drops are rolled back and the
			// stored version stays old.
			dropAllTables(db, true);
			// Recreates the tables with ifNotExists false; this works only because every table was
			// dropped on the line above.
			onCreate(db);
		}
	}

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android SQLiteDatabase in greenDAO's StandardDatabase adapter and hands it
        // to the Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // super stores db and the schema version. Each registerDaoClass then adds a DaoConfig for
        // that DAO to daoConfigMap, which the sessions created below receive.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountDao.class);
        registerDaoClass(SydeNiaDao.class);
        registerDaoClass(BrandDao.class);
        registerDaoClass(CameraImageDao.class);
        registerDaoClass(CameraImageHeaderDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(ConsumableDao.class);
        registerDaoClass(ConsumablePartnerDao.class);
        registerDaoClass(ContentDao.class);
        registerDaoClass(ContentKeywordDao.class);
        registerDaoClass(ContentVibDao.class);
        registerDaoClass(DemoAccountDao.class);
        registerDaoClass(DishwasherTabCounterDataDao.class);
        registerDaoClass(ENumberDao.class);
        registerDaoClass(ZenraRioDao.class);
        registerDaoClass(ZenraRioKeywordDao.class);
        registerDaoClass(FeatureKeyDao.class);
        registerDaoClass(GlobalAssetDao.class);
        registerDaoClass(HomeApplianceComInformationDao.class);
        registerDaoClass(HomePrilaBexDao.class);
        registerDaoClass(KeywordDao.class);
        registerDaoClass(NestAccountDao.class);
        registerDaoClass(NestFeatureDao.class);
        registerDaoClass(NestHomeApplianceDao.class);
        registerDaoClass(NestHouseholdDao.class);
        registerDaoClass(NestHouseholdApplianceDao.class);
        registerDaoClass(OtherAssetDao.class);
        registerDaoClass(PlaylistDao.class);
        registerDaoClass(PlaylistEntryDao.class);
        registerDaoClass(ProductTypeDao.class);
        registerDaoClass(PushConfigurationDao.class);
        registerDaoClass(PushKeyDao.class);
        registerDaoClass(RecipeDao.class);
        registerDaoClass(RecipeIngredientDao.class);
        registerDaoClass(RecipeIngredientListDao.class);
        registerDaoClass(RecipeStepDao.class);
        registerDaoClass(ProgramInstructionDao.class);
        registerDaoClass(ProgramInstructionVibDao.class);
        registerDaoClass(AlternativeSettingDao.class);
        registerDaoClass(RelatedKeywordDao.class);
        registerDaoClass(SearchKeyDao.class);
        registerDaoClass(SDKClientDao.class);
        registerDaoClass(SDKClientScopeDao.class);
        registerDaoClass(SmartDeviceDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(VibDao.class);
        registerDaoClass(AmazonDashSettingsDao.class);
        registerDaoClass(MiriVelSettingsDao.class);
        registerDaoClass(MiriVelSettingsAdviceDao.class);
        registerDaoClass(MiriVelObjectInfoDao.class);
        registerDaoClass(MiriVelObjectBoundaryDao.class);
        registerDaoClass(MiriVelObjectDao.class);
        registerDaoClass(MiriVelDataDao.class);
        registerDaoClass(MiriVelAdviceDao.class);
        registerDaoClass(InventoryItemDao.class);
        registerDaoClass(InventoryOriginsDao.class);
        registerDaoClass(InventoryRFIDOriginDao.class);
        registerDaoClass(InventoryManualOriginDao.class);
        registerDaoClass(HomeApplianceInvitationDao.class);
        registerDaoClass(LastUsedProgramDao.class);
        registerDaoClass(PushNotificationCategoryDao.class);
        registerDaoClass(FavoriteProgramDao.class);
        registerDaoClass(EventLogDao.class);
        registerDaoClass(FavoriteProgramBlacklistDao.class);
        registerDaoClass(FavoriteProgramGroupDao.class);
        registerDaoClass(MediaDao.class);
        registerDaoClass(MediaMetaDataDao.class);
        registerDaoClass(MediaImageHashDao.class);
        registerDaoClass(DownloadableProgramsInfoDao.class);
        registerDaoClass(ConsumptionValuesDao.class);
        registerDaoClass(BriviViaApplianceDao.class);
        registerDaoClass(NotificationCategoryInAppDao.class);
        registerDaoClass(NotificationCategoryPushDao.class);
        registerDaoClass(DalnoMexPlantPodDao.class);
        registerDaoClass(DalnoMexPlantPhaseImageDao.class);
        registerDaoClass(DalnoMexPlantActualTipDao.class);
        registerDaoClass(DalnoMexPlantUpcomingTipDao.class);
        registerDaoClass(DalnoMexPlantDao.class);
        registerDaoClass(DalnoMexWikiPlantDao.class);
        registerDaoClass(DalnoMexWikiNutrientDao.class);
        registerDaoClass(DalnoMexWikiTipDao.class);
        registerDaoClass(DalnoMexWikiPlantNutrientDao.class);
        registerDaoClass(DalnoMexWikiPlantTipDao.class);
        registerDaoClass(AppliancePurchaseDateDao.class);
        registerDaoClass(PridaDexReminderSettingsDao.class);
        registerDaoClass(ImageDetectionDao.class);
        registerDaoClass(PredictionBoxDao.class);
    }
    
    public DaoSession createSession() {
        // Uses the Session identity scope, so loading the same row twice within one session
        // returns the same object instance.
        return new WelviRixDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession createSessionWithScope(IdentityScopeType scope) {
        // Shares this master's db and daoConfigMap. Sessions made here and by createSession use
        // the same database but keep separate identity caches.
        return new WelviRixDaoSession(db, scope, daoConfigMap);
    }
    
}
