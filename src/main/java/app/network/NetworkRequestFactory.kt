package app.network

import android.net.NetworkRequest

interface NetworkRequestFactory {
    /**
     * Creates a [NetworkRequest] for the given transport types and capabilities.
     *
     * @param transportTypes The list of transport types.
     * @param capabilities The list of capabilities.
     * @return The [NetworkRequest].
     */
    fun create(
        transportTypes: List<Int> = emptyList(),
        capabilities: List<Int> = emptyList(),
    ): NetworkRequest
}
