/*
 * Maps one feature entry onto a ZenraRio bound to an appliance, keyed by the entry's "key"
 * combined with the appliance key, and creates and inserts the row when it is missing. Eight text
 * fields of the entry are copied through trackChange. Its "keywords" list becomes ZenraRioKeyword
 * link rows, and each link first makes sure a matching Keyword row exists. The links are collected
 * in an instance list, saved in one transaction, and compared with the feature's stored keywords
 * by syncRelations, which decides between notifyChange and flushChanges. Entries without a "key"
 * produce null.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.model.dao.ZenraRioDao;
import com.telvivel.welvirix.app.model.dao.ZenraRioKeyword;
import com.telvivel.welvirix.app.model.dao.ZenraRioKeywordDao;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.Keyword;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

public class ZenraRioMapper extends BaseMapping<ZenraRio, HomeAppliance2> {

    private static final String KEY_KEY = "key";
    private static final String TITLE_KEY = "title";
    private static final String SHORT_DESCRIPTION_KEY = "shortDescription";
    private static final String MEDIUM_DESCRIPTION_KEY = "mediumDescription";
    private static final String LONG_DESCRIPTION_KEY = "longDescription";
    private static final String ICON_KEY = "icon";
    private static final String COLOR_KEY = "color";
    private static final String KEYWORDS_KEY = "keywords";
    private static final String CONFIRMATION_MESSAGE_TITLE_KEY = "confirmationMessageTitle";
    private static final String CONFIRMATION_MESSAGE_DESCRIPTION_KEY = "confirmationMessageDescription";

    /**
     * Filled by addKeywords and read by saveKeywords and hasChangedKeywords, and never cleared, so
     * a second map call on the same instance would save and compare the first call's links too;
     * AccountMapper2 creates a new instance per entry.
     */
    private final List<ZenraRioKeyword> keywords = CollectionUtils.listOf(new ZenraRioKeyword[0]);

    public ZenraRioMapper(DaoManager appScope) {
        super(appScope);
    }

    /**
     * Inserts a bare Keyword when loadSafely finds none for this text, so the link rows built
     * afterwards refer to a keyword that has a stored row.
     */
    private void ensureKeywordExists(String keyword) {
        AbstractDao keywordDao = daoSession.getKeywordDao();
        Keyword keywordValue = (Keyword) DaoExtensionsKt.loadSafely(keywordDao, keyword);

        if (keywordValue == null) {
            keywordValue = new Keyword();
            keywordValue.setKeyword(keyword);
            keywordDao.insert(keywordValue);
        }
    }

    /**
     * clearKeywords runs after the comparison on both outcomes.
     */
    private boolean hasChangedKeywords(ZenraRio zenraRioData) {
        boolean datachanged = syncRelations(zenraRioData.getKeywords(), keywords);
        zenraRioData.clearKeywords();
        return datachanged;
    }

    /**
     * Link rows are matched on both the feature key and the keyword text; a new link is only built
     * in memory and is written later by saveKeywords.
     */
    private ZenraRioKeyword getOrCreateKeyword(String primaryKey, String text) {
        ensureKeywordExists(text);
        ZenraRioKeyword keyword = daoSession.getZenraRioKeywordDao()
                .queryBuilder()
                .where(ZenraRioKeywordDao.Properties.zenraRioKey.eq(primaryKey),
                        ZenraRioKeywordDao.Properties.keywordKey.eq(text))
                .unique();

        if (keyword == null) {
            keyword = new ZenraRioKeyword();
            keyword.setKeywordKey(text);
            keyword.setZenraRioKey(primaryKey);
        }

        return keyword;
    }

    private void addKeywords(String primaryKey, List<String> rawKeywords) {
        // A missing keyword list adds nothing, and map still goes on to compare the stored
        // keywords with the resulting empty list.
        if (rawKeywords != null) {
            for (String rawKeyword : rawKeywords) {
                ZenraRioKeyword keyword = getOrCreateKeyword(primaryKey, rawKeyword);
                keywords.add(keyword);
            }
        }
    }

    private void saveKeywords() {
        if (!keywords.isEmpty()) {
            daoSession.getZenraRioKeywordDao().insertOrReplaceInTx(keywords);
        }
    }

    @Override
    public ZenraRio map(Object object, HomeAppliance2 homeapp) {
        ZenraRio zenraRioData = null;

        Map<String, Object> dataMap = (Map<String, Object>) object;

        String primaryKey = (String) dataMap.get(KEY_KEY);
        String homeApplianceKey = homeapp.getApplianceKey();

        // Without a key, no lookup, insert or keyword work happens and the method returns null.
        if (primaryKey != null) {
            String assetKey = ZenraRio.createPrimaryKey(primaryKey, homeApplianceKey);

            zenraRioData = daoSession.getZenraRioDao()
                    .queryBuilder()
                    .where(ZenraRioDao.Properties.primaryKey.eq(assetKey))
                    .unique();

            // A new feature is inserted at once with its type, key and appliance, before the field
            // updates; the later field values are only tracked in this method, not written.
            if (zenraRioData == null) {
                zenraRioData = new ZenraRio();
                zenraRioData.setAssetType((primaryKey));
                zenraRioData.setAssetKey((assetKey));

                zenraRioData.setLocation(homeapp);
                daoSession.getZenraRioDao().insert(zenraRioData);
            }

            zenraRioData.setAssetGroup((String) zenraRioData.trackChange(zenraRioData.getAssetGroup(), dataMap.get(TITLE_KEY)));
            zenraRioData.setAssetCategory((String) zenraRioData.trackChange(zenraRioData.getAssetCategory(), dataMap.get(SHORT_DESCRIPTION_KEY)));
            zenraRioData.setAssetSubtype((String) zenraRioData.trackChange(zenraRioData.getAssetSubtype(), dataMap.get(MEDIUM_DESCRIPTION_KEY)));
            zenraRioData.setAssetValue((String) zenraRioData.trackChange(zenraRioData.getAssetValue(), dataMap.get(LONG_DESCRIPTION_KEY)));
            zenraRioData.setAssetLabel((String) zenraRioData.trackChange(zenraRioData.getAssetLabel(), dataMap.get(ICON_KEY)));
            zenraRioData.setAssetDescription((String) zenraRioData.trackChange(zenraRioData.getAssetDescription(), dataMap.get(COLOR_KEY)));
            zenraRioData.setAssetImageUrl((String) zenraRioData.trackChange(zenraRioData.getAssetImageUrl(), dataMap.get(CONFIRMATION_MESSAGE_TITLE_KEY)));
            zenraRioData.setAssetIconUrl((String) zenraRioData.trackChange(zenraRioData.getAssetIconUrl(), dataMap.get(CONFIRMATION_MESSAGE_DESCRIPTION_KEY)));

            // update keywords
            List<String> rawKeywords = (List<String>) dataMap.get(KEYWORDS_KEY);
            addKeywords(assetKey, rawKeywords);

            // Links are written before hasChangedKeywords compares them with the feature's keyword
            // relation.
            saveKeywords();

            boolean datachanged = hasChangedKeywords(zenraRioData);

            if (datachanged) {
                zenraRioData.notifyChange();
            } else {
                zenraRioData.flushChanges();
            }
        }

        return zenraRioData;
    }
}
