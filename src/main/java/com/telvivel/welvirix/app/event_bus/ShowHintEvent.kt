package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData

/**
 * If published, this event will trigger a hint alert dialog to be shown.
 *
 * @param hintData Content of the hint alert dialog
 */
data class ShowHintEvent(val hintData: ActivityHintData?) : Event2
