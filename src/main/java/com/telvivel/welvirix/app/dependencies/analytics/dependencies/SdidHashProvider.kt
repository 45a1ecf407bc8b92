/*
 * Supplies the analytics device id by reading the Android ID through DeviceUtils. Any exception is
 * logged and turned into a null result instead of propagating.
 */
package com.telvivel.welvirix.app.dependencies.analytics.dependencies

import android.content.Context
import app.account.DeviceIdProvider
import com.telvivel.welvirix.app.utils.DeviceUtils
import app.logging2.loggerForClass
import app.logging2.TaggedLogger

class SdidHashProvider(private val context: Context) : DeviceIdProvider {
    private val log: TaggedLogger = loggerForClass(SdidHashProvider::class.java)

    override fun getDeviceId(): String? {
        var sdidHash: String? = null
        try {
            sdidHash = DeviceUtils.getAndroidId(context)
        } catch (e: Exception) {
            // Only the exception message is logged, not the stack trace.
            log.info("Error while generating sha256-string of SDID: {}", e.message)
        }
        return sdidHash
    }
}
