/*
 * Sends asynchronous HTTP GET requests with OkHttp and reports each result to a
 * RestClientListener. Every sendGetRequest call stores the url, builds a request with the given
 * headers, builds a new OkHttpClient whose TLS context trusts the certificates parsed from
 * trustAnchors, and then enqueues the call. The callbacks deliver the body bytes through
 * didReceiveData, or an error through didReceiveError. They read the listener property when they
 * run, so setListener also redirects calls already in flight.
 */
package com.telvivel.welvirix.btmgateway.network

import android.annotation.SuppressLint
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOption
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import config.DebugFlags
import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class SecureRestClient(
    private var listener: RestClientListener?,
    private val trustAnchors: List<String>,
    private val log: DiagnosticLogger,
    private val configOptionProvider: ConfigOptionProvider
) : EventListener() {
    private val logTag: String = "REST"
    private var client: OkHttpClient? = null

    /**
     * Shared with buildRequest, which reads it. Each call overwrites it, but the callbacks use the
     * url parameter, which shadows this field, so each callback reports the url of its own
     * request.
     */
    private var url: String = ""

    fun setListener(listener: RestClientListener) {
        this.listener = listener
    }

    /**
     * This must run after url is set. An empty map adds no headers.
     */
    private fun buildRequest(headers: HashMap<String, String>): Request {
        val requestBuilder = Request.Builder().url(url)
        for (header in headers) requestBuilder.addHeader(header.key, header.value)
        return requestBuilder.build()
    }

    private fun createClient(): OkHttpClient {
        val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with nulls creates an empty store, which must happen before any certificate
        // entry is set.
        keyStore.load(null, null)
        val cf = CertificateFactory.getInstance("X.509")
        for (anchor in trustAnchors) {
            // Each string may hold several certificates, because generateCertificates reads every
            // certificate in the stream.
            ByteArrayInputStream(anchor.toByteArray()).use { caInput ->
                val certs = cf.generateCertificates(caInput)
                for (cert in certs) {
                    // The subject DN is used as the alias, so a later certificate with the same
                    // subject replaces an earlier one.
                    keyStore.setCertificateEntry((cert as X509Certificate).subjectDN.toString(), cert)
                }
            }
        }

        val tmfAlgorithm: String = TrustManagerFactory.getDefaultAlgorithm()
        val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm)
        tmf.init(keyStore)
        // The factory was initialised with only the anchors keystore, so this manager trusts those
        // anchors rather than the platform CAs.
        val defaultTrustManager = tmf.trustManagers[0] as X509TrustManager
        val trustManagers: Array<TrustManager>
        var trustManager = defaultTrustManager
        // Certificate checks can be switched off by a debug flag or the config option
        if (DebugFlags.ALWAYS_ACCEPT_HOST || configOptionProvider.getBoolean(ConfigOption.BTM_DISABLE_WEBSOCKET_SECURITY)) {
            trustManager = TrustAllCertificatesManager()
        }
        val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")

        trustManagers = arrayOf(trustManager)
        sslContext.init(null, trustManagers, SecureRandom())

        val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        if (DebugFlags.ALWAYS_ACCEPT_HOST || configOptionProvider.getBoolean(ConfigOption.BTM_DISABLE_WEBSOCKET_SECURITY)) {
            builder.hostnameVerifier { _, _ -> true }
        }

        // The trust manager passed here matches the one given to sslContext, so OkHttp checks
        // chains against the same trust.
        return builder.sslSocketFactory(sslContext.socketFactory, trustManager).build()
    }

    fun sendGetRequest(url: String, headers: HashMap<String, String> = HashMap()) {
        this.url = url
        val request = buildRequest(headers)
        // The client is rebuilt on every request, so changes to trustAnchors handling or the
        // config option apply from the next call.
        this.client = createClient()

        val call = this.client?.newCall(request)
        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                // The reason can be null when the exception has no message.
                listener?.didReceiveError(RestClientListener.Error.REQUEST_FAIL, reason = e.message, requestUrl = url)
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status is reported with its HTTP code and no body is delivered.
                if (!response.isSuccessful) {
                    listener?.didReceiveError(
                        RestClientListener.Error.REQUEST_FAIL,
                        response.code,
                        "Response was not successful. Unexpected code ${response.code}",
                        url
                    )
                    response.close()
                } else {
                    // The whole body is read into memory. When the body is null, didReceiveData is
                    // not called, but the response is still closed below.
                    response.body?.bytes()?.let {
                        log.debug("Rest response: $it with code: ${response.code}", logTag)
                        listener?.didReceiveData(url, it)
                    }
                    response.body?.close()
                    response.close()
                }
            }
        })
    }

    private class TrustAllCertificatesManager : X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) = Unit

        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) = Unit

        override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
    }
}
