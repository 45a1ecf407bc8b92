/*
 * Lets callers obtain the DeveloperSettings object through a replaceable interface.
 */
package com.telvivel.welvirix.app.utils.providers

import app.devsettings.DeveloperSettings

interface UserSettingsProvider {
    fun getUserSettings(): DeveloperSettings
}
