/*
 * Declares a single accessor that hands out the NotificationActionRouter.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter

interface ActionManagerProvider {
    fun getActionManager(): NotificationActionRouter
}
