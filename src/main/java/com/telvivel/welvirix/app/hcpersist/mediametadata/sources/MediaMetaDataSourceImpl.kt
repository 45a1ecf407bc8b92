/*
 * Builds a metadata map for one media item from the current account's media list, re-emitting on
 * each list change. Media match when path equals the appliance id and title equals the media id.
 */
package com.telvivel.welvirix.app.hcpersist.mediametadata.sources

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import rx.Observable

class MediaMetaDataSourceImpl(
    private val accountSource: AccountSource
) : MediaMetaDataSource {

    override fun getRx(homeApplianceId: String, mediaId: String): Observable<Map<String, String>> {
        // switchMap drops the previous account's stream whenever a new account arrives.
        return accountSource.getAccountRx().switchMap { account ->
            val metaDataMap = mutableMapOf<String, String>()
            // A null account or media stream yields a single empty map.
            account?.observeMedias()?.map { mediaList ->
                metaDataMap.clear()
                mediaList?.filter {
                    it.path == homeApplianceId && it.title == mediaId
                }?.map { media ->
                    media.files.map {
                        // Duplicate descriptions overwrite, so the last file wins.
                        metaDataMap[it.description] = it.uri
                    }
                }
                // Emits a copy so later clears don't alter delivered maps.
                metaDataMap.toMap()
            } ?: Observable.just(metaDataMap.toMap())
        }
    }
}
