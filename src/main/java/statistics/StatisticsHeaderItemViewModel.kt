/*
 * Header row of the statistics list. It carries an optional icon, and its type is always the
 * header row type.
 */
package statistics

import com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.viewmodels.StatisticItemType
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue

data class StatisticsHeaderItemViewModel(val icon: DrawableAppValue?) : StatisticItem {

    override val type: StatisticItemType
        get() = StatisticItemType.TYPE_HEADER
}
