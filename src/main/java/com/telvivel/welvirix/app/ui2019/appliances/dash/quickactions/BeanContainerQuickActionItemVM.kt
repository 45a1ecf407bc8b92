/*
 * Drives a dashboard quick action that switches a coffee maker between its left and right bean
 * containers. Visibility needs both the option to be available in the selected program and the
 * appliance to be connected. Enabled reflects whether the option can be written for that program.
 * Icon and state text follow the currently selected container value, while the title comes from
 * the option key itself. The program and container streams are kept in one ObservableCache under
 * string keys, and performAction calls unsubscribeAll on it.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import app.homeappliance.HaBooleanSource
import drawables.DrawableConverter
import programdata.OptionAvailableSource
import programdata.OptionEnabledSource
import homeappliance.model.Program
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.BooleanValueReader
import rx.Observable
import app.appvalues.asAppValue

open class BeanContainerQuickActionItemVM(
    private val haId: String,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val isProgramOptionAvailableUC: OptionEnabledSource,
    private val isProgramOptionWritableUC: OptionAvailableSource,
    private val hasPropertyUC: BooleanValueReader,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC
) : DashQuickActionItemVM {

    /**
     * Shared by enabled, selectedBeanContainerRx and selectedProgramRx, each under its own string
     * key.
     */
    private val observableCache = ObservableCache()

    override val identifier: String get() = BeanContainerQuickActionItemVM.Keys.FEATURE_KEY

    override fun visible(): Observable<Boolean> {
        // switchMap drops the previous program's option stream whenever the selected program
        // changes; no selected program maps to false.
        val beanContainerAvailable = selectedProgramRx().switchMap { selectedProgram ->
            selectedProgram?.run {
                isProgramOptionAvailableUC
                    .observeOptionEnabled(haId, key, BeanContainerQuickActionItemVM.Keys.FEATURE_KEY)
                    .asObservable()
            } ?: Observable.just(false)
        }
        // Both inputs must be true, so an available option on a disconnected appliance still
        // yields false.
        return and(beanContainerAvailable, isApplianceConnectedUC.observeFlag(haId).asObservable())
    }

    override fun enabled(): Observable<Boolean> {
        // Unlike visible, this stream is stored in the cache under its own key.
        return observableCache.cache("BeanContainerQuickActionItemVM.enabled") {
            selectedProgramRx().switchMap { selectedProgram ->
                selectedProgram?.run {
                    // Asks the option source about the current program's key, and falls back to
                    // false when no program is selected.
                    isProgramOptionWritableUC
                        .observeOptionAvailable(haId, key, BeanContainerQuickActionItemVM.Keys.FEATURE_KEY)
                        .asObservable()
                } ?: Observable.just(false)
            }
        }
    }

    override val icon: Observable<DrawableAppValue?> get() {
        // The icon is looked up by the selected enum value rather than by the option key, so it
        // changes with the selection. A null selection or a null drawable both give a null icon.
        return selectedBeanContainerRx().switchMap {
            it?.let {
                getFeatureKeyIconUC.executeRx(haId, it).map { drawable ->
                    drawable?.let { DrawableConverter.convert(it) }?.let { DrawableAppValuePlain.ofDrawable(it) }
                }
            } ?: Observable.just(null)
        }
    }

    override val title: Observable<StringAppValue> get() {
        // Keyed by the option itself, so the title stays the same whichever container is selected.
        return getFeatureKeyTitleUC.executeRx(
            haId,
            BeanContainerQuickActionItemVM.Keys.FEATURE_KEY
        ).map { it.asAppValue() }
    }

    override val bottomIndicatorVisible: Observable<Boolean> get() = Observable.just(true)

    override val contentColor: Observable<ColorAppValue> get() =
        Observable.just(ColorAppValueAttr(R.attr.primaryColor))

    /**
     * Without the property on the appliance, a click neither tracks nor writes anything.
     */
    override val clickAction: (View) -> Unit get() = {
        if (hasPropertyUC.getBoolean(haId, BeanContainerQuickActionItemVM.Keys.FEATURE_KEY)) {
            trackAction(
                trackActionUC,
                getApplianceTrackingContextDataUC.getTrackingData(haId)
            )
            // toggles between the left and the right bean container
            val newBeanContainerId =
                if (BeanContainerQuickActionItemVM.Values.BEAN_CONTAINER_LEFT == getSelectedBeanContainerId()) {
                    BeanContainerQuickActionItemVM.Values.BEAN_CONTAINER_RIGHT
                } else {
                    BeanContainerQuickActionItemVM.Values.BEAN_CONTAINER_LEFT
                }

            // The click only writes the new value. The icon and state text change only when the
            // observed property emits it.
            changePropertyValueUC.writeValue(
                haId,
                BeanContainerQuickActionItemVM.Keys.FEATURE_KEY,
                newBeanContainerId
            )
        }
    }

    /**
     * Only coffee makers show this action.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        listOf(HomeApplianceGroup.COFFEE_MAKER).contains(homeApplianceGroup)

    /**
     * Same value as identifier, the option key.
     */
    override val actionName: String get() = BeanContainerQuickActionItemVM.Keys.FEATURE_KEY

    override fun performAction() {
        observableCache.unsubscribeAll()
    }

    override val stateText: Observable<StringAppValue> get() {
        // Shows the title of the selected enum value, for example the title for the Right value,
        // or StringAppValueEmpty when nothing is selected.
        return selectedBeanContainerRx().switchMap {
            it?.let {
                getFeatureKeyTitleUC.executeRx(
                    haId,
                    it
                ).map { it.asAppValue() }
            } ?: Observable.just<StringAppValue>(StringAppValueEmpty)
        }
    }

    /**
     * distinctUntilChanged stops repeated equal values from restarting the icon and title lookups
     * in the switchMaps downstream.
     */
    private fun selectedBeanContainerRx(): Observable<String?> = observableCache.cache(
        "BeanContainerQuickActionItemVM.selectedBeanContainer",
        {
            getPropertyValueUC.observe(
                haId,
                Keys.FEATURE_KEY,
                String::class
            ).distinctUntilChanged()
        })

    /**
     * Used only by clickAction to decide which value to write next.
     */
    private fun getSelectedBeanContainerId(): String? =
        getPropertyValueUC.get(haId, Keys.FEATURE_KEY, String::class)

    /**
     * Repeated emissions of an equal Program are dropped, so the option lookups in visible and
     * enabled are not restarted.
     */
    private fun selectedProgramRx(): Observable<Program?> {
        return observableCache.cache("BeanContainerQuickActionItemVM.selectedProgram") {
            getPropertyValueUC.observe(
                haId,
                Keys.PROGRAM_KEY,
                Program::class
            ).distinctUntilChanged()
        }
    }

    /**
     * FEATURE_KEY serves as the option key, the property key, the title key, the identifier and
     * the action name.
     */
    private object Keys {
        const val FEATURE_KEY: String = "ConsumerProducts.CoffeeMaker.Option.BeanContainerSelection"
        const val PROGRAM_KEY = "BSH.Common.Root.SelectedProgram"
    }

    private object Values {
        // relates to Keys.FEATURE_KEY
        const val BEAN_CONTAINER_LEFT: String =
            "ConsumerProducts.CoffeeMaker.EnumType.BeanContainerSelection.Left"
        /**
         * Together with Left, the only two values clickAction ever writes to FEATURE_KEY.
         */
        const val BEAN_CONTAINER_RIGHT: String =
            "ConsumerProducts.CoffeeMaker.EnumType.BeanContainerSelection.Right"
    }
}
