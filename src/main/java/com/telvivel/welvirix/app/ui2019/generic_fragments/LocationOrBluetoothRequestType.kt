/*
 * Selects the permission, texts and exit checks the permission screen uses.
 */
package com.telvivel.welvirix.app.ui2019.generic_fragments

enum class LocationOrBluetoothRequestType {
    BT_OR_LOCATION_REQUEST_BTM_LOCATION,
    BT_OR_LOCATION_REQUEST_BTM_BT,
    BT_OR_LOCATION_REQUEST_SSID_LOCATION
}
