/*
 * Start, stop and status operations for discovery, each keyed by haId.
 */
package presence

interface DiscoveryService {
    fun stopDiscovery(haId: String)
    fun startDiscovery(haId: String)
    fun getStatus(): String
}
