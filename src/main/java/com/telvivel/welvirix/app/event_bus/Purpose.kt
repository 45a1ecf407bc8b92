package com.telvivel.welvirix.app.event_bus

/**
 * Why the app store is opened (ShowPurposeEvent): to update the app, or to review it.
 * Written from its callers; BaseActivity refuses REVIEW where no review store exists.
 */
enum class Purpose {
    UPDATE,
    REVIEW
}
