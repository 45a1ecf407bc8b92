/*
 * Turns a list of keyword strings into RelatedKeyword rows attached to one content item. Each row
 * is looked up by the keyword joined to the content id, and a new row is created in memory when
 * none matches; nothing is written to the database here.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.RelatedKeyword;
import com.telvivel.welvirix.app.model.dao.RelatedKeywordDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

public class RelatedKeywordMapper extends BaseMapping<List<RelatedKeyword>, Content> {

    public RelatedKeywordMapper(DaoManager appScope) {
        super(appScope);
    }

    @Override
    public List<RelatedKeyword> map(Object content, Content appliance) {
        List<String> keywordsObjects = (List<String>) content;
        List<RelatedKeyword> keywords = CollectionUtils.listOf(new RelatedKeyword[0]);
        for (String keywordObject : keywordsObjects) {
            // The lookup string is the raw keyword followed directly by the content id, e.g.
            // "pasta" and id 7 give "pasta7"; a new row stores that same string as its keyword,
            // while its category keeps the bare keyword.
            RelatedKeyword keyword = appContext.getDaoSession().getRelatedKeywordDao().queryBuilder().where(RelatedKeywordDao.Properties.Key.eq(keywordObject + appliance.getId())).unique();
            if (keyword == null) {
                keyword = new RelatedKeyword();
                keyword.setKeyword(keywordObject + appliance.getId());
                keyword.setCategory(keywordObject);
            }
            // Every row, found or new, is attached to the given content.
            keyword.setAppliance(appliance);
            keywords.add(keyword);
        }

        return keywords;
    }
}
