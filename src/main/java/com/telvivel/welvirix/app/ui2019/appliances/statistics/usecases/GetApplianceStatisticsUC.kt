package com.telvivel.welvirix.app.ui2019.appliances.statistics.usecases

import rx.Observable

/**
 * Each emission carries the whole list of statistics, not a single change.
 */
interface GetApplianceStatisticsUC {
    /**
     * Provides the statistic values of the appliance, each paired with its statistic key.
     * The value of a statistic can be null.
     * @param haId identifier of appliance
     */
    fun getApplianceStatistics(haId: String): Observable<List<Pair<String, Any?>>>
}
