/*
 * Reads one metadata value for a media item by key.
 */
package com.telvivel.welvirix.app.hcpersist.mediametadata.repositories

import rx.Observable

interface MediaMetaDataRepo {
    fun getRx(homeApplianceId: String, mediaId: String, key: String): Observable<String?>
}
