package com.telvivel.welvirix.app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.logging2.loggerOf
import java.io.File

/**
 * Builds the intents that hand content to other apps: a mail to an address, and a file to share.
 */
object AppSettingsProvider {

    /**
     * Turns the given intent into a mail to emailAddress (ACTION_SENDTO with a mailto: URI).
     */
    @JvmStatic
    fun createEmailIntent(intent: Intent, emailAddress: String): Intent = intent.apply {
        action = Intent.ACTION_SENDTO
        data = Uri.parse("mailto:" + emailAddress.trim())
        putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress.trim()))
    }

    @JvmStatic
    fun buildEmailIntent(intent: Intent, emailAddress: String): Intent = createEmailIntent(intent, emailAddress)

    /**
     * An ACTION_SEND intent with the file as a content URI of the app's file provider, readable
     * by the receiving app; null when the file lies outside the provider's paths.
     */
    @JvmStatic
    fun createShareIntent(context: Context, file: File, mimeType: String): Intent? {
        val uri = try {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        } catch (e: IllegalArgumentException) {
            loggerOf(this).info("No content URI for file '${file.name}': ${e.message}")
            return null
        }
        return Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
