/*
 * Maps a raw map with "value" and "modificationDate" entries into DalnoMexRestData, and returns
 * null instead of a record when either key is absent.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerOf
import com.telvivel.welvirix.app.services.rest.data.DalnoMexRestData
import com.telvivel.welvirix.app.utils.RequireUtils.checkCondition
import com.telvivel.welvirix.app.utils.RequireUtils.checkConditionWithArgs

class DalnoMexRestMapper : Mapper<DalnoMexRestData?, Any?> {

    private fun mapDalnoMexData(dalnoMexData: Map<String, Any?>): DalnoMexRestData? {
        // The Boolean results of the two checks are kept, and both must be true for a record to be
        // built.
        val containsValue = checkConditionWithArgs(
            loggerOf(this), { dalnoMexData.containsKey("value") }, false,
            "The data supplied to the mapping does not contain \"value\". Data: {}", dalnoMexData)
        val containsDate = checkConditionWithArgs(
            loggerOf(this), { dalnoMexData.containsKey("modificationDate") }, false,
            "The data supplied to the mapping does not contain \"modificationDate\". Data: {}", dalnoMexData)

        return if (containsValue && containsDate) {
            DalnoMexRestData(
                value = (dalnoMexData["value"] as? Number ?: dalnoMexData["value"] as? String ?: dalnoMexData["value"] as? Boolean),
                modificationData = dalnoMexData["modificationDate"] as? String
            )
        } else {
            loggerOf(this).verbose("Mapping of DalnoMexRestData failed as not all data was available.")
            null
        }
    }

    override fun map(
        input: Any?,
        parent: Any?
    ): DalnoMexRestData? {
        // A null or non-map input becomes null here. If checkCondition returns for it, the !!
        // below throws NullPointerException.
        @Suppress("UNCHECKED_CAST")
        val inputMap = input as? Map<String, Any?>
        checkCondition(
            loggerOf(this), { inputMap != null }, true,
            "The data supplied to the mapping is null."
        )
        return mapDalnoMexData(inputMap!!)
    }
}
