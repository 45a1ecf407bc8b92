package bluetooth

import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.hcpservice.bluetooth.BluetoothViewCallbacks

/**
 * Bluetooth client callbacks for a listener that only reacts to errors: discovery results, the
 * ready signal and the permission hints are ignored, so an implementer overrides onError alone.
 */
interface DefaultBluetoothViewCallbacks : BluetoothViewCallbacks {
    override fun onDiscoveryResult(result: HomeApplianceDiscoveryResult) {}
    override fun onClientReady() {}
    override fun showBTNotAvailable() {}
    override fun onBluetoothNotEnabled() {}
    override fun onLocationServiceNotEnabled() {}
    override fun onLocationPermissionNotGranted() {}
}
