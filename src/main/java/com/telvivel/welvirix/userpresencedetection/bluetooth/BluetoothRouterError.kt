/*
 * Enumerates the error kinds the Bluetooth router reports; the constants carry no data or
 * behavior, so only their names and order set them apart.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

/**
 * Errors reported by the Bluetooth router.
 */
enum class BluetoothRouterError {
    WRONG_CONNECTION_DEVICE_ID,
    WRONG_CONNECTION,
    WRONG_GATT,
    WRONG_STATE_TRANSITION,
    OPERATION_ON_NULL_DEVICE,
    BLE_RW_OPERATION_FAILED,
    FATAL_TIMEOUT,
    PACKET_OUT_OF_BOUNDS,
    PACKET_SKIP_NUMBER,
    PACKET_DUPLICATE_NUMBER,
    PACKET_APPEND_FOREIGN_ID,
    PACKET_NULL_PACKET,
}
