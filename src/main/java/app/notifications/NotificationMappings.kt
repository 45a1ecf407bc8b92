/*
 * Maps the app's notification channel importance and notification priority enums onto Android's
 * integer constants, with one when branch for each enum value.
 */
package app.notifications

import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data.NotificationChannelImportance
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.data.NotificationPriority

/**
 * The annotation limits this to API 24 (N) and later, where the NotificationManager importance
 * constants are used. Because this is a when expression with no else branch, adding a
 * NotificationChannelImportance value will not compile until it is mapped here.
 */
@RequiresApi(Build.VERSION_CODES.N)
fun NotificationChannelImportance.toAndroidImportance(): Int = when (this) {
    NotificationChannelImportance.NONE -> NotificationManager.IMPORTANCE_NONE
    NotificationChannelImportance.MIN -> NotificationManager.IMPORTANCE_MIN
    NotificationChannelImportance.LOW -> NotificationManager.IMPORTANCE_LOW
    NotificationChannelImportance.DEFAULT -> NotificationManager.IMPORTANCE_DEFAULT
    NotificationChannelImportance.HIGH -> NotificationManager.IMPORTANCE_HIGH
}

/**
 * Has no API annotation, since it uses NotificationCompat constants. As with importance, the when
 * has no else branch, so every NotificationPriority value must be listed, and a new value needs a
 * branch here.
 */
fun NotificationPriority.toAndroidPriority(): Int = when (this) {
    NotificationPriority.MIN -> NotificationCompat.PRIORITY_MIN
    NotificationPriority.LOW -> NotificationCompat.PRIORITY_LOW
    NotificationPriority.DEFAULT -> NotificationCompat.PRIORITY_DEFAULT
    NotificationPriority.MAX -> NotificationCompat.PRIORITY_MAX
}
