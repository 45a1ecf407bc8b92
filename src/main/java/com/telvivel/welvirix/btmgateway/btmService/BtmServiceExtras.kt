/*
 * Holds the intent extra key under which the service's start data travels.
 */
package com.telvivel.welvirix.btmgateway.btmService

object BtmServiceExtras {
    const val INIT_DATA_EXTRA = "btm.service.extra.initData"
}
