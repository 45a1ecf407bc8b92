/*
 * Builds one ELK raw entry from a single log call.
 */
package app.logging4

import com.telvivel.welvirix.app.services.logging.data.ElkRawEntry

interface LogEntryFactory {
    fun createEntry(priority: Int, tag: String?, message: String, t: Throwable?): ElkRawEntry
}
