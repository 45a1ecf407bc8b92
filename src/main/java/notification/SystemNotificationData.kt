/*
 * Notification content whose actionUri defaults to the open-appliance URI string.
 */
package notification

import java.util.Date

data class SystemNotificationData(
    val title: String,
    val message: String,
    val timestamp: Date,
    val actionUri: String = "exampleapp://openAppliance"
)
