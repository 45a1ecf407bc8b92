/*
 * A control dialog that sets a scale target value for the appliance haId. It starts from the value
 * held in the targetValue subject, then keeps its own slider value and an enabled flag while the
 * user edits. A switch turns the target value on or off, and a slider runs from 1 to the blender's
 * capacity, with each step labelled in the reference ingredient unit. Both controls are enabled
 * only while the appliance is connected. OK writes the slider value, or null when the switch is
 * off, back into targetValue and closes the dialog.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import app.homeappliance.HaBooleanSource
import app.ingredientunit.IngredientUnitLabelProvider
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.ui.SwitchModel
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.models.ReferenceIngredientUnit
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases.GetBlenderCapacityUC
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases.GetScaleReferenceIngredientUnitUC
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import kotlinx.coroutines.flow.distinctUntilChanged
import rx.Observable
import rx.subjects.BehaviorSubject

class ScaleTargetValueControlDialogVMImpl(
    private val haId: String,
    private val targetValue: BehaviorSubject<Int?>,
    resourceHelperProvider: ResourceHelperProvider,
    eventBusProvider: EventBusProvider,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getBlenderCapacityUC: GetBlenderCapacityUC,
    private val getScaleReferenceIngredientUnitUC: GetScaleReferenceIngredientUnitUC,
    private val blenderUnitValueMapper: IngredientUnitLabelProvider
) : BaseControlDialogModel(resourceHelperProvider.resourceHelper, eventBusProvider.getEventBus()), SliderControlDialogViewModel2 {

    /**
     * The initial value comes from the subject. For example, 250 starts the slider at 250.0, and a
     * null starts it at 1.0.
     */
    private var sliderValue: Double? = targetValue.value?.toDouble() ?: SLIDER_DEFAULT_VALUE
    /**
     * Only a positive stored value starts the switch on, and a null also counts as on. A stored 0
     * starts the switch off, while sliderValue still holds 0.0.
     */
    private val isTargetValueEnabled = BehaviorSubject.create(targetValue.value?.let { it > 0 } ?: true)

    override fun getLeftText(): Observable<StringAppValue?> {
        return Observable.just(StringAppValueRes(R.string.global_button_cancel))
    }

    override fun getRightText(): Observable<StringAppValue?> {
        return Observable.just(StringAppValueRes(R.string.global_button_ok))
    }

    override fun isLeftEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    override fun isRightEnabled(): Observable<Boolean> {
        return Observable.just(true)
    }

    /**
     * Uses the allTrue helper, so the result is true only while the appliance is connected and the
     * switch is on. Repeated values are suppressed.
     */
    override val isEnabled: Observable<Boolean?> get() {
        return and(
            isApplianceConnected,
            isTargetValueEnabled
        ).distinctUntilChanged()
    }

    override fun getDescription(): Observable<StringAppValue?> {
        return Observable.just(StringAppValueEmpty)
    }

    override fun getTitle(): Observable<StringAppValue?> =
        Observable.just(StringAppValueRes(R.string.scale_target_value_control_dialog_title))

    override fun getRightAction(): PresenceStateSource =
        ObservableStateSource({ _: Any? ->
            applyTargetValue()
            null
        }, isApplianceConnected)

    private fun applyTargetValue() {
        // A disabled switch leaves sliderValue null, so null is published. Otherwise toInt
        // truncates, so 12.7 becomes 12.
        targetValue.onNext(sliderValue?.toInt())
        close()
    }

    /**
     * When the appliance is disconnected, the switch shows off and is read-only, but the stored
     * enabled flag keeps its value. It comes back once the connection returns.
     */
    override val valueChanges: Observable<SwitchModel> get() {
        return Observable.combineLatest(
            isApplianceConnected,
            isTargetValueEnabled
        ) { isApplianceConnected: Boolean, isTargetValueEnabled: Boolean ->
            return@combineLatest SwitchModel(
                "scale_target_value_switch",
                StringAppValueRes(R.string.scale_target_value_control_dialog_enable_target_value_text),
                null,
                currentValue = isApplianceConnected && isTargetValueEnabled,
                writable = isApplianceConnected,
                changeValue = ::onIsTargetValueEnabledChange
            )
        }.distinctUntilChanged()
    }

    /**
     * Emits null instead of a model until the dialog is enabled and both the capacity and the unit
     * text are known. The current value is read from sliderValue only when one of these three
     * sources emits.
     */
    override val sliderState: Observable<SliderModel?> get() {
        return Observable.combineLatest(
            isEnabled,
            getBlenderCapacityUC.executeRx(haId),
            getReferenceIngredientUnitText()
        ) { isEnabled, capacity , referenceIngredientUnitText ->
            if (isEnabled == true && capacity != null && referenceIngredientUnitText != null) {
                SliderModel(
                    "scale_target_value_slider",
                    "",
                    currentValue = sliderValue ?: SLIDER_DEFAULT_VALUE,
                    min = SLIDER_MIN_VALUE,
                    max = capacity.toDouble(),
                    stepSize = 1.0,
                    writable = true,
                    formattedValues = buildUnitValueMap(capacity, referenceIngredientUnitText),
                    icons = null,
                    changeValue = ::onTargetValueChange,
                    headerVisible = false
                )
            } else {
                null
            }
        }.distinctUntilChanged()
    }

    // Labels every step from 1 up to the capacity with the unit text
    private fun buildUnitValueMap(capacity: Int, unitText: String): Map<Double, String> {
        // For a capacity of 3 and the unit "g", the map is {1.0 to "1 g", 2.0 to "2 g", 3.0 to "3
        // g"}. A capacity below 1 gives an empty map.
        return (SLIDER_MIN_VALUE.toInt()..capacity).associate { it.toDouble() to "$it $unitText" }
    }

    private fun onTargetValueChange(value: Double) {
        // Only stores the value, which takes effect when OK is pressed. No new slider model is
        // emitted.
        sliderValue = value
    }

    // Enabling resets the slider to its default value, disabling clears it
    private fun onIsTargetValueEnabledChange(isTargetValueEnabled: Boolean) {
        this.sliderValue = if (isTargetValueEnabled) SLIDER_DEFAULT_VALUE else null
        // Publishes only a real change, so an unchanged flag does not re-emit the switch and
        // slider streams. The slider value is reset above either way.
        if (isTargetValueEnabled != this.isTargetValueEnabled.value) {
            this.isTargetValueEnabled.onNext(isTargetValueEnabled)
        }
    }

    /**
     * switchMap drops the label stream of the previous unit whenever a new reference unit arrives,
     * so only the latest unit's label is passed on.
     */
    private fun getReferenceIngredientUnitText(): Observable<String> =
        getScaleReferenceIngredientUnitUC.executeRx(haId)
            .switchMap { unit: ReferenceIngredientUnit -> blenderUnitValueMapper.observeUnitLabel(unit) }
            .distinctUntilChanged()

    private val isApplianceConnected: Observable<Boolean>
        get() = isApplianceConnectedUC.observeFlag(haId).distinctUntilChanged().asObservableWithDefaults()

    companion object {
        private const val SLIDER_MIN_VALUE = 1.0
        private const val SLIDER_DEFAULT_VALUE = 1.0
    }
}
