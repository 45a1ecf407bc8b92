package repository

import com.telvivel.welvirix.app.btm_gateway.data.BtmBtState
import rx.Observable

/**
 * The BTM gateway as the use cases of app.btm_gateway see it.
 */
interface BtmGatewayRepo {
    fun start()
    fun disconnect()
    fun reset()
    fun startScan()
    fun stopScan()
    fun addApplianceId(haId: String)
    fun setFenteVel(haIds: List<String>)
    fun setHostName(hostName: String)
    fun updateAuthToken(token: String)
    fun isConfigured(): Boolean
    fun observeBtmBtState(): Observable<BtmBtState>
}
