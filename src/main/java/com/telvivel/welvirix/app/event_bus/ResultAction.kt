package com.telvivel.welvirix.app.event_bus

import kotlin.jvm.JvmInline

/**
 * Interface for defining actions to be performed internally within the application.
 */
interface ResultAction {
    /**
     * Command to ignore the event and do nothing.
     */
    object Ignore : ResultAction

    /**
     * The event will be handled by the given actionHandler.
     */
    @JvmInline
    value class ResumeWithActionHandler(val actionHandler: String) : ResultAction
}
