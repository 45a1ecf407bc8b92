package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.HaBooleanSource
import app.appvalues.toAppValue
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modal_views.ModalViewSequence
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsSmartHygieneSystemModalViewModel
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import reactive.bindings.command.Command
import app.presence.ObservableStateSource
import app.eventbus2.EventPublisher
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import progressview.ProgressViewViewState
import rx.Observable
import com.telvivel.welvirix.app.utils.ObservableUtils
import org.koin.core.parameter.parametersOf

/**
 * Card state for the smart hygiene monitoring tile, built entirely from the haId stream. Each
 * property is a getter, so every read builds a fresh Rx chain rather than sharing one
 * subscription. A null haId maps every appliance-backed value to its empty form: false, an empty
 * string or null.
 */
class SmartHygieneMonitoringViewVMImpl(
    private val haId: Observable<String?>,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val postEventUC: EventPublisher,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>
) : MonitoringCardState, KoinComponent {

    /**
     * switchMap drops the previous appliance's property stream whenever haId changes, so values
     * from an old appliance are not mixed with the new one; a null id yields a single null.
     */
    private val shsIndication2: Observable<String?> get() = haId.switchMap { haId -> haId?.let { getPropertyValueUC.observe(it, "Refrigeration.Common.Status.SmartHygiene.OdorIndication", String::class) } ?: Observable.just(null) }
    private val shsMode2: Observable<String?> get() = haId.switchMap { haId -> haId?.let { getPropertyValueUC.observe(it, "Refrigeration.Common.Status.SmartHygiene.Mode", String::class) } ?: Observable.just(null) }
    /**
     * This reads the "lite" variant of the mode. Later properties treat it as a fallback when the
     * full SmartHygiene mode is null.
     */
    private val shsLiteMode2: Observable<String?> get() = haId.switchMap { haId -> haId?.let { getPropertyValueUC.observe(it, "Refrigeration.Common.Status.SmartHygieneLite.Mode", String::class) } ?: Observable.just(null) }
    /**
     * Availability of the odor indication defaults to false for a null haId; it is combined into
     * visible below.
     */
    private val shsIndicationAvailable2: Observable<Boolean> get() = haId.switchMap { haId -> haId?.let { isPropertyAvailableUC.observeAvailability(it, "Refrigeration.Common.Status.SmartHygiene.OdorIndication").asObservableWithDefaults() } ?: Observable.just(false) }

    /**
     * The tile is enabled only while the appliance is connected and its SmartHygiene.Enabled
     * setting is available for the current haId.
     */
    override val isEnabled: Observable<Boolean> get() = haId.switchMap { haId ->
        if (haId != null) {
            // andAll merges the connection flag and the setting availability;
            // asObservableWithDefaults is applied to the merged result.
            andAll(
                isApplianceConnectedUC.observeFlag(haId),
                isPropertyAvailableUC.observeAvailability(haId, "Refrigeration.Common.Setting.SmartHygiene.Enabled")
            )
                .asObservableWithDefaults()
        } else {
            false.toObservable()
        }
    }

    /**
     * The title lookup may yield null, which is replaced by an empty string, so subscribers always
     * receive a non-null String.
     */
    override val subtitle: Observable<String> get() = haId.switchMap { if (it != null) getFeatureKeyTitleUC.executeRx(it, "Refrigeration.Common.Setting.SmartHygiene.Enabled").map { it.orEmpty() } else Observable.just("") }

    override val icon: Observable<DrawableAppValue> get() = Observable.just(DrawableAppValueRes(R.drawable.fridgefreezer_shs_monitoring_tile_image))

    /**
     * A new command is emitted for each haId value, and each command captures that id, which may
     * be null. Executing it records the tap and then opens the settings modal.
     */
    override val primaryCommand: Observable<Command>
        get() = haId.map { haId ->
            ObservableStateSource {
                trackAnalyticsActionUC.execute(
                    "Tap.ActionTile",
                    trackingContext
                )
                // The modal's view model is resolved through Koin with haId as its parameter, so
                // the sheet opens for the appliance current when the command was built.
                postEventUC.publish(
                    ShowModalViewEvent(
                        ModalViewSequence(
                            listOf(get<SettingsSmartHygieneSystemModalViewModel> { parametersOf(haId) })
                        )
                    )
                )
                // The command completes without emitting any result.
                Observable.empty<Any>()
            }
        }

    /**
     * The spinner depends on the lite mode alone. Both active modes show an indeterminate bar at
     * progress 100, and manual adds a faster animation drawable and speed. Idle, any other value
     * and null give null.
     */
    override val statusAction: Observable<ProgressViewViewState?>
        get() = shsLiteMode2.map { mode ->
            when (mode) {
                "Refrigeration.Common.EnumType.SmartHygiene.Mode.automatic" -> ProgressViewViewState(
                    isVisible = true,
                    progress = 100,
                    alpha = 1F,
                    isProgressBackgroundAnimated = false,
                    isIndeterminateModeActive = true
                )
                "Refrigeration.Common.EnumType.SmartHygiene.Mode.manual" -> ProgressViewViewState(
                    isVisible = true,
                    progress = 100,
                    alpha = 1F,
                    isProgressBackgroundAnimated = false,
                    indeterminateDrawable = R.drawable.progressbar_smart_hygiene_fast_animation,
                    isIndeterminateModeActive = true,
                    indeterminateSpeed = R.integer.progress_view_fast_animation
                )
                else -> null
            }
        }

    override val statusText: Observable<StringAppValue>
        get() = Observable.just(
            StringAppValueRes(R.string.smarthygienicsystem_monitoring_label_airquality)
        )
    /**
     * combineLatest emits only after haId and both mode streams have each produced a value; after
     * that, any change recomputes the label.
     */
    override val state: Observable<StringAppValue?>
        get() = Observable.combineLatest(
            haId,
            shsMode2,
            shsLiteMode2
        ) { haId, mode, liteMode ->
            val modeMasked = mode ?: liteMode
            // The full mode wins over the lite mode. For example, mode = null with liteMode =
            // "...Mode.manual" shows the localized manual title, while an idle mode gives no
            // label.
            if (haId != null && modeMasked != null && modeMasked != "Refrigeration.Common.EnumType.SmartHygiene.Mode.idle") {
                getFeatureKeyTitleUC.getTitle(haId, modeMasked).toAppValue()
            } else {
                null
            }
        }

    /**
     * Any value that is neither idle nor manual, including unknown ones, falls back to the
     * automatic lite title.
     */
    private fun liteModeTitle(liteMode: String): StringAppValue {
        val title = when (liteMode) {
            "Refrigeration.Common.EnumType.SmartHygiene.Mode.idle" -> R.string.smarthygienicsystem_monitoring_title_off
            "Refrigeration.Common.EnumType.SmartHygiene.Mode.manual" -> R.string.smart_hygiene_lite_monitoring_title_mode_manual
            else -> R.string.smart_hygiene_lite_monitoring_title_mode_automatic
        }
        return StringAppValueRes(title)
    }

    /**
     * This mirrors liteModeTitle but uses the full-system strings, where manual is shown as the
     * manual boost title.
     */
    private fun modeTitle(mode: String): StringAppValue {
        val title = when (mode) {
            "Refrigeration.Common.EnumType.SmartHygiene.Mode.idle" -> R.string.smarthygienicsystem_monitoring_title_off
            "Refrigeration.Common.EnumType.SmartHygiene.Mode.manual" -> R.string.smarthygienicsystem_monitoring_title_manualboost
            else -> R.string.smarthygienicsystem_monitoring_title_automatic
        }
        return StringAppValueRes(title)
    }

    /**
     * The full mode takes precedence over the lite mode. If both are null, the title is null.
     */
    override val title: Observable<StringAppValue?> get() =
        Observable.combineLatest(shsMode2, shsLiteMode2) { mode, liteMode ->
            when {
                mode != null -> modeTitle(mode)
                liteMode != null -> liteModeTitle(liteMode)
                else -> null
            }
        }
    /**
     * Fixed palette ordered from error through warning to success.
     */
    override val colors: Observable<List<ColorAppValue>>
        get() = Observable.just(
            listOf(
                ColorAppValueAttr(R.attr.errorColor),
                ColorAppValueAttr(R.attr.warningColor),
                ColorAppValueAttr(R.attr.successColor)
            )
        )

    /**
     * The raw odor indication value is passed to getTitle as its feature key, so the user sees a
     * localized label instead of the enum string.
     */
    override val detailText: Observable<StringAppValue?> get() =
        Observable.combineLatest(haId, shsIndication2) { haId, value ->
            if (haId != null && value != null) {
                getFeatureKeyTitleUC.getTitle(haId, value).toAppValue()
            } else {
                null
            }
        }

    /**
     * The tile is visible only when the card is enabled and the appliance reports the odor
     * indication as available.
     */
    override val visible: Observable<Boolean> get() = ObservableUtils.allTrue(isEnabled, shsIndicationAvailable2)
    override val accentColor: Observable<ColorAppValue> get() = shsIndication2.map(::mapStateToThumbColor)
    /**
     * The odor indication drives both the thumb color and the fill level, so these two properties
     * always change together.
     */
    override val progressFraction: Observable<Float> get() = shsIndication2.map(::mapStateToProgress)

    /**
     * Fill level per odor state: good gives 0.99, bad 0.45 and critical 0.05. Null or any unknown
     * value gives 0.02, which is still below critical.
     */
    private fun mapStateToProgress(state: String?): Float = when (state) {
        "Refrigeration.Common.EnumType.SmartHygiene.OdorIndication.bad" -> 0.45F
        "Refrigeration.Common.EnumType.SmartHygiene.OdorIndication.critical" -> 0.05F
        "Refrigeration.Common.EnumType.SmartHygiene.OdorIndication.good" -> 0.99F
        else -> 0.02F
    }

    /**
     * Only bad and good have their own colors. Null and every other value share the error color
     * used for critical.
     */
    private fun mapStateToThumbColor(accentedState: String?): ColorAppValue = when (accentedState) {
        "Refrigeration.Common.EnumType.SmartHygiene.OdorIndication.bad" -> ColorAppValueRes(R.color.yellow)
        "Refrigeration.Common.EnumType.SmartHygiene.OdorIndication.good" -> ColorAppValueAttr(R.attr.successColor)
        else -> ColorAppValueAttr(R.attr.errorColor) // for all other values assume critical
    }
}
