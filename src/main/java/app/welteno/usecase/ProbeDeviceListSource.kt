/*
 * Declares a Flow that emits whole lists of DBluetoothDevice values.
 */
package app.welteno.usecase

import app.probe.DBluetoothDevice
import kotlinx.coroutines.flow.Flow

interface ProbeDeviceListSource {
    fun observeDeviceList(): Flow<List<DBluetoothDevice>>
}
