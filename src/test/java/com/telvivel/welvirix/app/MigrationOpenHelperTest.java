/*
 * Runs MigrationOpenHelper's upgrade from 4299 to 4300 on an in-memory SQLite database that holds
 * one playlist row. It then checks that the row keeps its title, that it reads an empty
 * PROGRAM_KEY, and that the DAO can still insert a row afterwards.
 */
package com.telvivel.welvirix.app;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvivel.welvirix.app.model.dao.DaoMaster;
import com.telvivel.welvirix.app.model.dao.DaoSession;
import com.telvivel.welvirix.app.model.dao.PlaylistEntry;
import com.telvivel.welvirix.app.model.dao.PlaylistEntryDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The schema upgrade keeps a database with data usable: a playlist that was saved before the
 * update survives the step that adds the program key, and new entries can still be saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MigrationOpenHelperTest {

    @Test
    public void upgradeTo4300KeepsSavedPlaylistEntriesAndAcceptsNewOnes() {
        // SQLiteDatabase.create(null) opens a database that lives only in memory;
        // try-with-resources closes it, and its data with it, when the test ends.
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            Database db = new StandardDatabase(sqlite);
            PlaylistEntryDao.createTable(db, false);
            // The row names only PLAYLIST_ID, POSITION and TITLE and leaves PROGRAM_KEY to the
            // upgrade.
            db.execSQL("INSERT INTO PLAYLIST_ENTRY (PLAYLIST_ID, POSITION, TITLE) VALUES (1, 0, 'Intro')");

            // onUpgrade is called directly on the wrapped database, so no database file is opened.
            new MigrationOpenHelper(RuntimeEnvironment.getApplication(), null).onUpgrade(db, 4299, 4300);

            try (Cursor cursor = db.rawQuery("SELECT TITLE, PROGRAM_KEY FROM PLAYLIST_ENTRY", null)) {
                cursor.moveToFirst();
                assertEquals("Intro", cursor.getString(0));
                // The migrated row reads PROGRAM_KEY as the empty text, not as null.
                assertEquals("", cursor.getString(1));
            }
            PlaylistEntryDao dao = ((DaoSession) new DaoMaster(db).newSession()).getPlaylistEntryDao();
            dao.insert(new PlaylistEntry(1L, null, 1, "Outro", null, null));
            // Two rows: the migrated one and the one just inserted.
            assertEquals(2, dao.count());
        }
    }
}
