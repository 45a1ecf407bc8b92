/*
 * Maps a stored reminder setting onto DPridaDexReminderSettings, passing detail as haId and period
 * as notificationOffset.
 */
package app.pridadex.settings

import com.telvivel.welvirix.app.model.dao.PridaDexReminderSetting

fun PridaDexReminderSetting.toReminderSettings(): DPridaDexReminderSettings =
    DPridaDexReminderSettings(name, this.enabled, this.threshold, detail, this.period)
