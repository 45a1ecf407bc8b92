/*
 * Media repository keyed by haId: lists media, optionally filtered by type and position, either
 * directly or as an Rx Observable, and deletes or clears media.
 */
package app.media2

import app.media.DMedia
import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import rx.Observable

interface MediaRepository {
    fun getAll(haId: String, mediaType: RestClientMediaType? = null, position: String? = null): List<DMedia>
    fun getAllRx(haId: String, mediaType: RestClientMediaType? = null, position: String? = null): Observable<List<DMedia>>
    fun deleteMedia(haId: String, mediaType: RestClientMediaType?)
    fun clearMedia(haId: String)
}
