/*
 * Enumerates how an account is registered, each kind paired with a string value.
 */
package com.telvivel.welvirix.app.hcpersist.account.data

enum class LoginType(val value: String) {
    REGISTERED_UNKNOWN("unknown"),
    REGISTERED_EMAIL("email"),
    REGISTERED_PHONE("phone"),
    ANONYMOUS("anonymous")
}
