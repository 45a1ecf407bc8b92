/*
 * Enumerates three activity navigation events: FULL_ONBOARDING, JUST_MEASUREMENTS and JUST_URI.
 */
package com.telvivel.welvirix.app.ui2019.navigation.data

enum class ActivityNavigationEvent {
    FULL_ONBOARDING,
    JUST_MEASUREMENTS,
    JUST_URI
}
