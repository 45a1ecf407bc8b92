/*
 * Hex fragments compared against characteristic identifiers: one service prefix and three
 * characteristic codes.
 */
package com.telvivel.welvirix.btmgateway.bt.service

object TimeServiceIds {

    const val SERVICE_PREFIX = "06"

    const val SYNC_REQUEST_CHARACTERISTIC = "0601"
    const val CURRENT_TIME_CHARACTERISTIC = "0602"
    const val VERSION_CHARACTERISTIC = "06FF"
}
