/*
 * Builds FavoritesMetaData from an untyped favorites response Map. map casts the input, checks it
 * and passes it to mapFavoritesMeta. That method requires the slotsAvailable key and reads each
 * other section independently. Each list field stays null when its key is missing or not a List,
 * which keeps an absent section distinct from an empty one.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.services.rest.data.FavoriteProfileMetaData
import com.telvivel.welvirix.app.services.rest.data.FavoritesMetaData
import com.telvivel.welvirix.app.services.rest.data.SlotsType
import com.telvivel.welvirix.app.utils.RequireUtils
import app.logging2.loggerOf

private const val SLOTS_AVAILABLE: String = "slotsAvailable"

private const val COLORS: String = "colors"

private const val HEX_COLORS: String = "hexColors"

private const val SLOTS: String = "slots"

private const val SLOTS_TYPE: String = "slotsType"

private const val FEATURE_KEY: String = "featureKey"

private const val GROUPS = "groups"

private const val ADDING_POSSIBLE: String = "addingPossible"

private const val KEY: String = "key"

private const val NAME: String = "name"

class FavoritesMetaDataMapper : Mapper<FavoritesMetaData?, Any?> {

    private fun mapFavoritesMeta(favoriteRestInfo: Map<String, Any?>): FavoritesMetaData? {
        if (!RequireUtils.checkConditionWithArgs(
                loggerOf(this),
                { favoriteRestInfo.containsKey(SLOTS_AVAILABLE) },
                false,
                "The data supplied to the mapping does not contain \"slotsAvailable\". Data: {}",
                favoriteRestInfo,
            )
        ) {
            loggerOf(this).verbose("Mapping of FavoritesMeta failed as not all data was available.")
            return null
        }

        // The key is known to exist, but a null or non-Boolean value makes this cast throw.
        val slotsAvailable: Boolean = favoriteRestInfo.get(SLOTS_AVAILABLE) as Boolean
        // Retrieve the colors list as featureKeys need to be extracted for the listed colors.
        var colors: ArrayList<String>? = null
        val colorsObj: Any? = favoriteRestInfo.get(COLORS)

        // Only Map elements contribute, and each contributes its featureKey cast to String; other
        // elements are skipped.
        if (colorsObj is List<*>) {
            colors = ArrayList()
            colorsObj.forEach { color ->
                (color as? Map<*, *>)?.let { colors.add(it[FEATURE_KEY] as String) }
            }
        }

        var hexColors: ArrayList<String>? = null
        val hexColorsObj: Any? = favoriteRestInfo.get(HEX_COLORS)

        if (hexColorsObj is List<*>) {
            hexColors = ArrayList()
            // Each element is cast to String, so a list that mixes in other types throws instead
            // of being filtered.
            hexColorsObj.forEach { hexColors.add(it as String) }
        }

        var slots: ArrayList<String>? = null
        val slotsObj: Any? = favoriteRestInfo.get(SLOTS)

        if (slotsObj is List<*>) {
            slots = ArrayList()
            slotsObj.forEach { slots.add(it as String) }
        }

        // Three outcomes: an absent or null key gives null, a non-String value gives NONE, and a
        // String without a matching key gives null.
        var slotsType: SlotsType? = null
        favoriteRestInfo.get(SLOTS_TYPE)?.let { typeObj ->
            slotsType = if (typeObj !is String) {
                SlotsType.NONE
            } else {
                SlotsType.values().firstOrNull { it.key == typeObj }
            }
        }

        var groups: ArrayList<FavoriteProfileMetaData>? = null
        val groupsObj: Any? = favoriteRestInfo.get(GROUPS)

        if (groupsObj != null && groupsObj is List<*>) {
            groups = ArrayList()
            groupsObj.forEach { group ->
                (group as? Map<*, *>)?.let {
                    // A missing or non-Boolean addingPossible means adding is allowed, for example
                    // {"key":"home"} gives addingPossible true with a null name.
                    val addingPossible = it[ADDING_POSSIBLE] as? Boolean ?: true
                    val key = it[KEY] as String?
                    val name = it[NAME] as String?
                    groups.add(FavoriteProfileMetaData(addingPossible, key, name))
                }
            }
        }

        return FavoritesMetaData(slotsAvailable, colors, hexColors, slots, slotsType, groups)
    }

    override fun map(input: Any?, parent: Any?): FavoritesMetaData? {
        // A non-Map input becomes null here, just as null input does.
        val metaDataMap = input as? Map<String, Any?>

        RequireUtils.checkCondition(loggerOf(this), { metaDataMap != null }, true, "The data supplied to the mapping is null.")

        // If the check before has not already stopped the call, a null map throws a
        // NullPointerException at this point.
        return mapFavoritesMeta(metaDataMap!!)
    }
}
