/*
 * Supplies one appliance's online shop assets by filtering the full other-asset stream to entries
 * whose appliance id equals haId and whose key appears in OnlineShopLinkMap; every emission of the
 * source is filtered again.
 */
package com.telvivel.welvirix.app.hcapplianceonlineshop.usecases

import app.otherasset.OtherAsset
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import LanguageSym.OnlineShopLinkMap
import rx.Observable

internal class GetOnlineShopLinksListUCImpl(private val getOtherAssetsUC: GetOtherAssetsUC) : GetOnlineShopLinksListUC {
	override fun getOnlineShopLinks(haId: String): Observable<List<OtherAsset>> {
		return getOtherAssetsUC.executeRx(null, null).map { otherAssets ->
			otherAssets.filter {
				// Keep only this appliance's assets whose key has an online shop entry
				return@filter it.homeApplianceIdOrNull == haId && OnlineShopLinkMap.getLinks().keys.contains(
					it.keyOrNull
				)
			}
		}
	}
}
