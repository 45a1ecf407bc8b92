/*
 * Declares a call that sets the gateway host name string.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

interface SetHostNameUC {

    fun setHostName(hostName: String)
}
