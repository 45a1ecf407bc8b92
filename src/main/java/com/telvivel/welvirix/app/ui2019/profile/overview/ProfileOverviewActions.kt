/*
 * Turns the profile overview's login and registration choices into Rx `Action0` callbacks. Running
 * a callback records an analytics action and posts the matching event with the optional result
 * action. Registration also sends an attribution event first.
 */
package com.telvivel.welvirix.app.ui2019.profile.overview

import com.telvivel.welvirix.app.event_bus.LoginEvent
import com.telvivel.welvirix.app.event_bus.ResultAction
import com.telvivel.welvirix.app.event_bus.ShowRegistrationEvent
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

import org.greenrobot.eventbus.EventBus

import rx.functions.Action0

import app.tracking5.AdjustTrackingManager

class ProfileOverviewActions (
    private val trackAnalyticsAction: TrackActionUC,
    private val eventBus: EventBus?,
    private val attributionTrackManager: AdjustTrackingManager,
    private val authenticationResultAction: ResultAction?
) {

    fun loginAction(): Action0 {
        // Nothing runs until the action is invoked, and each invocation tracks and posts again.
        return Action0 { submitLogin() }
    }

    private fun submitLogin() {
        trackAnalyticsAction.execute("Submit.Login")
        // With a null `eventBus`, only tracking happens; a null result action is passed into the
        // event as is.
        eventBus?.post(LoginEvent(authenticationResultAction))
    }

    fun registerAction(): Action0 {
        return Action0 { submitRegistration() }
    }

    private fun submitRegistration() {
        trackAnalyticsAction.execute("Submit.Register")
        // The attribution event is sent before the registration event is posted.
        attributionTrackManager.trackEvent("REGISTRATION_CLICK")
        eventBus?.post(ShowRegistrationEvent(authenticationResultAction))
    }
}
