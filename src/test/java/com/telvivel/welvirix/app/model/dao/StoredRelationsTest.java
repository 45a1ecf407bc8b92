/*
 * Tests the greenDAO entity layer against an in-memory SQLite database that each test opens and
 * closes itself. All but one test build a fresh session through newSession, which creates every
 * table and opens a session from DaoMaster, so no rows carry over between tests. Each test stores
 * rows through the session's DAOs, then reads them back through relation getters, loadByKey,
 * queryWithRelations or the entity's own insert, update, refresh and delete, and checks a value or
 * the DAO's row count. The last test instead builds a session with no identity scope through an
 * anonymous DaoMaster subclass.
 */
package com.telvivel.welvirix.app.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A fridge object's stored advice infos are read back through the object they are linked to, an
 * inventory item's two content relations come back as linked, an asset is loaded by its text key,
 * a category is loaded with its content, and an attached entity's insert, update and refresh keep
 * its row and its delete removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoredRelationsTest {

    @Test
    public void anObjectsInfosAreTheOnesLinkedToIt() {
        // SQLiteDatabase.create(null) opens an empty in-memory database, and try-with-resources
        // closes it after the assertion.
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            DaoSession session = newSession(sqlite);
            MiriVelObject object = new MiriVelObject("ha-1", null, "object-1", "cheese");
            session.getMiriVelObjectDao().insert(object);
            MiriVelObjectInfo info = new MiriVelObjectInfo("content-7", null, null, 1L, 0.9f, "cheese", true);
            // setLocation links the info to the already stored object before the insert;
            // getInfoList on the object then finds it by that link, and index 0 is it because only
            // one info is stored.
            info.setLocation(object);
            session.getMiriVelObjectInfoDao().insert(info);

            assertEquals("content-7", object.getInfoList().get(0).getRecognitionId());
        }
    }

    @Test
    public void anItemsFoodInfoIsTheContentItsFoodInfoIdNames() {
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            DaoSession session = newSession(sqlite);
            session.getContentDao().insert(new Content("tip-1"));
            session.getContentDao().insert(new Content("info-1"));
            // Both contents are stored before the item, whose fourth and fifth constructor
            // arguments name them; the assertions below bind "info-1", the fifth, to getFoodInfo
            // and "tip-1", the fourth, to getDefaultFoodInfo, so swapping those arguments swaps
            // the relations.
            session.getInventoryItemDao().insert(new InventoryItem(null, null, null, "tip-1", "info-1",
                    null, "item-1", null, null, null, null, null, null, null, null));

            // Called with an empty string, queryWithRelations returns the one stored item, read
            // with its content relations.
            InventoryItem item = session.getInventoryItemDao().queryWithRelations("").get(0);

            assertEquals("info-1", item.getFoodInfo().getId());
            assertEquals("tip-1", item.getDefaultFoodInfo().getId());
        }
    }

    @Test
    public void anAssetIsLoadedByItsTextKey() {
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            DaoSession session = newSession(sqlite);
            session.getOtherAssetDao().insert(new OtherAsset(null, null, "Service.Hotline.Phone.Number",
                    "0800 123", null, null, null, false));

            // The key is the text passed as the asset's third constructor argument, not a numeric
            // row id.
            OtherAsset asset = session.getOtherAssetDao().loadByKey("Service.Hotline.Phone.Number");

            assertEquals("0800 123", asset.getValue());
        }
    }

    @Test
    public void aCategoryIsLoadedWithItsContent() {
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            DaoSession session = newSession(sqlite);
            session.getContentDao().insert(new Content("content-1"));
            // The category's first argument names the content stored just before, which getDevice
            // resolves; its second argument is the key loadByKey uses.
            session.getCategoryDao().insert(new Category("content-1", "category-1", "Dairy"));

            Category category = session.getCategoryDao().loadByKey("category-1");

            assertEquals("content-1", category.getDevice().getId());
        }
    }

    @Test
    public void insertStoresTheRow() {
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            DaoSession session = newSession(sqlite);
            Brand brand = new Brand("content-1", "brand-1", "name");
            session.getBrandDao().insert(brand);
            // The row is deleted by key while the Java object stays, so the insert below must
            // store it again through the entity itself.
            session.getBrandDao().deleteByKey("brand-1");

            brand.insert();

            // A count of 1 shows the entity kept the session it was attached to when first
            // inserted, even after its row was deleted.
            assertEquals(1, session.getBrandDao().count());
        }
    }

    @Test
    public void updateKeepsTheRow() {
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            DaoSession session = newSession(sqlite);
            ContentVib vib = new ContentVib("ha-1", "content-1", null);
            session.getContentVibDao().insert(vib);

            // Updating a row that is already stored must not add a second one, so the count stays
            // 1.
            vib.update();

            assertEquals(1, session.getContentVibDao().count());
        }
    }

    @Test
    public void refreshKeepsTheRow() {
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            // The cast throws unless newSession's session is a WelviRixDaoSession, the type that
            // offers the junction's DAO.
            WelviRixDaoSession session = (WelviRixDaoSession) newSession(sqlite);
            DalnoMexWikiPlantNutrient junction = new DalnoMexWikiPlantNutrient("plant-1_nutrient-1");
            session.getDalnoMexWikiPlantNutrientDao().insert(junction);

            // refresh reloads the entity from its row by key and must leave that single row in
            // place.
            junction.refresh();

            assertEquals(1, session.getDalnoMexWikiPlantNutrientDao().count());
        }
    }

    @Test
    public void deleteRemovesTheRow() {
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            DaoSession session = newSession(sqlite);
            DishwasherTabCounterData counter =
                    new DishwasherTabCounterData("ha-1", "counter-1", true, 10, "Tabs", 3, 40);
            session.getDishwasherTabCounterDataDao().insert(counter);

            // Deleting through the entity removes its only row, so the count falls to 0.
            counter.delete();

            assertEquals(0, session.getDishwasherTabCounterDataDao().count());
        }
    }

    @Test
    public void aPlainSessionIsBuilt() {
        try (SQLiteDatabase sqlite = SQLiteDatabase.create(null)) {
            DaoSession session = new DaoMaster(sqlite) {
                // The subclass reaches DaoMaster's protected db and daoConfigMap to build a
                // session with IdentityScopeType.None, so loaded entities are not cached; no
                // tables are created here, so the test only checks that a DAO is handed out.
                DaoSession plainSession() {
                    return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
                }
            }.plainSession();

            assertNotNull(session.getCameraImageDao());
        }
    }

    private static DaoSession newSession(SQLiteDatabase sqlite) {
        // Wraps the raw database in greenDAO's StandardDatabase and creates every table with
        // ifNotExists false, which suits a database created empty just before.
        Database db = new StandardDatabase(sqlite);
        DaoMaster.createAllTables(db, false);
        return (DaoSession) new DaoMaster(db).newSession();
    }
}
