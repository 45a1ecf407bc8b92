/*
 * Adds a minimum priority and the masking of password and passphrase values on top of tag
 * filtering. isLoggable rejects priorities below the minimum before the parent's checks run. log
 * masks the message and may raise its priority before passing it on.
 */
package com.telvivel.welvirix.app.services.logging.tree

import android.os.Build
import android.util.Log
import java.util.regex.Pattern

@SuppressWarnings("MagicNumber")
open class RedactingTree(
    private var minPriority: Int = Log.ERROR,
) : TagFilterTree() {
    // On devices of these manufacturers, loggable messages below INFO are raised to INFO.
    private val elevateLowPriority: Boolean =
        when (Build.MANUFACTURER) {
            "HUAWEI", "samsung" -> true
            else -> false
        }

    /**
     * Matches a quoted value after a "password" or "passphrase" key, up to a quote followed by a
     * comma, newline or closing brace; the lookarounds keep the key and quotes, so
     * {"password":"abc"} becomes {"password":"********"}.
     */
    private val redactPattern =
        Pattern.compile(
            "(?<=\"password\":\\s?\")(.*?)(?=\"([,\\n}]))|(?<=\"passphrase\":\\s?\")(.*?)(?=\"([,\\n}]))",
            Pattern.CASE_INSENSITIVE,
        )

    private fun elevatePriority(priority: Int): Int =
        if (elevateLowPriority && priority in minPriority until Log.INFO) {
            Log.INFO
        } else {
            priority
        }

    override fun isLoggable(tag: String?, priority: Int): Boolean = if (minPriority <= priority) {
        super.isLoggable(tag, priority)
    } else {
        false
    }

    /**
     * The message with every password and passphrase value masked.
     */
    protected fun redact(message: String): String = redactPattern.matcher(message).replaceAll("********")

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val obfuscatedMessage = redact(message)
        super.log(elevatePriority(priority), tag, obfuscatedMessage, t)
    }

    /**
     * Takes effect on later isLoggable and elevatePriority calls.
     */
    open fun setMinPriority(newPriority: Int) {
        minPriority = newPriority
    }
}
