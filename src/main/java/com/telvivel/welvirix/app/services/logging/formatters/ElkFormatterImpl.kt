/*
 * Builds ELK log records as JSON strings from ordinary log entries and from crash reports. Both
 * paths fill an ElkEntry with the same schema URL, the backend environment name and a context read
 * fresh from ElkContextProvider on every call, then encode it with kotlinx Json. Timestamps come
 * from the injected ElkTimeFormatter, and level names come from LogConstants.priorityNames. Long
 * text fields pass through the private truncate extension, which caps them at
 * LogConstants.MAX_LENGTH UTF-8 bytes.
 */
package com.telvivel.welvirix.app.services.logging.formatters

import android.util.Log
import com.telvivel.welvirix.app.services.logging.data.ElkContext
import com.telvivel.welvirix.app.services.logging.data.ElkCrashReport
import com.telvivel.welvirix.app.services.logging.data.ElkEntry
import com.telvivel.welvirix.app.services.logging.data.ElkRawEntry
import com.telvivel.welvirix.app.services.logging.tree.ProdElkLoggerTree
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.logging4.ElkContextProvider

class ElkFormatterImpl(private val elkContextProvider: ElkContextProvider, private val elkTimeFormatter: ElkTimeFormatter, private val backendServiceProvider: BackendServiceProvider) :
    ElkFormatter {

    // Cuts the string down to at most MAX_LENGTH UTF-8 bytes.
    private fun String.truncate(): String {
        // Shortcut that skips encoding short strings: for example, 7999 chars times 4 is 31996,
        // below 32000, so the encoded form cannot reach the limit.
        if (length * 4 >= LogConstants.MAX_LENGTH) {
            // toByteArray() with no argument encodes as UTF-8, matching the charset used for
            // decoding below.
            val bytes = toByteArray()
            if (bytes.size >= LogConstants.MAX_LENGTH) {
                // Keeps exactly the first MAX_LENGTH bytes and decodes them back to a String.
                return String(bytes, 0, LogConstants.MAX_LENGTH, Charsets.UTF_8)
            }
        }
        return this
    }

    /**
     * Crash records use the ASSERT level, which LogConstants maps to FATAL, and the crash id as
     * sessionId.
     */
    override fun formatCrash(crashEntry: ElkCrashReport): String = Json.encodeToString(
        ElkEntry(
            schema = LogConstants.SCHEMA_URL,
            timestamp = elkTimeFormatter.format(crashEntry.appErrorTime ?: System.currentTimeMillis()),
            level = LogConstants.priorityNames[Log.ASSERT].orEmpty(),
            logger = ProdElkLoggerTree::class.simpleName,
            message = "Caught an App Crash from: (${crashEntry.threadName}) ${crashEntry.stackTrace}".truncate(),
            context = ElkContext(elkContextProvider.user, elkContextProvider.ha, elkContextProvider.endDevice),
            payload = crashEntry.toString().truncate(),
            appVersion = crashEntry.appVersion,
            phoneVersion = crashEntry.phoneVersion,
            osVersion = crashEntry.osVersion,
            backend = backendServiceProvider.getBackendService().environment.name,
            sessionId = crashEntry.id
        )
    )

    /**
     * payload stays null when the entry carries no throwable.
     */
    override fun format(logEntry: ElkRawEntry, sessionId: String?): String {
        val context = with(elkContextProvider) {
            ElkContext(user, ha, endDevice)
        }

        // A message containing the literal text $schema is cut to its first 100 chars rather than
        // byte-truncated, so schema-tagged text is not sent in full.
        val message = if (logEntry.message.contains("\$schema")) {
            println("ElkFormatter ELK_ENTRY_SCHEMA_TAG_NAME")
            logEntry.message.substring(startIndex = 0, endIndex = minOf(logEntry.message.length, 100))
        } else {
            logEntry.message.truncate()
        }

        val elkEntry = with(logEntry) {
            ElkEntry(
                schema = LogConstants.SCHEMA_URL,
                timestamp = elkTimeFormatter.format(currentTime),
                level = LogConstants.priorityNames[priority].orEmpty(),
                logger = tag,
                payload = t?.stackTraceToString()?.truncate(),
                appVersion = this.appVersion,
                phoneVersion = this.phoneVersion,
                osVersion = this.osVersion,
                backend = backendServiceProvider.getBackendService().environment.name,
                sessionId = sessionId,
                message = message,
                context = context
            )
        }
        return Json.encodeToString(elkEntry)
    }
}
