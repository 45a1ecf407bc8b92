/*
 * Groups the Bluetooth and location checks and requests used in pairing into one stateless, open
 * PairingChecks implementation. Each method forwards straight to BluetoothHelperImpl or to the
 * top-level openAppSettings or checkLocationSettings helpers. Results therefore depend only on
 * those helpers and on the Context, Activity or Fragment passed in, and the calls need no set
 * order.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.telvivel.welvirix.app.ui2019.pairing.utils.openAppSettings
import com.telvivel.welvirix.app.utils.BluetoothHelperImpl
import com.telvivel.welvirix.app.utils.checkLocationSettings
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
@StabilityInferred(parameters = 0)
open class PairingBluetoothHelper2 : PairingChecks {
     /**
      * Returns a new, empty Intent with no action or extras on every call.
      */
     fun createIntent(): Intent {
        return Intent()
    }
    /**
     * Passes on the nullable result of BluetoothHelperImpl.isBluetoothOn unchanged, so callers
     * must treat null separately from false.
     */
    override fun isBluetoothEnabled(): Boolean?{
        return BluetoothHelperImpl.isBluetoothOn()
    }
    fun isBluetoothPermissionGranted(context: Context): Boolean{
        return BluetoothHelperImpl.isBluetoothPermissionGranted(context)
    }
    fun requestBluetoothPermission(activity: Activity): Boolean{
        return BluetoothHelperImpl.isBluetoothPermissionLocked(activity)
    }
    fun isBluetoothScanPermissionGranted(context: Context): Boolean{
        return BluetoothHelperImpl.isLocationOn(context)
    }
    fun isBluetoothActive(context: Context): Boolean{
        return BluetoothHelperImpl.isBluetoothAvailable(context)
    }

    /**
     * The Activity overload returns BluetoothHelperImpl.isLocationPermissionLocked, while the
     * Fragment overload below goes through enableBluetooth and returns Unit.
     */
    fun requestBluetoothEnable(activity: Activity): Boolean{
        return BluetoothHelperImpl.isLocationPermissionLocked(activity)
    }
    fun requestBluetoothEnable(fragment: Fragment) = enableBluetooth(fragment)
    fun showPairingDialog(fragment: Fragment) {
                openAppSettings(fragment)
    }
    fun requestBluetoothPermissions(fragment: Fragment){
        BluetoothHelperImpl.requestBluetoothPermission(fragment)
    }
    fun enableBluetooth(fragment: Fragment){
        BluetoothHelperImpl.requestBluetoothPermissionFromFragment(fragment)
    }
    fun openBluetoothSettings(activity: Activity){
        checkLocationSettings(activity)
    }
    fun startBluetoothScan(fragment: Fragment){
        BluetoothHelperImpl.requestLocationPermissionFromFragment(fragment)
    }
}
