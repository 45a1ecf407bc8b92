/*
 * Maps a User to DUser field by field, taking language from locale, and marketingPermission,
 * dataCollection and marketingNewsletter from emailOptIn, pushEnabled and crashReportingEnabled
 * respectively.
 */
package app.user

import com.telvivel.welvirix.app.model.dao.User

public fun User.toUserProfile(): DUser {
    return DUser(
        firstName = firstName,
        lastName = lastName,
        email = email,
        cellphone = cellPhone,
        language = locale,
        country = country,
        ciamId = ciamId,
        trackingEnabled = trackingEnabled,
        marketingPermission = emailOptIn,
        dataCollection = pushEnabled,
        marketingNewsletter = crashReportingEnabled
    )
}
