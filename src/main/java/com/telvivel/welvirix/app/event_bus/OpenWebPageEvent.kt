package com.telvivel.welvirix.app.event_bus

/**
 * Requests a web page to be opened.
 *
 *  @property url Url of the web page to open
 */
data class OpenWebPageEvent(val url: String) : Event2
