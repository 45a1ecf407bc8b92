/*
 * Flat record of a favorite program. Every field is nullable and defaults to null, so any subset
 * can be built.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

data class FavoriteProgramEntity(
    val programId: String? = null,
    val haIdentifier: String? = null,
    val favoriteName: String? = null,
    val shouldShowOnHome: Boolean? = null,
    val isHaFavorite: Boolean? = null,
    val favoriteColor: String? = null,
    val profileGroup: String? = null,
    val favoriteSlot: String? = null,
    val commandString: String? = null
)
