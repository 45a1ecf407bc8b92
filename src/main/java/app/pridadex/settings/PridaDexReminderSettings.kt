package app.pridadex.settings

/** A grocery's never-run-out reminder settings for one appliance, as the reminder screens read them. */
typealias PridaDexReminderSettings = DPridaDexReminderSettings
