/*
 * Extends the client contract with a start that takes a Context, and a stop.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

import android.content.Context

interface BluetoothService : BluetoothClient2 {
    fun start(context: Context)
    fun stop()
}
