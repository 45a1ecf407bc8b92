/*
 * Reads other assets either as a blocking list or as an RxJava stream, and can narrow them to one
 * home appliance id.
 */
package com.telvivel.welvirix.app.hcpersist.otherassets.repositories

import app.otherasset.OtherAsset
import rx.Observable

interface OtherAssetRepo {
    fun getAll(haId: String? = null): List<OtherAsset>
    fun getAllRx(haId: String? = null): Observable<List<OtherAsset>>
}
