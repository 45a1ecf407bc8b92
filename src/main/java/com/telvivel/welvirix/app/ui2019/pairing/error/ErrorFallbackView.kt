/*
 * Callbacks for the actions a pairing error fallback view offers.
 */
package com.telvivel.welvirix.app.ui2019.pairing.error

interface ErrorFallbackView {
    fun onPositiveAction()
    fun close()
    fun onRetry()
    fun onHotline()
    fun onBack()
}
