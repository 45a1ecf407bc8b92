/*
 * Keeps the dev and prod certificate PEMs as two files in a certificates folder under the app
 * files directory. getCertFile builds the path and creates the folder, and both storeData and
 * getData call it inside withContext on the injected dispatcher. Exceptions are caught inside that
 * block, so file errors never reach callers.
 */
package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources

import android.content.Context
import com.telvivel.welvirix.app.utils.providers.FileUtils
import files.FileContentProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.logging2.loggerOf
import java.io.File

private const val devFileName = "BtmCertificatesDev.pem"
private const val prodFileName = "BtmCertificatesProd.pem"

class LocalBtmCertificateSourceImpl(
    private val context: Context,
    private val fileProvider: FileUtils,
    private val fileContentProvider: FileContentProvider,
    private val dispatcher: CoroutineDispatcher,
) : LocalBtmCertificateSource {
    override suspend fun getCertFile(getDevCerts: Boolean): File {
        return fileProvider.resolveFile(
            fileProvider.getFilesDir(context),
            "/certificates/"
        ).apply {
            // mkdirs creates the folder on first use and does nothing when it already exists; its
            // boolean result is ignored.
            mkdirs()
        }.let {
            fileProvider.resolveFile(it, if (getDevCerts) devFileName else prodFileName)
        }
    }

    override suspend fun storeData(isDevCert: Boolean, data: ByteArray) {
        loggerOf(this).debug("Store Btm Certs in File")
            withContext(dispatcher) {
        // Any exception from the write is caught and dropped, so the caller gets no signal that
        // the write failed.
        runCatching {
            fileContentProvider.writeData(data, getCertFile(isDevCert))
        }
            }
    }

    override suspend fun getData(getDevCerts: Boolean): ByteArray? {
        loggerOf(this).debug("Get Btm Certs from File")
        return withContext(dispatcher) {

        // Any exception from the read becomes null, which the repository treats as a cache miss.
        runCatching {
            fileContentProvider.readData(getCertFile(getDevCerts))
        }.getOrNull()
        }
    }
}
