/*
 * Holds the log tag string used for appliance manager log output.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

internal object ApplianceManagerConstants {
    const val TAG = "ApplianceManager"
}
