/*
 * Immutable state for a tip list: its items, optional more and less labels, an expansion flag, a
 * toggle callback and whether the more/less control is shown.
 */
package app.tips2

import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.TipItemModel
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

@RuntimeAnnotation
data class TipsListModel(
    val tipItemsModel: List<TipItemModel>,
    val moreButtonText: StringAppValue? = null,
    val lessButtonText: StringAppValue? = null,
    val isExpanded: Boolean = false,
    val toggleMoreLessAction: (() -> Unit)? = null,
    val shouldBeMoreLessShown: Boolean = true
)
