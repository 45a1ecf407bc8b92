/*
 * Drives a dashboard quick action that flips one boolean program option on a single appliance.
 * Visibility needs the appliance connected and the option enabled for the currently selected
 * program, while the enabled state follows whether that option is available for the selected
 * program. The selected program and the option's current value are obtained through an
 * ObservableCache under fixed keys, and several displayed properties derive from the same value
 * stream. A click checks the property, records a tracking action, reads the current value and
 * writes its negation.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.options

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DashQuickActionItemVM
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.isTrue
import app.homeappliance.HaBooleanSource
import drawables.DrawableConverter
import programdata.OptionAvailableSource
import programdata.OptionEnabledSource
import homeappliance.model.Program
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.BooleanValueReader
import rx.Observable
import app.appvalues.toAppValue

/**
 * Keys of the observable cache
 */
private const val isActiveKey = "BooleanOptionQuickActionVM.isActive"
/**
 * These keys do not include optionFeatureKey, unlike the enabled key. They are only distinct
 * within this instance's own cache.
 */
private const val selectedProgramKey = "BooleanOptionQuickActionVM.selectedProgram"

class BooleanOptionQuickActionVM(
    private val haId: String,
    private val optionFeatureKey: String,
    private val haGroup: HomeApplianceGroup,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val isProgramOptionAvailableUC: OptionEnabledSource,
    private val isProgramOptionWritableUC: OptionAvailableSource,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val hasPropertyUC: BooleanValueReader,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC,
) : DashQuickActionItemVM {

    /**
     * Owned by this view model. It holds the streams for the enabled state, the active value and
     * the selected program until performAction unsubscribes them.
     */
    private val observableCache = ObservableCache()

    /**
     * Only the group this action was built for matches. No other check applies.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) =
        homeApplianceGroup == haGroup

    override val title: Observable<StringAppValue>
        get() = getFeatureKeyTitleUC.executeRx(haId, optionFeatureKey).map { it.toAppValue() }

    override val identifier: String get() = optionFeatureKey

    override val actionName: String get() = optionFeatureKey

    override fun visible(): Observable<Boolean> {
        // A null selected program yields false here, so the action is hidden whenever no program
        // is selected, regardless of connection.
        return ObservableUtils.allTrue(
            isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults(),
            selectedProgram().flatMap { program ->
                if (program == null) {
                    Observable.just(false)
                } else {
                    // flatMap switches the option lookup to the new program key each time the
                    // selected program changes.
                    isProgramOptionAvailableUC.observeOptionEnabled(haId, program.key, optionFeatureKey).asObservableWithDefaults()
                }
            },
        )
    }

    override fun enabled(): Observable<Boolean> {
        // The key embeds the option, e.g. optionFeatureKey "X" gives
        // "(X)BooleanOptionQuickActionVM.enabled".
        return observableCache.cache("(%s)BooleanOptionQuickActionVM.enabled".format(optionFeatureKey)) {
            selectedProgram().flatMap { program ->
                if (program == null) {
                    Observable.just(false)
                } else {
                    isProgramOptionWritableUC.observeOptionAvailable(haId, program.key, optionFeatureKey).asObservableWithDefaults()
                }
            }
        }
    }

    override val bottomIndicatorVisible: Observable<Boolean> get() = isActive()

    /**
     * Releases every stream held in the cache. Subscribers of the cached streams stop receiving
     * updates from them.
     */
    override fun performAction() = observableCache.unsubscribeAll()

    override val icon: Observable<DrawableAppValue?>
        get() = getFeatureKeyIconUC.executeRx(haId, optionFeatureKey)
            .map { it?.let { drawable ->
                DrawableConverter.convert(
                    drawable,
                )?.let { DrawableAppValuePlain.ofDrawable(it) } }
            }

    /**
     * The label follows the active value: true shows the "on" string and false shows the "off"
     * string.
     */
    override val stateText: Observable<StringAppValue>
        get() = isActive().map { isActive ->
            val resourceId = if (isActive) R.string.appliance_quickaction_bool_on else R.string.appliance_quickaction_bool_off
            StringAppValueRes(resourceId)
        }

    /**
     * An active option is tinted with primaryColor and an inactive one with onSurfaceColor1.
     */
    override val contentColor: Observable<ColorAppValue>
        get() = isActive().map { isActive ->
            val resourceId = if (isActive) R.attr.primaryColor else R.attr.onSurfaceColor1
            ColorAppValueAttr(resourceId)
        }

    override val clickAction: (View) -> Unit
        get() = {
            if (hasPropertyUC.getBoolean(haId, optionFeatureKey)) {
                // Tracking is sent before the write, so it is recorded even if the write later
                // fails.
                trackAction(trackActionUC, getApplianceTrackingContextDataUC.getTrackingData(haId))
                // A missing value counts as false, so the first click on an unset option writes
                // true.
                val on = getPropertyValueUC.get(haId, optionFeatureKey, Boolean::class) ?: false
                changePropertyValueUC.writeValue(haId, optionFeatureKey, !on)
            }
        }

    private fun isActive(): Observable<Boolean> {
        return observableCache.cache(isActiveKey) {
            // `true == it` turns both null and false into false, so the stream never emits null.
            getPropertyValueUC.observe(haId, optionFeatureKey, Boolean::class).map { true == it }
        }
    }

    private fun selectedProgram(): Observable<Program?> {
        return observableCache.cache(selectedProgramKey) {
            // The selected program comes from this fixed appliance property key. A null program
            // disables and hides the action.
            getPropertyValueUC.observe(haId, "BSH.Common.Root.SelectedProgram", Program::class)
        }
    }
}
