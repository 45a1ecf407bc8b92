/*
 * Opens the app's greenDAO database once and hands out its session and async session. init first
 * renames or removes an old database file, then opens the database through
 * DatabaseMigrationHelper. If that throws SQLException, it falls back to WelviRixOpenHelper. The
 * master, session and async session are all built from the database that opened, and both getters
 * return null until init has run.
 */
package com.telvivel.welvirix.app;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telvivel.welvirix.app.model.dao.WelviRixDaoMaster;
import com.telvivel.welvirix.app.model.dao.WelviRixDaoSession;

import java.io.File;

import org.greenrobot.greendao.async.AsyncSession;

public class DaoManager {

    private static final String DATABASE_NAME = "welviRix-db";

    /**
     * Non-null after the first init, so later calls to init see it and do nothing.
     */
    private WelviRixDaoMaster daoMaster;

    private WelviRixDaoSession daoSession;

    private AsyncSession asyncSession;

    // Moves an old "WelviRix.db" file to the current name, or deletes it if the current file already exists.
    private void migrateLegacyDatabase(Context context) {
        final File containerFile = context.getDatabasePath("WelviRix.db");
        if (containerFile != null) {
            final String containerFilePath = containerFile.getPath();
            final File journalFile = new File(containerFilePath + "-journal");
            // For example, ".../databases/WelviRix.db" becomes ".../databases/welviRix-db",
            // and its "-journal" file moves along with it.
            final File normalizedContainer = new File(containerFilePath.replace("WelviRix.db", DATABASE_NAME));
            // When a file with the current name already exists, it is kept and the old database
            // and its journal are deleted, so old data never replaces current data.
            if (!normalizedContainer.exists()) {
                containerFile.renameTo(normalizedContainer);
                journalFile.renameTo(new File(normalizedContainer.getPath() + "-journal"));
            } else {
                containerFile.delete();
                journalFile.delete();
            }
        }
    }

    public AsyncSession getAsyncSession() {
        return asyncSession;
    }

    public WelviRixDaoSession getDaoSession() {
        return daoSession;
    }

    public void init(Context context) {
        if (daoMaster == null) {
            migrateLegacyDatabase(context);

            SQLiteOpenHelper sqLiteOpenHelper = new DatabaseMigrationHelper(context, DATABASE_NAME);
            SQLiteDatabase database = null;

            try {
                database = sqLiteOpenHelper.getWritableDatabase();
            } catch (SQLException e) {
                Log.e("greenDAO", "Error reading for database with exception : " + e.getMessage());
                // Fallback open with the generated helper on the same file name, so the session
                // still gets a writable database.
                database = new WelviRixDaoMaster.WelviRixOpenHelper(context, DATABASE_NAME).getWritableDatabase();
            }

            daoMaster = new WelviRixDaoMaster(database);
            daoSession = daoMaster.newSession();

            asyncSession = daoSession.startAsyncSession();
        }
    }
}
