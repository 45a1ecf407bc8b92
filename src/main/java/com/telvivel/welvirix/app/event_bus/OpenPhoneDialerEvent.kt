package com.telvivel.welvirix.app.event_bus

/**
 * Requests the phone dialer to be opened.
 *
 *  @property phoneNumber Phone number which should be dialed
 */
data class OpenPhoneDialerEvent(val phoneNumber: String) : Event2
