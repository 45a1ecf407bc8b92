package app.welteno.usecase

import com.telvivel.welvirix.core.welteno.repository.ProbeConnectionRepo
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ProbeDeviceListSourceImpl(
    private val repository: ProbeConnectionRepo,
) : ProbeDeviceListSource {

    /**
     * The return type is inferred from distinctUntilChanged, which must yield
     * Flow<List<BluetoothDeviceWrapper>>.
     */
    override fun observeDeviceList() = repository.probes.distinctUntilChanged()
}
