/*
 * Turns a content item's list of Vib ids into ContentVib link rows. It first creates a Vib row for
 * any id not yet stored, and reuses an existing link for the same content and vib. Newly built
 * links are returned without being stored.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.ContentVib;
import com.telvivel.welvirix.app.model.dao.ContentVibDao;
import com.telvivel.welvirix.app.model.dao.Vib;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class ContentVibMapping extends BaseMapping<List<ContentVib>, Content> {

    public ContentVibMapping(DaoManager appContext) {
        super(appContext);
    }

    /**
     * Inserts a Vib row for the id when loadSafely finds none.
     */
    private void ensureContentTitle(String vibrationId) {
        AbstractDao<Vib, String> vibDao = daoSession.getVibDao();
        Vib vib = DaoExtensionsKt.loadSafely(vibDao, vibrationId);
        if (vib == null) {
            vib = new Vib();
            vib.setVibrationId(vibrationId);
            vibDao.insert(vib);
        }
    }

    private ContentVib getOrCreateContentVib(String applianceId, String vibrationId) {
        ensureContentTitle(vibrationId);
        // The query compares the content id with contentPK and the vib id with vibPK.
        ContentVib contentVib = (ContentVib) daoSession.getContentVibDao().queryBuilder().where(
                ContentVibDao.Properties.contentPK.eq(applianceId),
                ContentVibDao.Properties.vibPK.eq(vibrationId)
        ).unique();
        if (contentVib == null) {
            contentVib = new ContentVib();
            contentVib.setContentId(vibrationId);
            contentVib.setHaId(applianceId);
        }
        return contentVib;
    }

    @Override
    public List<ContentVib> map(Object input, Content content) {
        List<ContentVib> contentVibList = CollectionUtils.listOf();
        List<String> vibIds = (List<String>) input;
        // A null content or a null id list yields an empty list. Unlike the keyword mapping,
        // duplicate ids are not removed here, and input order is kept.
        if (content != null && vibIds != null) {
            String applianceId = content.getId();
            for (String vibId : vibIds) {
                ContentVib contentVib = getOrCreateContentVib(applianceId, vibId);
                contentVibList.add(contentVib);
            }
        }
        return contentVibList;
    }
}
