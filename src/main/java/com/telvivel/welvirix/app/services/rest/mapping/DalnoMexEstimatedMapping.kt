/*
 * Converts a map with "value", "days" and "percentage" entries into a DalnoMexEstimatedRestData,
 * or into null when any of the three keys is absent. A null or non-map input is checked first, and
 * then each key's presence is checked on its own before the object is built.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.services.rest.data.DalnoMexEstimatedRestData
import com.telvivel.welvirix.app.utils.RequireUtils.checkCondition
import com.telvivel.welvirix.app.utils.RequireUtils.checkConditionWithArgs
import app.logging2.loggerOf

/**
 * Maps a [Map] to a [DalnoMexEstimatedRestData]
 */
class DalnoMexEstimatedMapping : Mapper<DalnoMexEstimatedRestData?, Any> {
    override fun map(input: Any?, parent: Any?): DalnoMexEstimatedRestData? {
        // as? yields null for a non-map input as well as for null, so both reach the hasMap check.
        val estimated = input as? Map<*, *>
        checkCondition(loggerOf(this), {hasMap(estimated)}, true, "The data supplied to the mapping is null.")
        // The !! relies on the check above; a null map that gets past it throws
        // NullPointerException.
        return mapEstimated(estimated!! as Map<String, Any>)
    }

    private fun mapEstimated(dalnoMexData: Map<String, Any>): DalnoMexEstimatedRestData? {
        // All three checks run before their results are combined, so every missing key is logged,
        // not only the first.
        val hasValue = checkConditionWithArgs(
            loggerOf(this),
            { hasValue(dalnoMexData) },
            false,
            "The data supplied to the mapping does not contain \"value\". Data: {}",
            dalnoMexData
        )

        val hasDays = checkConditionWithArgs(
            loggerOf(this),
            { hasDays(dalnoMexData) },
            false,
            "The data supplied to the mapping does not contain \"days\". Data: {}",
            dalnoMexData
        )

        val hasPercentage = checkConditionWithArgs(
            loggerOf(this),
            { hasPercentage(dalnoMexData) },
            false,
            "The data supplied to the mapping does not contain \"percentage\". Data: {}",
            dalnoMexData
        )

        return if(hasValue && hasDays && hasPercentage) {
            // Keys are only checked with containsKey, so a value that is not a number becomes null
            // through as?; e.g. {"value": 3, "days": "x", "percentage": 10} maps with days null.
            val value = dalnoMexData["value"] as? Number
            val days = dalnoMexData["days"] as? Number
            val percentage = dalnoMexData["percentage"] as? Number

            DalnoMexEstimatedRestData(
                value,
                days,
                percentage
            )
        } else {
            loggerOf(this).verbose("Mapping of DalnoMexEstimatedRestData failed as not all data was available.")
            null
        }
    }

    private fun hasPercentage(dalnoMexData: Map<String, Any>) =
        dalnoMexData.containsKey("percentage")

    private fun hasDays(dalnoMexData: Map<String, Any>) =
        dalnoMexData.containsKey("days")

    private fun hasValue(dalnoMexData: Map<String, Any>) =
        dalnoMexData.containsKey("value")

    private fun hasMap(estimated: Map<*, *>?) = estimated != null
}
