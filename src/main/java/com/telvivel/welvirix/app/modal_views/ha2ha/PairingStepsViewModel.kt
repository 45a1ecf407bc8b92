/*
 * Declares the pairing state shared across the modal's steps: the account, the selected and
 * pairable identifiers, and the commands that open pairing help and synchronization.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import app.presence.PresenceStateSource
import app.properties.BaseProperty
import app.properties.ReadableProperty
import com.telvivel.welvirix.app.modal_views.ModalNavigator
import com.telvivel.welvirix.app.model.dao.Account

internal interface PairingStepsViewModel: ModalNavigator {
    val account: Account?

    val selectedIdentifier: BaseProperty<String>

    val pairingHelpCommand: PresenceStateSource

    val pairableIdentifiers: ReadableProperty<List<String>>

    val synchronizationCommand: PresenceStateSource
}
