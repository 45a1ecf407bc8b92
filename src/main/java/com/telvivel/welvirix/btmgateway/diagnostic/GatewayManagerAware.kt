/*
 * Setter contract for handing an object a DiagnosticGateway, possibly null.
 */
package com.telvivel.welvirix.btmgateway.diagnostic

interface GatewayManagerAware {

    fun setGatewayManager(gatewayManager: DiagnosticGateway?)
}
