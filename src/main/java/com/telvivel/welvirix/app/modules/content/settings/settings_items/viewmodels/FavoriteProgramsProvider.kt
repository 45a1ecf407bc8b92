/*
 * Extends SettingItem2 with a navigation command supplied as a PresenceStateSource.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import app.presence.PresenceStateSource

interface FavoriteProgramsProvider: SettingItem2 {
    val navigationCommand: PresenceStateSource
}
