/*
 * Returns the actionHandler held by the AppBootstrapper singleton, read anew on each call rather
 * than cached.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter

class ActionManagerProviderImpl : ActionManagerProvider {
    override fun getActionManager(): NotificationActionRouter = AppBootstrapper.getInstance().actionHandler
}
