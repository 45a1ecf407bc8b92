/*
 * Key names for reading the fields of a migration-token response Map.
 */
package com.telvivel.welvirix.app.services.rest.mapping

object MigrationTokenKeys {
    const val MIGRATION_TOKEN: String = "migration_token"

    const val EXPIRES_IN: String = "expires_in"

    const val SCOPE: String = "scope"

    const val TOKEN_TYPE: String = "token_type"
}
