/*
 * Dashboard quick action for coffee makers that opens the bean equalizer screen. It watches three
 * bean-tank settings (left, right and single). Visibility comes from their availability together
 * with the connection flag. Enabled state comes from their writability. The per-key streams and
 * the enabled stream are stored in one ObservableCache under string keys, so repeated calls can
 * reuse them. performAction releases that cache's subscriptions.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.NavGraphDirections
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.app.utils.ObservableUtils.anyTrue
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import app.homeappliance.HaBooleanSource
import app.eventbus2.EventPublisher
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import rx.Observable

open class SolnoNorQuickActionItemVM(
    private val haId: String,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val postEventUC: EventPublisher,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC
) : DashQuickActionItemVM {

    /**
     * Shared by both per-key helpers and enabled(). Each cache key starts with the class and
     * method name so entries from different methods cannot collide. It is emptied only through
     * performAction.
     */
    private val observableCache = ObservableCache()

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) =
        homeApplianceGroup === HomeApplianceGroup.COFFEE_MAKER

    // Concatenation of the left, right and single bean tank setting keys
    override val identifier: String get() =
        "ConsumerProducts.CoffeeMaker.Setting.BeanType.LeftBeanTank" + "ConsumerProducts.CoffeeMaker.Setting.BeanType.RightBeanTank" + "ConsumerProducts.CoffeeMaker.Setting.BeanType.SingleBeanTank"

    override val title: Observable<StringAppValue> get() =
        Observable.just(StringAppValueRes(R.string.appliance_bean_equalizer_label))

    override val stateText: Observable<StringAppValue> get() = Observable.just(StringAppValueEmpty)

    /**
     * For the left tank the key is
     * "SolnoNorQuickActionItemVM.beanTypeAvailableForKey.ConsumerProducts.CoffeeMaker.Setting.BeanType.LeftBeanTank".
     * Because the writable helper uses a different prefix, each bean key ends up with two separate
     * entries, one per reader.
     */
    private fun beanTypeAvailableForKey(beanTypeKey: String) =
        observableCache.cache("SolnoNorQuickActionItemVM.beanTypeAvailableForKey.${beanTypeKey}") {
            isPropertyAvailableUC.observeAvailability(haId, beanTypeKey).asObservable()
        }

    private fun beanTypeWritableForKey(beanTypeKey: String) =
        observableCache.cache("SolnoNorQuickActionItemVM.beanTypeWritableForKey.${beanTypeKey}") {
            isPropertyWritableUC.observeState(haId, beanTypeKey).asObservable()
        }

    override fun enabled(): Observable<Boolean> {
        // The combined stream is cached under a fixed key. visible() has no outer cache, but its
        // three inner availability streams are still drawn from the cache.
        return observableCache.cache("SolnoNorQuickActionItemVM.enabled") {
            // Passes the three writability streams to anyTrue, one per bean-tank setting.
            anyTrue(
                beanTypeWritableForKey("ConsumerProducts.CoffeeMaker.Setting.BeanType.LeftBeanTank"),
                beanTypeWritableForKey("ConsumerProducts.CoffeeMaker.Setting.BeanType.RightBeanTank"),
                beanTypeWritableForKey("ConsumerProducts.CoffeeMaker.Setting.BeanType.SingleBeanTank")
            )
        }
    }

    /**
     * A fixed drawable resource, unlike the blender action, which looks up its icon per appliance.
     */
    override val icon: Observable<DrawableAppValue?> get() =
        Observable.just(DrawableAppValueRes(R.drawable.beanequaliser_quickaction_icon))

    /**
     * Each read of the getter creates a new lambda. It records tracking data first and then
     * publishes navigation to the bean equalizer destination for this haId. The final Unit fixes
     * the lambda's return type.
     */
    override val clickAction get() = { _: View ->
        trackAction(trackActionUC, getApplianceTrackingContextDataUC.getTrackingData(haId))

        NavigateToDirectionEvent(NavGraphDirections.navigateToSolnoNor(haId))
            .also { postEventUC.publish(it) }

        Unit
    }

    override val actionName: String get() = "BeanEqualizer"

    override val contentColor: Observable<ColorAppValue> get() =
        Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))

    /**
     * Constant false, the same as the blender action's but built with Observable.just.
     */
    override val bottomIndicatorVisible get() = Observable.just(false)

    override fun visible(): Observable<Boolean> {
        // Combines anyTrue over the three availability streams with the appliance connection flag.
        return and(
            anyTrue(
                beanTypeAvailableForKey("ConsumerProducts.CoffeeMaker.Setting.BeanType.LeftBeanTank"),
                beanTypeAvailableForKey("ConsumerProducts.CoffeeMaker.Setting.BeanType.RightBeanTank"),
                beanTypeAvailableForKey("ConsumerProducts.CoffeeMaker.Setting.BeanType.SingleBeanTank")
            ),
            isApplianceConnectedUC.observeFlag(haId).asObservable(),
        )
    }

    override fun performAction() {
        // Unsubscribes everything held by the cache, which covers every stream created through the
        // per-key helpers and enabled().
        observableCache.unsubscribeAll()
    }

}
