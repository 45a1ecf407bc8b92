/*
 * States that Bluetooth user-presence detection can report: busy, off or ready.
 */
package com.telvivel.welvirix.domain.userpresencedetection.data

enum class BluetoothPresenceDetectionStatus {
    BUSY, OFF, READY
}
