/*
 * Drives presence discovery through one BluetoothClient shared with a BluetoothDiscoveryService
 * and logs debug messages on start and stop. startDiscovery starts the client with the application
 * context before the scan is requested, and close stops the client. As an ApplianceStore,
 * selectedHaId returns the status string, select stops discovery and deselect starts it.
 */
package presence

import android.app.Application
import com.telvivel.welvirix.userpresencedetection.bluetooth.BluetoothClient
import com.telvivel.welvirix.userpresencedetection.diagnostic.TimberLogger
import store.ApplianceStore

class PresenceManager(private val context: Application) : ApplianceStore {

    private val bluetoothClient: BluetoothClient = BluetoothClient()

    private val discovery: DiscoveryService = BluetoothDiscoveryService(bluetoothClient)
    private val diagnosticLogger: TimberLogger = TimberLogger()

    fun close() {
        bluetoothClient.stop()
    }

    fun getStatus(): String {
        return discovery.getStatus()
    }

    fun startDiscovery(haId: String) {
        bluetoothClient.start(context)
        diagnosticLogger.debug("User Presence Detection Service Started Discovery")
        discovery.startDiscovery(haId)
    }

    /**
     * The client keeps running after this call, and only close stops it.
     */
    fun stopDiscovery(haId: String) {
        diagnosticLogger.debug("User Presence Detection Service Stopped Discovery")
        discovery.stopDiscovery(haId)
    }

    // As the presence use cases' source (DefaultQuareTix): the status, and discovery stopped and started.
    override val selectedHaId: String
        get() = getStatus()

    override fun select(haId: String) = stopDiscovery(haId)

    /**
     * Because this goes through startDiscovery, every deselect starts the Bluetooth client again.
     */
    override fun deselect(haId: String) = startDiscovery(haId)
}
