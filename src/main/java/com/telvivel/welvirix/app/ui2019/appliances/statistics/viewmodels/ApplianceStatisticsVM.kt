/*
 * Declares what a statistics screen reads: a stream of statistic list items and a statistics key
 * string.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.viewmodels

import rx.Observable
import statistics.StatisticItem

interface ApplianceStatisticsVM {
    val statisticsItems: Observable<List<StatisticItem>>
    val statisticsKey: String
}
