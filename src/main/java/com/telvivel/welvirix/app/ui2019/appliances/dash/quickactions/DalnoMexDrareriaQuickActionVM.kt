/*
 * Supplies a dashboard quick action, for SMART_GROW appliance groups only, that opens the descale
 * screen for one appliance id. Whether it is visible follows the program-availability flag for the
 * descale program key, and its icon comes from the feature-key icon lookup for that same key. The
 * state text, content color and bottom-indicator properties all read one state stream, built from
 * the state use case and the mapper and held in an ObservableCache under a fixed key. The title
 * and enabled values are constant, and a click publishes a navigation event that carries haId.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.NavGraphDirections
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.GetDalnoMexDrareriaStateUC
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import drareria.DrareriaQuickActionState
import app.drareria.state.StateMapper
import app.eventbus2.EventPublisher
import rx.Observable
import programdata.BooleanProgramSource
import drawables.DrawableConverter

open class DalnoMexDrareriaQuickActionVM(
    private val haId: String,
    private val isProgramAvailableUC: BooleanProgramSource,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getDalnoMexDrareriaStateUC: GetDalnoMexDrareriaStateUC,
    private val postEventUC: EventPublisher,
    private val stateMapper: StateMapper
) : DashQuickActionItemVM {

    override val actionName: String
        get() = "DalnoMexDrareria"

    /**
     * Holds the state stream under one key, so the three state-based properties share a single
     * cache entry instead of each building its own pipeline.
     */
    private val observables = ObservableCache()

    /**
     * Cached stream of the quick action state, shared by the state based properties.
     */
    private fun observeDalnoMexDrareriaQuickActionState(): Observable<DrareriaQuickActionState> {
        return observables.cache("DalnoMexDrareriaQuickActionVM.observeDalnoMexDrareriaQuickActionState") {
            // startWith emits EmptyState before any use-case value, so subscribers get a first
            // state at once; distinctUntilChanged then drops repeats, including a mapped state
            // equal to EmptyState.
            getDalnoMexDrareriaStateUC.executeRx(haId)
                .map { stateMapper.map(it) }
                .startWith(DrareriaQuickActionState.EmptyState)
                .distinctUntilChanged()
        }
    }

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        // Any group other than SMART_GROW hides this action, whatever visible() emits.
        return homeApplianceGroup == HomeApplianceGroup.SMART_GROW
    }

    override val stateText: Observable<StringAppValue>
        get() = observeDalnoMexDrareriaQuickActionState().map { it.stateText }

    override val icon: Observable<DrawableAppValue?>
        get() = getFeatureKeyIconUC.executeRx(
            haId,
            "ConsumerProducts.DalnoMex.Program.Descale"
        )
            .map { drawable ->
                drawable?.let { DrawableConverter.convert(it) }?.let {
                    DrawableAppValuePlain.ofDrawable(
                        it
                    )
                }
            }

    override val title: Observable<StringAppValue>
        get() = Observable.just(
            StringAppValueRes(R.string.dalnomex_drareria_quick_action_title)
        )

    override val contentColor: Observable<ColorAppValue>
        get() = observeDalnoMexDrareriaQuickActionState().map { it.contentColor }

    override val bottomIndicatorVisible: Observable<Boolean>
        get() = observeDalnoMexDrareriaQuickActionState().map { it.isBottomIndicatorShown }

    override fun visible(): Observable<Boolean> {
        // The raw flag stream is passed through asObservableWithDefaults before it is returned.
        return isProgramAvailableUC.observeProgramFlag(
            haId,
            "ConsumerProducts.DalnoMex.Program.Descale"
        ).asObservableWithDefaults()
    }

    override fun enabled(): Observable<Boolean> {
        // The action is always enabled, so only visibility decides whether it can be used.
        return Observable.just(true)
    }

    /**
     * Navigates to the DalnoMex drareria screen of this appliance.
     */
    override val clickAction: (View) -> Unit
        get() = {
            postEventUC.publish(
                NavigateToDirectionEvent(
                    NavGraphDirections.navigateToDalnomexDrareria(haId)
                )
            )
        }

    override fun performAction() {
        // Only calls unsubscribeAll on the cache; navigation happens through clickAction, not
        // here.
        observables.unsubscribeAll()
    }

    override val identifier: String
        get() = "DALNOMEX_DRARERIA_QUICK_ACTION_ID"
}
