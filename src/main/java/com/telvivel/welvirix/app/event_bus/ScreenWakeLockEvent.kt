package com.telvivel.welvirix.app.event_bus

/**
 * Enables or disables the screen wake lock.
 *
 *  @property enable Must be true to enable, false to disable the screen wake lock.
 */
data class ScreenWakeLockEvent(val enable: Boolean) : Event2
