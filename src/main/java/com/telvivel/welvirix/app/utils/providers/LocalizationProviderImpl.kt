package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.services.localization.Localization

class LocalizationProviderImpl : LocalizationProvider {
    override fun getLocalization(): Localization = AppBootstrapper.getInstance().localization
}
