/*
 * Opens the greenDAO database and moves an older schema to the current one. Schemas older than
 * version 1009 are dropped and rebuilt from scratch, losing stored rows. Newer ones are upgraded
 * one version at a time: onUpgrade calls applyMigration for each version number after the old one,
 * up to and including the new one. Each migration step is keyed by the version it leads to, so the
 * order of the cases in the switch doesn't matter, but the steps always run in ascending version
 * order. Each open of a writable database also turns off SQLite's automatic indexing.
 */
package com.telvivel.welvirix.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvivel.welvirix.app.model.dao.AccountDao;
import com.telvivel.welvirix.app.model.dao.AlternativeSettingDao;
import com.telvivel.welvirix.app.model.dao.AmazonDashSettingsDao;
import com.telvivel.welvirix.app.model.dao.SydeNiaDao;
import com.telvivel.welvirix.app.model.dao.CameraImageDao;
import com.telvivel.welvirix.app.model.dao.ConsumableDao;
import com.telvivel.welvirix.app.model.dao.ConsumablePartnerDao;
import com.telvivel.welvirix.app.model.dao.ContentDao;
import com.telvivel.welvirix.app.model.dao.ContentVibDao;
import com.telvivel.welvirix.app.model.dao.DaoMaster;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterDataDao;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.model.dao.InventoryItemDao;
import com.telvivel.welvirix.app.model.dao.InventoryManualOriginDao;
import com.telvivel.welvirix.app.model.dao.InventoryOriginsDao;
import com.telvivel.welvirix.app.model.dao.InventoryRFIDOriginDao;
import com.telvivel.welvirix.app.model.dao.MiriVelAdviceDao;
import com.telvivel.welvirix.app.model.dao.MiriVelDataDao;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectBoundaryDao;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectDao;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfoDao;
import com.telvivel.welvirix.app.model.dao.MiriVelSettingsAdviceDao;
import com.telvivel.welvirix.app.model.dao.MiriVelSettingsDao;
import com.telvivel.welvirix.app.model.dao.OtherAssetDao;
import com.telvivel.welvirix.app.model.dao.PlaylistEntryDao;
import com.telvivel.welvirix.app.model.dao.ProgramInstructionDao;
import com.telvivel.welvirix.app.model.dao.ProgramInstructionVibDao;
import com.telvivel.welvirix.app.model.dao.RecipeDao;
import com.telvivel.welvirix.app.model.dao.RecipeStepDao;
import com.telvivel.welvirix.app.model.dao.SDKClientDao;
import com.telvivel.welvirix.app.model.dao.SDKClientScopeDao;
import com.telvivel.welvirix.app.model.dao.SearchKeyDao;
import com.telvivel.welvirix.app.model.dao.UserDao;
import com.telvivel.welvirix.app.model.dao.VibDao;
import com.telvivel.welvirix.app.util.BooleanConstants;
import org.greenrobot.greendao.database.Database;

public class MigrationOpenHelper extends DaoMaster.DatabaseOpenHelper {

    /**
     * Oldest schema that can be migrated step by step. Upgrading from 1005 wipes and recreates
     * every table, while upgrading from 1009 runs the steps from 1010 onward and keeps the data.
     */
    private static final int BASE_VERSION = 1009;

