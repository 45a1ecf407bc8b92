/*
 * Only slotsAvailable must be given; the color, slot, slots type and profile group details default
 * to null when omitted.
 */
package com.telvivel.welvirix.app.services.rest.data

class FavoritesMetaData(
    val slotsAvailable: Boolean,
    val colors: List<String>? = null,
    val hexColors: List<String>? = null,
    val slots: List<String>? = null,
    val slotsType: SlotsType? = null,
    val profileGroups: List<FavoriteProfileMetaData>? = null)
