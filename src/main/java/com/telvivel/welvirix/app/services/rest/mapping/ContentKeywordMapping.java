/*
 * Turns a content item's keyword strings into ContentKeyword link rows. It reuses an existing link
 * for the same content and keyword, and first makes sure a Keyword row exists for each keyword.
 * New links are returned without being stored.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentKeyword;
import com.telvivel.welvirix.app.model.dao.ContentKeywordDao;
import com.telvivel.welvirix.app.model.dao.Keyword;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;

public class ContentKeywordMapping extends BaseMapping<List<ContentKeyword>, Content> {

    public ContentKeywordMapping(DaoManager appContext) {
        super(appContext);
    }

    /**
     * Inserts a Keyword row only when loading by the keyword string finds none, so a link never
     * refers to a keyword that has no row.
     */
    private void ensureKeyword(String keyword) {
        AbstractDao<Keyword, String> keywordDao = daoSession.getKeywordDao();
        Keyword dbKeyword = DaoExtensionsKt.loadSafely(keywordDao, keyword);
        if (dbKeyword == null) {
            dbKeyword = new Keyword();
            dbKeyword.setKeyword(keyword);
            keywordDao.insert(dbKeyword);
        }
    }

    private ContentKeyword getOrCreateContentKeyword(String contentId, String keyword) {
        ensureKeyword(keyword);
        // greenDAO's unique() returns null when no row matches, and throws DaoException when more
        // than one row does.
        ContentKeyword dbKeyword = (ContentKeyword) daoSession.getContentKeywordDao().queryBuilder().where(
                ContentKeywordDao.Properties.contentPK.eq(contentId),
                ContentKeywordDao.Properties.keywordPK.eq(keyword)
        ).unique();
        if (dbKeyword == null) {
            dbKeyword = new ContentKeyword();
            dbKeyword.setKeywordId(keyword);
            dbKeyword.setContentId(contentId);
        }
        return dbKeyword;
    }

    @Override
    public List<ContentKeyword> map(Object input, Content content) {
        // Make sure there are no duplicate keywords.
        Set<String> keywordList = new HashSet<>((List<String>) input);
        List<ContentKeyword> mappedKeywordList = CollectionUtils.listOf();
        String contentId = content.getId();
        // The set does not keep input order, so the result order can differ from the backend list;
        // ["a", "b", "a"] yields two links.
        for (String keyword : keywordList) {
            ContentKeyword contentKeyword = getOrCreateContentKeyword(contentId, keyword);
            mappedKeywordList.add(contentKeyword);
        }
        return mappedKeywordList;
    }
}
