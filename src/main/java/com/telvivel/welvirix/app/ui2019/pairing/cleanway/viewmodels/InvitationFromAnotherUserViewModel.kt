/*
 * Screen logic for the pairing screen shown when an invitation came from another user. It supplies
 * the instruction text as HTML, and its only exit pushes EXIT_PAIRING into a subject. The screen
 * observes that subject through observeCurrentStep.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels

import android.app.Application

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.appvalues.spanned.SpannedAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

import html.toHtml

import rx.Observable
import rx.subjects.BehaviorSubject

@RuntimeAnnotation
class InvitationFromAnotherUserViewModel(application: Application) :
    BaseViewModel(application), StepState<PairingSteps> {

    /**
     * A var BehaviorSubject that replays the latest step to a late subscriber; it is replaced when
     * a subscriber leaves.
     */
    private var nextStepTrigger: BehaviorSubject<PairingSteps> = BehaviorSubject.create()

    fun getInvitationInstruction(): SpannedAppValue {
        // The string resource is converted to HTML, so markup in the text is shown styled rather
        // than as plain characters.
        return StringAppValueRes(R.string.pairing_invitation_from_another_user_instruction).toHtml()
    }

    fun onExitPairing() {
        nextStepTrigger.onNext(PairingSteps.EXIT_PAIRING)
    }

    override fun observeCurrentStep(): Observable<PairingSteps> {
        // A fresh subject is set up for the next subscriber
        return nextStepTrigger.doOnUnsubscribe {
            // Dropping the old subject stops a previous EXIT_PAIRING from being replayed to the
            // next subscriber.
            nextStepTrigger = BehaviorSubject.create()
        }
    }
}
