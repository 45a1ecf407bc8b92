/*
 * Contract for streaming the online shop assets of one appliance.
 */
package com.telvivel.welvirix.app.hcapplianceonlineshop.usecases

import app.otherasset.OtherAsset
import rx.Observable

interface GetOnlineShopLinksListUC {
	fun getOnlineShopLinks(haId: String): Observable<List<OtherAsset>>
}
