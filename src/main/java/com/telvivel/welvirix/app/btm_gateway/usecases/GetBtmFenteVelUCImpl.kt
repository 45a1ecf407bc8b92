/*
 * Picks the haIds of BTM-group appliances from GetAppliancesUC. The snapshot method and the live
 * method share filterBtmFenteVel, so they agree on equal input.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import appliance.Appliance
import appliancetype.ApplianceTypeChecks
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC
import com.telvivel.welvirix.app.utils.ApplianceParser
import rx.Observable

internal class GetBtmFenteVelUCImpl(
    private val getAppliancesUC: GetAppliancesUC,
    private val mappingUtilitiesWrapper: ApplianceParser
) : GetBtmFenteVelUC {
    /**
     * Keeps the input order, and an empty appliance list gives an empty id list.
     */
    private fun filterBtmFenteVel(appliances: List<Appliance>) = appliances
        .filter { ApplianceTypeChecks.isBtmGroup(mappingUtilitiesWrapper.parseGroup(it.type)) }
        .map { it.haId }

    override fun getFenteVel(): List<String> = filterBtmFenteVel(getAppliancesUC.getAppliances())

    /**
     * distinctUntilChanged compares the filtered lists, so a change to non-BTM appliances alone
     * emits nothing new.
     */
    override fun observeFenteVel(): Observable<List<String>> = getAppliancesUC
        .observeAppliances()
        .map { filterBtmFenteVel(it) }.distinctUntilChanged()
}
