/*
 * Holds the summary step's name and email in Compose state, each prefilled lazily from the current
 * user on its first access. Later setter calls replace the prefill. Validity is computed on each
 * query rather than stored.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.stateproviders

import androidx.compose.runtime.mutableStateOf
import androidx.core.util.PatternsCompat
import com.telvivel.welvirix.app.hcpersist.user.usecases.CurrentUser

class ContactFormSummaryStepStateProviderImpl(
    val getCurrentUserUC: CurrentUser
) : ContactFormSummaryStepStateProvider {

    /**
     * Falls back to an empty string when there is no user or no email, which isEmailValid then
     * rejects.
     */
    private val emailState by lazy {
        mutableStateOf(getCurrentUserUC.get()?.email ?: "")
    }

    /**
     * Joins first and last name with one space; with no user the name starts empty, so hasName
     * stays false until setName is called.
     */
    private val nameState by lazy {
        mutableStateOf(
            (getCurrentUserUC.get()?.run { "$firstName $lastName" }) ?: ""
        )
    }

    override fun hasName(): Boolean {
        return nameState.value.isNotEmpty()
    }

    override fun isEmailValid(): Boolean {
        val email = emailState.value
        return PatternsCompat.EMAIL_ADDRESS.matcher(email).matches() && email.isNotEmpty()
    }

    override fun getEmail(): String {
        return emailState.value
    }

    override fun setEmail(value: String) {
        emailState.value = value
    }

    override fun setName(value: String) {
        nameState.value = value
    }

    override fun getName(): String {
        return nameState.value
    }
}
