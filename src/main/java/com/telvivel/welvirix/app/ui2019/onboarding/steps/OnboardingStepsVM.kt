/*
 * Holds the fixed list of onboarding steps and the step that is selected, and exposes streams of
 * the selected index and button title for the fragment to bind to. Swipes arrive through
 * selectStep, and the next button runs continueAction. Both update the same selected-step property
 * and record an analytics action. Moving past the last step finishes onboarding, which either goes
 * to a transition screen or grants analytics and tracking and then leaves the flow.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.steps

import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import android.app.Application
import app.assets2.AssetValueProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.DismissEvent
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.AppFeatureFlags
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.eventbus2.EventPublisher
import app.logging2.loggerOf
import onboarding.OnboardingStateWriter
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable
import app.tracking2.TrackingCountryPolicy
import app.tracking2.TrackingEnabler

class OnboardingStepsVM(
    application: Application,
    private val postEventUC: EventPublisher,
    private val getGlobalAssetValueUC: AssetValueProvider,
    private val trackActionUC: TrackActionUC,
    private val isOptInCountryUC: TrackingCountryPolicy,
    private val showOnboardingUC: OnboardingStateWriter,
    private val enableAnalyticsUC: UpdateAnalyticsPermissionUC,
    private val enableTrackingUC: TrackingEnabler,
    private val buildConfigurationUtil: AppFeatureFlags,
) : BaseViewModel(application) {
    /**
     * Sorted by index so that a step's position in the list equals its index. Both selectStep and
     * continueAction look steps up by position.
     */
    private val stepModels by lazy {
        listOf(
            OnboardingStepsModel(
                index = 0,
                image = DrawableAppValueRes(R.drawable.asset_app_intro_001),
                description = StringAppValueRes(R.string.onboarding_step_1_description),
                buttonTitle = StringAppValueRes(R.string.onboarding_step_1_button_title),
            ),
            OnboardingStepsModel(
                index = 1,
                image = DrawableAppValueRes(R.drawable.asset_app_intro_002),
                description = StringAppValueRes(R.string.onboarding_step_2_description),
                buttonTitle = StringAppValueRes(R.string.onboarding_step_2_button_title),
            ),
            OnboardingStepsModel(
                index = 2,
                image = DrawableAppValueRes(R.drawable.asset_app_intro_003),
                description = StringAppValueRes(R.string.onboarding_step_3_description),
                buttonTitle = StringAppValueRes(R.string.onboarding_step_3_button_title),
            ),
        ).sortedBy { it.index }
    }

    /**
     * Starts on the first step, with index 0. Reading steps here builds the lazy list the first
     * time.
     */
    private val selectedStep: BaseProperty<OnboardingStepsModel> = ValueProperty(steps.first())

    val steps get() = stepModels
    val stepCount: Int get() = steps.size
    val selectedIndex get() = selectedStep.get().index

    /**
     * distinctUntilChanged drops repeated titles, so the button is only updated when the title
     * actually changes.
     */
    val buttonTitle: Observable<StringAppValue>
        get() = selectedStep.observe().map { it.buttonTitle }.distinctUntilChanged()

    /**
     * Each read builds a new state source. Its enabled stream is the constant true, so the button
     * is always enabled.
     */
    val continueAction: PresenceStateSource
        get() =
            ObservableStateSource(
                {
                    // For example, on index 2 of three steps nextIndex is 3, which is not below 3,
                    // so onboarding finishes instead of advancing.
                    val nextIndex = selectedStep.get().index + 1
                    if (nextIndex < steps.size) {
                        selectedStep.set(steps[nextIndex])
                    } else {
                        finish()
                    }
                    // Tracked after the step change or finish, with the index the tap was aiming
                    // at. On the last step this reports 3 even though no such step exists.
                    trackActionUC.execute(
                        "Tap.Continue",
                        mapOf(
                            "APP_SECTION1" to "Onboarding",
                            "APP_SECTION2" to nextIndex.toString(),
                        ),
                    )
                    // The action completes synchronously, so there is nothing to observe
                    Observable.empty<Unit>()
                },
                Observable.just(true),
            )

    private val dataProtectionLink: String?
        get() = getGlobalAssetValueUC.findAssetValue("Legal.Global.Link").also {
            if (it == null) {
                loggerOf(this).debug(
                    "Cannot provide data protection statement because the Global asset was not found for key {}",
                    "Legal.Global.Link",
                )
            }
        }

    fun selectStep(position: Int) {
        // Positions outside 0 to 2 are only logged. Nothing is selected or tracked for them.
        if (position !in steps.indices) {
            loggerOf(this).debug("Cannot select item $position as it does not exist.")
        } else {
            selectedStep.set(steps[position])
            trackActionUC.execute(
                "Scroll.Horizontal",
                mapOf(
                    "APP_SECTION1" to "Onboarding",
                    "APP_SECTION2" to position.toString(),
                ),
            )
        }
    }

    /**
     * Emits the current index first, then only real changes. The fragment relies on this to move
     * the pager and indicator without repeats.
     */
    fun selectedItem(): Observable<Int> = selectedStep.observe().map { it.index }.distinctUntilChanged()

    private fun completeOnboarding() {
        // When tracking is allowed, navigation goes to the transition screen and the permission
        // flags below are left alone.
        if (isOptInCountryUC.isTrackingAllowed()) {
            postEventUC.publish(NavigateToDirectionEvent(OnboardingStepsNavigation.navigateToOnboardingTransition()))
        } else {
            // Otherwise the flow writes false to the onboarding state, turns on analytics
            // permission and tracking, and then leaves the flow.
            showOnboardingUC.setOnboardingShown(false)
            enableAnalyticsUC.updatePermission(true)
            enableTrackingUC.setTrackingEnabled(true)
            // Test builds dismiss the flow here rather than opening the development tracking
            // screen.
            if (buildConfigurationUtil.isTestBuild) {
                postEventUC.publish(DismissEvent())
            } else {
                postEventUC.publish(NavigateToDirectionEvent(OnboardingStepsNavigation.navigateToDevelopmentTrackingFragment()))
            }
        }
    }

    private fun finish() {
        completeOnboarding()
    }
}
