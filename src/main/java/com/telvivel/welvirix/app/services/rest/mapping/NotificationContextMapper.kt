/*
 * Builds a NotificationRestDataContext from the "context" map of a notification, requiring the map
 * and its "source" entry through RequireUtils and passing "id" and "type" through as nullable
 * strings.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerForClass
import com.telvivel.welvirix.app.services.rest.data.NotificationRestDataContext
import com.telvivel.welvirix.app.utils.RequireUtils

class NotificationContextMapper : Mapper<NotificationRestDataContext, Any> {
    companion object {
        const val ID_KEY = "id"
        const val TYPE_KEY = "type"
        const val SOURCE_KEY = "source"
    }

    private val logger = loggerForClass(NotificationContextMapper::class.java)

    override fun map(input: Any?, parent: Any?): NotificationRestDataContext {
        @Suppress("UNCHECKED_CAST")
        val mapData = input as Map<String, Any?>?

        RequireUtils.checkConditionWithArgs(logger, { mapData != null }, true,
                "The data supplied to the mapping does not contain " +
                        "\"context\" data. Data: {}", input
        )

        RequireUtils.checkConditionWithArgs(logger, { mapData?.containsKey(SOURCE_KEY) }, true,
                "The data supplied to the mapping does not contain" +
                        " source data. Data: {}", input
        )

        // source is cast to a non-null String, so a "source" key whose value is null or not a
        // string fails the cast even though the key check above accepted it.
        return NotificationRestDataContext(mapData?.get(ID_KEY) as String?, mapData?.get(TYPE_KEY) as String?,
                mapData?.get(SOURCE_KEY) as String)
    }
}
