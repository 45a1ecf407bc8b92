/*
 * Maps feature-tile kinds to integer view types: header 0, tile 1.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.step.features

enum class ApplianceOnboardingFeatureTileType(val viewType: Int) {
    HEADER(0),
    TILE(1)
}
