/*
 * Listens for adapter on/off broadcasts and turns them into listener callbacks. Call register once
 * before unregister, because Android throws when a receiver that is not registered is
 * unregistered.
 */
package com.telvivel.welvirix.userpresencedetection.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.telvivel.welvirix.userpresencedetection.diagnostic.Logger2

class BluetoothStateReceiver(
    private var listener: BluetoothClient2.BluetoothClientListener?,
    private val log: Logger2,
) : BroadcastReceiver() {

    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    fun register(context: Context) {
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        // Registered as not exported, so other apps cannot deliver broadcasts to it, while system
        // adapter broadcasts still arrive.
        ContextCompat.registerReceiver(
            context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED
        )
        log.info("Bluetooth State Broadcast Receiver has been initialized and registered.")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.action?.let { action ->
            log.info("Service received broadcast with action $action")
        }
        when (intent?.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // A missing state extra reads as ERROR. Like the turning-on state, it matches no
                // branch and is ignored.
                when (intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR
                )) {
                    // Off and turning off both call onScanComplete. Only a fully on adapter calls
                    // onScanStopped.
                    BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_OFF -> listener?.onScanComplete()
                    BluetoothAdapter.STATE_ON -> listener?.onScanStopped()
                }
            }
        }
    }
}
