/*
 * Finds or creates the MediaImageHash for a media item from a map holding "value" and "type". The
 * entity is keyed by the media key, value and type joined by MediaImageHash.joinKeys. imageKey and
 * version are then set from value and type.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Media
import com.telvivel.welvirix.app.model.dao.MediaImageHash
import com.telvivel.welvirix.app.model.dao.MediaImageHashDao

class MediaImageHashMapper(dao: DaoManager?) : BaseMapping<MediaImageHash, Media>(dao) {
    private fun findMediaImageHash(primaryKey: String): MediaImageHash? {
        return appContext.daoSession.mediaImageHashDao.queryBuilder()
                .where(MediaImageHashDao.Properties.Hash.eq(primaryKey))
                .unique()
    }

    private fun saveMediaImageHash(hashValue: String, hashType: String, media: Media): MediaImageHash {
        val primaryKey = MediaImageHash.joinKeys(media.key, hashValue, hashType)
        // Only finds or creates the entity and sets its fields; no DAO write happens in this
        // method.
        return (findMediaImageHash(primaryKey) ?: MediaImageHash().apply {
            hash = primaryKey
            this.media = media
        }).also {
            it.imageKey = hashValue
            it.version = hashType
        }
    }

    override fun map(input: Any?, parent: Media): MediaImageHash? {
        var result: MediaImageHash? = null
        (input as? Map<*, *>)?.let { map ->
            val value = map["value"] as String?
            val type = map["type"] as String?
            if ((value != null) && (type != null)) {
                result = saveMediaImageHash(value, type, parent)
            }
        }
        return result
    }
}
