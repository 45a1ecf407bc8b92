/*
 * Backs the analytics settings with two stores: the page name and campaign id live only in the
 * injected in-memory cache, while the enabled flag goes through the key-value store under one
 * fixed key. Setters of the cached values lock on this instance, but their getters take no lock.
 */
package app.analytics

import app.logging2.loggerForClass
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow

class AnalyticsSettingsImpl(
    private val keyValueStore: KeyValueStore,
    private val inMemoryCache: AnalyticsCache,
) : AnalyticsSettings {

    private val logger = loggerForClass(AnalyticsSettingsImpl::class.java)

    override var pageName: String?
        get() = inMemoryCache.pageName
        set(value) = synchronized(this) { inMemoryCache.pageName = value }

    override var campaignId: String?
        get() = inMemoryCache.campaignId
        set(value) = synchronized(this) {
            logger.verbose("Campaign id was set to {}.", value)
            inMemoryCache.campaignId = value
        }

    /**
     * Reads false when the key is absent; hasAnalyticsSetting tells that case apart from a stored
     * false.
     */
    override var isAnalyticsEnabled: Boolean
        get() = keyValueStore.getBoolean(ANALYTICS_ENABLED_KEY, false)
        set(value) = keyValueStore.putBoolean(ANALYTICS_ENABLED_KEY, value)

    override fun hasAnalyticsSetting(): Boolean {
        return keyValueStore.contains(ANALYTICS_ENABLED_KEY)
    }

    override fun observeAnalyticsEnabled(): Flow<Boolean?> {
        return keyValueStore.observeBoolean(ANALYTICS_ENABLED_KEY).asFlow()
    }

    companion object {

        const val ANALYTICS_ENABLED_KEY = "hc_app_measurementenable_analytics"

    }

}
