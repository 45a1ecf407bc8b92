/*
 * Builds an Android NetworkRequest by adding each given transport type and capability to a new
 * builder.
 */
package app.network

import android.net.NetworkRequest

class NetworkRequestBuilder : NetworkRequestFactory {
    override fun create(
        transportTypes: List<Int>,
        capabilities: List<Int>,
    ): NetworkRequest {
        val networkRequestBuilder = NetworkRequest.Builder()
        // Empty lists add nothing beyond what the builder starts with.
        transportTypes.forEach {
            networkRequestBuilder.addTransportType(it)
        }
        capabilities.forEach {
            networkRequestBuilder.addCapability(it)
        }
        return networkRequestBuilder.build()
    }
}
