/*
 * Turns an untyped map from a REST response into a DalnoMexDrareriaRestData. map checks that the
 * input is a non-null Map. mapToDrareriaData then writes it to JSON with Gson and reads it back as
 * the data class. applyDefaults replaces any result that lacks a required field with a default
 * instance.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.services.rest.data.DalnoMexDrareriaRestData
import com.telvivel.welvirix.app.utils.RequireUtils
import com.google.gson.Gson

class DalnoMexDrareriaMapper : Mapper<DalnoMexDrareriaRestData, Any?> {

    private fun Any?.isNotNull(): Boolean {
        return this != null
    }

    private fun Any?.isMap(): Boolean {
        return this is Map<*, *>
    }

    private fun mapToDrareriaData(data: Map<String, Any?>): DalnoMexDrareriaRestData {
        val serializer = Gson()
        // Any exception during the JSON round trip yields a default DalnoMexDrareriaRestData
        // instead of propagating.
        return try {
            val jsonString = serializer.toJson(data)
            val result = serializer.fromJson(jsonString, DalnoMexDrareriaRestData::class.java)
            applyDefaults(result)
        } catch (exception: Exception) {
            loggerOf(this).info("Mapping of Dalnomex drareria data failed: ${exception.message}")
            DalnoMexDrareriaRestData()
        }
    }

    private fun applyDefaults(result: DalnoMexDrareriaRestData): DalnoMexDrareriaRestData {
        // daysRemaining, daysAgo and state must all be non-null. A result with both day counts set
        // but no state still becomes the default instance.
        val valid = result.run { daysRemaining != null && daysAgo != null && state != null }
        return if (valid) result else DalnoMexDrareriaRestData()
    }

    @Suppress("UNCHECKED_CAST")
    override fun map(input: Any?, parent: Any?): DalnoMexDrareriaRestData? {
        RequireUtils.checkCondition(
            loggerOf(this),
            { input.isNotNull() },
            true,
            "The data supplied to the mapping is null."
        )

        RequireUtils.checkConditionWithArgs(
            loggerOf(this),
            { input.isMap() },
            true,
            "The data supplied to the mapping is NOT of type Map",
            input
        )

        // A null from this cast is turned into an empty map by orEmpty, which then goes through
        // the same Gson path.
        val map = input as? Map<String, Any?>
        return mapToDrareriaData(map.orEmpty())
    }
}
