/*
 * Replaces the whole GlobalAsset table with the entries from a response list. All existing rows
 * are deleted first, then one asset per entry is built. The batch is inserted in one transaction
 * and returned.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.model.dao.GlobalAssetDao;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalAssetsMapper extends BaseMapper<List<GlobalAsset>, Void> {
    private static final Logger LOG = LoggerFactory.getLogger(GlobalAssetsMapper.class);

    public GlobalAssetsMapper(DatabaseManager companion) {
        super(companion);
    }

    @Override
    public List<GlobalAsset> map(Object orig, Void target) {
        GlobalAssetDao dao = daoSession.getGlobalAssetDao();
        List<Map<String, Object>> data = DataChecks.getList(LOG, (Map) orig);

        dao.deleteAll();

        List<GlobalAsset> result = CollectionUtils.listOf();
        for (Map<String, Object> entry : data) {
            GlobalAsset asset = new GlobalAsset();

            String value = (String) entry.get("key");
            // A missing "country" becomes an empty string, so the key is then the "key" value
            // alone. For example, key "logo" with country "DE" gives "logoDE". The country is
            // stored in value and "data" in category.
            String type = entry.containsKey("country") ? (String) entry.get("country") : "";
            String unit = (String) entry.get("data");

            asset.setName(value);
            asset.setCategory(unit);
            asset.setValue(type);
            asset.setKey(value + type);

            // flushChanges runs on each asset before the batch insert.
            asset.flushChanges();

            result.add(asset);
        }
        dao.insertOrReplaceInTx(result);
        return result;
    }
}
