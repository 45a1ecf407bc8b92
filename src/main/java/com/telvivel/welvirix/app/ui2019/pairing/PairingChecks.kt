package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import com.telvivel.welvirix.app.ui2019.pairing.utils.nearbyDevicesReady
import com.telvivel.welvirix.app.ui2019.pairing.utils.pairingPermissionsGranted
import com.telvivel.welvirix.app.ui2019.pairing.utils.pairingReady
import com.telvivel.welvirix.app.utils.BluetoothHelperImpl

/**
 * Every check has a default body, so implementers get the shared helpers unless they override one;
 * isBluetoothEnabled can yield null, passed through from BluetoothHelperImpl.
 */
interface PairingChecks {
    fun isBluetoothEnabled(): Boolean? = BluetoothHelperImpl.isBluetoothOn()
    fun hasPairingPermissions(context: Context): Boolean = context.pairingPermissionsGranted()
    fun isPairingReady(context: Context): Boolean = context.pairingReady()
    fun isNearbyDevicesReady(context: Context): Boolean = context.nearbyDevicesReady()
}
