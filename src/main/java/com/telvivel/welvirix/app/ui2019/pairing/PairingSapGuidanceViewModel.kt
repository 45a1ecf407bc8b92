/*
 * Supplies two numbered guidance text items for SAP pairing. When Next is clicked it tracks a tap
 * event tagged with the SAP pairing type and then emits SAP_CHANGE_NETWORK to step observers.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.widgets.viewmodels.TextItemImpl
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable
import rx.subjects.PublishSubject

class PairingSapGuidanceViewModel(
    application: Application,
    private val trackAnalyticsActionUC: TrackActionUC
) :
    BaseViewModel(application), StepState<PairingSteps> {

    /**
     * The first TextItemImpl argument is the number shown with the item, so the two lists carry 1
     * and 2.
     */
    val guidanceStep1Items = listOf(
        TextItemImpl(1, StringAppValueRes(R.string.setup_sap_no_guidance_explanation_step1)),
    )

    val guidanceStep2Items = listOf(
        TextItemImpl(2, StringAppValueRes(R.string.setup_sap_no_guidance_explanation_step2)),
    )
    /**
     * A new map is built on each call, and every tracked event from this model gets the same
     * pairing-type tag.
     */
    fun getAnalyticsParams(): Map<String, Any> = mapOf("PAIRING_TYPE" to "SAP")

    /**
     * A PublishSubject does not replay, so only observers subscribed at the moment of the click
     * receive the next step.
     */
    private val nextStepTrigger = PublishSubject.create<PairingSteps>()

    override fun observeCurrentStep(): Observable<PairingSteps> = nextStepTrigger

    fun onNextClicked() {
        trackAnalyticsActionUC.execute("Tap.Button.Next", getAnalyticsParams())
        nextStepTrigger.onNext(PairingSteps.SAP_CHANGE_NETWORK)
    }
}
