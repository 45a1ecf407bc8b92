/*
 * Turns a raw list of string-keyed maps into CameraImage entities that all point to one parent
 * CameraImageHeader. map casts the input and passes each element to mapCameraImage. That method
 * derives an id, reuses the stored row found by findCameraImage or starts a new entity, writes
 * each field through trackChange and calls flushChanges last. Mapping the same feature and
 * timestamp again updates the same row instead of adding one.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.CameraImage
import com.telvivel.welvirix.app.model.dao.CameraImageDao
import com.telvivel.welvirix.app.model.dao.CameraImageHeader
import com.telvivel.welvirix.app.model.object_recognition.MiriVelState

class CameraImageMapper(dao: DaoManager) : BaseMapping<List<CameraImage>, CameraImageHeader>(dao) {

    /**
     * The cast is unchecked, so element types are only tested when mapCameraImage reads each
     * value; a non-list input throws right here.
     */
    override fun map(input: Any, parent: CameraImageHeader): List<CameraImage> {
        @Suppress("UNCHECKED_CAST")
        val cameraImagesList = input as List<Map<String, Any>>
        return cameraImagesList.map { mapCameraImage(it, parent) }
    }

    companion object {
        const val FEATURE_KEY: String = "feature"
        const val TIMESTAMP_KEY: String = "timestamp"
        const val PREVIEW_IMAGE_ID_KEY: String = "previewImageId"
        const val DETAIL_IMAGE_ID_KEY: String = "detailImageId"
        const val QUALITY_KEY: String = "quality"
        const val ORSTATE_KEY: String = "orstate"
    }

    /**
     * Every key except orstate is required, and a missing or wrongly typed value makes its cast
     * throw, aborting the whole list in map.
     */
    private fun mapCameraImage(cameraImageData: Map<String, Any>, parent: CameraImageHeader): CameraImage {
        val feature = cameraImageData[FEATURE_KEY] as String
        val timestamp = cameraImageData[TIMESTAMP_KEY] as Number
        val previewImageId = cameraImageData[PREVIEW_IMAGE_ID_KEY] as String
        val detailImageId = cameraImageData[DETAIL_IMAGE_ID_KEY] as String
        val quality = cameraImageData[QUALITY_KEY] as String
        val orstate = cameraImageData[ORSTATE_KEY] as String?

        // The image id is the feature name followed by the timestamp
        val id = feature + timestamp
        // The query matches on primary key; when no row matches, unique() yields null and a fresh
        // CameraImage is used, so first-time and repeat mappings share one path.
        val cameraImage: CameraImage = findCameraImage(id) ?: CameraImage()
        cameraImage.imageUrl = cameraImage.trackChange(cameraImage.imageUrl, feature)
        cameraImage.timestamp = cameraImage.trackChange(cameraImage.timestamp, detailImageId)
        cameraImage.imageName = cameraImage.trackChange(cameraImage.imageName, previewImageId)
        cameraImage.label = cameraImage.trackChange(cameraImage.label, quality) as String
        cameraImage.location = cameraImage.trackChange(cameraImage.location, orstate)
        // toLong drops any fraction, so a timestamp of 1700.9 is stored as 1700, while the id
        // above still holds the Number's own text.
        cameraImage.createdAt = cameraImage.trackChange(cameraImage.createdAt, timestamp.toLong())
        cameraImage.recognitionState = parent
        cameraImage.id = id
        // True only when orstate equals the PROCESSED key; a null or any other state gives false.
        // This field, like parent and id, is set directly rather than through trackChange.
        cameraImage.recommendationsEnabled = orstate == MiriVelState.PROCESSED.getKey()
        cameraImage.flushChanges()
        return cameraImage
    }

    private fun findCameraImage(cameraImageId: String): CameraImage? {
        return daoSession.cameraImageDao.queryBuilder()
            .where(CameraImageDao.Properties.primaryKey.eq(cameraImageId))
            .unique()
    }
}
