package com.telvivel.welvirix.app.modules.homeappliance.viewmodels

import android.graphics.drawable.Drawable
import android.text.Spanned
import app.properties.BaseProperty
import app.properties.ReadableProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.util.Observables
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.welvirix.app.widgets.controls.AttributesUtils
import com.welvirix.app.widgets.controls.McpDataSource
import com.welvirix.app.widgets.controls.McpItemSource
import com.welvirix.app.widgets.controls.McpViewModel
import com.welvirix.app.widgets.controls.SelectableItem
import rx.Observable

/**
 * The grouped options of the control panel (the options item that ComplexOptionsItem shows): the
 * option items in sections, narrowed by the filter selected from the appliance's option filter
 * keywords. The same group as OptionsGroupViewModel, over the controls widgets' item types.
 */
open class McpOptionsViewModel(
    private val resources: ResourceHelper,
    private val features: HomeApplianceViewModel,
    private val items: List<SelectableItem<out McpDataSource>>
) : McpViewModel {

    /**
     * The selected filter; setting the same filter again does not re-emit.
     */
    private val selectedFilter = object : ValueProperty<String>() {
        override fun set(value: String?) {
            if (value != get()) super.set(value)
        }
    }

    /**
     * The available section items, narrowed to those whose model carries the keyword mapped to
     * the selected filter (all of them while no filter applies).
     */
    override fun observeSections(): Observable<List<McpItemSource<out McpDataSource>>> {
        // Only McpItemSource entries are sections; the index here matches the availability
        // results below.
        @Suppress("UNCHECKED_CAST")
        val sections = items.filterIsInstance<McpItemSource<*>>() as List<McpItemSource<out McpDataSource>>
        val available: Observable<List<McpItemSource<out McpDataSource>>> =
            Observable.combineLatest(sections.map { it.isAvailable() }) { states ->
                sections.filterIndexed { i, _ -> states[i] as Boolean }
            }
        return Observable.combineLatest(available, selectedFilter.observe(), observeBusy()) { sectionItems, filter, filtering ->
            val key = features.optionFilterKeywords[filter]
            sectionItems.filter { item ->
                !filtering || key.isNullOrEmpty() ||
                    item.model.get()?.zenraRioKeywords()?.get()?.contains(key) == true
            }
        }
    }

    /**
     * Filtering (and its bar) is on only while at least one filter exists.
     */
    override fun observeBusy(): Observable<Boolean> = getFilters().map { !it.isNullOrEmpty() }

    /**
     * The names of the filters whose keyword appears among the items' keywords, in the order of
     * the appliance's filter keywords.
     */
    override fun getFilters(): Observable<List<String>> {
        val optionKeywords: List<Observable<List<String>>> = items.map { item ->
            item.model.observe().switchMap { model ->
                model?.zenraRioKeywords()?.observe() ?: Observable.just(emptyList())
            }
        }
        val filterKeywords = features.optionFilterKeywords
        return Observables.combine(optionKeywords) { keywords ->
            val availableFilters = LinkedHashSet(keywords.flatMap { it ?: emptyList() })
            filterKeywords.keys.filter { availableFilters.contains(filterKeywords[it]) }
        }
    }

    override fun getOptions(): List<SelectableItem<out McpDataSource>> = items

    override fun getSimpleViewTitle(): String? = features.mcpOptionsSimpleTitle

    /**
     * A single section's text passes unchanged; with several, each contributes only its changes
     * after the first value.
     */
    override fun observeDescription(): Observable<Spanned> = Observable.switchOnNext(
        observeSections().map { sections ->
            val texts = sections.map { it.description }
            if (texts.size == 1) texts[0] else Observable.merge(texts.map { it.skip(1) })
        }
    )

    /**
     * Holds the selected filter, which the filter bar both reads and sets.
     */
    override fun observeSearch(): BaseProperty<String> = selectedFilter

    override fun getSearchHint(): String? = features.mcpOptionsAddIndicator

    override fun getTitle(): String? = resources.getString(R.string.multicontrolpanel_options_title)

    override fun getDescription(): String? = null

    override fun getIcon(): Observable<Drawable> = Observable.just(null)

    override fun getIdentifier(): String = IDENTIFIER

    override fun shutdown() {
    }

    override fun getPropertyKey(): String? = null

    override fun showEnergyForecast(): Boolean = features.hasEnergyForecast()

    override fun getEnergyForecast(): Observable<Int> = features.energyForecast.map { (it as Number?)?.toInt() }

    override fun getWaterForecast(): Observable<Int> = features.waterForecast.map { (it as Number?)?.toInt() }

    /**
     * The group is available when any item is available.
     */
    override fun isAvailable(): Observable<Boolean> = Observables.any(items.map { it.isAvailable() })

    /**
     * The group is enabled when any item is enabled.
     */
    override fun isUiEnabled(): Observable<Boolean> = Observables.any(items.map { it.isEnabled() })

    override fun getLayoutIdentifier(): Int = R.id.mcp_options_other

    override fun getEnergyForecastText(): String? = features.energyForecastText

    override fun getAttributes(): Map<String, Any> = AttributesUtils.getAttributes(this)

    override fun zenraRioKeywords(): ReadableProperty<List<String>> = ValueProperty.create(emptyList())

    override fun getWaterForecastText(): String? = features.waterForecastText

    private companion object {
        const val IDENTIFIER = "OptionsViewModelIdentifier"
    }
}
