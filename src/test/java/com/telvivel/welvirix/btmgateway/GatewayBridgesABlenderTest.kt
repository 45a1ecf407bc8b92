/*
 * Runs the Bluetooth gateway foreground service against a local cloud and a local gateway
 * websocket host, with Robolectric's Bluetooth shadows acting as two blenders. Setup routes HTTPS
 * to the gateway host through the JVM proxy properties, enables the feature toggle, grants scan
 * and connect permissions and turns on Bluetooth and location. The service is created and bound by
 * the test, and logging in with two blenders makes the app start it with init data. Each blender
 * is then fed to the scan callbacks, seen by the host, given a GATT with three services and
 * connected. The test waits until the host lists it, and finally both, as connected.
 */
package com.telvivel.welvirix.btmgateway

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.app.main.loginWithAppliances
import com.telvivel.welvirix.app.main.until
import com.telvivel.welvirix.app.main.waitUntil
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.btmgateway.btmService.BtmGwForegroundService
import com.telvivel.welvirix.btmgateway.btmService.BtmServiceExtras
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.cloud.StandInGatewayServer
import java.net.InetAddress
import java.util.UUID

/**
 * Job 62: for the account's two blenders the app starts its gateway service, which connects to the
 * gateway's websocket host, reports the blenders it finds advertising nearby, connects to each over
 * Bluetooth when the host asks, and reports both connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i51.gateway"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class GatewayBridgesABlenderTest {

    private val cloud = startStandInBackend()
    private val gateway = StandInGatewayServer.start(cloud)
    /**
     * Only a controller at first; the test creates the service when binding it and destroys it in
     * tearDown.
     */
    private val service = Robolectric.buildService(BtmGwForegroundService::class.java)

    /**
     * Closes what each test started, in reverse order, and clears the proxy properties so later
     * tests in the same JVM connect directly.
     */
    @After
    fun tearDown() {
        service.destroy()
        gateway.close()
        cloud.close()
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        StandInAppliances.clear()
    }

    @Test
    fun theGatewayReportsTheBlendersAndConnectsBothWhenTheHostAsks() {
        val app = RuntimeEnvironment.getApplication()
        // This machine's proxy setting points the gateway's host at the stand-in.
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().hostAddress)
        System.setProperty("https.proxyPort", gateway.port().toString())
        KoinJavaComponent.get<FeatureToggleRepo>(FeatureToggleRepo::class.java).setEnabled(FeatureToggle.BTM_GATEWAY, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // Android creates the service that the app binds and starts; under Robolectric the test does.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtmGwForegroundService::class.java),
            ComponentName(app, BtmGwForegroundService::class.java), service.create().get().onBind(null))
        // The serials 4711 and 4712 given here are the keys the gateway host's discovered and
        // connected maps are checked by below, and the advertisements carry the same numbers.
        loginWithAppliances(cloud.baseUrl(), listOf("4711" to "Blender", "4712" to "Blender"))
        // Takes only the start intent that carries INIT_DATA_EXTRA, skipping any other started
        // service, and delivers it with start id 1.
        service.withIntent(until { shadowOf(app).nextStartedService?.takeIf { it.hasExtra(BtmServiceExtras.INIT_DATA_EXTRA) } })
            .startCommand(0, 1)

        val scanner = adapter.bluetoothLeScanner
        // Each blender in turn advertises the gateway's service and its maker's data (a blender, serial number 4711,
        // then 4712), accepts its connection and offers its gateway, firmware update and time services.
        for ((serial, address) in listOf("4711" to "AA:BB:CC:DD:EE:01", "4712" to "AA:BB:CC:DD:EE:02")) {
            // The serial is turned into its 8 bytes in reversed order as 16 hex digits: 4711 is
            // 0x1267 and becomes 6712000000000000. The whole hex string is then cut into two-digit
            // pairs, each parsed as one byte.
            val advertisement = ("020106" + "1107C7141E933C6395839E4A000102B0A602" + "11FFA602" + "01010000A700" +
                "%016X".format(java.lang.Long.reverseBytes(serial.toLong())) + "0809426C656E646572").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            val blender = adapter.getRemoteDevice(address)
            val advertised = ScanResult(blender, ScanRecord.parseFromBytes(advertisement), -50, System.nanoTime())
            // Waits until the service has registered at least one scan callback, then hands the
            // same result to every registered callback.
            until { shadowOf(scanner).scanCallbacks.takeIf { it.isNotEmpty() } }.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertised) }
            // Looked up by the serial string, so the host must have read from the advertisement
            // the same serial the login used.
            until { gateway.discovered()[serial] }
            // A GATT only appears on the device once something connects to it, so this waits for
            // the connect that the host's request leads to.
            val gatt = until { shadowOf(blender).bluetoothGatts.firstOrNull() }
            // The first id of each list names the service and the rest are its characteristics:
            // 0200 gets four, while 0500 and 0600 get one each.
            for (ids in listOf(listOf("0200", "0201", "0202", "0203", "02FF"), listOf("0500", "05FF"), listOf("0600", "06FF"))) {
                val gattService = BluetoothGattService(uuid(ids[0]), BluetoothGattService.SERVICE_TYPE_PRIMARY)
                for (id in ids.drop(1)) {
                    val characteristic = BluetoothGattCharacteristic(uuid(id), PROPERTY_READ or PROPERTY_WRITE or PROPERTY_NOTIFY or PROPERTY_INDICATE,
                        PERMISSION_READ or PERMISSION_WRITE)
                    // Every characteristic gets this descriptor with read and write permission,
                    // alongside the read, write, notify and indicate properties set above.
                    characteristic.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), PERMISSION_READ or PERMISSION_WRITE))
                    gattService.addCharacteristic(characteristic)
                    // The shadow GATT refuses to enable notifications for a characteristic unless
                    // it is allowed here first.
                    shadowOf(gatt).allowCharacteristicNotification(characteristic)
                }
                // Services are added before the connection change below, so a discovery started
                // after connecting finds all three.
                shadowOf(gatt).addDiscoverableService(gattService)
            }
            shadowOf(blender).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
            // Each blender must be reported connected before the next one is advertised.
            waitUntil { serial in gateway.connected() }
        }
        // The first stays connected beside the second.
        waitUntil { "4711" in gateway.connected() && "4712" in gateway.connected() }
    }

    /**
     * Expands a four-digit id into the shared 128-bit pattern, for example 0201 gives
     * 02a6b002-0201-4a9e-8395-633c931e14c7.
     */
    private fun uuid(id: String) = UUID.fromString("02a6b002-$id-4a9e-8395-633c931e14c7")
}
