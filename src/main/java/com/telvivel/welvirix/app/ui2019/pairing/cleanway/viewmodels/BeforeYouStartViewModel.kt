/*
 * Screen logic for the pairing step shown before the user starts: a tap on Next records an
 * analytics action and then pushes BEFORE_YOU_START_PROXIMITY into a subject. The screen observes
 * that subject through observeCurrentStep to learn where to navigate.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels

import android.app.Application

import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

import app.pairing.discovery.PairingParametersProvider

import rx.Observable
import rx.subjects.BehaviorSubject

@RuntimeAnnotation
class BeforeYouStartViewModel(
    application: Application,
    private val trackActionUC: TrackActionUC,
    private val getPairingTrackingContextUC: PairingParametersProvider
) :
    BaseViewModel(application), StepState<PairingSteps> {

    /**
     * A BehaviorSubject replays the latest step to a subscriber that arrives after the tap; it is
     * a var because unsubscribing swaps it out.
     */
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()

    fun getPairingTrackingContext(): PairingParametersProvider {
        return getPairingTrackingContextUC
    }

    fun onNextClicked() {
        trackActionUC.execute("Tap.Button.Next", getPairingTrackingContext().invoke())
        // Emitted after tracking, so the action is recorded before any observer reacts to the
        // step.
        nextStepTrigger.onNext(PairingSteps.BEFORE_YOU_START_PROXIMITY)
    }

    override fun observeCurrentStep(): Observable<PairingSteps> {
        // A fresh subject is set up for the next subscriber
        return nextStepTrigger.doOnUnsubscribe {
            // After the swap, a step that was already emitted is not replayed to the next
            // subscriber, which would otherwise navigate again straight away.
            nextStepTrigger = BehaviorSubject.create()
        }
    }
}
