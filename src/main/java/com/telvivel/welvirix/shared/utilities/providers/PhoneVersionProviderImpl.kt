/*
 * Joins Build.MANUFACTURER and Build.MODEL with a space, computed once per instance.
 */
package com.telvivel.welvirix.shared.utilities.providers

import android.os.Build

class PhoneVersionProviderImpl : PhoneVersionProvider {
    private val phoneVersion: String by lazy {
        "${Build.MANUFACTURER} ${Build.MODEL}"
    }

    override fun get(): String = phoneVersion
}
