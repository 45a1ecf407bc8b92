/*
 * Normalizes a login name. E-mail addresses pass unchanged; other names have plus-sign variants
 * replaced and get the +86 prefix when they fail the country's phone-number pattern.
 */
package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.app.DaoManager
import app.properties.ValueProperty

@AllOpen
class LoginIdentifierNormalizer(
    private val dao: DaoManager,
    private val resourceHelper: ResourceHelper
) {

    /**
     * Prefixes the user name with the Chinese country calling code.
     */
    private fun addCountryPrefix(userName: String): String {
        return CHINA_COUNTRY_PREFIX + userName
    }

    private fun isValidPhoneNumber(userName: String, countryCode: String): Boolean {
        // The pattern comes from global assets keyed by country code; without one, ".*" accepts
        // every name, so no prefix is added.
        val regExPhoneNumber: String = resourceHelper.getGlobalAssetValueForKeys(
            "Configuration.Registration.MobilePhoneNumber.RegEx",
            countryCode,
            dao.daoSession.globalAssetDao
        ) ?: ".*"
        // matches requires the whole name to fit the pattern, not just a part of it.
        return Regex(regExPhoneNumber).matches(userName)
    }

    private fun isEmailAddress(userName: String): Boolean {
        // Any name containing "@" is treated as an e-mail address.
        return userName.contains("@")
    }

    /**
     * Replaces Unicode variants of the plus sign, including the full-width one, with an ASCII plus.
     */
    private fun replaceUnicodePlusSigns(userName: String): String {
        return userName.replace("\u02D6", "+")
                .replace("\u207A", "+")
                .replace("\u208A", "+")
                .replace("\uFE62", "+")
                .replace("\uFF0B", "+")
    }

    fun normalizeUserName(userName: String, countryCode: String): String {
        var normalizedUserName = userName
        if (!isEmailAddress(normalizedUserName)) {
            // Plus signs are unified before the check so the pattern sees an ASCII plus.
            normalizedUserName = replaceUnicodePlusSigns(normalizedUserName)
            if (!isValidPhoneNumber(normalizedUserName, countryCode)) {
                normalizedUserName = addCountryPrefix(normalizedUserName)
            }
        }
        return normalizedUserName
    }

    companion object {
        private const val CHINA_COUNTRY_PREFIX = "+86"
    }
}
