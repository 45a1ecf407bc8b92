/*
 * Converts a notifications response into a list of NotificationRestData. map accepts the input
 * only as a Map<String, Any?> and checks that it is not null. It then unwraps the entry list
 * through RequireUtils and converts each entry with toNotificationData. Each entry is checked for
 * its required keys and then cast field by field. Context and actions go to their own mappers.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerForClass
import com.telvivel.welvirix.app.services.rest.data.NotificationRestData
import com.telvivel.welvirix.app.utils.RequireUtils
import com.telvivel.welvirix.shared.restclient.extensions.obfuscateForUrl

class NotificationRestMapping : Mapper<List<NotificationRestData>, Any?> {
    private val log = loggerForClass(NotificationRestMapping::class.java)

    private fun toNotificationData(data: Map<String, Any?>): NotificationRestData {
        RequireUtils.checkCondition(log, { data.containsKey(id) }, true, "The data supplied to the mapping does not contain \"${id}\". Data: {}", obfuscateForUrl(data, accountNotificationsPath))
        RequireUtils.checkCondition(log, { data.containsKey(key) }, true, "The data supplied to the mapping does not contain \"${key}\". Data: {}", obfuscateForUrl(data, accountNotificationsPath))
        RequireUtils.checkCondition(log, { data.containsKey(title) }, true, "The data supplied to the mapping does not contain \"${title}\". Data: {}", obfuscateForUrl(data, accountNotificationsPath))
        RequireUtils.checkCondition(log, { data.containsKey(level) }, true, "The data supplied to the mapping does not contain \"${level}\". Data: {}", obfuscateForUrl(data, accountNotificationsPath))
        RequireUtils.checkCondition(log, { data.containsKey(scope) }, true, "The data supplied to the mapping does not contain \"${scope}\". Data: {}", obfuscateForUrl(data, accountNotificationsPath))
        RequireUtils.checkCondition(log, { data.containsKey(description) }, true, "The data supplied to the mapping does not contain \"${description}\". Data: {}", obfuscateForUrl(data, accountNotificationsPath))
        RequireUtils.checkCondition(log, { data.containsKey(status) }, true, "The data supplied to the mapping does not contain \"${status}\". Data: {}", obfuscateForUrl(data, accountNotificationsPath))
        RequireUtils.checkCondition(log, { data.containsKey(created) }, true, "The data supplied to the mapping does not contain \"${created}\". Data: {}", obfuscateForUrl(data, accountNotificationsPath))
        RequireUtils.checkCondition(log, { data.containsKey(context) }, true, "The data supplied to the mapping does not contain \"${context}\". Data: {}", obfuscateForUrl(data, accountNotificationsPath))

        // "created" may arrive as any Number and is converted with toLong; for example, a Double
        // 1.7E12 becomes 1700000000000.
        return NotificationRestData(
            identifier = data[id] as String,
            key = data[key] as String,
            title = data[title] as String,
            level = data[level] as String,
            scope = data[scope] as String,
            description = data[description] as String,
            status = data[status] as String,
            created = (data[created] as Number).toLong(),
            context = NotificationContextMapper().map(data[context], null),
            actions = NotificationActionMapping().map(data[actions], null))
    }

    override fun map(input: Any, parent: Any?): List<NotificationRestData> {
        // as? turns an input that is not a Map into null instead of throwing a ClassCastException,
        // so the condition below reports it with the null message.
        val inputMap = input as? Map<String, Any?>
        RequireUtils.checkSimpleCondition(log, { inputMap != null }, true, "The data supplied to the mapping is null.")
        return RequireUtils.retrieveDataList(log, inputMap).map { toNotificationData(it) }
    }

    /**
     * Each key serves both to read a field and to name the missing key in the check messages.
     */
    companion object {
        const val id = "id"
        const val key = "key"
        const val title = "title"
        const val level = "level"
        const val scope = "scope"
        const val description = "description"
        const val status = "status"
        const val created = "created"
        const val context = "context"
        const val actions = "actions"
        const val accountNotificationsPath = "/account/notifications"
    }
}
