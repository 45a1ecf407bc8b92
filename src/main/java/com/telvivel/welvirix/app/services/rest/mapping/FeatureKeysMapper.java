/*
 * Resolves a list of feature key strings into FeatureKey entities tied to one Content item. It
 * reuses the row stored under the same key when one exists, and otherwise builds a new one. Order
 * follows the input list.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.FeatureKey;
import com.telvivel.welvirix.app.model.dao.FeatureKeyDao;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

public class FeatureKeysMapper extends BaseMapper<List<FeatureKey>, Content> {
    public FeatureKeysMapper(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<FeatureKey> map(Object orig, Content target) {
        List<String> featureKeys = (List<String>) orig;
        List<FeatureKey> out = CollectionUtils.listOf();
        for (String fkInput : featureKeys) {
            // The stored key is the feature string with the content id appended; for example "abc"
            // for content 12 becomes "abc12". The same feature under different content items
            // therefore yields separate rows.
            FeatureKey fk = component.getDaoSession().getFeatureKeyDao()
                    .queryBuilder()
                    .where(FeatureKeyDao.Properties.key.eq(fkInput + target.getId()))
                    .unique();
            if (fk == null) {
                fk = new FeatureKey();
                fk.setKeyName(fkInput + target.getId());
                fk.setKeyValue(fkInput);
            }
            // The content link is set on reused and new rows alike.
            fk.setFoodInfo(target);
            out.add(fk);
        }

        return out;
    }
}
