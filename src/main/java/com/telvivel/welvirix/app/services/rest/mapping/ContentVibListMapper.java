/*
 * Builds the ContentVib link objects for one Content from a list of id strings. For each id it
 * first makes sure a Vib row with that id exists, then reuses the stored link for the content and
 * id pair or creates a new one. New links are returned without being inserted.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentVib;
import com.telvivel.welvirix.app.model.dao.ContentVibDao;
import com.telvivel.welvirix.app.model.dao.VibDao;
import com.telvivel.welvirix.app.model.dao.Vib;

import java.util.List;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class ContentVibListMapper extends BaseMapper<List<ContentVib>, Content> {
    public ContentVibListMapper(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Override
    public List<ContentVib> map(Object o, Content content) {
        List<ContentVib> contentVibs = listOf();
        List<String> list = (List<String>) o;

        // A null content or a null list yields an empty list rather than an error; an id listed
        // twice yields two entries.
        if (content != null && list != null) {
            String contentKey = content.getId();
            for (String vibId : list) {
                ContentVib cv = findOrCreateVib(contentKey, vibId);
                contentVibs.add(cv);
            }
        }

        return contentVibs;
    }

    private ContentVib findOrCreateVib(String contentKey, String vibId) {
        // Inserts a Vib for this id when none is stored, so the link below refers to an existing
        // row.
        findAccount(vibId);

        // unique() expects at most one link per content and id pair.
        ContentVib contentVib = daoSession.getContentVibDao().queryBuilder()
                .where(ContentVibDao.Properties.contentPK.eq(contentKey), ContentVibDao.Properties.vibPK.eq(vibId)).unique();

        if (contentVib == null) {
            contentVib = new ContentVib();
            contentVib.setContentId(vibId);
            contentVib.setHaId(contentKey);
        }
        return contentVib;
    }

    private void findAccount(String vibId) {
        VibDao vibDao = daoSession.getVibDao();
        Vib vibration = vibDao.load(vibId);

        if (vibration == null) {
            vibration = new Vib(vibId);
            vibDao.insert(vibration);
        }
    }
}
