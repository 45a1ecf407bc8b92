/*
 * Permission level with three states: enabled, disabled, or not yet known.
 */
package com.telvivel.welvirix.shared.analytics.data

enum class AnalyticsPermissionLevel {
    ENABLED,

    DISABLED,

    UNKNOWN
}
