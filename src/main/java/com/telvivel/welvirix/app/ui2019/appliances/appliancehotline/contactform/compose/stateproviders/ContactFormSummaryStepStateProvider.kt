/*
 * Contract for the summary step's name and email fields, with name-presence and email-format
 * checks.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders

interface ContactFormSummaryStepStateProvider {
    fun setName(name: String)
    fun getName(): String
    fun hasName(): Boolean
    fun isEmailValid(): Boolean
    fun getEmail(): String
    fun setEmail(email: String)
}
