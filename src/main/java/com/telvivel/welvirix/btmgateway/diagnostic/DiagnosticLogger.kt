/*
 * Logging contract for the gateway with one method per severity; each takes a message and an
 * optional tag that defaults to "BTM-GENERIC".
 */
package com.telvivel.welvirix.btmgateway.diagnostic

interface DiagnosticLogger {
    fun debug(msg: String, tag: String = "BTM-GENERIC")
    fun trace(msg: String, tag: String = "BTM-GENERIC")
    fun error(msg: String, tag: String = "BTM-GENERIC")
    fun warning(msg: String, tag: String = "BTM-GENERIC")
    fun info(msg: String, tag: String = "BTM-GENERIC")

    @Suppress("UnusedPrivateMember")
    fun fatal(msg: String, tag: String = "BTM-GENERIC")
}
