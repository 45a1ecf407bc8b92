/*
 * Declares a settings detail item that streams its button label and a presence-state source for
 * its button command.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import app.presence.PresenceStateSource
import rx.Observable

interface SettingButtonCommandItemViewModel : SettingDetailViewModel {

    val buttonTitle: Observable<String>
    val buttonCommandObservable: Observable<PresenceStateSource>

}
