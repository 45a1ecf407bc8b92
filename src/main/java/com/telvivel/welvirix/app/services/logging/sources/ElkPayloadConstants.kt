/*
 * Size limit, session key and JSON envelope bytes used by the ELK log data source.
 */
package com.telvivel.welvirix.app.services.logging.sources

internal const val DEFAULT_LOGS_SIZE_LIMIT = 1024 * 1024 * 2
internal const val SESSION_ID_KEY = "sessionId"

internal val PREFIX_BYTES = """{"data": {"logs":[""".encodeToByteArray()
internal val SUFFIX_BYTES = "]}}".encodeToByteArray()
