/*
 * Returns the AppBootstrapper singleton's userSettings, a DeveloperSettings instance, read again
 * on every call.
 */
package com.telvivel.welvirix.app.utils.providers

import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.app.AppBootstrapper

class UserSettingsProviderImpl : UserSettingsProvider {
    override fun getUserSettings(): DeveloperSettings = AppBootstrapper.getInstance().userSettings
}
