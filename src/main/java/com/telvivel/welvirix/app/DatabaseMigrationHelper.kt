/*
 * Upgrades the app's greenDAO SQLite schema from the installed version to the current one, and
 * adjusts each writable connection when it opens. onUpgrade either wipes and recreates everything,
 * for versions older than DB_VERSION, or walks every integer version after the old one up to the
 * new one and hands each to migrateToVersion. That method maps a version number to its schema
 * step: creating tables, adding columns, dropping tables, or rebuilding HOME_APPLIANCE_DATA
 * through a rename, create and copy sequence that rebuildHomePrilaBexTable also performs. Steps
 * run in ascending order, so each one relies on the schema left by the ones before it.
 */
package com.telvivel.welvirix.app

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.telvivel.welvirix.app.model.dao.AccountDao
import com.telvivel.welvirix.app.model.dao.AppliancePurchaseDateDao
import com.telvivel.welvirix.app.model.dao.ConsumptionValuesDao
import com.telvivel.welvirix.app.model.dao.DownloadableProgramsInfoDao
import com.telvivel.welvirix.app.model.dao.FavoriteProgramBlacklistDao
import com.telvivel.welvirix.app.model.dao.FavoriteProgramDao
import com.telvivel.welvirix.app.model.dao.FavoriteProgramGroupDao
import com.telvivel.welvirix.app.model.dao.ZenraRioDao
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao
import com.telvivel.welvirix.app.model.dao.WelviRixDaoMaster
import com.telvivel.welvirix.app.model.dao.ImageDetectionDao
import com.telvivel.welvirix.app.model.dao.LastUsedProgramDao
import com.telvivel.welvirix.app.model.dao.MediaDao
import com.telvivel.welvirix.app.model.dao.MediaImageHashDao
import com.telvivel.welvirix.app.model.dao.MediaMetaDataDao
import com.telvivel.welvirix.app.model.dao.PridaDexReminderSettingsDao
import com.telvivel.welvirix.app.model.dao.NotificationCategoryInAppDao
import com.telvivel.welvirix.app.model.dao.NotificationCategoryPushDao
import com.telvivel.welvirix.app.model.dao.PredictionBoxDao
import com.telvivel.welvirix.app.model.dao.BriviViaApplianceDao
import com.telvivel.welvirix.app.model.dao.PushNotificationCategoryDao
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantActualTipDao
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantDao
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPhaseImageDao
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPodDao
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantUpcomingTipDao
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiNutrientDao
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiPlantDao
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiPlantNutrientDao
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiPlantTipDao
import com.telvivel.welvirix.app.model.dao.DalnoMexWikiTipDao
import com.telvivel.welvirix.app.model.dao.UserDao

import org.greenrobot.greendao.database.Database

/**
 * Extends the generated greenDAO open helper and overrides its upgrade and open handling; context
 * and name pass straight to the parent.
 */
class DatabaseMigrationHelper(context: Context?, name: String?) : WelviRixDaoMaster.WelviRixDatabaseOpenHelper(context, name) {

    /**
     * Rebuilds HOME_APPLIANCE_DATA with the schema HomePrilaBexDao currently defines while keeping
     * its rows: the old table is renamed out of the way, the new one is created under the freed
     * name, the listed columns are copied across, and the old copy is dropped.
     */
    private fun rebuildHomePrilaBexTable(db: Database) {
        // Rename existing table

        db.execSQL("ALTER TABLE \"HOME_APPLIANCE_DATA\" RENAME TO HOME_APPLIANCE_DATA_OLD")

        // Create new table with updated schema
        HomePrilaBexDao.createTable(db, true)

        // Copy data from old table to new table
        val columns = HomePrilaBexDao.Properties.AccountPk.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.DishwasherTabCounterDataPk.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.NestHomePrilaBexPk.columnName + ",\n" +
                "                                PUSH_CONFIGURATION_PK,\n" +
                "                                " + HomePrilaBexDao.Properties.HomeApplianceComInformationPk.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.PlaylistPk.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.MiriVelSettingsPk.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.PrimaryKey.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.Alias.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.DdfRevision.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.DdfVersion.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.Identifier.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.Info.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.Brand.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.RecentlyUsedWlanSsid.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.RecentlyUsedNetworkAddress.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.Vib.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.Type.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.ENumber.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.Mac.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.CustomerIndex.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.SerialNumber.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.ZNumber.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.FdString.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.VersionLabel.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.RedLabels.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.Tls.columnName + ",\n" +
                "                                " + HomePrilaBexDao.Properties.Demo.columnName

        // The same list names both the target and the source columns, so values are matched by
        // name in the same position; every listed column must exist in the renamed table and in
        // the newly created one, otherwise execSQL throws and the drop below never runs. A column
        // of the new table that is not listed gets NULL unless its definition gives a default.
        db.execSQL("""
                            INSERT INTO "HOME_APPLIANCE_DATA" ($columns)
                            SELECT $columns
                            FROM HOME_APPLIANCE_DATA_OLD
                        """.trimIndent())

        // Drop the old table
        db.execSQL("DROP TABLE IF EXISTS HOME_APPLIANCE_DATA_OLD")
    }

