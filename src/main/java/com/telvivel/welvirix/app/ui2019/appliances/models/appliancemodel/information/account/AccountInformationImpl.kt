/*
 * Reads an appliance's account data: its account id, other assets matched by their extra field,
 * and whether the inventory list feature is enabled.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.account

import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.model.dao.OtherAsset
import rx.Observable

class AccountInformationImpl(
    private val homePrilaBex: HomeAppliance2
) :
    AccountInformation {

    override fun getPrimaryKey(): String = homePrilaBex.account.accountId

    /**
     * switchMap follows only the latest matching asset's data stream; when no asset matches, a
     * single null is emitted.
     */
    override fun observeOtherAssetData(key: String): Observable<String?> = observeOtherAsset(key).switchMap { it?.dataObservable ?: Observable.just(null) }

    override fun observeOtherAsset(key: String): Observable<OtherAsset?> = homePrilaBex.account.observeOtherAssets().map { it.find { asset -> key == asset.extra } }

    /**
     * Returns the first asset whose extra equals key, or null; null list entries never match.
     */
    override fun getOtherAsset(key: String) = homePrilaBex.account.otherAssets().find { key == it?.extra }

    override fun observeHasInventoryList(): Observable<Boolean> = homePrilaBex.account.observeInventoryListEnabled("Feature.Refrigeration.InventoryList")

}
