/*
 * Declares the contract for routing notification and shortcut action URIs to ActionHandlers. It
 * covers checking and executing URIs, resolving an action's handler type, and adding or removing
 * handlers.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import android.net.Uri
import com.telvivel.welvirix.app.notifications.NotificationAction2 as NotificationAction

interface NotificationActionRouter {
    fun executeUri(uri: Uri?): Boolean
    fun resolveActionType(notificationAction: NotificationAction): ActionHandler.ActionType?
    fun canHandleAction(executionUri: Uri?, statusUpdateUri: Uri?): Boolean
    fun executeNotificationAction(executionUri: Uri?, statusUpdateUri: Uri?): Boolean
    fun canHandleUri(uri: Uri?): Boolean
    fun executeAction(uri: Uri?, shouldHandleError: Boolean, fromShortcut: Boolean): Boolean
    fun unregisterHandler(actionHandler: ActionHandler)
    fun registerHandler(actionHandler: ActionHandler)
}
