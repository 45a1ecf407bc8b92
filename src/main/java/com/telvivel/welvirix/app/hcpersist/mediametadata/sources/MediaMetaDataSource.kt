/*
 * Streams the full description-to-URI metadata map for one media item.
 */
package com.telvivel.welvirix.app.hcpersist.mediametadata.sources

import rx.Observable

@Suppress("UndocumentedPublicFunction")
interface MediaMetaDataSource {
    fun getRx(homeApplianceId: String, mediaId: String): Observable<Map<String, String>>
}
