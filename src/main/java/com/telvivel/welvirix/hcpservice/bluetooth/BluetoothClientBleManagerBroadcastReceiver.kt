/*
 * Relays system broadcasts to two callbacks: Bluetooth adapter state changes go to
 * bluetoothEnabled, and location mode changes go to locationStateChanged. A registration flag,
 * guarded by this object's lock, makes repeated register or unregister calls harmless.
 */
package com.telvivel.welvirix.hcpservice.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.telvivel.welvirix.hcpservice.logger.log

/**
 * Provides a broadcast receiver for the Android Bluetooth events.
 */
internal class BluetoothClientBleManagerBroadcastReceiver(private val bluetoothEnabled: (Boolean) -> Unit, private val locationStateChanged: (Context?) -> Unit): BroadcastReceiver() {

    /**
     * Checked and set only inside synchronized blocks, so the system receiver is added or removed
     * at most once per transition.
     */
    private var receiverRegistered = false
    /**
     * Holds the last state reported to bluetoothEnabled, so the callback fires only on real
     * changes.
     */
    private var bluetoothOn = false

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // If the extra is missing, the state counts as STATE_OFF.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                log.debug("onReceive BT state changed: $state isBluetoothOn():${isBluetoothOn()}")
                // Only moves into or out of STATE_ON count. For example, while on,
                // STATE_TURNING_OFF reports false, and the STATE_OFF that follows is ignored.
                if ((bluetoothOn && state != BluetoothAdapter.STATE_ON) || (!bluetoothOn && state == BluetoothAdapter.STATE_ON)) {
                    bluetoothOn = state == BluetoothAdapter.STATE_ON
                    bluetoothEnabled(bluetoothOn)
                }
            }
            @Suppress("DEPRECATION")
            LocationManager.MODE_CHANGED_ACTION -> {
                locationStateChanged(context)
            }
        }
    }

    fun registerReceiver(context: Context) {
        synchronized(this) {
            if (!receiverRegistered) {
                // Seeded before registering, so the first broadcast is compared against the
                // adapter's actual current state rather than the field's default.
                bluetoothOn = isBluetoothOn()
                val filter = IntentFilter()
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                filter.addAction(LocationManager.MODE_CHANGED_ACTION)

                context.registerReceiver(this, filter)
                receiverRegistered = true
            }
        }
    }

    fun unregisterReceiver(context: Context) {
        synchronized(this) {
            if (receiverRegistered) {
                context.unregisterReceiver(this)
                receiverRegistered = false
            }
        }
    }
}
