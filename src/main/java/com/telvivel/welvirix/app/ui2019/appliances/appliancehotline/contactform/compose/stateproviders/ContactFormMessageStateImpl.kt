/*
 * Keeps the contact form message in Compose state and recomputes its validity on every write, so
 * observers of either value update together.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders

import androidx.compose.runtime.mutableStateOf

class ContactFormMessageStateImpl : ContactFormMessageState {
    private val messageState = mutableStateOf("")
    /**
     * Changed only by setMessage and starts false, so an untouched form is invalid; for example,
     * 14 characters give false and 15 give true.
     */
    private val validState = mutableStateOf(false)

    override fun setMessage(input: String) {
        messageState.value = input
        // A message counts as valid once it has at least 15 characters
        validState.value = messageState.value.isNotEmpty() && messageState.value.length >= 15
    }

    override fun getMessage(): String {
        return messageState.value
    }

    override fun isValid(): Boolean {
        return validState.value
    }
}
