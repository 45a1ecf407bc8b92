package com.telvivel.welvirix.shared.utilities.providers

import android.content.Context
import android.provider.Settings

class SecureStringProviderImpl(private val context: Context) : SecureStringProvider {

    // Settings.Secure.getString returns null when the key is not set
    override fun getSecureString(key: String): String? {
        // Queries the content resolver on every call; nothing is cached here.
        return Settings.Secure.getString(
            context.contentResolver,
            key
        )
    }

}
