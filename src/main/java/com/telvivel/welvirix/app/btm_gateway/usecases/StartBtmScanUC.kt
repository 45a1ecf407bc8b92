/*
 * Declares a parameterless call that begins a scan, returning nothing.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

interface StartBtmScanUC {

    fun startScan()
}
