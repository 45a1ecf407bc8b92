/*
 * Supplies the onboarding steps as a stream of mutable lists, together with a property holding the
 * current appliance model, which may be null.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding.step

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import app.properties.BaseProperty
import rx.Observable

interface OnboardingStepSource {
    fun getTiles(): Observable<MutableList<BaseOnboardingStep>>
    fun getApplianceModel(): BaseProperty<ApplianceModel?>
}
