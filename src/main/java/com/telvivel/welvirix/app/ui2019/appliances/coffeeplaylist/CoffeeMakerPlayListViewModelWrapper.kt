/*
 * Adapts an appliance model into a coffee playlist contract by forwarding calls to an options view
 * model that arrives later, once the appliance's view model turns out to be a coffee maker.
 * initialize subscribes to the cached lookup on the computation scheduler and writes each result
 * into one value property. Every getter then reads that property or switchMaps over it. Observable
 * getters follow whichever inner view model is current, and emit null, false, zero or an empty
 * list while none is set. Imperative calls made while the property is empty do nothing, and
 * shutdown ends the subscriptions and sets the property back to null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.coffeeplaylist

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.ReadableProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.model.dao.PlaylistEntry
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerPlaylistContract
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerPlaylistEntryViewModel
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue
import com.telvivel.welvirix.hcpservice.SynchronizationState
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable
import rx.schedulers.Schedulers

class CoffeeMakerPlayListViewModelWrapper(private val homeApplianceModel: ApplianceModel?) : CoffeeMakerPlaylistContract {
    /**
     * Keyed store for the lookup observable built in coffeeMakerPlaylistViewModelObservable;
     * shutdown releases it through unsubscribeAll.
     */
    private val playlistCache = ObservableCache()
    /**
     * Owns the binding created in initialize; unbindAll in shutdown ends it.
     */
    private val subscriptions = LoggingBinder()
    /**
     * The current inner playlist view model, or null before initialize delivers one and after
     * shutdown; all forwarding methods go through it.
     */
    private val playlistViewModelProperty = ValueProperty.create<CoffeeMakerPlaylistContract?>()

    /**
     * With no appliance model the stream emits a single null. Otherwise each appliance view model
     * emission is mapped: anything other than a CoffeeMakerViewModel becomes null, and a coffee
     * maker yields its options view model after initialize() has been called on it. takeUntil
     * completes right after the first non-null value, so one options view model is initialized and
     * later appliance view model emissions are ignored.
     */
    private fun coffeeMakerPlaylistViewModelObservable(): Observable<CoffeeMakerPlaylistContract?> =
        playlistCache.cache("CoffeePlaylistViewModel.coffeeMakerPlaylistViewModelObservable") {
            homeApplianceModel?.let {
                it.homeApplianceViewModelObservable.map { pa ->
                    if (pa !is CoffeeMakerViewModel) return@map null
                    pa.getOptionsViewModel().also { it.initialize() }
                }.takeUntil { it != null }
            } ?: Observable.just(null)
        }

    /**
     * Emits true only while the selected program property's state is SYNCHRONIZED. If the
     * appliance model, its inner model or the property chain gives null, a constant false is
     * emitted instead.
     */
    private fun getSelectedProgramSynchronizedObservable(): Observable<Boolean> {
        return homeApplianceModel?.applianceModel
            ?.getProperty<Any>("BSH.Common.Root.SelectedProgram")
            ?.state()
            ?.observe()
            ?.map {
                it == SynchronizationState.SYNCHRONIZED
            }
            ?: false.toObservable()
    }

    /**
     * switchMap drops the previous inner image stream whenever the property changes. A null view
     * model yields a single null.
     */
    override fun getMainImage(): Observable<Drawable?> {
        return playlistViewModelProperty.observe().switchMap {
            it?.mainImage ?: Observable.just(null)
        }
    }

    override fun getStartCommand(): PresenceStateSource? {
        // The first lambda reads the property each time it runs and returns the inner command's
        // defaultState, or an empty observable when no view model is set. The second stream tracks
        // initialState of the current view model, or false.
        return ObservableStateSource(
            { _ -> playlistViewModelProperty.get()?.startCommand?.defaultState() ?: Observable.empty<Any>() },
            playlistViewModelProperty.observe().switchMap {
                it?.startCommand?.initialState() ?: false.toObservable()
            }
        )
    }

    override fun getPlayButtonText(): Observable<String?> {
        return playlistViewModelProperty.observe().switchMap {
            it?.playButtonText ?: Observable.just(null)
        }
    }

    override fun getOperationState(): Observable<String?> {
        return playlistViewModelProperty.observe().switchMap {
            it?.operationState ?: Observable.just(null)
        }
    }

    override fun createPlayCommand(view: View?, cameFromDash: Boolean): PresenceStateSource {
        return ObservableStateSource(
            { _ -> playlistViewModelProperty.get()?.createPlayCommand(view, cameFromDash)?.defaultState() ?: Observable.empty<Any>() },
            playlistViewModelProperty.observe().switchMap {
                // The inner createPlayCommand is called here for the state and again in the first
                // lambda on each invocation, both with the same view and cameFromDash arguments.
                val initialState = it?.createPlayCommand(view, cameFromDash)?.initialState() ?: false.toObservable()
                // Combined with the synchronization state of the selected program
                allTrue(
                    initialState,
                    getSelectedProgramSynchronizedObservable()
                )
            }
        )
    }

    override fun getAddBeverageCommand(view: View?, cameFromDash: Boolean): PresenceStateSource {
        // Same two-part pattern as the start and toggle commands, but without the synchronization
        // check used by createPlayCommand.
        return ObservableStateSource(
            { _ ->
                playlistViewModelProperty.get()?.getAddBeverageCommand(view, cameFromDash)?.defaultState() ?: Observable.empty<Any>()
            },
            playlistViewModelProperty.observe().switchMap {
                it?.getAddBeverageCommand(view, cameFromDash)?.initialState() ?: false.toObservable()
            }
        )
    }

    override fun getInfoText(): Observable<String?> {
        return playlistViewModelProperty.observe().switchMap {
            it?.infoText ?: Observable.just(null)
        }
    }

    override fun getPlaylistActive(): Observable<Boolean> {
        return playlistViewModelProperty.observe().switchMap {
            it?.playlistActive ?: false.toObservable()
        }
    }

    override fun getEntryViewModels(): Observable<List<CoffeeMakerPlaylistEntryViewModel>> {
        return playlistViewModelProperty.observe().switchMap {
            // With no inner view model, an empty list is emitted instead of nothing, so
            // subscribers always get a value.
            it?.entryViewModels ?: ArrayList<CoffeeMakerPlaylistEntryViewModel>().toObservable()
        }
    }

    override fun getToggleCommand(): PresenceStateSource {
        return ObservableStateSource(
            { _ -> playlistViewModelProperty.get()?.toggleCommand?.defaultState() ?: Observable.empty<Any>() },
            playlistViewModelProperty.observe().switchMap {
                it?.toggleCommand?.initialState() ?: false.toObservable()
            }
        )
    }

    override fun addEntry(name: String, programKey: String, commandString: String) {
        // Has no effect while no inner view model is set; the entry is not queued for later.
        playlistViewModelProperty.get()?.addEntry(name, programKey, commandString)
    }

    override fun getTrackingContext(): Map<String, Any?> {
        // Returns a new empty map when there is no inner view model.
        return playlistViewModelProperty.get()?.trackingContext ?: LinkedHashMap()
    }

    override fun getProgramKey(): Observable<String?> {
        return playlistViewModelProperty.observe().switchMap {
            it?.programKey ?: Observable.just(null)
        }
    }

    override fun getProgramProgress(): Observable<Int> {
        return playlistViewModelProperty.observe().switchMap {
            it?.programProgress ?: 0.toObservable()
        }
    }

    override fun getEntryCount(): Observable<Int> {
        return playlistViewModelProperty.observe().switchMap {
            it?.entryCount ?: 0.toObservable()
        }
    }

    override fun handleOnCreate(bundleInstance: Bundle?) {
        // Lifecycle calls are forwarded only if the binding has already set a view model. It sets
        // it on a computation thread, so a call that comes earlier has no effect and is not
        // repeated.
        playlistViewModelProperty.get()?.handleOnCreate(bundleInstance)
    }

    override fun handleOnDestroy() {
        playlistViewModelProperty.get()?.handleOnDestroy()
    }

    override fun handleOnPause() {
        playlistViewModelProperty.get()?.handleOnPause()
    }

    override fun handleOnResume() {
        playlistViewModelProperty.get()?.handleOnResume()
    }

    override fun handleOnSaveInstanceState(bundleInstance: Bundle?) {
        playlistViewModelProperty.get()?.handleOnSaveInstanceState(bundleInstance)
    }

    override fun handleOnStop() {
        playlistViewModelProperty.get()?.handleOnStop()
    }

    override fun handleOnViewCreated() {
        playlistViewModelProperty.get()?.handleOnViewCreated()
    }

    override fun getDrawerOpen(): ReadableProperty<Boolean> {
        // get() reads the current inner drawer state, or false. observe() switches to the inner
        // drawer stream whenever the view model changes.
        return object : ReadableProperty<Boolean> {
            override fun get(): Boolean {
                return playlistViewModelProperty.get()?.drawerOpen?.get() ?: false
            }

            override fun observe(): Observable<Boolean> {
                return playlistViewModelProperty.observe().switchMap {
                    it?.drawerOpen?.observe() ?: false.toObservable()
                }
            }
        }
    }

    override fun initialize() {
        // Both the subscription and the delivery run on computation threads. Each emitted value,
        // including the leading nulls from non-coffee-maker view models, is written into the
        // property through set.
        subscriptions.subscribeBindingOn(coffeeMakerPlaylistViewModelObservable(), playlistViewModelProperty::set, Schedulers.computation(), Schedulers.computation())
    }

    override fun removeEntry(entry: PlaylistEntry?) {
        playlistViewModelProperty.get()?.removeEntry(entry)
    }

    override fun getInfoTextColor(): Observable<Int> {
        return playlistViewModelProperty.observe().switchMap {
            it?.infoTextColor ?: 0.toObservable()
        }
    }

    override fun shutdown() {
        // The bindings are stopped before the property is cleared. After set(null), get() returns
        // null, so the forwarding calls do nothing until initialize is called again.
        subscriptions.unbindAll()
        playlistCache.unsubscribeAll()
        playlistViewModelProperty.set(null)
    }

    override fun isSelected(playlistEntry: PlaylistEntry?): Boolean {
        // Returns false when no inner view model is set.
        return playlistViewModelProperty.get()?.isSelected(playlistEntry) ?: false
    }

    override fun getTopButtonText(): Observable<String?> {
        return playlistViewModelProperty.observe().switchMap {
            it?.topButtonText ?: Observable.just(null)
        }
    }

    override fun getPlaylistSelected(): Observable<Boolean> {
        return playlistViewModelProperty.observe().switchMap {
            it?.playlistSelected ?: false.toObservable()
        }
    }
}
