/*
 * Builds FeatureKey rows for a list of key strings attached to one content item. Each row is
 * loaded by a key name formed from the string and the content id, or created unsaved when none
 * matches.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.FeatureKey;
import com.telvivel.welvirix.app.model.dao.FeatureKeyDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

public class FeatureKeyMapping extends BaseMapping<List<FeatureKey>, Content> {

    public FeatureKeyMapping(DaoManager appContext) {
        super(appContext);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FeatureKey> map(Object source, Content updateWith) {
        List<String> keys = (List<String>) source;
        List<FeatureKey> output = CollectionUtils.listOf();
        for (String k : keys) {
            // The string and the content id are joined with no separator, so "x" with id 12 gives
            // "x12". unique() returns null when no row matches and throws when several do.
            FeatureKey key =
                appContext
                    .getDaoSession()
                    .getFeatureKeyDao()
                    .queryBuilder()
                    .where(FeatureKeyDao.Properties.keyName.eq(k + updateWith.getId()))
                    .unique();

            if (key == null) {
                key = new FeatureKey();
                key.setKeyName(k + updateWith.getId());
                // Only new rows get keyValue; stored rows keep theirs while their link moves to
                // updateWith.
                key.setKeyValue(k);
            }

            key.setFoodInfo(updateWith);
            output.add(key);
        }

        return output;
    }
}
