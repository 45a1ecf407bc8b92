/*
 * Adapts Realm's logger to Android's Log. Each call builds one text from the message, its format
 * arguments and any throwable's stack trace, then prints it at a priority derived from the Realm
 * level. A text of 4000 characters or more is printed in pieces. The split falls at every newline,
 * and again inside any line longer than 4000 characters.
 */
package app.realm

import android.util.Log
import io.realm.kotlin.log.LogLevel
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import io.realm.kotlin.log.RealmLogger

class AndroidLogger(
    override val tag: String = "REALM",
    override val level: LogLevel,
) : RealmLogger {
    companion object {
        private const val MAX_TAG_LENGTH = 23
        private const val MAX_CHUNK_LENGTH = 4000
        private const val INITIAL_BUFFER_SIZE = 256
    }

    /**
     * Formats with Locale.US, so numbers look the same whatever the device locale is.
     */
    private fun formatMessage(
        message: String,
        vararg args: Any?,
    ): String =
        String.format(Locale.US, message, *args)

    /**
     * Prints the trace into an in-memory buffer. The PrintWriter doesn't flush on its own, so the
     * flush must come before the buffer is read.
     */
    private fun stackTraceToString(t: Throwable): String {
        val writer = StringWriter(INITIAL_BUFFER_SIZE)
        val printWriter = PrintWriter(writer, false)
        t.printStackTrace(printWriter)
        printWriter.flush()
        return writer.toString()
    }

    private fun buildMessage(
        throwable: Throwable?,
        message: String?,
        vararg args: Any?,
    ): String =
        when {
            // A null or empty message gives just the stack trace, or an empty string when there is
            // no throwable either.
            message.isNullOrEmpty() ->
                if (throwable == null) "" else stackTraceToString(throwable)

            else -> {
                // Arguments are formatted only when some are given. A message with % signs and no
                // arguments is therefore logged as is and never parsed as a format.
                val messageString =
                    if (args.isNotEmpty()) {
                        formatMessage(message, *args)
                    } else message
                // The trace goes on its own line after the message.
                if (throwable != null) {
                    "$messageString\n${stackTraceToString(throwable)}"
                } else {
                    messageString
                }
            }
        }

    private fun printLog(
        priority: Int,
        logMessage: String,
    ) {
        // The remaining levels are shifted by the gap between TRACE and Log.VERBOSE. TRACE's value
        // would land on VERBOSE, and each higher level keeps its distance from TRACE.
        when {
            // Any priority at or below TRACE's value logs as verbose, while WTF goes through
            // Log.wtf. INFO, WARN and ERROR sit one below Android's INFO, WARN and ERROR.
            priority <= LogLevel.TRACE.priority ->
                Log.v(tag, logMessage)
            priority == LogLevel.DEBUG.priority ->
                Log.d(tag, logMessage)
            priority == LogLevel.WTF.priority ->
                Log.wtf(tag, logMessage)
            else -> Log.println(priority - LogLevel.TRACE.priority + Log.VERBOSE, tag, logMessage)
        }
    }

    @Suppress(
        "NestedBlockDepth",
        "NestedBlockSize",
        "SpreadOperator",    // Using vararg as is
    )
    override fun log(
        level: LogLevel,
        throwable: Throwable?,
        message: String?,
        vararg args: Any?,
    ) {
        // Realm's priority passes through unchanged; printLog translates it.
        val androidPriority = level.priority
        val logMessage = buildMessage(throwable, message, *args)

        // A message of exactly 4000 characters already takes the split path.
        if (logMessage.length < MAX_CHUNK_LENGTH) {
            printLog(androidPriority, logMessage)
        } else {
            // Split long messages at line breaks and at most MAX_CHUNK_LENGTH characters
            val maxLength = logMessage.length
            var chunkStart = 0
            // The outer loop walks the message line by line, and the newline characters themselves
            // are left out of the output.
            while (chunkStart < maxLength) {
                val stopIndex =
                    logMessage.indexOf('\n', chunkStart).let {
                        if (it == -1) maxLength else it
                    }
                // The run block works as a do-while, so it prints at least once per line. An empty
                // line between two newlines still produces an empty log entry.
                while (
                    run {
                        // Example: a 9000-character line starting at 0 prints 0–4000, 4000–8000
                        // and 8000–9000, then stops once chunkStart equals stopIndex.
                        val chunkEnd =
                            minOf(stopIndex, chunkStart + MAX_CHUNK_LENGTH)
                        printLog(
                            androidPriority,
                            logMessage.substring(
                                chunkStart,
                                chunkEnd,
                            ),
                        )
                        chunkStart = chunkEnd
                        chunkStart < stopIndex
                    }
                ) {}
                // Steps over the newline. On the last line stopIndex is the message length, so
                // this goes past maxLength and ends the outer loop.
                chunkStart = stopIndex + 1
            }
        }
    }
}
