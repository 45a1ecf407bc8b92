/*
 * Gives pairing screens one overridable object in place of direct calls to static helpers and
 * singletons: CommunicationProxy, MappingUtilities, BluetoothHelperImpl,
 * HomeApplianceModuleManager, DeviceInfoProviderImpl and Toast. The class keeps no state, and each
 * method forwards its arguments in a single call and returns that call's result unchanged. The
 * class and every method are open, so a subclass can replace any one call and keep the others.
 * Device search goes through two paths: initPairingUtils uses a top-level function from the utils
 * package, while startDeviceSearch and stopDeviceSearch act on the CommunicationProxy instance.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.pairing.utils.startDeviceSearch
import com.telvivel.welvirix.app.utils.BluetoothHelperImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProviderImpl
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.MappingUtilities
import com.telvivel.welvirix.hcpservice.ProductBrand
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks
import app.modules.manager.HomeApplianceModuleManager

@RuntimeAnnotation
open class PairingHelper {

    open fun createInternalError(
        internalErrorCode: InternalErrorCode,
        resourceHelper: ResourceHelper
    ): Error = Error.fromInternalCode(internalErrorCode, resourceHelper)

    open fun destroyBtClient() =
        CommunicationProxy.getInstance().destroyBTClient()

    /**
     * The result is nullable and is passed through unchanged, so a caller must handle a brand
     * string that MappingUtilities does not map.
     */
    open fun parseBrand(brandString: String): ProductBrand? =
        MappingUtilities.getBrand(brandString)

    open fun parseHomeApplianceGroup(groupString: String): HomeApplianceGroup? =
        MappingUtilities.getHomeApplianceGroup(groupString)

    /**
     * Toast.makeText only builds the toast, so the caller must call show() on the result for
     * anything to appear.
     */
    open fun createToast(
        context: Context,
        text: CharSequence,
        duration: Int
    ): Toast = Toast.makeText(context, text, duration)

    open fun isBluetoothEnabled(context: Context): Boolean {
        return BluetoothHelperImpl.isBluetoothPermissionGranted(context)
    }

    open fun isNetworkAvailable(): Boolean {
        return DeviceInfoProviderImpl().isApi31OrLater()
    }

    /**
     * Either argument may be null, for example when it comes straight from parseHomeApplianceGroup
     * or parseBrand, and this method adds no null check before calling isSupported.
     */
    open fun isValidCombination(group: HomeApplianceGroup?, brand: ProductBrand?): Boolean {
        return HomeApplianceModuleManager.isSupported(group, brand)
    }

    open fun initPairingUtils(context: Context, useV2BleLib: Boolean, logLevel: Int) {
        // This call binds to the imported top-level startDeviceSearch, not to the member of the
        // same name below, because that member takes no arguments and cannot accept these three.
        // Adding a member overload with matching parameters would silently redirect this call.
        startDeviceSearch(context, useV2BleLib, logLevel)
    }

    open fun registerViewCallbacks(viewCallbacks: BluetoothViewCallbacks) {
        CommunicationProxy.getInstance().registerBluetoothViewCallbacks(viewCallbacks)
    }

    open fun requestBluetoothPermissions(fragment: Fragment) {
        BluetoothHelperImpl.requestBluetoothPermission(fragment)
    }

    open fun enableBluetoothFor(fragment: Fragment) {
        BluetoothHelperImpl.requestBluetoothPermissionFromFragment(fragment)
    }

    open fun checkBluetoothFor(fragment: Fragment) {
        BluetoothHelperImpl.requestLocationPermissionFromFragment(fragment)
    }

    /**
     * Unlike initPairingUtils, this member takes no configuration and asks the CommunicationProxy
     * instance to search for devices.
     */
    open fun startDeviceSearch() {
        CommunicationProxy.getInstance().searchForDevices()
    }

    open fun stopDeviceSearch() {
        CommunicationProxy.getInstance().stopScanning()
    }
}
