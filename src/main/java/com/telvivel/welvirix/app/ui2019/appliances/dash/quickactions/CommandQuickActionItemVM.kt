/*
 * Backs a dashboard quick action that sends one command, commandKey, to one appliance, haId. Title
 * and icon are looked up for that command through the feature-key use cases. The item is visible
 * only while the appliance is connected and the command is available, and it is enabled while the
 * command is executable. A click first records a tracking action, then writes true to the command
 * key. It then publishes success or error feedback depending on the Boolean the write returns. The
 * bottom indicator, state text and content color never change.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import app.appliance.control.FlagSource
import app.appliance.control.SettingWriter
import app.appliance.control.StateSource
import app.eventbus2.EventPublisher
import app.homeappliance.HaBooleanSource
import androidx.compose.runtime.internal.StabilityInferred
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable
import drawables.DrawableConverter
import app.appvalues.asAppValue

/**
 * commandKey serves as identifier, action name and feature key for title and icon alike, so two
 * items built with the same key cannot be told apart by identifier.
 */
@RuntimeAnnotation
@StabilityInferred(parameters = 0)
open class CommandQuickActionItemVM(
    private val haId: String,
    private val commandKey: String,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val isCommandAvailableUC: FlagSource,
    private val isCommandExecutableUC: StateSource,
    private val executeCommandUC: SettingWriter,
    private val postEventUC: EventPublisher,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC
) : DashQuickActionItemVM {
    /**
     * The group check always passes; showing or hiding the item is left to visible() instead.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = true
    override val title: Observable<StringAppValue> get() = getFeatureKeyTitleUC.executeRx(haId, commandKey).map { it.asAppValue() }
    override val identifier get() = commandKey

    override val actionName get() = commandKey

    /**
     * Enabled follows whether the command is executable, independently of visible(), so an item
     * can be shown yet disabled.
     */
    override fun enabled(): Observable<Boolean> = isCommandExecutableUC.observeState(haId, commandKey).asObservableWithDefaults()

    /**
     * This does nothing; the command is sent from clickAction instead.
     */
    override fun performAction() {}

    override val icon: Observable<DrawableAppValue?> get() {
        // A null icon from the use case yields null; otherwise the drawable is converted and
        // wrapped as a plain app value.
        return getFeatureKeyIconUC.executeRx(haId, commandKey)
            .map {
                it?.let { drawable -> DrawableConverter.convert(drawable) }?.let { converted -> DrawableAppValuePlain.ofDrawable(converted) }
            }
    }

    /**
     * Tracking is recorded before the command is written, so a click is counted even when sending
     * fails. The View receiver is not used.
     */
    override val clickAction: View.() -> Unit get() = {
        val trackingContextData = getApplianceTrackingContextDataUC.getTrackingData(haId)
        trackAction(trackActionUC, trackingContextData)
        if (executeCommandUC.writeSetting(haId, commandKey, true)) {
            // A true result from writeSetting leads to success feedback, and false leads to the
            // error branch below. There is no retry.
            postEventUC.publish(
                ShowFeedbackViewEvent(
                    StringAppValueRes(R.string.command_quick_action_sent_success),
                    FeedbackType.SUCCESS
                )
            )
        } else {
            // Error feedback is the only reaction to a failed write; the item's state streams are
            // not changed.
            postEventUC.publish(
                ShowFeedbackViewEvent(
                    StringAppValueRes(R.string.command_quick_action_sent_error),
                    FeedbackType.ERROR
                )
            )
        }
    }

    /**
     * Each of these three streams emits one fixed value: no bottom indicator, empty state text,
     * and the onSurfaceColor1 theme attribute as content color.
     */
    override val bottomIndicatorVisible: Observable<Boolean> get() = Observable.just(false)
    override val stateText: Observable<StringAppValue> get() = Observable.just(StringAppValueEmpty)
    override val contentColor: Observable<ColorAppValue> get() = Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))

    /**
     * andAll combines the connection flag for haId with the availability flag for this command, so
     * both must hold for the item to be shown.
     */
    override fun visible(): Observable<Boolean> =
        andAll(
            isApplianceConnectedUC.observeFlag(haId),
            isCommandAvailableUC.observeFlag(haId, commandKey)
        ).asObservableWithDefaults()
}
