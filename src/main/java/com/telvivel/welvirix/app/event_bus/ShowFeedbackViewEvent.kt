package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * When publishing this event a [FeedbackView] will be shown.
 *
 * @property title Title of the feedback view.
 * @property type Type of feedback to be shown in the [FeedbackView].
 */
data class ShowFeedbackViewEvent(val title: StringAppValue, val type: FeedbackType?) : Event2
