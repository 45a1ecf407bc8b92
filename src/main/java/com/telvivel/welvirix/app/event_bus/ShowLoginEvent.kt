package com.telvivel.welvirix.app.event_bus

/**
 * Controls whether the login is shown.
 *
 *  @property shouldShowLogin true if the login should be shown, false if the login should not be shown
 */
class ShowLoginEvent(val shouldShowLogin: Boolean) : Event2
