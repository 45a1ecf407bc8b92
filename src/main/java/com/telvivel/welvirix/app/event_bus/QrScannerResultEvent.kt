package com.telvivel.welvirix.app.event_bus

import android.net.Uri

/**
 * Result of a qr code scan.
 *
 *  @property uri Filled, if a uri has been scanned.
 *  @property scanCancelled True, if scan has been canceled.
 */
data class QrScannerResultEvent(val uri: Uri? = null, val scanCancelled: Boolean = false, val scanId: String? = null) :
    Event2
