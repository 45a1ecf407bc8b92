/*
 * Reports whether Bluetooth is on through the platform BluetoothManager, which is looked up once,
 * on first use.
 */
package com.telvivel.welvirix.shared.systemservices.impl.bluetooth.sources

import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * Provide Bluetooth state enabled state by implementation based on BluetoothManager
 */
class BluetoothManagerSourceImpl(
    private val context: Context
) : BluetoothStateSource {
    /**
     * The first access throws if the system service is unavailable.
     */
    private val bluetoothManager by lazy {
        context.getSystemService(BluetoothManager::class.java)
            ?: throw RuntimeException("Cannot access BluetoothManager system service")
    }

    /**
     * A device with no adapter reports false.
     */
    override fun isBluetoothEnabled() = bluetoothManager.adapter?.isEnabled ?: false
}
