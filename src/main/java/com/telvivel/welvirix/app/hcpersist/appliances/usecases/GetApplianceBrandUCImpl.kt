/*
 * Reads an appliance's brand through GetApplianceUC, giving null when the appliance or its brand
 * is missing.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

class GetApplianceBrandUCImpl(
    private val getApplianceUC: GetApplianceUC
) : GetApplianceBrandUC {

    override fun getBrand(haId: String): String? = getApplianceUC
        .getAppliance(haId)?.brand

    /**
     * distinctUntilChanged drops updates that leave the brand unchanged.
     */
    override fun observeBrand(haId: String): Observable<String?> = getApplianceUC
        .observeAppliance(haId).map {  appliance -> appliance?.brand }.distinctUntilChanged()
}
