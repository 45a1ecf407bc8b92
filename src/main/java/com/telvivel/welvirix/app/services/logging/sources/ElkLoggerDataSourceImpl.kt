/*
 * Repairs, wraps, uploads and filters log files that hold a run of JSON objects. checkRawPayload
 * parses a file's objects and returns a rebuilt comma-joined list only when entries were dropped,
 * separators were off or parsing failed; otherwise it returns the text after any leading
 * characters, or null. wrapFileAsPayload puts PREFIX_BYTES and SUFFIX_BYTES around the raw file
 * bytes, so the file must already hold comma-separated objects. sendLogsToELK posts such bytes
 * through the REST client. getHistoricLogs gathers recent entries from several files, tags them
 * with the session id and deletes each file it has read.
 */
package com.telvivel.welvirix.app.services.logging.sources

import app.logging2.loggerForClass
import com.telvivel.welvirix.app.services.logging.formatters.ElkTimeFormatter
import com.telvivel.welvirix.app.utils.extensions.await
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.app.utils.runOrNull
import files.FileContentProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.File
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

internal class ElkLoggerDataSourceImpl(
    private val fileContentProvider: FileContentProvider,
    private val restClientProvider: RestClientProvider,
    private val elkTimeFormatter: ElkTimeFormatter,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ElkLoggerDataSource {

    private val logger = loggerForClass(ElkLoggerDataSourceImpl::class.java)

    override fun checkRawPayload(
        file: File,
        dropOldLogEntries: Boolean,
        logsSizeLimit: Int
    ): String? {
        // A missing file or a null read returns null, which is the same result as a file that
        // needs no change.
        if (!file.exists()) return null
        logger.debug("checkRawPayload start Validator")
        val bytes = runOrNull { fileContentProvider.read(file) } ?: return null
        val rawPayload = String(bytes, StandardCharsets.UTF_8)
        // This stays true unless the whole scan completes, so after a JSONException the method
        // returns the entries parsed before the error.
        var isIncomplete = true
        val payloadEntries = mutableListOf<String>()
        var payloadSize = 0

        // nextTo('{') consumes the text before the first '{', and its length becomes this offset.
        // Text with no '{' at all gives the full length, so the method then returns an empty
        // string.
        var indexOfFirstObject = 0
        try {

            val tokenizer = JSONTokener(rawPayload)

            // scan for json array start
            indexOfFirstObject = tokenizer.nextTo('{')?.takeIf(String::isNotEmpty)?.length ?: 0

            // set when entries were dropped or the separators between objects are not as expected
            var needsRebuild = false
            // This counts the commas seen between two objects, plus one when the input ends.
            var invalidStructureCounter = 0
            while(tokenizer.more()) {
                // Values that are not objects are skipped. Each kept object is re-serialised by
                // JSONObject.toString, so a rebuilt payload has no whitespace between tokens.
                val current = tokenizer.nextValue()
                if (current is JSONObject) {
                    val logEntry = current.toString()
                    payloadEntries += logEntry
                    payloadSize += logEntry.length
                    // The entry count stands in for the joining commas. With a limit of 10 and
                    // entries of length 4, two entries give 2+8=10 and are kept, while a third
                    // gives 3+12=15, so the oldest entry is dropped and 8 characters remain.
                    if (dropOldLogEntries && payloadEntries.size + payloadSize > logsSizeLimit) {
                        payloadSize -= payloadEntries.removeAt(0).length // drop first element of log array
                        needsRebuild = true
                    }
                }

                // below part will fail in case not exactly single object was taken by parser
                invalidStructureCounter = 0
                // This reads up to the next '{' and pushes it back, so that nextValue starts on
                // it, or stops at the end, where next() returns Char.MIN_VALUE.
                while (true) {
                    when (tokenizer.next()) {
                        '{' -> {
                            tokenizer.back()
                            break
                        }

                        (',') ->  invalidStructureCounter++
                        (Char.MIN_VALUE) -> {
                            invalidStructureCounter++
                            break
                        }

                        else -> {
                            // ignore other chars
                        }
                    }
                }

                // Only two cases count as 1: exactly one comma before the next '{', or the end
                // reached with no comma. A missing, doubled or trailing comma marks the payload
                // for rebuild.
                if (invalidStructureCounter != 1) {
                    needsRebuild = true
                }


            }
            // an exception before this point leaves the payload marked as incomplete
            isIncomplete = needsRebuild
        } catch (e: JSONException) {
            logger.verbose("checkRawPayload JSONArray exception")
        }


        // Null means the file can be sent unchanged. Either of the other results is text meant to
        // replace the file's content.
        return when {
            isIncomplete -> {
                // incomplete array - or invalid structure
                logger.debug("checkRawPayload Validator finished joinToString logEntriesCounter:${payloadEntries.size}")

                // No brackets are added, which matches the envelope that wrapFileAsPayload puts
                // around file content.
                payloadEntries.joinToString(",")
            }

            // All separators are valid, so only the characters before the first '{' are cut off.
            indexOfFirstObject != 0 -> {
                // complete array but with unexpected starting characters (line return etc)
                rawPayload.substring(startIndex = indexOfFirstObject)
            }

            else -> {
                // everything is fine - no changes
                null
            }
        }
    }

    /**
     * The result fails if the read throws. The file content is copied as is between the envelope
     * bytes, with no validation.
     */
    override fun wrapFileAsPayload(file: File): Result<ByteArray> {
        return runCatching {
            val content = fileContentProvider.read(file)
            ByteBuffer.allocate(PREFIX_BYTES.size + content.size + SUFFIX_BYTES.size)
                    .put(PREFIX_BYTES)
                    .put(content)
                    .put(SUFFIX_BYTES)
                    .array()
        }
    }

    /**
     * Any exception from building or awaiting the request is returned as a failed Result instead
     * of being thrown.
     */
    override suspend fun sendLogsToELK(rawBytes: ByteArray): Result<Any> = coroutineScope {
        runCatching {
            restClientProvider.getRestClient()
                    .sendLogsToELK(rawBytes)
                    .await(dispatcher)
        }
    }

    /**
     * An entry is kept when its parsed timestamp plus logsSearchWaitTime is later than
     * currentTime, using whatever unit elkTimeFormatter.parse returns.
     */
    override fun getHistoricLogs(outputFiles:Array<File>, currentTime:Long, logsSearchWaitTime:Long, sessionId: String): String {
        val list = mutableListOf<JSONObject>()
        outputFiles.toList().forEach { file ->
            if(!file.exists()) return@forEach
            // A missing or unreadable file is skipped before the delete step, so an unreadable
            // file stays on disk.
            val bytes = runOrNull { fileContentProvider.read(file) } ?: return@forEach
            val rawPayload = String(bytes, StandardCharsets.UTF_8)

            try {
                val tokenizer = JSONTokener(rawPayload)
                // scan for json array start
                tokenizer.nextTo('{')
                while(tokenizer.more()) {
                    when (val current = tokenizer.nextValue()) {
                        is JSONObject -> {
                            // An object without a "timestamp" key throws a JSONException, which
                            // ends parsing of this file but keeps the entries already collected.
                            current.getString("timestamp").also {
                                val logTime = elkTimeFormatter.parse(it)
                                // With currentTime 1000 and a wait time of 300, a log at 800 gives
                                // 1100 and is kept. A log at 600 gives 900 and is dropped.
                                if (logTime + logsSearchWaitTime > currentTime) {
                                    current.put(SESSION_ID_KEY, sessionId)
                                    list += current
                                }
                            }
                        }
                    }

                    // Unlike checkRawPayload, separators are not validated here; everything up to
                    // the next '{' is skipped.
                    while (true) {
                        when (tokenizer.next()) {
                            '{' -> {
                                tokenizer.back()
                                break
                            }

                            (Char.MIN_VALUE) -> {
                                break
                            }

                            else -> {
                                // ignore other chars
                            }
                        }
                    }


                }

                logger.warn("checkRawPayload Validator finished logEntriesCounter:${list.size}")

            } catch (e: JSONException) {
                logger.verbose("checkRawPayload JSONArray exception")
            }

            // The file is deleted even when parsing stopped on a JSONException, so entries after
            // the error are lost.
            file.delete()

        }


        // The result has no brackets, and it is an empty string when no entry qualified.
        return list.joinToString(",") { it.toString() }


    }

}
