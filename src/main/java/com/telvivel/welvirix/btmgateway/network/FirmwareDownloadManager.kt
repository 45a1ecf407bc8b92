/*
 * Turns firmware download requests from the router into GET requests with a bearer token, then
 * hands the downloaded bytes or any error back to one registered listener. Each request URL is
 * stored with its filename in pendingDownloads before it is sent, so responses and errors that
 * arrive by URL can be matched back to a filename. A request made without a token stays pending
 * and reports an error, and a later call to updateAuthToken resends every pending URL.
 */
package com.telvivel.welvirix.btmgateway.network

import com.telvivel.welvirix.btmgateway.bt.BtRouterImpl
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger

/*
  FirmwareDownloadManager manages all firmware-related http requests by using the provided generic SecureRestClient.
  Its main purpose is to attach the auth token to the request and map the request URLs with the download-Listener.
 */
class FirmwareDownloadManager(
        private val trustAnchors: List<String>,
        private val log: DiagnosticLogger,
        configOptionProvider: ConfigOptionProvider,
        private val restClient: SecureRestClient = SecureRestClient(
                null,
                trustAnchors,
                log,
                configOptionProvider
        )
) : RestClientListener, BtRouterImpl.DownloadListener {
    interface FirmwareListener {
        fun onFirmwareReady(firmware: ByteArray, filename: String)
        fun onError(error: RestClientListener.Error, reason: String?, filename: String?)
    }

    private companion object {
        const val LOG_TAG = "REST-MAN"
        const val AUTHORIZATION_HEADER = "Authorization"
    }

    private var authToken: String? = null
    private var listener: FirmwareListener? = null
    /**
     * Keyed by URL, so a second request for the same URL replaces the earlier filename; entries
     * are removed only when data arrives, never on error.
     */
    private var pendingDownloads = hashMapOf<String, String>()

    /**
     * While no listener is set, errors are dropped without logging.
     */
    private fun notifyError(error: RestClientListener.Error, reason: String?, filename: String?) {
        listener?.let {
            log.warning("BTM download manager handles error $error due to: $reason", LOG_TAG)
            it.onError(error, reason, filename)
        }
    }

    private fun startDownload(url: String, filename: String) {
        // Stored before the token check, so a download requested without a token is kept and
        // retried by updateAuthToken.
        pendingDownloads[url] = filename
        val authToken = this.authToken
        if (authToken != null) {
            log.info("Start firmware download for filename $filename with url: $url", LOG_TAG)
            val headers: HashMap<String, String> = hashMapOf(AUTHORIZATION_HEADER to "Bearer $authToken")
            restClient.sendGetRequest(url, headers)
        } else {
            notifyError(RestClientListener.Error.NO_AUTH_TOKEN, "auth-token not supplied", filename)
        }
    }

    init {
        // Registers this instance so the client's data and error callbacks reach the overrides
        // below.
        restClient.setListener(this)
    }

    /* RestClientListener Interface */
    override fun didReceiveError(error: RestClientListener.Error, code: Int?, reason: String?, requestUrl: String?) {
        // The filename is null when the URL is null or was not requested through this manager.
        notifyError(error, reason, requestUrl?.let { pendingDownloads[it] })
    }

    /*
    This method is called by the router in case it receives a firmware-download request
   */
    override fun onFirmwareDownloadReady(firmwareUrl: String, filename: String) {
        startDownload(firmwareUrl, filename)
    }

    override fun didReceiveData(requestUrl: String, data: ByteArray) {
        val filename = pendingDownloads[requestUrl]
        if (filename != null) {
            // Removing the match means a repeated response for the same URL only logs a warning.
            pendingDownloads.remove(requestUrl)
            log.info("Finished firmware download for filename = $filename with url $requestUrl")
            listener?.onFirmwareReady(data, filename)
        } else {
            log.warning("Finished firmware download on $requestUrl, but no pending file requests found for this URL")
        }
    }

    fun setListener(listener: FirmwareListener?) {
        this.listener = listener
    }

    /*
    Update the auth-token that is used by this FirmwareDownloadManager to authorize http-requests and
    use it immediately for pending requests.
   */
    fun updateAuthToken(authToken: String?) {
        log.debug("BTM download manager is updating the auth token", LOG_TAG)
        this.authToken = authToken
        // Resends every pending URL, including ones already sent whose response has not arrived;
        // with a null token each reports NO_AUTH_TOKEN instead.
        if (pendingDownloads.isNotEmpty()) {
            pendingDownloads.forEach { (url, filename) ->
                startDownload(url, filename)
            }
        }
    }
}
