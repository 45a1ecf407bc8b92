/*
 * Opens a secure websocket through OkHttp and relays its events and messages to a
 * WebsocketConnectionListener. connect builds the wss URL and request, then a client whose TLS
 * trust comes only from the supplied anchor certificates. Each server chain is also run through
 * validateChain, which checks validity, critical extensions, issuer lookup and key identifiers.
 * OkHttp then calls the overridden callbacks, which update the connected flag and forward open,
 * message, close and failure events. send and disconnect act on the socket made by the latest
 * connect and do nothing before one exists.
 */
package com.telvivel.welvirix.btmgateway.network

import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOption
import com.telvivel.welvirix.btmgateway.diagnostic.ConfigOptionProvider
import com.telvivel.welvirix.btmgateway.diagnostic.DiagnosticLogger
import config.DebugFlags
import java.io.ByteArrayInputStream
import java.net.URLEncoder
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okio.ByteString.Companion.toByteString
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * Acts as its own WebSocketListener, so the instance passed to newWebSocket in connect receives
 * every callback and hands itself to the listener as the source.
 */
class WebsocketClient(
    private var listener: WebsocketConnectionListener?,
    /**
     * The trusted root CA certificates.
     */
    private val trustAnchors: List<String>,
    private val log: DiagnosticLogger,
    private val configOptions: ConfigOptionProvider
): WebSocketListener() {

    /**
     * Null until connect runs, and replaced on every connect.
     */
    private var socket: WebSocket? = null
    private var httpClient: OkHttpClient? = null
    /**
     * Set true only in onOpen and false in onClosing, onClosed and onFailure; read by isConnected.
     */
    private var connected = false
    private val logTag = "WSS"
    private var url: String = ""
    /**
     * Timeouts and the ping interval are in milliseconds, applied in buildWebClient: 5 s each for
     * connect, read and write, and a ping every 90 s.
     */
    private val connectTimeout: Long = 5000
    private val readTimeout: Long = 5000
    private val writeTimeout: Long = 5000
    private val pingInterval: Long = 90000
    /**
     * Byte prefixes removed by stripPrefix before key identifier and key usage values are compared
     * in keysMatch and validateChain.
     */
    private val subjectKeyPrefix = listOf<Byte>(0x04, 0x16, 0x04, 0x14).toByteArray()
    private val authorityKeyPrefix = listOf<Byte>(0x04, 0x18, 0x30, 0x16,
            -0x80, 0x14).toByteArray()
    private val keyUsagePrefix = listOf<Byte>(0x04, 0x04, 0x03, 0x02, 0x01).toByteArray()

    /**
     * Extension OIDs looked up on each certificate in validateChain.
     */
    private val authorityKeyIdOid = "2.5.29.35"

    private val subjectKeyIdOid = "2.5.29.14"

    private val keyUsageOid = "2.5.29.15"

    private val basicConstraintsOid = "2.5.29.19"

    /**
     * Returns a copy without the first prefix.size bytes, so each byte at index i moves to i minus
     * prefix.size; for a 24-byte value and a 4-byte prefix the result holds the last 20 bytes. The
     * receiver must be at least as long as prefix, since the new array's size is the difference.
     */
    private fun ByteArray.stripPrefix(prefix: ByteArray): ByteArray {
        val bytesWithoutPrefix = ByteArray(this.size - prefix.size)
        this.forEachIndexed { i, b ->
            if (i >= prefix.size || prefix[i] != b) {
                bytesWithoutPrefix[i - prefix.size] = b
            }
        }
        return bytesWithoutPrefix
    }

    /**
     * Runs after the default trust manager has accepted the chain and rejects it by throwing
     * CertificateException. Server and trust store certificates are merged into one map keyed by
     * subject DN, with store entries added last so they replace a server certificate of the same
     * DN. Each certificate must be within its validity period and mark both basic constraints and
     * key usage as critical.
     */
    private fun validateChain(trustManager: X509TrustManager, serverChain: Array<out X509Certificate>?) {

        val orderedChain = HashMap<String, X509Certificate>()

        // Add server certificates to chain
        serverChain?.forEach { certificate ->
            certificate.checkValidity()
            (certificate.criticalExtensionOIDs.contains(basicConstraintsOid) &&
                    certificate.criticalExtensionOIDs.contains(keyUsageOid)) ||
                    throw CertificateException("Critical extensions missing")
            orderedChain[certificate.subjectDN.toString()] = certificate
        }

        // Add certificates from key store to chain.
        trustManager.acceptedIssuers.forEach { certificate ->
            certificate.checkValidity()
            (certificate.criticalExtensionOIDs.contains(basicConstraintsOid) &&
                    certificate.criticalExtensionOIDs.contains(keyUsageOid)) ||
                    throw CertificateException("Critical extensions missing")
            val subjectDN = certificate.subjectDN.toString()
            orderedChain[subjectDN] = certificate
        }

        var issuerFound = false
        var rootFound = false
        // Every certificate in the map, roots included, must find its issuer DN among the map's
        // keys; with an empty chain and no accepted issuers the loop is skipped and the check
        // after it throws.
        orderedChain.entries.forEach {
            val cert = it.value
            issuerFound = orderedChain.containsKey(cert.issuerDN.toString())
            if (!issuerFound)
                throw CertificateException("The issuer was not found")
            val issuer = orderedChain[cert.issuerDN.toString()]
            rootFound = rootFound || cert.issuerDN.toString() == issuer?.subjectDN.toString()
            // Key checks run only when the certificate carries an authority key identifier as a
            // non-critical extension: its stripped value must match the issuer's subject key
            // identifier, and the last byte of the issuer's stripped key usage value must equal
            // 0x6.
            if (issuer != null && cert.nonCriticalExtensionOIDs.contains(authorityKeyIdOid)) {
                val authKey: ByteArray = cert.getExtensionValue(authorityKeyIdOid)
                val subKey: ByteArray = issuer.getExtensionValue(subjectKeyIdOid) ?: ByteArray(0)
                if (!keysMatch(authKey, subKey)) {
                    throw CertificateException("Keys do not match")
                }
                val issuerKeyUsage: ByteArray = issuer.getExtensionValue(keyUsageOid) ?: ByteArray(
                        0)
                if (!issuerKeyUsage.stripPrefix(keyUsagePrefix).last().equals(0x6.toByte()))
                    throw CertificateException("Wrong key usage")
            }
        }
        if (!issuerFound)
            throw CertificateException("The issuer was not found")
        if (!rootFound)
            throw CertificateException("The root was not found")

    }

    /**
     * Reads the url field, so connect sets it before calling this.
     */
    private fun buildRequest(headers: HashMap<String, String>): Request {

        val builder = Request.Builder().url(url)
        headers.forEach { (key, value) ->
            builder.addHeader(key, value)
        }
        return builder.build()
    }

    /**
     * Builds a fresh key store holding only the trust anchors and wraps the platform trust manager
     * made from it.
     */
    private fun buildWebClient(hostName: String = ""): OkHttpClient {
        val ks = KeyStore.getInstance(KeyStore.getDefaultType())
        ks.load(null, null)
        val certificateFactory = CertificateFactory.getInstance("X.509")
        // Each anchor string is read as encoded certificate data and may contain several
        // certificates; each is stored under its subject DN, so a later one with the same DN
        // replaces the earlier entry.
        trustAnchors.forEach {
            ByteArrayInputStream(it.toByteArray()).use { inputStream ->
                certificateFactory.generateCertificates(inputStream).forEach { certificate ->
                    ks.setCertificateEntry(
                            (certificate as X509Certificate).subjectDN.toString(),
                                               certificate)
                }
            }
        }
        val tmFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        tmFactory.init(ks)
        // Only the first trust manager returned by the factory is used.
        val defaultTrustManager = tmFactory.trustManagers[0] as X509TrustManager
        val trustManager = object : X509TrustManager {
            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return defaultTrustManager.acceptedIssuers
            }

            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {

            }

            // The standard path check against the anchors runs first; validateChain gets this
            // wrapper, so its accepted issuers are the anchor certificates.
            override fun checkServerTrusted(serverChain: Array<out X509Certificate>?, authType: String?) {
                defaultTrustManager.checkServerTrusted(serverChain, authType)
                validateChain(this, serverChain)
            }
        }

        // The context uses the TLSv1.2 protocol with the wrapper as its sole trust manager.
        val sslContext = SSLContext.getInstance("TLSv1.2")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        var clientBuilder = OkHttpClient().newBuilder()

        // When the debug flag or the BTM_DISABLE_WEBSOCKET_SECURITY option is set, the hostname
        // verifier is replaced by verifyHost, which accepts a session only when the connection's
        // host name equals the host given to connect; otherwise OkHttp's default verifier stays in
        // place.
        if (DebugFlags.ALWAYS_ACCEPT_HOST || configOptions.getBoolean(ConfigOption.BTM_DISABLE_WEBSOCKET_SECURITY))
            clientBuilder = clientBuilder.hostnameVerifier { hostname, session ->
                verifyHost(hostName, hostname, session)
            }

        return clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .pingInterval(pingInterval, TimeUnit.MILLISECONDS)
            .sslSocketFactory(sslContext.socketFactory, trustManager as X509TrustManager)
            .build()
    }

    /**
     * Compares the names exactly; the session is not consulted.
     */
    private fun verifyHost(expectedHost: String, hostname: String, session: SSLSession?): Boolean {
        return expectedHost == hostname
    }

    /**
     * Returns false when either value is empty. After both prefixes are stripped, each byte of the
     * authority hash is compared with the subject hash at the same index, and true is returned
     * once the last byte matches. Only the first authKeyHash.size bytes of subjHash are compared,
     * and an empty stripped authority hash gives false. For two equal 20-byte hashes the loop
     * returns true at index 19.
     */
    private fun keysMatch(authorityKey: ByteArray, subKey: ByteArray): Boolean {
        if (authorityKey.isEmpty() || subKey.isEmpty())
            return false
        val authKeyHash = authorityKey.stripPrefix(authorityKeyPrefix)
        val subjHash = subKey.stripPrefix(subjectKeyPrefix)
        authKeyHash.forEachIndexed { index, byte ->
            if (!byte.equals(subjHash[index])) {
                return false
            } else if (index == authKeyHash.size - 1) {
                return true
            }
        }
        return false
    }

    private fun buildUrl(host: String, port: Int, path: String,
                         parameters: HashMap<String, String>): String {
        var url = "wss://${host}:${port}/${path}"
        if (parameters.isNotEmpty()) {
            url += "?"
            val firstKey = parameters.keys.first()
            parameters.forEach {
                url += URLEncoder.encode(it.key, "utf-8") +
                        "=" +
                        URLEncoder.encode(it.value, "utf-8")
                if (firstKey != it.key)
                    url += "&"
            }
        }
        return url
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        log.info("The webSocket has successfully disconnected with code: $code and reason: $reason", logTag)
        connected = false
        listener?.onClose(this, code, reason)
    }

    /**
     * Only clears the flag; the listener learns of the closure in onClosed.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        log.info("Performing disconnect with code: $code and reason: $reason", logTag)
        connected = false
    }

    /**
     * A missing response gives code 0 and the message "no response", which are passed to the
     * listener with the error from WebsocketConnectionListener.Error.fromCode.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {

        log.error("The webSocket connection on $url has broken with message ${response?.message} and code ${response?.code}", logTag)
        t.printStackTrace()
        val responseCode = response?.code ?: 0
        connected = false
        listener?.onError(this, WebsocketConnectionListener.Error.fromCode(responseCode),
            responseCode, response?.message ?: "no response")
    }

    /**
     * Text frames are converted to UTF-8 bytes, so the listener receives a ByteArray for both
     * frame types.
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        log.debug("Websocket client has received text message $text", logTag)
        listener?.onMessage(this, text.toByteArray())
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        log.debug("Websocket client has received byte message ${bytes.toByteArray().toString( Charsets.UTF_8)}",
            logTag)
        listener?.onMessage(this, bytes.toByteArray())
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        log.info("Successfully opened a webSocket $url with message ${response.message}", logTag)
        connected = true
        listener?.onOpen(this)
    }

    /**
     * Order matters: url is set first because buildRequest reads it, and the client needs host for
     * its optional hostname check. Each call builds a new client and socket and overwrites the
     * previous references.
     */
    fun connect(host: String, port: Int = 443, path: String = "",
                parameters: HashMap<String, String> = HashMap(),
                headers: HashMap<String, String> = HashMap()) {
        this.url = buildUrl(host, port, path, parameters)
        val request = buildRequest(headers)
        httpClient = buildWebClient(host)
        socket = httpClient?.newWebSocket(request, this)
    }

    /**
     * Asks the socket to close with the given code, 1000 by default; nothing happens before
     * connect, and the connected flag only changes when OkHttp calls onClosing or onClosed.
     */
    fun disconnect(code: Int = 1000, reason: String? = null) {
        log.info("Trying to disconnect webSocket on $url", logTag)
        socket?.close(code, reason)
    }

    fun getUrl(): String? {
        return url
    }

    fun isConnected(): Boolean {
        return connected
    }

    /**
     * Sends the whole array as one binary frame; nothing is sent when no socket exists.
     */
    fun send(data: ByteArray) {
        log.debug("The webSocket is trying to send message ${data.toString( Charsets.UTF_8)}", logTag)
        val msg = data.toByteString(0, data.size)
        socket?.send(msg)
    }

    /**
     * Replaces the listener that later callbacks use.
     */
    fun setListener(listener: WebsocketConnectionListener) {
        this.listener = listener
    }
}