    /**
     * The name is quoted as an SQL identifier, and IF EXISTS turns a call for a table that was
     * never created into a no-op, so an upgrade path that never created it still succeeds.
     */
    private fun dropTable(db: Database, tableName: String) {
        db.execSQL("DROP TABLE IF EXISTS \"${tableName}\"")
    }

    /**
     * Applies the schema change for exactly one target version; version numbers are sparse, so
     * most numbers match no branch and change nothing. createTable(db, true) leaves an existing
     * table untouched, whereas dropTable followed by createTable discards every row and recreates
     * the table from the current DAO definition.
     */
    private fun migrateToVersion(db: Database, migrateVersion: Int) {
        // Stays true for every listed version, the empty branches included, so only listed
        // versions are logged below.
        var isVersionConditionMet = true
        when (migrateVersion) {
            6006 -> {
                LastUsedProgramDao.createTable(db, true)
            }
            6201 -> {
                PushNotificationCategoryDao.createTable(db, true)
            }
            // Listed with no statements: this version counts as a known step and is logged, but
            // the schema is unchanged.
            6202 -> {
            }
            6203 -> {
                FavoriteProgramDao.createTable(db, true)
            }
            // An upgrade from before 6300 to 7500 or later rebuilds the table here and again at
            // 7500, and the 7500 list lacks AMAZON_DASH_SETTINGS_PK, so that column's values are
            // not carried past step 7500.
            6300 -> {
                // Same rebuild as rebuildHomePrilaBexTable, but this list also copies
                // AMAZON_DASH_SETTINGS_PK.
                db.execSQL("ALTER TABLE \"HOME_APPLIANCE_DATA\" RENAME TO HOME_APPLIANCE_DATA_OLD")
                // Must follow the rename, because only then is the name free; with the IF NOT
                // EXISTS flag the old table would otherwise be kept unchanged.
                HomePrilaBexDao.createTable(db, true)

                // Copy data from old table to new table
                val columns = HomePrilaBexDao.Properties.AccountPk.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.DishwasherTabCounterDataPk.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.NestHomePrilaBexPk.columnName + ",\n" +
                        "                                PUSH_CONFIGURATION_PK,\n" +
                        "                                " + HomePrilaBexDao.Properties.HomeApplianceComInformationPk.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.PlaylistPk.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.MiriVelSettingsPk.columnName + ",\n" +
                        "                                AMAZON_DASH_SETTINGS_PK,\n" +
                        "                                " + HomePrilaBexDao.Properties.PrimaryKey.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.Alias.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.DdfRevision.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.DdfVersion.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.Identifier.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.Info.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.Brand.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.RecentlyUsedWlanSsid.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.RecentlyUsedNetworkAddress.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.Vib.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.Type.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.ENumber.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.Mac.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.CustomerIndex.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.SerialNumber.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.ZNumber.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.FdString.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.VersionLabel.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.RedLabels.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.Tls.columnName + ",\n" +
                        "                                " + HomePrilaBexDao.Properties.Demo.columnName

                // AMAZON_DASH_SETTINGS_PK must exist both in the renamed table and in the table
                // createTable just built, or this statement throws.
                db.execSQL("""
                            INSERT INTO "HOME_APPLIANCE_DATA" ($columns)
                            SELECT $columns
                            FROM HOME_APPLIANCE_DATA_OLD
                        """.trimIndent())

                // Drop the old table
                db.execSQL("DROP TABLE IF EXISTS HOME_APPLIANCE_DATA_OLD")
            }
            6301 -> {
                // ALTER TABLE ADD appends a nullable column, so existing rows read NULL for it
                // until written; SQLite rejects the statement if the column already exists.
                db.execSQL("ALTER TABLE \"FAVORITE_PROGRAM\" ADD " + FavoriteProgramDao.Properties.Hidden.columnName + " BOOLEAN")
            }
            6302 -> {
                FavoriteProgramBlacklistDao.createTable(db, true)
                // The new ACCOUNT column is NULL for existing accounts.
                db.execSQL("ALTER TABLE \"ACCOUNT\" ADD " + AccountDao.Properties.AccountFavoriteProgramBlacklistPk.columnName + " BOOLEAN")
            }
            6401 -> {
                MediaDao.createTable(db, true)
                MediaMetaDataDao.createTable(db, true)
            }
            6501 -> {
                // Three separate statements, because SQLite's ALTER TABLE adds one column per
                // statement; these names come from PropertyAliases rather than Properties.
                db.execSQL("ALTER TABLE \"FAVORITE_PROGRAM\" ADD " + FavoriteProgramDao.PropertyAliases.LastUsedTime.columnName + " LONG")
                db.execSQL("ALTER TABLE \"FAVORITE_PROGRAM\" ADD " + FavoriteProgramDao.PropertyAliases.IsAvailable.columnName + " BOOLEAN")
                db.execSQL("ALTER TABLE \"FAVORITE_PROGRAM\" ADD " + FavoriteProgramDao.PropertyAliases.ProgramSettings.columnName + " STRING")
            }
            6502 -> {
                db.execSQL("ALTER TABLE \"USER\" ADD " + UserDao.Properties.CiamId.columnName + " STRING")
            }
            7000 -> {
                db.execSQL("ALTER TABLE \"FAVORITE_PROGRAM\" ADD " + FavoriteProgramDao.PropertyAliases.ProgramName.columnName + " STRING")
            }
            7001 -> {
                MediaImageHashDao.createTable(db, true)
                db.execSQL("ALTER TABLE \"MEDIA\" ADD ${MediaDao.PropertyAliases.MediaPath.columnName} STRING")
            }
            7002 -> {
                db.execSQL("ALTER TABLE \"MEDIA\" ADD ${MediaDao.Properties.ThumbnailUrl.columnName} STRING")
            }
            7300 -> {
                FavoriteProgramGroupDao.createTable(db, true)
                db.execSQL("ALTER TABLE \"FAVORITE_PROGRAM\" ADD ${FavoriteProgramDao.Properties.GroupId.columnName} STRING")
            }
            7500 -> {
                // Obsolete tables
                dropTable(db, "CONSUMABLE")
                dropTable(db, "CONSUMABLE_PARTNER")
                dropTable(db, "AMAZON_DASH_SETTINGS")
                dropTable(db, "REPLENISHMENT_SETTINGS")

                // Runs after the drops; its copy list leaves out AMAZON_DASH_SETTINGS_PK, so the
                // values step 6300 carried over are not kept.
                rebuildHomePrilaBexTable(db)
            }
            8000 -> {
                ConsumptionValuesDao.createTable(db, true)
            }
            8001 -> {
            }
            8002 -> {
                // The old table is removed by its literal name before the new table is created,
                // and IF EXISTS lets this run when the old table is absent.
                db.execSQL("DROP TABLE IF EXISTS \"INSTALLABLE_CONTENT_INFO\"")
                DownloadableProgramsInfoDao.createTable(db, true)
            }
            8003 -> {
                BriviViaApplianceDao.createTable(db, true)
            }
            8004 -> {
                NotificationCategoryInAppDao.createTable(db, true)
                NotificationCategoryPushDao.createTable(db, true)
            }
            8005 -> {
                DalnoMexPlantPodDao.createTable(db, true)
                DalnoMexPlantDao.createTable(db, true)
            }
            8006 -> {
                DalnoMexPlantPhaseImageDao.createTable(db, true)
            }
            8007 -> {
                // Dropping before creating replaces the table even when it already exists,
                // discarding every stored row and following the current DAO definition; 8008,
                // 8400, 8702, 9001 and 9002 use the same pattern.
                ZenraRioDao.dropTable(db, true)
                ZenraRioDao.createTable(db, true)
            }
            8008 -> {
                AppliancePurchaseDateDao.dropTable(db, true)
                AppliancePurchaseDateDao.createTable(db, true)
            }
            8400 -> {
                DalnoMexPlantPodDao.dropTable(db, true)
                DalnoMexPlantDao.dropTable(db, true)
                DalnoMexPlantPodDao.createTable(db, true)
                DalnoMexPlantDao.createTable(db, true)
            }
            8500 -> {
                DalnoMexWikiPlantDao.createTable(db, true)
                DalnoMexWikiNutrientDao.createTable(db, true)
                DalnoMexWikiPlantNutrientDao.createTable(db, true)
            }
            8600 -> {
                DalnoMexPlantActualTipDao.createTable(db, true)
                DalnoMexPlantUpcomingTipDao.createTable(db, true)
            }
            8601 -> {
                PridaDexReminderSettingsDao.createTable(db, true)
            }
            8602 -> {
            }
            8603 -> {
            }
            8700 -> {
                // Dropping these tables leaves the PUSH_CONFIGURATION_PK column of
                // HOME_APPLIANCE_DATA as it is.
                dropTable(db, "PUSH_CONFIGURATION")
                dropTable(db, "PUSH_KEY")
            }
            8701 -> {
                ImageDetectionDao.createTable(db, true)
                PredictionBoxDao.createTable(db, true)
            }
            8702 -> {
                // Replaces the table created one step earlier at 8701, so an upgrade passing
                // through both builds it twice and ends with the current definition either way.
                PredictionBoxDao.dropTable(db, true)
                PredictionBoxDao.createTable(db, true)
            }
            9000 -> {
                DalnoMexWikiTipDao.createTable(db, true)
                DalnoMexWikiPlantTipDao.createTable(db, true)
            }
            9001 -> {
                ImageDetectionDao.dropTable(db, true)
                ImageDetectionDao.createTable(db, true)
                PredictionBoxDao.dropTable(db, true)
                PredictionBoxDao.createTable(db, true)
            }
            9002 -> {
                DalnoMexWikiPlantDao.dropTable(db, true)
                DalnoMexWikiPlantDao.createTable(db, true)
            }
            9100 -> {
                // Seven teaser tables are removed by name; IF EXISTS skips any that are absent.
                dropTable(db, "TEASER")
                dropTable(db, "TEASER_DATA")
                dropTable(db, "TEASER_ACTION")
                dropTable(db, "TEASER_RESOURCE")
                dropTable(db, "TEASER_PLACEMENT")
                dropTable(db, "TEASER_PLACEMENT_RELATION")
                dropTable(db, "TEASER_SUB_TEASER_RELATION")
            }
            else -> {
                isVersionConditionMet = false
            }
        }
        if (isVersionConditionMet) {
            Log.i("greenDAO", "Applying migrating schema for migrateVersion version: $migrateVersion")
        }
    }

