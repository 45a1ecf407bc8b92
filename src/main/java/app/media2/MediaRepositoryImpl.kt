/*
 * Implements MediaRepository by dispatching to two sources: both reads, plain and Rx, pass their
 * arguments unchanged to the local media source, while deleteMedia and clearMedia go to the remote
 * one. It holds no state of its own.
 */
package app.media2

import app.media.DMedia
import com.telvivel.welvirix.app.hcpersist.media.sources.MediaSource as LocalMediaSource
import com.telvivel.welvirix.app.services.imageloading.sources.MediaSource as RemoteMediaSource
import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import rx.Observable

class MediaRepositoryImpl(
    private val localMediaSource: LocalMediaSource,
    private val remoteMediaSource: RemoteMediaSource
) : MediaRepository {

    override fun getAll(haId: String, mediaType: RestClientMediaType?, position: String?): List<DMedia> {
        return localMediaSource.getAll(haId, mediaType, position)
    }

    override fun getAllRx(haId: String, mediaType: RestClientMediaType?, position: String?): Observable<List<DMedia>> {
        return localMediaSource.getAllRx(haId, mediaType, position)
    }

    override fun deleteMedia(haId: String, mediaType: RestClientMediaType?) {
        // Deletion is handled by the remote source's configureMedia, given the same haId and type.
        remoteMediaSource.configureMedia(haId, mediaType)
    }

    override fun clearMedia(haId: String) {
        remoteMediaSource.clearMedia(haId)
    }
}
