/*
 * Turns a list of keyword strings into ContentKeyword link entities for one Content. Duplicates
 * are dropped first, so the result order is not that of the input. For each keyword the Keyword
 * row is inserted if missing, then the link row for that content and keyword pair is reused or
 * built. New link rows are not saved here; ContentMapper writes them.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentKeyword;
import com.telvivel.welvirix.app.model.dao.ContentKeywordDao;
import com.telvivel.welvirix.app.model.dao.KeywordDao;
import com.telvivel.welvirix.app.model.dao.Keyword;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class KeywordMapper extends BaseMapper<List<ContentKeyword>, Content> {
    public KeywordMapper(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<ContentKeyword> map(Object o, Content content) {
        List<String> keywords = (List<String>) o;
        // E.g. ["oven", "grill", "oven"] gives two entries, in HashSet order.
        Set<String> unique = new HashSet(keywords);
        List<ContentKeyword> items = listOf();
        String contentId = content.getId();
        for (String keyword : unique) {
            ContentKeyword word = findContentKeyword(contentId, keyword);
            items.add(word);
        }
        return items;
    }

    private ContentKeyword findContentKeyword(String contentKey, String keyword) {
        // Runs for its side effect: the keyword row is inserted right away, before the link
        // lookup. Because of this check, the second map call ContentMapper makes for search keys
        // inserts no duplicates.
        findAccount(keyword);
        ContentKeywordDao dao = daoSession.getContentKeywordDao();
        // The link is found by the pair of content key and keyword, so one keyword can link to
        // many contents.
        ContentKeyword word = dao.queryBuilder().where(ContentKeywordDao.Properties.contentPK.eq(contentKey), ContentKeywordDao.Properties.keywordPK.eq(keyword)).unique();
        if (word == null) {
            word = new ContentKeyword();
            word.setKeywordId(keyword);
            word.setContentId(contentKey);
        }
        return word;
    }

    // Stores the keyword itself if it is not known yet
    private void findAccount(String key) {
        KeywordDao dao = daoSession.getKeywordDao();
        Keyword entity = dao.load(key);
        if (entity == null) {
            entity = new Keyword();
            entity.setKeyword(key);
            // A plain insert is reached only when load returned null.
            dao.insert(entity);
        }
    }
}
