/*
 * Turns a list of key/value entries into MediaMetaData entities belonging to one Media. For each
 * Map entry, map calls getOrCreateMetaData, which builds a key from the media key and the entry
 * key. It looks that key up through the Name property and reuses the match or creates an entity in
 * memory, then overwrites its description and uri.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Media
import com.telvivel.welvirix.app.model.dao.MediaMetaData
import com.telvivel.welvirix.app.model.dao.MediaMetaDataDao
import org.greenrobot.greendao.query.WhereCondition

private const val KEY = "key"
private const val VALUE = "value"

class MediaMetaDataMapper(dao: DaoManager?) : BaseMapping<List<MediaMetaData>, Media>(dao) {

    private fun findByPrimaryKey(primaryKey: String): MediaMetaData? {
        val whereCondition: WhereCondition = MediaMetaDataDao.Properties.Name.eq(primaryKey)

        // greenDAO's unique() returns null when no row matches and throws when more than one row
        // does.
        return appContext.daoSession.mediaMetaDataDao.queryBuilder()
            .where(whereCondition)
            .unique()
    }

    private fun getOrCreateMetaData(metaDataKey: String, metaDataValue: String, media: Media): MediaMetaData {
        val primaryKey = MediaMetaData.concatenate(media.key, metaDataKey)

        // A new entity gets its name and media link here; this method does not insert it.
        val metaData = findByPrimaryKey(primaryKey) ?: MediaMetaData().also {
            it.name = primaryKey
            it.mediaFile = media
        }

        // Existing entities are overwritten too, so the latest response value always wins.
        metaData.description = metaDataKey
        metaData.uri = metaDataValue

        return metaData
    }

    override fun map(input: Any?, parent: Media): List<MediaMetaData> {
        // Any non-List input, null included, gives an empty list; list elements that are not Maps
        // are dropped.
        if (input is List<*>) {
            return input.mapNotNull {
                if (it is Map<*, *>) {
                    val key = it[KEY] as String
                    // A null value is stored as an empty string, and a non-String value is stored
                    // as its text, for example 1920 gives "1920".
                    val value = it[VALUE]?.toString() ?: ""
                    getOrCreateMetaData(key, value, parent)
                } else {
                    null
                }
            }
        } else {
            return emptyList()
        }
    }
}
