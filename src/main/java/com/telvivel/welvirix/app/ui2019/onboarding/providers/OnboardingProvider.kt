/*
 * Declares a source whose flow emits Unit when an onboarding flow should start.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.providers

import kotlinx.coroutines.flow.Flow

interface OnboardingProvider {
        fun get(): Flow<Unit>
    }
