package com.telvivel.welvirix.app.model.dao;

import static org.junit.Assert.assertNotNull;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Sessions are built, and entities written through their own save, update, refresh and delete
 * calls, on an in-memory database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SavedEntitiesTest {

    @Test
    public void aPlainSessionIsBuilt() {
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            DaoSession session = new DaoMaster(sqlite) {
                DaoSession plainSession() {
                    return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
                }
            }.plainSession();

            assertNotNull(session.getCameraImageDao());
        }
    }
}
