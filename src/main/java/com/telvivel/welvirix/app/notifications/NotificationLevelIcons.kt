package com.telvivel.welvirix.app.notifications

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.ResourceHelper

/**
 * The icon a notification of the given level shows: a hint for info, a warning sign for warnings
 * and an alert for critical ones (the same icons the local notifications use). Falls back to an
 * empty drawable when the lookup finds nothing. Written from its caller, the home screen's
 * downtime info item.
 */
fun getLevelIcon(resourceHelper: ResourceHelper, level: NotificationLevel): Drawable = when (level) {
    NotificationLevel.INFO -> resourceHelper.getDrawableById(R.drawable.notification_hint_icon)
    NotificationLevel.CRITICAL -> resourceHelper.getDrawableById(R.drawable.notification_alert_icon)
    NotificationLevel.WARNING -> resourceHelper.getDrawableById(R.drawable.notification_warning_icon)
} ?: ColorDrawable()
