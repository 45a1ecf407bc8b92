/*
 * Immutable data needed to post one notification. notificationId is null for locally built ones,
 * and sentTime defaults to 0.
 */
package com.telvivel.welvirix.app.services.notifications

import android.app.PendingIntent
import androidx.annotation.DrawableRes
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class NotificationModel(
    val notificationId: Int?,
    val contentTitle: String,
    val contentText: String?,
    val contentSubText: String?,
    @DrawableRes val smallIcon: Int,
    val contentIntent: PendingIntent?,
    val sentTime: Long = 0
)
