/*
 * Common type for statistics list entries, each reporting its own row type.
 */
package statistics

import com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.viewmodels.StatisticItemType

interface StatisticItem {
    val type: StatisticItemType
}
