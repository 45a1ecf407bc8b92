/*
 * Holds one reminder's settings; enabled, threshold and offset may be null.
 */
package app.pridadex.settings

data class DPridaDexReminderSettings(
    val groceryName: String,
    val enabled: Boolean?,
    val threshold: Int?,
    val haId: String,
    val notificationOffset: Int? = null
)
