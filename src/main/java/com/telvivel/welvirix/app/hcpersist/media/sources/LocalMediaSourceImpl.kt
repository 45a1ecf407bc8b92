/*
 * Reads the current account's media records, keeps those matching an appliance id, an optional
 * media type and an optional position, and converts them to MediaItem. getAllRx follows account
 * changes and re-filters on every media update, subscribing on the IO scheduler and filtering on
 * the computation scheduler. getAll does one blocking read. Both use the same predicate.
 */
package com.telvivel.welvirix.app.hcpersist.media.sources

import app.media.MediaItem
import app.media.toMediaItem
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.model.dao.Media
import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

// Media stored at this position matches any requested position.
private const val DEFAULT_POSITION = "top left back"

class LocalMediaSourceImpl(
    private val accountSource: AccountSource,
    private val ioScheduler: Scheduler = Schedulers.io(),
    private val computationScheduler: Scheduler = Schedulers.computation()
) : MediaSource {

    override fun getAllRx(
        haId: String,
        mediaType: RestClientMediaType?,
        position: String?
    ): Observable<List<MediaItem>> {
        val filterPredicate = getFilterPredicate(haId, mediaType, position)

        return accountSource.getAccountRx()
            .switchMap { it?.observeMedias() ?: Observable.just(emptyList()) }
            .subscribeOn(ioScheduler)
            .observeOn(computationScheduler)
            .map { mediaList ->
                val list = mediaList.toList()
                if (list.isEmpty()) return@map emptyList<MediaItem>()
                list.filter(filterPredicate).map { it.toMediaItem() }
            }
            .distinctUntilChanged()
    }

    override fun getAll(
        haId: String,
        mediaType: RestClientMediaType?,
        position: String?
    ): List<MediaItem> {
        val account = accountSource.getAccount() ?: return emptyList()

        val mediaList = account.medias().toList()
        if (mediaList.isEmpty()) return emptyList()

        val filterPredicate = getFilterPredicate(haId, mediaType, position)
        return mediaList.filter(filterPredicate).map { it.toMediaItem() }
    }

    private fun getFilterPredicate(
        haId: String,
        mediaType: RestClientMediaType?,
        position: String?
    ): (Media) -> Boolean =
        { media ->
            (haId == media.path)
                    && (mediaType == null || media.caption.contains(mediaType.type))
                    && (position == null || (position == media.mimeType) || (DEFAULT_POSITION == media.mimeType))
        }
}
