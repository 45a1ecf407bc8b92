package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Requests an email client to be opened with the given [emailData].
 */
data class OpenEmailClientEvent(val emailData: EmailData) : Event2 {

    /**
     *  @property recipientMail Mail address of the recipient
     */
    data class EmailData(val recipientMail: String, val subject: StringAppValue, val body: StringAppValue)
}
