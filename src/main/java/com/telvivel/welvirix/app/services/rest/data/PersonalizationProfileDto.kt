/*
 * Immutable profile value; data class equality compares all four string fields.
 */
package com.telvivel.welvirix.app.services.rest.data

data class PersonalizationProfileDto(
    val profileId: String,
    val hcId: String,
    val alias: String,
    val avatarImageId: String
)
