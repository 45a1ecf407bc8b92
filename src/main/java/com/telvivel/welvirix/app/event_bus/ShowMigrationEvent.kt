package com.telvivel.welvirix.app.event_bus

/**
 * When published, a Migration page will be initialized.
 *
 * @param migrationToken Token that can be used in the migration process to identify a user in the
 * app.
 * @param openCiamRegistration Activities should open Ciam when opening the Migration Page.
 */
data class ShowMigrationEvent(val migrationToken: String, val openCiamRegistration: Boolean) : Event2
