/*
 * Listens for Bluetooth adapter state broadcasts and passes them on to an optional
 * BtmServiceListener. register must run before unregister, since Android rejects unregistering a
 * receiver that was never registered.
 */
package com.telvivel.welvirix.btmgateway.bt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger

class BluetoothStateReceiver(
    private var btmServiceListener: BtmService.BtmServiceListener?,
    private val log: DiagnosticLogger
) : BroadcastReceiver() {
    fun unregister(context: Context) {
        context.unregisterReceiver(this)
    }

    @SuppressLint("WrongConstant")
    fun register(context: Context) {
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // RECEIVER_NOT_EXPORTED stops the receiver from getting broadcasts sent by other apps.
        ContextCompat.registerReceiver(
            context,
            this,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        log.debug("BTM Service Broadcast Receiver has been initialized and registered.")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        if (intent != null && action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            val extra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            // Turning off and off both reach onScanStarted, and on reaches onScanFinished. Turning
            // on, ERROR (the default when the extra is missing) and any other value do nothing,
            // and a null listener drops every event.
            when (extra) {
                BluetoothAdapter.STATE_TURNING_OFF,
                BluetoothAdapter.STATE_OFF -> {
                    btmServiceListener?.onScanStarted()
                }
                BluetoothAdapter.STATE_ON -> {
                    btmServiceListener?.onScanFinished()
                }
                BluetoothAdapter.STATE_TURNING_ON -> { }
            }
        }
    }
}
