/*
 * Reads a single metadata entry by narrowing the source's full metadata map to one key.
 */
package com.telvivel.welvirix.app.hcpersist.mediametadata.repositories

import com.telvivel.welvirix.app.hcpersist.mediametadata.sources.MediaMetaDataSource
import rx.Observable

class MediaMetaDataRepoImpl(private val mediaMetaDataSource: MediaMetaDataSource) :
    MediaMetaDataRepo {
    override fun getRx(homeApplianceId: String, mediaId: String, key: String): Observable<String?> {
        // Emits null whenever the map lacks the key, so callers see absent values rather than
        // errors.
        return mediaMetaDataSource.getRx(homeApplianceId, mediaId).map {
            it[key]
        }
    }
}
