package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.app.app_review.HappyMomentType

/**
 * Published when a positive app event has happened.
 *
 *  @property type Type of the positive app event.
 *  @property imageId The image id of the appliance if available, empty String otherwise.
 */
data class PublishHappyMomentEvent(val type: HappyMomentType, val imageId: String = "") : Event2
