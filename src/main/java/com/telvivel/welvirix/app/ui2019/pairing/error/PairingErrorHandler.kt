/*
 * Callbacks for retrying, restarting, contacting support or closing after pairing errors.
 */
package com.telvivel.welvirix.app.ui2019.pairing.error

interface PairingErrorHandler {
    fun onRetry()
    fun onRestart()
    fun onContactSupport()
    fun onClose()
}
