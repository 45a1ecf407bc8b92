/*
 * Reads an integer from Settings.Secure through the context's ContentResolver, returning
 * defaultValue when the key is unset or non-numeric.
 */
package com.telvivel.welvirix.shared.utilities.providers

import android.content.Context
import android.provider.Settings

class SecureIntProviderImpl(private val context: Context) : SecureIntProvider {

    override fun getSecureInt(key: String, defaultValue: Int): Int {
        return Settings.Secure.getInt(
            context.contentResolver,
            key, defaultValue
        )
    }

}
