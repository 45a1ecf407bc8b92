/*
 * Opens the app's greenDAO database once and exposes its session and async session. openDatabase()
 * first moves a database left under the legacy file name to the current one, then opens it through
 * DatabaseMigrationHelper, and on SQLException retries with DaoMaster.DatabaseUpgradeHelper. The
 * DaoMaster, DaoSession and AsyncSession are created together, so the getters return null until it
 * has run.
 */
package com.telvivel.welvirix.app;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telvivel.welvirix.app.model.dao.DaoMaster;
import com.telvivel.welvirix.app.model.dao.DaoSession;

import java.io.File;

import org.greenrobot.greendao.async.AsyncSession;

public class DatabaseManager {
    private static final String DATABASE_NAME = "welviRix-db";
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private AsyncSession asyncSession;

    public void openDatabase(Context context) {
        // daoMaster doubles as the opened flag, so repeat calls return at once.
        if (daoMaster == null) {
            // check if there is a legacy database and rename the file to use the new
            // name structure.
            migrateLegacyDatabase(context);

            // The file is the one DaoManager opens, at the newer generation's schema version.
            SQLiteOpenHelper helper = new DatabaseMigrationHelper(context, DATABASE_NAME);
            SQLiteDatabase db;

            try {
                db = helper.getWritableDatabase();
            } catch (SQLException ex) {
                Log.e("greenDAO", "Error reading for database with exception : " + ex.getMessage());
                DaoMaster.DatabaseUpgradeHelper updateHelper = new DaoMaster.DatabaseUpgradeHelper(context, DATABASE_NAME);
                db = updateHelper.getWritableDatabase();
            }
            daoMaster = new DaoMaster(db);

            daoSession = daoMaster.createSession();
            asyncSession = daoSession.startAsyncSession();
        }
    }

    /**
     * Example: …/databases/WelviRix.db becomes …/databases/welviRix-db, and its -journal file is
     * renamed alongside. If the new file already exists, the legacy database and journal are
     * deleted rather than merged.
     */
    private void migrateLegacyDatabase(Context context) {
        File oldDbFile = context.getDatabasePath("WelviRix.db");
        if (oldDbFile != null) {
            String dbName = oldDbFile.getPath();
            File oldJournalFile = new File(dbName + "-journal");
            File newDbFile = new File(dbName.replace("WelviRix.db", DATABASE_NAME));
            if (!newDbFile.exists()) {
                oldDbFile.renameTo(newDbFile);
                File newJournalFile = new File(newDbFile.getPath() + "-journal");
                oldJournalFile.renameTo(newJournalFile);
            } else {
                oldDbFile.delete();
                oldJournalFile.delete();
            }
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public AsyncSession getAsyncSession() {
        return asyncSession;
    }
}
