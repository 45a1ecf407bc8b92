/*
 * Contract for reading, writing and validating the contact form's message text.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders

interface ContactFormMessageState {
    fun setMessage(input: String)
    fun getMessage(): String
    fun isValid(): Boolean
}
