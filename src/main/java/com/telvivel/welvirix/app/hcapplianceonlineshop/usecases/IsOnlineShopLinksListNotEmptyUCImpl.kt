/*
 * Reports whether an appliance has at least one online shop asset, using the same test as the
 * links list use case.
 */
package com.telvivel.welvirix.app.hcapplianceonlineshop.usecases

import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import LanguageSym.OnlineShopLinkMap
import rx.Observable

internal class IsOnlineShopLinksListNotEmptyUCImpl(private val getOtherAssetsUC: GetOtherAssetsUC) :
	IsOnlineShopLinksListNotEmptyUC {
	override fun isNotEmpty(haId: String): Observable<Boolean> {
		return getOtherAssetsUC.executeRx(null, null)
			.map { otherAssets ->
				otherAssets.any {
					// any stops at the first match, and an empty asset list gives false.
					it.homeApplianceIdOrNull == haId && OnlineShopLinkMap.getLinks().keys.contains(it.keyOrNull)
				}
			}
	}
}
