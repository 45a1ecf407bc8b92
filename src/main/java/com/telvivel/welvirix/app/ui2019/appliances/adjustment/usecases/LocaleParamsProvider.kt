package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

import com.telvivel.welvirix.app.hcpersist.user.usecases.CurrentUser
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider

/**
 * Provides the user's country ("C", if known) and the current app language ("L"), both in lower case.
 */
class LocaleParamsProvider(private val getCurrentUserUC: CurrentUser,
                           private val localizationProvider: LocalizationProvider) : AdjustmentBindingProvider {


    /**
     * "C" is left out when there is no current user or the user has no country, while "L" is
     * always set. Both are lower-cased, so "DE" becomes "de".
     */
    override suspend fun getLabels(): Map<String, String> {
        val country = getCurrentUserUC.get()?.country?.lowercase()
        val language = localizationProvider.getLocalization().currentLanguage.lowercase()
        return mutableMapOf<String, String>().apply {
            country?.let { this["C"] = it }
            this["L"] = language
        }
    }
}
