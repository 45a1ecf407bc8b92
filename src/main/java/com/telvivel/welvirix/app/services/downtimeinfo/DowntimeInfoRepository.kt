/*
 * Serves downtime messages from an in-memory cache of raw alerts, which fetch refills from the
 * message source at most once an hour. A successful load stores the unfiltered list through
 * onAlertsLoaded, so later calls with other filters reuse it. Both the loading path and the cached
 * path keep only alerts that are active and match the country and stage. They then pick each
 * alert's text in the requested language, or in English.
 */
package com.telvivel.welvirix.app.services.downtimeinfo

import com.telvivel.welvirix.app.services.downtimeinfo.data.DowntimeInfo
import com.telvivel.welvirix.app.services.downtimeinfo.data.DowntimeMessage
import com.telvivel.welvirix.app.services.downtimeinfo.data.InternalDowntimeMessage
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import org.jdeferred.DonePipe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import java.util.Date

@RuntimeAnnotation
open class DowntimeInfoRepository(private val awsHttpRequest: DowntimeMessageSource) : DowntimeInfoFetcher {
    /**
     * Starts at the epoch, so the first fetch always loads from the source.
     */
    private var lastFetchTime: Date = Date(0)
    /**
     * Holds the unfiltered alerts from the last successful load and stays empty until one
     * succeeds.
     */
    private var cachedAlerts: List<DowntimeInfo> = listOf()

    /**
     * Resolved at once, so the cached path returns the same promise type as the loading path.
     */
    private fun buildPromise(
        alerts: List<DowntimeInfo>, country: String?, stage: String, language: String
    ): Promise<List<DowntimeMessage>, Error, Float> {
        val downtimeInfos = toDowntimeInfos(alerts, country, stage, language)
        val deferred = DeferredObject<List<DowntimeMessage>, Error, Float>()
        deferred.resolve(downtimeInfos)
        return deferred.promise()
    }

    /**
     * Alerts with text in neither the requested language nor English are dropped instead of being
     * returned empty.
     */
    private fun toDowntimeInfos(
        alerts: List<DowntimeInfo>, country: String?, stage: String, language: String
    ) = alerts.filter { matchesFilter(it, country, stage) }.mapNotNull { info ->
        findMessageForLanguage(info.downtimeMessages, language)?.let {
            DowntimeMessage(
                info.id,
                it.headline,
                it.description,
                info.type
            )
        }
    }

    /**
     * The match ignores case, so "DE" finds "de"; English is the fallback, and null means neither
     * exists.
     */
    private fun findMessageForLanguage(
        messages: ArrayList<InternalDowntimeMessage>,
        language: String
    ): InternalDowntimeMessage? = messages.firstOrNull { it.language.equals(language, true) }
        ?: messages.firstOrNull { it.language.equals("en", true) }

    private fun onAlertsLoaded(
        alerts: List<DowntimeInfo>, country: String?, stage: String, language: String
    ): Promise<List<DowntimeMessage>, Error, Float> {
        this.cachedAlerts = alerts
        return buildPromise(alerts, country, stage, language)
    }

    private fun matchesFilter(downtimeInfo: DowntimeInfo, country: String?, stage: String): Boolean {
        // A null country matches every alert, while the stage must be listed explicitly.
        val matchesCountry = if (country != null) downtimeInfo.affectedCountryCodes.contains(country) else true
        val matchesStage = downtimeInfo.stages.contains(stage)
        return downtimeInfo.announcementPeriod.isActive() && matchesCountry && matchesStage
    }

    override fun fetch(
        country: String?, stage: String, language: String
    ): Promise<List<DowntimeMessage>, Error, Float> {
        val cutOff = Date(System.currentTimeMillis() - 60 * 60 * 1000) // everything older than 60 min should be reload
        // Example: with the last fetch at 10:00 and now 11:30, the cutoff is 10:30, which is after
        // 10:00, so it reloads; at 10:45 the cutoff is 9:45, so it uses the cache.
        if (cutOff.after(lastFetchTime)) {
            // Stamped when the request starts, so calls in the next hour read cachedAlerts instead
            // of loading again.
            lastFetchTime = Date()
            return awsHttpRequest.loadMessages().then(DonePipe<List<DowntimeInfo>, List<DowntimeMessage>, Error, Float> { alerts ->
                onAlertsLoaded(alerts, country, stage, language)
            })
        } else {
            return buildPromise(cachedAlerts, country, stage, language)
        }
    }
}
