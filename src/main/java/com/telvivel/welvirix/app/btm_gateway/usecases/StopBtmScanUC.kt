/*
 * Declares a parameterless call that ends a scan, returning nothing.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

interface StopBtmScanUC {

    fun stopScan()
}
