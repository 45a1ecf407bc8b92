/*
 * Groups Bluetooth and pairing readiness checks as default interface methods, so an implementing
 * class gets them without overriding anything; each method forwards to a shared helper and returns
 * its answer unchanged.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import com.telvivel.welvirix.app.ui2019.pairing.utils.isBluetoothSetupRequired
import com.telvivel.welvirix.app.ui2019.pairing.utils.needsBluetoothSetup
import com.telvivel.welvirix.app.ui2019.pairing.utils.isBluetoothUnavailable
import com.telvivel.welvirix.app.utils.BluetoothHelperImpl

interface PairingChecks {
    /**
     * The helper's nullable result is passed through as is, so callers must treat null separately
     * from false.
     */
    fun isBluetoothEnabled(): Boolean? = BluetoothHelperImpl.isBluetoothOn()
    fun hasPairingPermissions(context: Context): Boolean = needsBluetoothSetup(context)
    fun isPairingReady(context: Context): Boolean = isBluetoothUnavailable(context)
    fun isNearbyDevicesReady(context: Context): Boolean = isBluetoothSetupRequired(context)
}
