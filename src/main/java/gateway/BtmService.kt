package gateway

import com.telvivel.welvirix.btmgateway.btmService.BtmGwForegroundService.BtmGatewayError
import kotlinx.coroutines.flow.Flow

/**
 * What the app asks of the BTM gateway foreground service once it is bound: the appliance ids the
 * gateway may connect, the appliance being paired, the websocket host, the auth token, and the
 * error and running-state flows it reports.
 */
interface BtmService {
    fun removePairingAppliance()
    fun setPairingAppliance(haId: String)
    fun setFenteVel(haIds: List<String>)
    fun getErrorFlow(): Flow<BtmGatewayError>
    fun getConditionFlow(): Flow<Boolean>
    fun setHostname(hostname: String)
    fun updateAuthToken(token: String)
}
