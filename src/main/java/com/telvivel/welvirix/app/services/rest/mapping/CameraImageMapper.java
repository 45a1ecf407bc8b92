/*
 * Turns a list of image maps into CameraImage entities attached to one header. Each image is
 * identified by the "feature" string joined with the "timestamp" value. An existing row with that
 * key is updated, otherwise a new entity is created. Every field goes through trackChange, and
 * publishIfDirty runs per image. Nothing is written to the database here; ApplianceCameraMapper
 * saves the returned list.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageDao;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;

import java.util.List;
import java.util.Map;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class CameraImageMapper extends BaseMapper<List<CameraImage>, CameraImageHeader> {
    public CameraImageMapper(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<CameraImage> map(Object o, CameraImageHeader parent) {
        // The argument must be a list of maps; a null list makes the for-each throw
        // NullPointerException.
        List<Map<String, Object>> list = (List<Map<String, Object>>) o;
        List<CameraImage> items = listOf();
        for (Map<String, Object> item : list) {
            String key = (String) item.get("feature");
            Number timestamp = (Number) item.get("timestamp");
            Object description = item.get("previewImageId");
            Object imageUrl = item.get("detailImageId");
            Object recognitionState = item.get("quality");
            Object thumbnail = item.get("orstate");
            // The lookup key is plain string concatenation, e.g. feature "front" with timestamp
            // 1700 gives "front1700". A missing timestamp puts the text "null" into the key.
            CameraImage cameraImage = findAccount(key + timestamp);
            if (cameraImage == null) {
                cameraImage = new CameraImage();
                // Only new images get recommendations disabled; existing ones keep their stored
                // flag.
                cameraImage.setRecommendationsEnabled(false);
            }
            // Each setter stores the value trackChange returns from the stored value and the
            // incoming one, so field changes are recorded before publishIfDirty.
            cameraImage.setName(cameraImage.trackChange(cameraImage.getName(), key));
            // The JSON keys feed differently named fields: "detailImageId" to the image URL,
            // "previewImageId" to the description, "quality" to the recognition state and
            // "orstate" to the thumbnail URL.
            cameraImage.setImageUrl((String) cameraImage.trackChange(cameraImage.getImageUrl(), imageUrl));
            cameraImage.setDescription((String) cameraImage.trackChange(cameraImage.getDescription(), description));
            cameraImage.setRecognitionState((String) cameraImage.trackChange(cameraImage.getRecognitionState(), recognitionState));
            cameraImage.setThumbnailUrl((String) cameraImage.trackChange(cameraImage.getThumbnailUrl(), thumbnail));
            // A missing timestamp stays null instead of becoming 0.
            cameraImage.setTimestamp(cameraImage.trackChange(cameraImage.getTimestamp(), timestamp != null ? timestamp.longValue() : null));
            cameraImage.setHeader(parent);
            // The key is set from the same string used for the lookup, so the next run finds this
            // row again.
            cameraImage.setKey(key + timestamp);
            cameraImage.publishIfDirty();
            items.add(cameraImage);
        }
        return items;
    }

    /**
     * Despite its name, this loads a CameraImage by primary key; greenDAO's unique() gives null
     * when no row matches.
     */
    private CameraImage findAccount(String key) {
        CameraImageDao dao = daoSession.getCameraImageDao();
        return dao.queryBuilder().where(CameraImageDao.Properties.primaryKey.eq(key)).unique();
    }
}
