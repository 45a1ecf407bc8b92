/*
 * Builds a notification from the extras of an Intent queued to this job service and posts it
 * through the notificationHandler inherited from NotificationJobIntentService. The model provider
 * uses the inherited resourceHelper and globalAssetDao, and a null model ends the work with an
 * error log.
 */
package com.telvivel.welvirix.app.services.notifications.local

import android.content.Intent
import com.telvivel.welvirix.app.services.notifications.NotificationJobIntentService
import com.telvivel.welvirix.app.services.notifications.NotificationModel
import com.telvivel.welvirix.app.services.notifications.NotificationModelProvider
import com.telvivel.welvirix.app.utils.ApplianceStringMapper
import app.logging2.loggerOf

class LocalNotificationJobIntentService : NotificationJobIntentService() {

    private val notificationModelProvider = NotificationModelProvider(resourceHelper, globalAssetDao, ApplianceStringMapper)

    private fun postNotification(notificationModel: NotificationModel) {
        loggerOf(this).debug("Going to send a local notification: {}", notificationModel)
        notificationHandler.postNotification(notificationModel)
    }

    override fun onHandleWork(intent: Intent) {
        val payload = intent.extras
        // Passes true as the last argument, where the Firebase messaging service passes false;
        // extras may be null and are handed on as they are.
        val notificationModel = notificationModelProvider.createNotificationModel(payload, this, true)
        if (notificationModel == null) {
            loggerOf(this).error("Abort postNotification since the returned notificationModel was null")
            return
        }
        postNotification(notificationModel)
    }
}
