package com.telvivel.welvirix.app.btm_gateway.data

/**
 * The Bluetooth condition the BTM gateway needs, as BtmGatewaySourceImpl works it out: the first
 * failing check wins, BT_ON only when everything is in place.
 */
enum class BtmBtState {
    BT_ON,
    BT_OFF,
    LOCATION_SERVICES_OFF,
    NO_BT_PERMISSION,
    NO_LOCATION_PERMISSION
}
