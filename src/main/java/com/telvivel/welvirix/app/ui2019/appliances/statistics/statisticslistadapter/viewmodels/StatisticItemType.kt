/*
 * Maps each statistics row kind to the integer view type the adapter uses.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.viewmodels

enum class StatisticItemType(private val type: Int) {
    TYPE_HEADER(0),
    TYPE_ITEM(1);

    fun getType() = type
}
