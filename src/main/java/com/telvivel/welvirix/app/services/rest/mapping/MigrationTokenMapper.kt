/*
 * Reads a migration-token response Map into MigrationTokenData and returns null unless all four
 * fields are present.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.services.rest.data.MigrationTokenData
import app.logging2.loggerOf

class MigrationTokenMapper : Mapper<MigrationTokenData?, Any?> {
    override fun map(input: Any?, parent: Any?): MigrationTokenData? {
        // The null check is kept separately, but a null input would also fail the Map type check.
        if (input == null || input !is Map<*, *>) {
            loggerOf(this).verbose(
                "Migration token was not mapped, since no or invalid data was returned from request to config service. Using default value.",
            )

            return null
        }

        val migrationToken: String? = input[MigrationTokenKeys.MIGRATION_TOKEN] as String?
        val expiresIn: Int? = (input[MigrationTokenKeys.EXPIRES_IN] as? Number)?.toInt()
        val scope: String? = input[MigrationTokenKeys.SCOPE] as String?
        val tokenType: String? = input[MigrationTokenKeys.TOKEN_TYPE] as String?

        return if (migrationToken != null && expiresIn != null && scope != null && tokenType != null) {
            // This is reached only when token, expiry, scope and type are all non-null; a single
            // missing field makes the whole result null.
            MigrationTokenData(migrationToken, expiresIn, scope, tokenType)
        } else {
            null
        }
    }
}
