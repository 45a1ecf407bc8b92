/*
 * Lists the gateway settings held in the JSON config file; @Serializable lets the enum names serve
 * as map keys in that file.
 */
package com.telvivel.welvirix.btmgateway.diagnostic

import kotlinx.serialization.Serializable

@Serializable
enum class ConfigOption {
    BTM_BLE_WRITE_DELAY,
    BTM_FIRMWARE_UPDATE_USE_NETWORK,
    BTM_FIRMWARE_UPDATE_STATIC_URL,
    BTM_FIRMWARE_UPDATE_BTM_URL,
    BTM_OUT_RETRANSMISSION_TIMEOUT,
    BTM_OUT_RETRANSMISSION_ATTEMPTS,
    BTM_IN_RETRANSMISSION_TIMEOUT,
    BTM_IN_RETRANSMISSION_ATTEMPTS,
    BTM_FIRMWARE_CHUNK_SIZE,
    BTM_FIRMWARE_FIN_TIMEOUT,
    BTM_DISABLE_WEBSOCKET_SECURITY,
    BTM_DEVICE_WHITELIST,
    BTM_DISCOVERY_SCAN_TIMEOUT
}
