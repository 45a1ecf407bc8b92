/*
 * Fetches other assets filtered by key and by appliance id, either blocking or as a stream.
 */
package com.telvivel.welvirix.app.hcpersist.otherassets.usecases

import app.otherasset.OtherAsset
import rx.Observable

interface GetOtherAssetsUC {
    fun executeRx(key: String?, haId: String? = null): Observable<List<OtherAsset>>

    fun execute(key: String?, haId: String? = null): List<OtherAsset>
}
