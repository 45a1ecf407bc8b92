/*
 * Builds once per instance a label such as Android 13 (API-33) from Build.VERSION.
 */
package com.telvivel.welvirix.shared.utilities.providers

import android.os.Build

class OSVersionProviderImpl : OSVersionProvider {
    private val osVersion: String by lazy {
        "Android ${Build.VERSION.RELEASE} (API-${Build.VERSION.SDK_INT})"
    }

    override fun get(): String = osVersion
}
