/*
 * Sealed base for onboarding steps, each with a title, nullable tracking key and callback.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.step

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

sealed class BaseOnboardingStep {
    abstract val title: StringAppValue
    abstract val trackingKey: String?
    abstract val onNextAction: (() -> Unit)?
}
