package com.telvivel.welvirix.app.btm_gateway.usecases

/**
 * Adds one appliance id, unlike SetBtmFenteVelUC which takes a list.
 */
interface AddBtmApplianceIdUC {

    fun addApplianceId(haId: String)
}
