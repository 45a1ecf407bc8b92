/*
 * Declares how downtime messages are loaded for a country, stage and language, returned
 * asynchronously as a jdeferred promise.
 */
package com.telvivel.welvirix.app.services.downtimeinfo

import com.telvivel.welvirix.app.services.downtimeinfo.data.DowntimeMessage
import com.telvivel.welvirix.app.services.error.Error
import org.jdeferred.Promise

interface DowntimeInfoFetcher {
    fun fetch(country: String?, stage: String, language: String): Promise<List<DowntimeMessage>, Error, Float>
}
