/*
 * Contract for checking whether an appliance has any online shop assets.
 */
package com.telvivel.welvirix.app.hcapplianceonlineshop.usecases

import rx.Observable

interface IsOnlineShopLinksListNotEmptyUC {
	fun isNotEmpty(haId: String): Observable<Boolean>
}
