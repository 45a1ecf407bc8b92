/*
 * Turns a list of media maps from a REST response into Media entities for one account and stores
 * them with greenDAO. map passes each map to mapMedia. mapMedia reuses the stored Media with the
 * same key or creates one, copies the response values onto it through trackChange, and writes its
 * metadata rows and image hash via saveMedia. The Media rows themselves are written only
 * afterwards, in updateAccountMedia. That method compares the new list with the account's current
 * media for the same haId and optional type, then notifies or flushes the account and each Media.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.Media
import com.telvivel.welvirix.app.model.dao.MediaDao
import com.telvivel.welvirix.app.model.dao.MediaImageHash
import com.telvivel.welvirix.app.model.dao.MediaMetaData
import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import com.telvivel.welvirix.app.utils.RequireUtils
import org.greenrobot.greendao.DaoException

/**
 * haId and mediaType narrow which of the account's stored media updateAccountMedia compares
 * against the new list; a null mediaType compares media of every type.
 */
internal class MediaListMapper(
    dao: DaoManager?,
    private val haId: String,
    private val mediaType: RestClientMediaType?
) : BaseMapping<List<Media>, Account>(dao) {

    private fun mapMedia(medias: Map<String, Any?>, account: Account): Media {
        RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { medias.containsKey("identifier") },
            true,
            "The data supplied to the mapping does not contain \"identifier\". Data: {}",
            medias
        )
        RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { medias.containsKey("haId") },
            true,
            "The data supplied to the mapping does not contain \"haId\". Data: {}",
            medias
        )

        RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { medias.containsKey("timestamp") },
            true,
            "The data supplied to the mapping does not contain \"timestamp\". Data: {}",
            medias
        )

        RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { medias.containsKey("position") },
            true,
            "The data supplied to the mapping does not contain \"position\". Data: {}",
            medias
        )


        // The identifier is used twice: combined with the account into the lookup key, and for new
        // media only, as the initial title.
        val mediaIdentifier = medias["identifier"] as String
        val identifier = Media.buildKey(mediaIdentifier, account)

        var media = identifier.findMediaByKey()

        // A Media found by key keeps its stored value for every field the map does not supply; a
        // new one gets only key, account and title before the optional fields below.
        if (media == null) {
            media = Media()
            media.key = identifier
            media.account = account
            media.title = mediaIdentifier
        }

        (medias["haId"] as? String)?.let { haId ->
            media.path = media.trackChange(media.path, haId)
        }

        (medias["timestamp"] as? Number)?.let {
            // Any Number is accepted and narrowed with toLong, so a timestamp sent as 12.9 is
            // stored as 12.
            media.size = media.trackChange(media.size, it.toLong())
        }

        (medias["position"] as? String)?.let {
            media.mimeType = media.trackChange(media.mimeType, it)
        }

        (medias["mediaType"] as? String)?.let {
            // The mediaType string is kept in caption; extractMediaTypeMain later reads the part
            // before the first slash from it when updateAccountMedia filters by type.
            media.caption = media.trackChange(media.caption, it)
        }

        (medias["uploadStatus"] as? String)?.let {
            media.thumbnailUrl = media.trackChange(media.thumbnailUrl, it)
        }

        (medias["duration"] as? Number)?.let {
            media.timestamp = media.trackChange(media.timestamp, it.toLong())
        }
        (medias["previewImageIdentifier"] as? String)?.let {
            media.location = media.trackChange(media.location, it)
        }

        val (mediaMetaDataList, mediaImageHash) = parseMetaAndHash(medias, media)

        saveMedia(media, mediaMetaDataList, mediaImageHash)

        return media
    }

    override fun map(input: Any?, account: Account): List<Media> {
        RequireUtils.checkCondition(loggerOf(this), { input != null }, true, "The data supplied to the mapping is null.")

        @Suppress("UNCHECKED_CAST")
        val mediasList = input as List<Map<String, Any>>
        // Entries are mapped in order, so each map's metadata and hash are written before the next
        // one is read, while the Media rows are written only after the whole list has been mapped.
        val mediaList = mediasList.map { mapMedia(it, account) }

        updateAccountMedia(account, mediaList)

        return mediaList
    }

    private fun updateAccountMedia(account: Account, newMediaList: List<Media>) {
        // path holds the haId value copied in mapMedia, so this selects the account's stored media
        // for this mapper's haId; with a mediaType it keeps only those whose caption starts with
        // that type, e.g. caption "video/mp4" matches type "video".
        val mediaList = account.medias().filter { it.path == haId && (mediaType == null || it.extractMediaTypeMain() == mediaType.type) }

        val changed = syncRelations(mediaList, newMediaList)

        daoSession.mediaDao.insertOrReplaceInTx(newMediaList)

        account.clearMedias()
        if (changed) account.notifyChange()
        else account.flushChanges()
        newMediaList.forEach(Media::flushChanges)
    }

    private fun parseMetaAndHash(
        medias: Map<String, Any?>,
        media: Media
    ): Pair<List<MediaMetaData>, MediaImageHash?> {
        val mediaMetaDataList = MediaMetaDataMapper(appContext).map(medias["metaData"], media)
        val mediaImageHash = MediaImageHashMapper(appContext).map(medias["hash"], media)
        // A stored hash that cannot be loaded is compared as null
        var currentImageHash: MediaImageHash? = null
        try {
            // A Media created in mapMedia is not yet attached to a session, so greenDAO's relation
            // getter throws DaoException for it and a new Media starts from a null hash.
            currentImageHash = media.imageHash
        } catch (e: DaoException) {
        }
        media.imageHash = media.trackChange(currentImageHash, mediaImageHash)

        return Pair(mediaMetaDataList, mediaImageHash)
    }

    private fun saveMediaParts(media: Media, mediaMetaDataList: List<MediaMetaData>, mediaImageHash: MediaImageHash?) {
        mediaImageHash?.let {
            daoSession.mediaImageHashDao.insertOrReplaceInTx(it)
            it.flushChanges()
        }

        daoSession.mediaMetaDataDao.insertOrReplaceInTx(mediaMetaDataList)

        media.clearFiles()
    }

    private fun hasMetaDataChanged(media: Media, mediaMetaDataList: List<MediaMetaData>): Boolean {
        var changed = false
        // Meta data that cannot be loaded counts as unchanged
        try {
            // A newly created Media is detached, so it takes the catch path here, and saveMedia
            // then flushes it instead of notifying.
            changed = syncRelations(media.files, mediaMetaDataList)
        } catch (e: DaoException) {
        }
        return changed
    }

    private fun saveMedia(media: Media, mediaMetaDataList: List<MediaMetaData>, mediaImageHash: MediaImageHash?) {
        // The comparison runs before saveMediaParts, which writes the new metadata rows and clears
        // the media's file list, so it sees the files as they were before this response.
        val changed = hasMetaDataChanged(media, mediaMetaDataList)
        saveMediaParts(media, mediaMetaDataList, mediaImageHash)
        if (changed) media.notifyChange()
        else media.flushChanges()
    }

    private fun String.findMediaByKey(): Media? = appContext.daoSession.mediaDao.queryBuilder()
        .where(MediaDao.Properties.Key.eq(this))
        .unique()

    /**
     * Returns the text before the first '/', or the whole caption when it has none; e.g.
     * "image/png" gives "image".
     */
    private fun Media.extractMediaTypeMain(): String = this.caption.split('/').first()
}
