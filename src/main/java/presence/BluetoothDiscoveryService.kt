/*
 * Backs DiscoveryService with a BluetoothClient2: starting discovery starts a scan, stopping
 * disconnects all connections, and status comes from PresenceModuleInfo.
 */
package presence

import app.config.PresenceModuleInfo
import com.telvivel.welvirix.userpresencedetection.bluetooth.BluetoothClient2

class BluetoothDiscoveryService(private val bluetoothService: BluetoothClient2) : DiscoveryService {
    override fun stopDiscovery(haId: String) {
        bluetoothService.disconnectAll()
    }

    override fun startDiscovery(haId: String) {
        bluetoothService.startScan()
    }

    /**
     * A new PresenceModuleInfo is built on each call rather than kept.
     */
    override fun getStatus(): String {
        return PresenceModuleInfo().describe()
    }
}
