/*
 * Statistics list entry holding a title and a description text value. Its type is fixed to the
 * item row type.
 */
package statistics

import com.telvivel.welvirix.app.ui2019.appliances.statistics.statisticslistadapter.viewmodels.StatisticItemType
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class StatisticsItemViewModel(
    val title: StringAppValue,
    val description: StringAppValue,
) : StatisticItem {

    override val type: StatisticItemType
        get() = StatisticItemType.TYPE_ITEM
}
