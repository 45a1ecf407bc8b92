/*
 * A swipeable notification list entry that reports its row kind through type.
 */
package com.telvivel.welvirix.app.ui2019.notificationcenter

import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeModelProvider

interface NotificationCenterItem : SwipeModelProvider {
    val type: NotificationCenterGroupType
}
