package com.telvivel.welvirix.app.notifications

/**
 * Where the notification history stands: LOADING while a fetch runs, LOADED after it succeeded,
 * ERROR after it failed.
 */
enum class NotificationLoadingState {
    LOADING,
    LOADED,
    ERROR
}
