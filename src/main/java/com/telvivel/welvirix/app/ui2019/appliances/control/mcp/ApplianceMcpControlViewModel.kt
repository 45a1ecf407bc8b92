/*
 * Steps the user through a list of selectable control items. It keeps the selected position and
 * the item list as observable properties, combines them into the current item, and works out the
 * next eligible item reactively. The adapter's item stream fills the list, and each new list finds
 * the selection again by its remembered identifier. goToNext moves to the cached next index, or
 * posts to completionSubject when there is none; a later section change on the appliance model
 * also posts completion. Tracking paths are built from the appliance type and the current item's
 * section.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp

import android.app.Activity
import android.text.TextUtils
import androidx.core.util.Pair
import app.events.EventBus
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.adapters.ControlPanelItemProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.welvirix.app.widgets.controls.McpCommandButtonsWidget
import com.welvirix.app.widgets.controls.SelectableItem
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class ApplianceMcpControlViewModel(
    activity: Activity,
    homeApplianceMcpControlAdapter: ControlPanelItemProvider?,
    mcpItemIdentifier: String?,
    val homeApplianceModel: ApplianceModel?,
    private val resourceHelper: ResourceHelper,
    val trackActionUC: TrackActionUC,
    backgroundScheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(activity.application) {

    /**
     * Survives list replacements so the selection can be found again; only goToNext changes it,
     * and only when the new item has a non-null identifier.
     */
    private val selectedItemIdentifier = ValueProperty(mcpItemIdentifier)
    /**
     * -1 means nothing is selected, and selectedMcpItem then emits null.
     */
    private val selectedIndex = ValueProperty(-1)
    private val mcpItemsList = ValueProperty<List<SelectableItem<*>>>(listOf())
    /**
     * Written by the nextItemIndex binding on the thread that computes it; null means no later
     * eligible item, so goToNext posts completion instead of moving.
     */
    private var nextIndex: Int? = null
    /**
     * Set as a side effect of getSelectedSectionTabTrackingStateObservable and read by
     * trackingSection.
     */
    private var sectionId: String? = null

    val completionSubject = EventBus.create<Any>()

    /**
     * For example, a type of "Oven" gives "Appliances.Oven.Control.Mcp"; without a model it is
     * empty.
     */
    private val basePath =
        if (homeApplianceModel == null) "" else "Appliances." + homeApplianceModel.applianceInformation
            .type() + ".Control.Mcp"

    /**
     * The candidates stay in list order, so this picks the lowest eligible index, or null when
     * none is eligible.
     */
    private fun firstIndex(items: List<Int?>) = items.filterNotNull().firstOrNull()

    private fun indexItems(items: List<SelectableItem<*>>) = items.mapIndexed { index, item ->
        Pair(index, item)
    }

    /**
     * Returns -1 for a null or empty identifier, and also when no item matches, as indexOfFirst
     * does.
     */
    private fun indexOfIdentifier(identifier: String?): Int {
        if (TextUtils.isEmpty(identifier)) return -1
        val mcpItems = mcpItemsList.get()
        return mcpItems.indexOfFirst { it.identifier == identifier }
    }

    // first following item that is available, enabled and no command button widget
    private fun nextIndexFor(items: List<SelectableItem<*>>, index: Int) =
        indexItems(items).drop(index + 1).map { pair ->
            ObservableUtils
                .allTrue(pair.second?.isAvailable(), pair.second?.isEnabled())
                .map { enabled -> if (enabled == true && pair.second !is McpCommandButtonsWidget) pair.first else null }
        }.let { nextSignals -> ObservableUtils.combineAs(nextSignals) { firstIndex(it) } }

    /**
     * Cached under a fixed key so every caller shares one stream; an index outside the list, such
     * as -1 or 5 with three items, yields null.
     */
    fun selectedMcpItem(): Observable<SelectableItem<*>?> =
        observableCache.cache("ApplianceMcpControlViewModel.selectedMcpItem") {
            Observable.combineLatest(
                selectedIndex.observe(),
                mcpItemsList.observe()
            ) { selectedIndex, items ->
                if (selectedIndex < 0 || selectedIndex >= items.size) {
                    null
                } else {
                    items[selectedIndex]
                }
            }.distinctUntilChanged()
        }

    /**
     * nextIndex is read before tracking, and the tracked properties come from the item being left,
     * not the one moved to.
     */
    fun goToNext() {
        val next = nextIndex
        trackNextTap()
        next?.let {
            // Uses the same lock as the list-reset binding in init, so the index and the
            // remembered identifier change together.
            if (it < mcpItemsList.get().size) synchronized(selectedIndex) {
                selectedIndex.set(it)
                publishSelectedIdentifier(it)
            } else {
                completionSubject.post(this)
            }
        } ?: completionSubject.post(this)
    }

    /**
     * A selection of -1 or an item with empty properties sends no event.
     */
    private fun trackNextTap() {
        val itemsList = mcpItemsList.get()
        val selectedIndex = selectedIndex.get()
        val props = if (selectedIndex in itemsList.indices) {
            itemsList[selectedIndex].properties
        } else {
            emptyMap()
        }
        if (props.isNotEmpty()) {
            trackActionUC.execute("Tap.Button.Next", props)
        }
    }

    /**
     * An item with a null identifier leaves the previous identifier in place.
     */
    private fun publishSelectedIdentifier(currentSelectedIndex: Int?) {
        val items = mcpItemsList.get()
        if (currentSelectedIndex != null && currentSelectedIndex >= 0 && currentSelectedIndex < items.size) {
            val identifier = items[currentSelectedIndex].identifier
            if (identifier != null) {
                selectedItemIdentifier.set(identifier)
            }
        }
    }

    private fun nextItemIndex(): Observable<Int?> {
        // switchOnNext drops the availability streams for the old list and index on each change.
        // For example, with index 1 in four items, items 2 and 3 are checked; if 2 is disabled and
        // 3 is enabled and not a command-buttons widget, it emits 3.
        return Observable.switchOnNext(
            Observable.combineLatest(mcpItemsList.observe(), selectedIndex.observe()) { items, index ->
                nextIndexFor(items, index)
            }
        )
    }

    fun getSelectedSectionTabTrackingStateObservable(): Observable<String> =
        selectedMcpItem()
            .filterNotNull()
            .map {
                // For an identifier "Program.Temperature" this gives "Program"; an identifier
                // without a dot is kept whole.
                sectionId = it.identifier?.substringBeforeLast('.') // section tab part of the item identifier
                trackingSection
            } ?: Observable.just<String>(null)

    /**
     * With sectionId "Program" this gives basePath followed by ".Program".
     */
    val trackingSection: String
        get() {
            val sectionId = sectionId
            return if (sectionId == null) basePath else "$basePath.$sectionId"
        }

    /**
     * Emits only on changes between having and not having a next item.
     */
    fun hasNextItem() = nextItemIndex()
        .map { index: Int? -> index != null }
        .distinctUntilChanged()

    /**
     * The label follows hasNextItem, switching between the Next and Done strings.
     */
    fun nextButtonTitle(): Observable<String> =
        hasNextItem()
            .map { hasNext: Boolean ->
                if (hasNext) resourceHelper.getString(R.string.multicontrolpanel_complexview_next_button_title)
                else resourceHelper.getString(R.string.multicontrolpanel_complexview_done_button_title)
            }

    init {
        // Each new list re-resolves the position from the remembered identifier; if that item is
        // gone, the index becomes -1. It runs under the same lock as goToNext's step change, so a
        // Next tapped meanwhile is neither undone nor shown out of order.
        bindings.subscribeBindingOn(
            mcpItemsList.observe().distinctUntilChanged(),
            { _ -> synchronized(selectedIndex) { selectedIndex.set(indexOfIdentifier(selectedItemIdentifier.get())) } },
            backgroundScheduler,
            backgroundScheduler
        )

        // Taken where it is worked out (on the thread that changes the step), so a Next tapped
        // right after a step change reads the new step's next item.
        bindings.subscribeBindingOn(
            nextItemIndex(),
            { index: Int? -> nextIndex = index },
            backgroundScheduler,
            Schedulers.immediate()
        )

        // With no adapter the list stays empty, so the selection stays -1.
        homeApplianceMcpControlAdapter?.let {
            bindings.subscribeBindingOn(
                it.programAndOptionItems,
                { items -> mcpItemsList.set(items.toList()) },
                backgroundScheduler,
                backgroundScheduler
            )
        }

        // skip(1) drops the section current at subscription; a null model maps to null.
        homeApplianceModel?.let {
            // the current section is skipped, a later section change posts completion
            val completionSignal =
                it.homeApplianceViewModelObservable.switchMap { homeApplianceModel ->
                    if (homeApplianceModel == null) Observable.just<String>(null)
                    else homeApplianceModel.selectedSectionId().observe().skip(1)
                }
            // filterNotNull keeps the null from a missing model from posting completion.
            bindings.subscribeBindingOn(
                completionSignal.filterNotNull(),
                { _ -> completionSubject.post(this) },
                backgroundScheduler,
                backgroundScheduler
            )
        }
    }

}
