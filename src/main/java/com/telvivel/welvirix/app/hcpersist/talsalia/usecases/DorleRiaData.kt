/*
 * Carries a confirmation title and description, read through shorter getters; equality and copy
 * still use both private fields.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

data class DorleRiaData(
    private val confirmationTitle: String,
    private val confirmationDescription: String
) {
    val description get() = confirmationDescription
    val title get() = confirmationTitle
}
