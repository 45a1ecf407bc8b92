package com.telvivel.welvirix.btmgateway.network

/**
 * Callbacks for Rest API results. code, reason and requestUrl default to null, so failures with no
 * server response can leave them out.
 */
interface RestClientListener  {
    /** Error on the Rest Client */
    enum class Error {
        NONE,
        REQUEST_FAIL,
        NO_AUTH_TOKEN
    }

    /**
     * RestClient encountered an error while accessing the Rest API
     *
     * @param error error appearing during Rest interaction
     * @param code error code returned by Rest API
     * @param reason returned by Rest API
     * @param requestUrl returned by Rest API
     */
    fun didReceiveError(error: Error, code: Int? = null, reason: String? = null, requestUrl: String? = null)

    /**
     * Data has been returned from the Rest API
     *
     * @param requestUrl containing the path for the data received
     * @param data returned by API
     */
    fun didReceiveData(requestUrl: String, data: ByteArray)
}
