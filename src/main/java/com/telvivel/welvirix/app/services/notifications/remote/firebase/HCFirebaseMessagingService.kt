/*
 * Receives FCM messages, turns each into a Bundle, builds a notification model from it and posts
 * it through a NotificationPoster. Its dependencies are read from the AppBootstrapper singleton
 * when the service object is constructed, so that singleton must be set up by then. New tokens are
 * only logged here before the base class handles them.
 */
package com.telvivel.welvirix.app.services.notifications.remote.firebase

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.services.notifications.NotificationModelProvider
import com.telvivel.welvirix.app.services.notifications.NotificationPoster
import com.telvivel.welvirix.app.utils.ApplianceStringMapper
import com.telvivel.welvirix.app.utils.extensions.toBundle
import com.telvivel.welvirix.app.utils.extensions.toLogString
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.logging2.loggerOf

class HCFirebaseMessagingService : FirebaseMessagingService() {

    private val resourceHelper = AppBootstrapper.getInstance().resourceHelper
    private val notificationModelProvider = NotificationModelProvider(resourceHelper, AppBootstrapper.getInstance().dao.daoSession.globalAssetDao, ApplianceStringMapper)
    /**
     * Lazy, so the poster is built with this service instance only once the first message arrives.
     */
    private val remoteNotificationHandler by lazy { NotificationPoster(this@HCFirebaseMessagingService, resourceHelper) }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        loggerOf(this).info("FirebaseMessagingService onMessageReceived : ${remoteMessage.toLogString()}")
        val payload = remoteMessage.toBundle()
        val notificationModel = notificationModelProvider.createNotificationModel(payload, this, false)
        if (notificationModel == null) {
            loggerOf(this).error("Abort postNotification since the returned notificationModel was null")
            return
        }
        remoteNotificationHandler.postNotification(notificationModel)
        // Reached only after a model was posted; a null model returns before the base class is
        // called.
        super.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        loggerOf(this).info("FCM onNewToken called")
        super.onNewToken(token)
    }
}
