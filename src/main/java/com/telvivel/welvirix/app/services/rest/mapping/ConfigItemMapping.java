/*
 * Replaces all stored GlobalAsset rows with the items of a config response. Each item becomes a
 * GlobalAsset whose key joins the item key and its optional country, and the whole list is written
 * in one transaction and returned.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.RequireUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

public class ConfigItemMapping extends BaseMapping<List<GlobalAsset>, Void> {

    private static final TaggedLogger log = LoggerKt2.loggerForClass(ConfigItemMapping.class);

    public ConfigItemMapping(DaoManager appContext) {
        super(appContext);
    }

    @Override
    public List<GlobalAsset> map(Object data, Void input) {
        AbstractDao dao = daoSession.getGlobalAssetDao();

        Map<String, Object> dataMap = (Map<String, Object>) data;

        List<Map<String, Object>> items = RequireUtils.getDataList(log, dataMap);


        // Every stored row is deleted before the new ones are built, so entries missing from the
        // response are gone afterwards.
        dao.deleteAll();

        List<GlobalAsset> entities = CollectionUtils.listOf();
        for (Map<String, Object> item : items) {
            GlobalAsset globalAsset = new GlobalAsset();

            String key = (String) item.get("key");
            String country;
            if (item.containsKey("country")) {
                country = (String) item.get("country");
            } else {
                // Without a country the stored value is empty and the row key is just the item
                // key; with one, key "a" and country "DE" give "aDE".
                country = "";
            }

            globalAsset.setName(key);
            // The "data" entry goes into category and the country into value.
            globalAsset.setCategory((String) item.get("data"));
            globalAsset.setValue(country);

            globalAsset.setKey(key + country);

            // Tracked changes are flushed on each new object before the batch insert.
            globalAsset.flushChanges();

            entities.add(globalAsset);
        }
        dao.insertOrReplaceInTx(entities);
        return entities;
    }
}