    public MigrationOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA automatic_index = off;");
        }
    }

    // Upgrade hook of the greenDAO open helper
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        if (oldVersion < BASE_VERSION) {
            Log.i("greenDAO", "Dropping all tables when migrating from schema version " + oldVersion);
            // The true flag makes each drop use IF EXISTS, so tables absent from the old schema
            // don't make the drop fail.
            DaoMaster.dropAllTables(db, true);
            // recreate the schema through the inherited create hook
            onCreate(db);
        } else {
            Log.i("greenDAO", "onUpgrade from version: " + oldVersion + " to: " + newVersion);
            // Example: going from 1012 to 1015 calls applyMigration for 1013, 1014 and 1015.
            // Versions without a case pass through the default branch. If the old and new versions
            // are equal, the loop runs zero times.
            for (int migrateVersion = oldVersion + 1; migrateVersion <= newVersion; migrateVersion++) {
                applyMigration(db, migrateVersion);
            }
        }
    }

    /**
     * Runs the schema change that brings the database to migrateVersion, then logs the version
     * unless the step marked itself as not applied. Because every version in the range is visited,
     * each case may rely only on the schema left by lower-numbered cases.
     */
    private void applyMigration(Database db, int migrateVersion) {
        // Starts true, so every matched case is logged by default; only the default branch and
        // case 4304 clear it.
        boolean applied = true;
        switch (migrateVersion) {
            case 4200:
                // An added column without a default reads as NULL on rows that existed before the
                // upgrade.
                db.execSQL("ALTER TABLE CONSUMABLE ADD " + ConsumableDao.Properties.oneStepPartnerAvailable.columnName + " BOOLEAN");
                break;
            case 4203:
                db.execSQL("ALTER TABLE APPLIANCE_USER ADD " + SydeNiaDao.Properties.hcId.columnName + " STRING");
                break;

            case 4304:
                db.execSQL("ALTER TABLE USER ADD " + AccountDao.Properties.isEmailLogin.columnName + " BOOLEAN");
                // the statement runs, but the version is not logged as applied
                applied = false;
                break;
            case 4303:
                db.execSQL("ALTER TABLE USER ADD " + UserDao.Properties.dataCollection.columnName + " BOOLEAN");
                db.execSQL("ALTER TABLE USER ADD " + UserDao.Properties.marketingNewsletter.columnName + " BOOLEAN");
                break;
            case 4302:
                db.execSQL("ALTER TABLE INVENTORY_ITEM ADD " + InventoryItemDao.Properties.accountPk.columnName + " STRING");
                break;
            case 4301:
                // Passing true adds IF NOT EXISTS, so this step doesn't fail if any of these
                // inventory tables already exist.
                InventoryItemDao.createTable(db, true);
                InventoryOriginsDao.createTable(db, true);
                InventoryManualOriginDao.createTable(db, true);
                InventoryRFIDOriginDao.createTable(db, true);
                break;
            case 4300:
                // SQLite rejects adding a NOT NULL column without a default to a table that
                // already has rows, so existing PLAYLIST_ENTRY rows receive an empty default.
                db.execSQL("ALTER TABLE PLAYLIST_ENTRY ADD " + PlaylistEntryDao.Properties.programKey.columnName + " TEXT NOT NULL DEFAULT ''");
                break;

            case 4201:
                db.execSQL("ALTER TABLE CAMERA_IMAGE ADD " + CameraImageDao.Properties.recommendationsEnabled.columnName + " BOOLEAN");
                break;
            case 4202:
                MiriVelAdviceDao.createTable(db, true);
                break;

            case 4100:
                db.execSQL("ALTER TABLE CAMERA_IMAGE ADD " + CameraImageDao.Properties.miriVelDataPk.columnName + " STRING");
                db.execSQL("ALTER TABLE CAMERA_IMAGE ADD " + CameraImageDao.Properties.recognitionState.columnName + " STRING");
                db.execSQL("ALTER TABLE HOME_APPLIANCE_DATA ADD " + HomePrilaBexDao.Properties.miriVelSettingsPK.columnName + " STRING");
                // The new camera image columns and the six MiriVel tables arrive in the same step,
                // so any database at 4100 or later has all of them.
                MiriVelDataDao.createTable(db, true);
                MiriVelObjectDao.createTable(db, true);
                MiriVelObjectBoundaryDao.createTable(db, true);
                MiriVelObjectInfoDao.createTable(db, true);
                MiriVelSettingsDao.createTable(db, true);
                MiriVelSettingsAdviceDao.createTable(db, true);
                break;

            case 1022:
                db.execSQL(
                        "ALTER TABLE DISHWASHER_TAB_COUNTER_DATA ADD "
                                + DishwasherTabCounterDataDao.Properties.LackThreshold.columnName
                                + " STRING"
                );
                db.execSQL("ALTER TABLE CONSUMABLE ADD " + ConsumableDao.Properties.orderStatus.columnName + " STRING");
                break;
            case 1021:
                db.execSQL("ALTER TABLE CONSUMABLE ADD " + ConsumableDao.Properties.PartnerId.columnName + " STRING");
                // The partner column and the partner table are added together in step 1021, on top
                // of the consumable table created in step 1020.
                ConsumablePartnerDao.createTable(db, true);
                break;
            case 1020:
                ConsumableDao.createTable(db, true);
                break;
            case 1019:
                // The block runs only when BooleanConstants.alwaysTrue() returns false; it repeats
                // the recipe table rebuild of step 1014.
                if (!BooleanConstants.alwaysTrue()) {
                    db.execSQL("DROP TABLE IF EXISTS RECIPE_SETTING");
                    VibDao.dropTable(db, true);
                    VibDao.createTable(db, true);
                    RecipeDao.dropTable(db, true);
                    RecipeDao.createTable(db, true);
                    RecipeStepDao.dropTable(db, true);
                    RecipeStepDao.createTable(db, true);
                    ContentVibDao.createTable(db, true);
                    ProgramInstructionDao.createTable(db, true);
                    ProgramInstructionVibDao.createTable(db, true);
                    AlternativeSettingDao.createTable(db, true);
                }
                break;
            case 1018:
                SearchKeyDao.createTable(db, true);
                break;
            case 1017:
                db.execSQL("ALTER TABLE OTHER_ASSET ADD " + OtherAssetDao.Properties.fileDownloaded.columnName + " BOOLEAN");
                break;
            case 1016:
                db.execSQL("ALTER TABLE CONTENT ADD " + ContentDao.Properties.state.columnName + " STRING");
                break;
            case 1015:
                // Passing false issues a plain CREATE TABLE, so this step throws if the table
                // already exists; the column added next then never gets applied.
                AmazonDashSettingsDao.createTable(db, false);
                db.execSQL("ALTER TABLE HOME_APPLIANCE_DATA ADD " + HomePrilaBexDao.Properties.amazonDashSettingsPK.columnName + " STRING");
                break;
            case 1014:
                // Each recipe-related table is dropped before it is recreated, so existing recipe
                // rows are discarded and the tables take the current column layout.
                db.execSQL("DROP TABLE IF EXISTS RECIPE_SETTING");
                VibDao.dropTable(db, true);
                VibDao.createTable(db, true);
                RecipeDao.dropTable(db, true);
                RecipeDao.createTable(db, true);
                RecipeStepDao.dropTable(db, true);
                RecipeStepDao.createTable(db, true);
                ContentVibDao.createTable(db, true);
                ProgramInstructionDao.createTable(db, true);
                ProgramInstructionVibDao.createTable(db, true);
                AlternativeSettingDao.createTable(db, true);

                break;
            // Cases 1010 to 1013 are written after 1014 but still run before it, because the loop
            // in onUpgrade sets the order.
            case 1010:
                // Passing false means these tables must not already exist, or the CREATE TABLE
                // statement throws and the upgrade stops here.
                SDKClientDao.createTable(db, false);
                SDKClientScopeDao.createTable(db, false);
                break;
            case 1011:
                db.execSQL("ALTER TABLE ACCOUNT ADD " + AccountDao.Properties.firmwareUpdatePreference.columnName + " STRING");
                db.execSQL("ALTER TABLE RECIPE ADD " + RecipeDao.Properties.groceryShoppingSimploraLink.columnName + " STRING");
                db.execSQL("ALTER TABLE USER ADD " + UserDao.Properties.marketingPermission.columnName + " BOOLEAN");
                break;
            case 1012:
                db.execSQL("ALTER TABLE CONTENT ADD " + ContentDao.Properties.start.columnName + " LONG");
                db.execSQL("ALTER TABLE CONTENT ADD " + ContentDao.Properties.end.columnName + " LONG");
                break;
            case 1013:
                // Relies on the SQLite build supporting DROP COLUMN; if it doesn't, execSQL throws
                // and the upgrade stops at this step.
                db.execSQL("ALTER TABLE HOME_APPLIANCE_DATA DROP COLUMN HA_GROUP_INT");
                break;
            default:
                // Versions without a case change nothing and are not logged. For example, going
                // from 1009 to 4100 silently steps through 1023 to 4099.
                applied = false;
                break;
        }
        // Logging happens only after the statements for this version have run without throwing.
        if (applied) {
            Log.i("greenDAO", "Applying migrating schema for migrateVersion version: " + migrateVersion);
        }
    }
}
