package repository

import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState
import com.telvivel.welvirix.app.btm_gateway.sources.BtmGatewaySource
import rx.Observable

/**
 * Wraps the shared BtmGatewaySource. A scan looks for the pairing appliance: the id added with
 * addApplianceId is the one the gateway pairs, stopScan drops it, and the gateway counts as
 * configured while such an id is set.
 */
class BtmGatewayRepoImpl(private val source: BtmGatewaySource) : BtmGatewayRepo {
    override fun start() = source.startGateway()

    override fun disconnect() = source.stopGateway()

    override fun reset() = source.shutdown()

    override fun startScan() {
        source.updateBtState()
        source.startGateway()
    }

    override fun stopScan() = source.removePairingAppliance()

    override fun addApplianceId(haId: String) = source.setPairingAppliance(haId)

    override fun setFenteVel(haIds: List<String>) = source.setFenteVel(haIds)

    override fun setHostName(hostName: String) = source.setHostname(hostName)

    override fun updateAuthToken(token: String) = source.updateAuthToken(token)

    override fun isConfigured(): Boolean = source.hasPairingAppliance()

    override fun observeBtmBtState(): Observable<BtmBtState> = source.observeBtState()
}
