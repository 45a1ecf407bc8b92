/*
 * View model for the dashboard's My Button quick action on one appliance, identified by haId. It
 * is shown only while the appliance's connected flag and a support check both hold. The support
 * check loads favorites metadata over REST whenever the appliance connects, then reads the
 * possible Functionality values of each slot. The icon and title come from the feature-key use
 * cases for the favorite-handling key, while colour, state text, enabled state and bottom
 * indicator are fixed. A click records tracking and publishes a navigation event to the My Button
 * screen for the same haId.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.services.rest.data.FavoritesMetaData
import com.telvivel.welvirix.app.services.rest.data.SlotsType
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import app.eventbus2.EventPublisher
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ListValueReader
import kotlinx.coroutines.flow.distinctUntilChanged
import rx.Emitter
import rx.Observable
import drawables.DrawableConverter

open class MyButtonQuickActionVM(
    private val haId: String,
    private val restClientProvider: RestClientProvider,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getPropertyPossibleValuesUC: ListValueReader,
    private val getTrackingContextUC: GetApplianceTrackingContextDataUC,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val postEventUC: EventPublisher,
    private val trackActionUC: TrackActionUC
) : DashQuickActionItemVM {

    /**
     * Built once and returned on every clickAction read. The View argument is ignored, and
     * tracking runs before the navigation event is published.
     */
    private val myButtonClickAction: ((View) -> Unit) = {
        trackAction(trackActionUC, getTrackingContextUC.getTrackingData(haId))
        postEventUC.publish(
            NavigateToDirectionEvent(
                NavGraphDirections.navigateToMyButton(haId)
            )
        )
    }

    // Supported when a MY_BUTTON slot offers a functionality other than Off or Program.
    private fun isMyButtonSupported(): Observable<Boolean> =
        observeFavoriteMeta().map {
            // Each slot name becomes a key such as "S1.Functionality" for slot S1. The result is
            // false for null metadata (including the initial startWith value), for any other
            // slotsType, or for null or empty slots. Slots that list only Off and Program also
            // give false.
            it?.slotsType == SlotsType.MY_BUTTON &&
                    it.slots
                        ?.map { slot ->
                            getPropertyPossibleValuesUC
                                .getList(haId, "$slot.Functionality")
                        }
                        ?.any { values ->
                            values.any { value ->
                                value != "BSH.Common.EnumType.Favorite.Functionality.Off" &&
                                        value != "BSH.Common.EnumType.Favorite.Functionality.Program"
                            }
                        } ?: false
        }

    // Loads the favorites metadata each time the appliance is connected; emits null on failure.
    private fun observeFavoriteMeta(): Observable<FavoritesMetaData?> =
        isApplianceConnectedUC
            .observeFlag(haId)
            .distinctUntilChanged()
            .asObservableWithDefaults()
            .filter { it }
            .switchMap {
                // Because of switchMap, a new connected emission drops the earlier request's
                // callbacks. LATEST keeps only the newest pending value. The filter ignores false,
                // so a disconnect leaves the last metadata in place.
                Observable.create<FavoritesMetaData?>({ emitter ->
                    restClientProvider.getRestClient()
                        .getFavoritesMetaData(haId)
                        .done { result -> emitter.onNext(result) }
                        .fail { emitter.onNext(null) }
                }, Emitter.BackpressureMode.LATEST)
            }
            .distinctUntilChanged()
            .startWith(null as FavoritesMetaData?)

    /**
     * Always true and final, so subclasses cannot hide the item by group; runtime visibility comes
     * from visible() instead.
     */
    final override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = true

    override val identifier: String get() = "MY_BUTTON_QUICK_ACTION_ID"

    override val actionName: String get() = "MyButton"

    /**
     * Each read builds a new chain. A null drawable from the use case emits null rather than being
     * skipped.
     */
    override val icon: Observable<DrawableAppValue?> get() =
        getFeatureKeyIconUC.executeRx(haId, "BSH.Common.Status.Favorite.Handling")
            .map { drawable ->
                drawable?.let { DrawableConverter.convert(it) }?.let { DrawableAppValuePlain.ofDrawable(it) }
            }

    /**
     * Null titles are filtered out, so subscribers see nothing until the use case supplies a
     * title.
     */
    override val title: Observable<StringAppValue> get() =
        getFeatureKeyTitleUC.executeRx(haId, "BSH.Common.Status.Favorite.Handling")
            .filterNotNull()
            .map {
                StringAppValuePlain(it)
            }

    override val contentColor: Observable<ColorAppValue> get() =
        Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))

    override val stateText: Observable<StringAppValue> get() = Observable.just(StringAppValueEmpty)

    override fun enabled(): Observable<Boolean> = Observable.just(true)

    override val bottomIndicatorVisible: Observable<Boolean> get() = Observable.just(false)

    /**
     * The click behaviour lives in clickAction, so this hook has no work.
     */
    override fun performAction() {
        // Nothing to release.
    }

    override val clickAction: ((View) -> Unit) get() = myButtonClickAction

    /**
     * Visible only when both streams are combined by allTrue. Since support starts from null
     * metadata, the item stays hidden until a successful metadata response with qualifying slots
     * arrives.
     */
    override fun visible(): Observable<Boolean> =
        and(
            isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults(),
            isMyButtonSupported(),
        )
}
