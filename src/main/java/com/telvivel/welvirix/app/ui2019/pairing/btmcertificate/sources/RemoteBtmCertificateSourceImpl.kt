/*
 * Downloads dev or prod certificates through the REST client, waiting on the IO dispatcher by
 * default with a ten-second limit. Failures are logged and the callback yields null, and any
 * result that is not a ByteArray also becomes null through the safe cast.
 */
package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources

import com.telvivel.welvirix.app.utils.extensions.awaitWithTimeoutAndFallback
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.logging2.loggerOf
import kotlin.time.Duration.Companion.seconds

class RemoteBtmCertificateSourceImpl(
    private val restClientProvider: RestClientProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RemoteBtmCertificateSource {
    override suspend fun fetch(getDevCerts: Boolean): ByteArray? {
        loggerOf(this).debug("Get Btm Certs from remote")
        return restClientProvider.getRestClient().getBtmCertificates(
                getDevCerts
            ).awaitWithTimeoutAndFallback(
            dispatcher = ioDispatcher,
            timeout = 10.seconds.inWholeMilliseconds,
            errorCallback = {
                loggerOf(this).error("Failed to download Btm Certificate for ${if (getDevCerts) "dev" else "prod"} environment due to error: ${it?.getMessageWithCode()}")
                null
            }
        ) as? ByteArray
    }
}
