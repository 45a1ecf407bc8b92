/*
 * Holds one notification category's enabled state for one haId.
 */
package app.notification.category

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class NotificationCategory(

    val haId: String,
    val name: String,
    var enabled: Boolean

)
