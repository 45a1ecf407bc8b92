package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.services.localization.Localization

/**
 * Gives access to the app Localization.
 */
interface LocalizationProvider {
    fun getLocalization(): Localization
}
