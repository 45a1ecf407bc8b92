/*
 * Base class for notification work run through JobIntentService. Subclasses get a resource helper
 * and an asset DAO from the app singleton when they are constructed. They also get a
 * NotificationPoster, which is built on first use.
 */
package com.telvivel.welvirix.app.services.notifications

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.utils.ResourceHelper

abstract class NotificationJobIntentService : JobIntentService() {

    companion object {
        /**
         * Every subclass enqueues its work under this one job id.
         */
        private const val JOB_ID = 1000

        @JvmStatic
        fun enqueueWork(context: Context, clazz: Class<*>, work: Intent) {
            JobIntentService.enqueueWork(context, clazz, JOB_ID, work)
        }
    }

    protected val resourceHelper: ResourceHelper = AppBootstrapper.getInstance().resourceHelper

    protected val globalAssetDao = AppBootstrapper.getInstance().database.daoSession.globalAssetDao

    /**
     * Lazy because applicationContext is not available while a service is still being constructed.
     */
    protected val notificationHandler: NotificationPoster by lazy {
        NotificationPoster(applicationContext, resourceHelper)
    }
}