    /**
     * Chooses between a destructive reset and stepwise migration. For example, old 5000 is below
     * 6005, so every table is dropped and onCreate rebuilds the schema with all stored data lost;
     * old 8600 with new 8700 calls migrateToVersion for 8601 through 8700, of which 8601, 8602,
     * 8603 and 8700 match a branch. If oldVersion is not below newVersion, the range is empty and
     * nothing changes.
     */
    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        // Exactly 6005 takes the stepwise path, starting at step 6006.
        if (oldVersion < DB_VERSION) {
            Log.i("greenDAO", "Dropping all tables when migrating from schema version $oldVersion")
            WelviRixDaoMaster.dropAllTables(db, true)
            onCreate(db)
        } else {
            // Apply every migration step between the old and the new schema version
            Log.i("greenDAO", "onUpgrade from version: $oldVersion to: $newVersion")
            // The range includes both ends, so newVersion's own step runs and oldVersion's,
            // already applied, does not.
            for (migrateVersion in oldVersion + 1..newVersion) {
                migrateToVersion(db, migrateVersion)
            }
        }
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        // deactivate the automatic index creation
        if (!db.isReadOnly) db.execSQL("PRAGMA automatic_index = off;")
    }

    companion object {
        private const val TAG = "greenDAO"
        /**
         * Lowest schema version that onUpgrade migrates step by step; any older install is wiped
         * and recreated.
         */
        private const val DB_VERSION = 6005
    }
}
