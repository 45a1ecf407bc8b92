/*
 * Holds a public title string for the QR scanner action, with its action identifier and a
 * connection-check key kept private.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object QrScannerQuickActionConstants {
    private const val qrScannerActionId = "QR_SCANNER_QUICK_ACTION_ID"
    const val qrScannerTitle = "QR Scanner"
    private const val isApplianceConnectedKey = "QrScannerQuickActionItemVM.isApplianceConnected"
}
