/*
 * Builds a live list of appliance statistics from settings described in a bundled JSON asset. The
 * asset is parsed into a map, each entry under settings becomes an Observable, and combineLatest
 * merges them into one list. A setting contributes key-value pairs only if it has a key, the
 * appliance reports that key readable, and its homeApplianceTypes list names the appliance's type
 * or the all-appliances group. Otherwise it emits a single null, which the combiner removes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.usecases

import app.resources.AssetLoader
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.app.utils.runOrLog
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.google.gson.GsonBuilder
import app.logging2.loggerForClass
import app.homeappliance.data.ApplianceConnectionReader
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable

class GetApplianceStatisticsUCImpl(
    private val getAssetsFromResourcesUC: AssetLoader,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val isPropertyReadableUC: ApplianceConnectionReader
) : GetApplianceStatisticsUC {
    companion object {
        private const val STATISTICS_JSON_PATH = "settings/Statistics.json"
        private const val SETTINGS_KEY = "settings"
        private const val KEY_KEY = "key"
        private const val HOME_APPLIANCE_TYPES_KEY = "homeApplianceTypes"
    }

    override fun getApplianceStatistics(haId: String): Observable<List<Pair<String, Any?>>> {
        val statisticList = getAssetsFromResourcesUC.loadAsset(STATISTICS_JSON_PATH)
        // combineLatest waits until every setting has emitted once, then re-emits the list in
        // settings order on each change, without the settings that don't apply (their null slots).
        // With no settings it completes without emitting a list.
        return Observable.combineLatest(loadDetailStatisticJson(String(statisticList)).flatMap {
            (it[SETTINGS_KEY] as? List<Map<String, Any>>)?.map { settingItem ->
                createSettingObservable(settingItem, haId)
            } ?: emptyList()
        }
        ) { it.filterNotNull() as List<Pair<String, Any?>> }
    }

    private fun createSettingObservable(setting: Map<String, Any>, haId: String): Observable<Pair<String, Any?>> {
        // A missing or null key makes the setting inapplicable, and a key that is not a string
        // throws ClassCastException here.
        val key = setting[KEY_KEY] as String?
        return if (key != null &&
            isPropertyReadableUC.getConnection(haId, key) &&
            matchesApplianceType(setting, getApplianceTypeUC.getApplianceType(haId))
        ) {
            // Each new property value re-emits the pair, which makes combineLatest emit a fresh
            // list.
            getPropertyValueUC.observe(haId, key, Any::class).map {
                Pair(key, it)
            }
        } else {
            // Emitting one null instead of nothing matters: an empty source would make
            // combineLatest finish without ever producing a list.
            Observable.just(null)
        }
    }

    private fun matchesApplianceType(setting: Map<String, Any>, applianceType: String?): Boolean {
        // Returns false when the appliance type is null, when homeApplianceTypes is missing, or
        // when the list names neither that type nor the all-appliances group.
        return applianceType != null &&
                (setting[HOME_APPLIANCE_TYPES_KEY] as List<String>?)?.any {
                    it == HomeApplianceGroup.ALL_HOMEAPPLIANCES.type || it == applianceType
                } ?: false
    }

    private fun loadDetailStatisticJson(statisticsJson: String) = RequireUtils.retrieveDataList(
        loggerForClass(GetApplianceStatisticsUCImpl::class.java),
        runOrLog(emptyMap<String, Any>(), "Could not deserialize settings JSON: $statisticsJson") {
            // Gson reads the top-level JSON object into a map, so settings reaches the caller as a
            // list of maps. The empty map passed to runOrLog is the fallback value.
            GsonBuilder().create().fromJson(statisticsJson, MutableMap::class.java) as Map<String, Any>
        }
    )
}
