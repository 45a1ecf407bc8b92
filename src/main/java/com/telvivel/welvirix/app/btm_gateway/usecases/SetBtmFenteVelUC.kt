/*
 * Declares a call that hands a list of haIds onward.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

interface SetBtmFenteVelUC {

    fun setFenteVel(haIds: List<String>)
}
