/*
 * Maps a list of keyword strings into RelatedKeyword entities linked to the given content. Each
 * keyword is looked up by the keyword joined with the content id, and a new entity is built when
 * none is stored. Nothing is written to the database here.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.RelatedKeyword;
import com.telvivel.welvirix.app.model.dao.RelatedKeywordDao;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

public class RelatedKeywordMapping extends BaseMapper<List<RelatedKeyword>, Content> {
    public RelatedKeywordMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<RelatedKeyword> map(Object o, Content entity) {
        List<String> response = (List<String>) o;
        List<RelatedKeyword> keywordList = CollectionUtils.listOf();
        // The key is the keyword text followed by the id, e.g. "vegan" with id 7 gives "vegan7",
        // so the same word on two contents yields two separate entities.
        for (String s : response) {
            RelatedKeyword relatedKeyword =
                    component.getDaoSession().getRelatedKeywordDao().queryBuilder().where(
                            RelatedKeywordDao.Properties.primaryKey.eq(s + entity.getId()))
                            .unique();
            if (relatedKeyword == null) {
                relatedKeyword = new RelatedKeyword();
                relatedKeyword.setKeyword(s + entity.getId());
                // The raw keyword string is stored as the category.
                relatedKeyword.setCategory(s);
            }
            // The content link is set on found and new keywords alike.
            relatedKeyword.setAppliance(entity);
            keywordList.add(relatedKeyword);
        }
        return keywordList;
    }
}
