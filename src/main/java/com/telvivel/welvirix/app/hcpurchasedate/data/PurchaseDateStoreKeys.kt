/*
 * Defines key-value store keys, each prefixed with hc_purchase_date_ before its suffix.
 */
package com.telvivel.welvirix.app.hcpurchasedate.data

enum class PurchaseDateStoreKeys(keySuffix: String) {
    DEBUG_MODE("debug_mode");
    val key: String = "hc_purchase_date_$keySuffix"
}
