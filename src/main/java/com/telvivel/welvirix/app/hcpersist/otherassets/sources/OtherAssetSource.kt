/*
 * Supplies all other assets of the current account, either once or as a stream.
 */
package com.telvivel.welvirix.app.hcpersist.otherassets.sources

import app.otherasset.OtherAsset
import rx.Observable

interface OtherAssetSource {
    fun getAllRx(): Observable<List<OtherAsset>>
    fun getAll(): List<OtherAsset>
}
