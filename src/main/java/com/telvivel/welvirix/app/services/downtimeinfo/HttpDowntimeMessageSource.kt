/*
 * Loads downtime info over HTTP from the URL in messagesUrl and decodes the response body as a
 * JSON list. The request runs with caching off at medium priority, and a done filter turns the
 * response into the list. A body that fails to deserialize is logged and becomes an empty list, so
 * the promise still resolves.
 */
package com.telvivel.welvirix.app.services.downtimeinfo

import com.telvivel.welvirix.app.services.downtimeinfo.data.DowntimeInfo
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.http.HttpRequest
import com.telvivel.welvirix.app.services.http.Priority
import com.telvivel.welvirix.app.services.http.HttpResponse
import com.telvivel.welvirix.app.utils.ResourceHelper
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import app.logging2.TaggedLogger
import app.logging2.loggerForClass
import app.properties.ValueProperty
import org.jdeferred.DoneFilter
import org.jdeferred.Promise
import java.nio.charset.StandardCharsets

/**
 * Default value for messagesUrl. loadMessages reads the property, not this constant.
 */
private const val MESSAGES_URL =
    "https://downtime-info.example/downtime-messages-v2.json"

class HttpDowntimeMessageSource(private val resourceHelper: ResourceHelper) : DowntimeMessageSource {

    companion object {
        /**
         * Where the downtime messages are read: the downtime-info host, unless a setting points it
         * at another host.
         */
        @JvmField
        val messagesUrl = ValueProperty(MESSAGES_URL)
    }

    private val logger: TaggedLogger = loggerForClass(HttpDowntimeMessageSource::class.java)

    /**
     * The URL is read on each call, so a changed messagesUrl takes effect from the next request
     * on.
     */
    override fun loadMessages(): Promise<List<DowntimeInfo>, Error, Float> {
        return HttpRequest.create<HttpRequest<*>>(
            messagesUrl.get(),
            null,
            null,
            resourceHelper,
            null,
            null
        )
            .setCacheEnabled(false)
            .executeWithPriority(Priority.MEDIUM)
            .then(DoneFilter<HttpResponse, List<DowntimeInfo>> { response -> mapResponse(response) })
    }

    private fun mapResponse(response: HttpResponse): List<DowntimeInfo> =
        try {
            // The body bytes are decoded as UTF-8. Only SerializationException is caught below;
            // other exceptions are not handled here.
            decodeMessages(String(response.readBody(), StandardCharsets.UTF_8))
        } catch (e: SerializationException) {
            logger.info(
                "The system down information JSON file could not be parsed. Thrown exception: {} HTTP response body: {}",
                e.toString(),
                response
            )
            // An empty list here means the body could not be parsed, not that the server sent no
            // messages.
            emptyList()
        }

    /**
     * Expects a top-level JSON array of DowntimeInfo entries. Because it is public, callers can
     * decode text without making an HTTP request.
     */
    fun decodeMessages(response: String): List<DowntimeInfo> = Json.decodeFromString<List<DowntimeInfo>>(response)
}
