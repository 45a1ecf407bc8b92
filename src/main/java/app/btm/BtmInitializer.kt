/*
 * Collects the settings needed to launch the Bluetooth gateway service and starts it. The two data
 * classes carry the notification channel and backend settings; toBtmInitData flattens them into
 * the starter's own InitData, and initBtmService hands that to a fresh BtmServiceStarter. The
 * other open methods wrap static helpers for Bluetooth state, permissions, location, the device
 * id, the account token and the certificate list, so a subclass can replace any of them. The class
 * holds no state of its own.
 */
package app.btm

import android.app.Application
import android.content.Context
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.utils.AccountUtils
import com.telvivel.welvirix.app.utils.BluetoothHelperImpl
import com.telvivel.welvirix.app.utils.DeviceUtils
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.providers.DeviceInfoProviderImpl
import com.telvivel.welvirix.btmgateway.btmService.BtmServiceStarter

@RuntimeAnnotation
open class BtmInitializer {

    /**
     * Settings for the notification channel; they are passed on field by field.
     */
    data class BtmNotificationChannelInitData(
        val id: String,
        val name: String,
        val icon: Int,
        val title: String,
        val message: String
    )

    /**
     * The full launch configuration; trustAnchors is turned into an array on the way to the
     * starter, while bluetoothAppliances stays a list.
     */
    data class BtmInitData(
        val notificationChannel: BtmNotificationChannelInitData,
        val backendHost: String,
        val backendPort: Int,
        val oAuthToken: String,
        val edIdentifier: String,
        val trustAnchors: List<String>,
        val bluetoothAppliances: List<String>
    )

    /**
     * The starter takes positional arguments, so the order here must match the order of its
     * InitData parameters; a swapped pair of strings would still compile but send the wrong
     * values.
     */
    private fun toBtmInitData(initData: BtmInitData): BtmServiceStarter.InitData {
        return BtmServiceStarter.InitData(
            initData.notificationChannel.id,
            initData.notificationChannel.name,
            initData.notificationChannel.icon,
            initData.notificationChannel.title,
            initData.notificationChannel.message,

            initData.backendHost,
            initData.backendPort,
            initData.oAuthToken,
            initData.edIdentifier,
            initData.trustAnchors.toTypedArray(),
            initData.bluetoothAppliances
        )
    }

    // Unavailable when the device is below API 31 without Bluetooth, or when the permission is missing
    open fun isBluetoothUnavailable(context: Context) =
        ((!DeviceInfoProviderImpl().isApi31OrLater() && !BluetoothHelperImpl.isBluetoothAvailable(context))
                || !BluetoothHelperImpl.isBluetoothPermissionGranted(
            context
        ))

    /**
     * Passes null for the last two token arguments and turns a missing token into an empty string,
     * so callers never get null.
     */
    open fun getSecureAccountKey(account: Account?, secureKeyValueStore: SecureKeyValueStore): String {
        return AccountUtils.getAuthToken(account, secureKeyValueStore, null, null) ?: ""
    }

    open fun getDeviceId(context: Context): String {
        return DeviceUtils.getAndroidId(context)
    }

    /**
     * Nullable result: null passes straight through from the helper, so callers must handle three
     * outcomes.
     */
    open fun getBluetoothState(): Boolean? = BluetoothHelperImpl.isBluetoothOn()
    /**
     * The result is the permission check alone, not whether the adapter is switched on.
     */
    open fun isBluetoothActive(context: Context) =
        BluetoothHelperImpl.isBluetoothPermissionGranted(context)

    open fun isBluetoothScanAllowed(context: Context) = BluetoothHelperImpl.isLocationOn(context)
    open fun isBluetoothSupported(context: Context) = BluetoothHelperImpl.isBluetoothAvailable(context)

    /**
     * True on API 31 or later, whatever the adapter's state.
     */
    open fun isBluetoothAvailable(): Boolean = DeviceInfoProviderImpl().isApi31OrLater()

    open fun getOpenBtmCertificates(): List<String> = AppBootstrapper.getInstance().openBtmCertificates()

    /**
     * Creates a new starter on every call and starts it with the application.
     */
    open fun initBtmService(application: Application, initData: BtmInitData)  {
        BtmServiceStarter(
            toBtmInitData(initData)
        ).start(application)
    }
}
