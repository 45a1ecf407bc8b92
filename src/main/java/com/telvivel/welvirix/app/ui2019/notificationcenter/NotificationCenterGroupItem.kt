/*
 * Immutable row model for one notification center entry, holding its display text, icons, actions
 * and read state, plus an expansion state that is observed through a StateFlow and changed by
 * calling onExpandCollapse.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import androidx.annotation.DrawableRes
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.utils.Injectable
import kotlinx.coroutines.flow.StateFlow

@Injectable
data class NotificationCenterGroupItem(
    val identifier: String,
    val title: String,
    val description: String,
    val actions: List<NotificationCenterActionData>,
    val date: String,
    val creationDate: Long,
    val originVisible: Boolean = false,
    val origin: String? = null,
    @DrawableRes val levelIconId: Int?,
    @DrawableRes val iconId: Int?,
    override val swipeLeftModel: SwipeLeftModel?,
    val isMarkedAsRead: Boolean,
    val isExpanded: StateFlow<Boolean>,
    val onExpandCollapse: (Boolean) -> Unit
) : NotificationCenterItem {

    /**
     * Always TYPE_ITEM, so every instance is reported as an item row whatever its contents.
     */
    override val type: NotificationCenterGroupType
        get() = NotificationCenterGroupType.TYPE_ITEM
}
