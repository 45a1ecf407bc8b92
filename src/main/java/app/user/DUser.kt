/*
 * Holds a user's profile data; email, cellphone and ciamId may be null, and the four consent flags
 * default to false.
 */
package app.user

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
public data class DUser(
    val firstName: String,
    val lastName: String,
    val email: String?,
    val cellphone: String?,
    val language: String,
    val country: String,
    val ciamId: String?,
    val trackingEnabled: Boolean = false,
    val marketingPermission: Boolean = false,
    val dataCollection: Boolean = false,
    val marketingNewsletter: Boolean = false
)
