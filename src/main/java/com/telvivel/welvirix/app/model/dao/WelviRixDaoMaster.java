/*
 * Builds and opens the app's local SQLite schema through greenDAO. The constructor registers one
 * DAO configuration per entity table, and newSession hands that map to a WelviRixDaoSession.
 * createAllTables and dropAllTables run the static table calls of the same DAOs in the same order.
 * Opening goes through the nested helpers: the abstract base fixes the version and creates every
 * table on first open, and WelviRixOpenHelper answers an upgrade by dropping and recreating
 * everything. newDevSession chains these steps into one call that yields a session on a writable
 * database.
 */
package com.telvivel.welvirix.app.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 9100): knows all DAOs.
 */
public class WelviRixDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this value sends every existing database through onUpgrade on its next open. With
     * WelviRixOpenHelper that drops all tables, so all locally stored rows are lost.
     */
    public static final int SCHEMA_VERSION = 9100;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues a CREATE TABLE for one entity. With ifNotExists false, as onCreate
        // passes it, SQLite reports an error if that table already exists; true skips existing
        // tables. A table created here but missing from dropAllTables would still exist when
        // onUpgrade calls onCreate, and its create would then fail.
        AccountDao.createTable(db, ifNotExists);
        SydeNiaDao.createTable(db, ifNotExists);
        BrandDao.createTable(db, ifNotExists);
        CameraImageDao.createTable(db, ifNotExists);
        CameraImageHeaderDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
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
        // HomeApplianceInvitation.getAppliance loads appliances through the session's
        // HomePrilaBexDao, so this table backs that relation.
        HomePrilaBexDao.createTable(db, ifNotExists);
        // Table behind HomeApplianceInvitation's delete, refresh and update calls.
        HomeApplianceInvitationDao.createTable(db, ifNotExists);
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
        // Table behind SDKClientScope; its getSdkClient relation loads from the SDK client table
        // created just before it.
        SDKClientScopeDao.createTable(db, ifNotExists);
        SmartDeviceDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        VibDao.createTable(db, ifNotExists);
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
        // Table behind LastUsedProgram; its getAccount relation reads the account table created
        // first in this list.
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
        ConsumableDao.createTable(db, ifNotExists);
        ConsumablePartnerDao.createTable(db, ifNotExists);
        PushConfigurationDao.createTable(db, ifNotExists);
        PushKeyDao.createTable(db, ifNotExists);
        // A new entity table has to be added here, in dropAllTables and in the constructor's
        // registrations, or it is missing from new databases, kept across upgrades or unknown to
        // the session.
        AmazonDashSettingsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as onUpgrade passes it, a table the old database never had is
        // skipped instead of raising an error; false makes a missing table fail the call. The
        // order mirrors createAllTables.
        AccountDao.dropTable(db, ifExists);
        SydeNiaDao.dropTable(db, ifExists);
        BrandDao.dropTable(db, ifExists);
        CameraImageDao.dropTable(db, ifExists);
        CameraImageHeaderDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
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
        HomeApplianceInvitationDao.dropTable(db, ifExists);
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
        ConsumableDao.dropTable(db, ifExists);
        ConsumablePartnerDao.dropTable(db, ifExists);
        PushConfigurationDao.dropTable(db, ifExists);
        PushKeyDao.dropTable(db, ifExists);
        AmazonDashSettingsDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database through WelviRixOpenHelper, so a schema version change wipes all local
     * data before the session is returned. The database is always opened writable here.
     */
    public static WelviRixDaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file. On that open the helper runs onCreate for a new
        // file, or onUpgrade when the stored version is lower than SCHEMA_VERSION, so the tables
        // exist before the session is built.
        Database db = new WelviRixOpenHelper(context, name).getWritableDb();
        // newSession() gives the session the default Session identity scope.
        return new WelviRixDaoMaster(db).newSession();
    }
    
    public WelviRixDaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }
    
    /**
     * Every DAO reached through WelviRixDaoSession must be registered here. The session only
     * receives the configurations that these calls put into daoConfigMap.
     */
    public WelviRixDaoMaster(Database db) {
        // Stores the database and SCHEMA_VERSION in AbstractDaoMaster first, since every
        // registerDaoClass call below adds to the base class's daoConfigMap.
        super(db, SCHEMA_VERSION);
        // Each registration adds one DAO configuration to daoConfigMap, keyed by the DAO class.
        registerDaoClass(AccountDao.class);
        registerDaoClass(SydeNiaDao.class);
        registerDaoClass(BrandDao.class);
        registerDaoClass(CameraImageDao.class);
        registerDaoClass(CameraImageHeaderDao.class);
        registerDaoClass(CategoryDao.class);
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
        registerDaoClass(HomeApplianceInvitationDao.class);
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
        registerDaoClass(ConsumableDao.class);
        registerDaoClass(ConsumablePartnerDao.class);
        registerDaoClass(PushConfigurationDao.class);
        registerDaoClass(PushKeyDao.class);
        registerDaoClass(AmazonDashSettingsDao.class);
    }
    
    @Override
    public WelviRixDaoSession newSession() {
        // IdentityScopeType.Session keeps one entity instance per key within this session, so two
        // loads of the same row return the same object, shared by all its callers.
        return new WelviRixDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public WelviRixDaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the scope, for example IdentityScopeType.None to get a fresh object
        // on every load. Both overloads share the same db and daoConfigMap.
        return new WelviRixDaoSession(db, type, daoConfigMap);
    }

    /**
     * Drops all tables on upgrade and creates them again.
     */
    public static class WelviRixOpenHelper extends WelviRixDatabaseOpenHelper {
        /**
         * Passes straight to the base helper, which fixes the version at SCHEMA_VERSION.
         */
        public WelviRixOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * The cursor factory is handed through unchanged to DatabaseOpenHelper.
         */
        public WelviRixOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database database, int oldVersion, int newVersion) {
			// oldVersion and newVersion appear only in this log line; the upgrade path is the same
			// for every pair of versions.
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Drops every listed table, with ifExists true so tables the old schema never had are
			// skipped. No rows are carried over into the new schema.
			dropAllTables(database, true);
			// onCreate calls createAllTables with ifNotExists false. That works here because the
			// drop just above removed every listed table.
			onCreate(database);
        }
    }

    /**
     * Logs and creates all tables when the database is created.
     */
    public static abstract class WelviRixDatabaseOpenHelper extends DatabaseOpenHelper {
        public WelviRixDatabaseOpenHelper(Context context, String name) {
            // SCHEMA_VERSION is what the helper compares against the version stored in the
            // database file to choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public WelviRixDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Same version handling as the two-argument constructor, with a custom cursor factory
            // passed on.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
			// Logged under the same "greenDAO" tag as the upgrade message.
			Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists can be false because onCreate runs either on a file with no stored
            // version or from onUpgrade right after every table was dropped.
            createAllTables(db, false);
        }
    }
}
