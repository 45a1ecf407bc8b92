/*
 * Immutable token value; data class equality compares all four fields.
 */
package com.telvivel.welvirix.app.services.rest.data

data class MigrationTokenData(
    val migrationToken: String,
    val expiresIn: Int,
    val scope: String,
    val tokenType: String
)
