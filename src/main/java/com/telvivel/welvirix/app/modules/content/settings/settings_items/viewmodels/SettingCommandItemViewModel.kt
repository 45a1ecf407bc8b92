/*
 * Describes a settings detail item that returns a presence-state source as its command.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import app.presence.PresenceStateSource

interface SettingCommandItemViewModel : SettingDetailViewModel {

    fun command(): PresenceStateSource
}
