/*
 * Holds the gateway version string that AppGatewayImpl logs on start.
 */
package com.telvivel.welvirix.btmgateway

object VersionInfo {
    val VERSION: String = "0.6.317"
}
