/*
 * Maps any string, null included, to READY; the receiver is never read.
 */
package app.update

import com.telvivel.welvirix.domain.userpresencedetection.data.BluetoothPresenceDetectionStatus

fun String?.presenceStatus(): BluetoothPresenceDetectionStatus =
    BluetoothPresenceDetectionStatus.READY
