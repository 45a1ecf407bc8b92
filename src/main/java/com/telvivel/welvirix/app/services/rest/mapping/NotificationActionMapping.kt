/*
 * Converts a list of action maps into NotificationRestDataAction objects, turning the status
 * update and execution strings into Uri values. A null list gives null. Each element must carry
 * "key", while title, order and both links are optional.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import android.net.Uri
import com.telvivel.welvirix.app.services.rest.data.NotificationRestDataAction
import com.telvivel.welvirix.app.utils.RequireUtils.checkCondition
import com.telvivel.welvirix.app.utils.RequireUtils.checkConditionWithArgs
import app.logging2.loggerForClass

/**
 * Maps a list of [Map]s to a list of [NotificationRestDataAction]s
 */
class NotificationActionMapping : Mapper<List<NotificationRestDataAction>?, Any> {
    private val log = loggerForClass(NotificationActionMapping::class.java)

    override fun map(input: Any?, parent: Any?): List<NotificationRestDataAction>? {
        // A null input passes the cast and yields null below; any input that is not a list fails
        // here.
        val actions = input as List<*>?
        checkCondition(log, { hasList(actions) }, false, "The NotificationAction supplied to the mapping is null.")
        // Each element is cast to a map unchecked, so a non-map element fails.
        return actions?.map { mapAction(it as Map<String, Any?>) }
    }

    private fun mapAction(it: Map<String, Any?>): NotificationRestDataAction {
        checkConditionWithArgs(
            log,
            { hasKey(it) },
            true,
            "The data supplied to the mapping does not contain key data. Data: {}",
            it
        )
        // These nullable casts still fail on a wrong type; e.g. an order of 3L or 3.0 fails the
        // Int? cast.
        val execution = it[EXECUTION_KEY] as String?
        val statusUpdate = it[STATUS_UPDATE_KEY] as String?
        val title = it[TITLE_KEY] as String?
        val order = it[ORDER_KEY] as Int?
        val key = it[KEY_PROPERTY] as String
        // Uri.parse does not validate, so any string yields a Uri.
        val statusUpdateUri = statusUpdate?.let { Uri.parse(it) }
        val executionUri = execution?.let { Uri.parse(it) }
        return NotificationRestDataAction(
            title,
            statusUpdateUri,
            executionUri,
            key,
            order
        )
    }

    private fun hasKey(map: Map<String, Any?>) = map.containsKey(KEY_PROPERTY)

    private fun hasList(list: List<*>?) = list != null

    /**
     * Public answer keys read by mapAction.
     */
    companion object {
        const val EXECUTION_KEY = "execution"
        const val STATUS_UPDATE_KEY = "statusUpdate"
        const val TITLE_KEY = "title"
        const val ORDER_KEY = "order"
        const val KEY_PROPERTY = "key"
    }
}
