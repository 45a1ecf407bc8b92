/*
 * Reads the account from AccountSource, either once or as a stream, and maps its other assets to
 * OtherAsset values.
 */
package com.telvivel.welvirix.app.hcpersist.otherassets.sources

import app.otherasset.OtherAsset
import app.otherasset.toOtherAsset
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import rx.Observable

internal class OtherAssetSourceImpl(
    private val accountSource: AccountSource,
) : OtherAssetSource {

    /**
     * flatMap subscribes to one inner stream for each account emission. A null account emits a
     * single empty list, and a null asset collection maps to an empty list.
     */
    override fun getAllRx(): Observable<List<OtherAsset>> = accountSource.getAccountRx().flatMap {
        it?.observeOtherAssets()?.map {
            it?.toList()?.map { it.toOtherAsset() } ?: emptyList()
        } ?: Observable.just(emptyList())
    }

    /**
     * If the account or its assets are missing, this returns an empty list instead of null.
     */
    override fun getAll(): List<OtherAsset> = accountSource.getAccount()?.otherAssets()?.toList()?.map { asset -> asset.toOtherAsset() } ?: emptyList()
}
