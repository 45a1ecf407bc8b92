/*
 * Builds the views for a slider item whose value is a Double: a compact view with an icon and a
 * formatted value, and an expanded view that adds a tab bar, a description and an assist control.
 * Every view reads model data through observeNestedValue and pushes it into widgets through the
 * shared bindings, computing off the main thread. In the expanded view, tab picks and the assist
 * control's current program go back to the model through modelSubject. Nothing is sent to the
 * model while no model is attached.
 */
package com.telvivel.welvirix.app.widgets.mcp.core_temperature

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.control.sectiontabs.DalleBexTab
import com.telvivel.welvirix.app.ui2019.widgets.tabbar.TabBar
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.welvirix.app.widgets.controls.McpComplexSliderItem
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControl
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControlVMImpl
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class McpCoreTemperatureItem(
    context: Context, resourceHelper: ResourceHelper
) : McpComplexSliderItem<Double, McpCoreTemperatureBinding>(context, resourceHelper),
    KoinComponent {
    /**
     * Each call inflates a fresh layout and adds three more subscriptions to bindings, all applied
     * to the views on the main thread.
     */
    override fun createTertiaryView(): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.mcp_core_temperature_item_simple, null)
        val label = layout.findViewById<TextView>(R.id.mcp_core_temperature_item_simple_label)!!
        val image = layout.findViewById<ImageView>(R.id.mcp_core_temperature_item_simple_image)!!

        bindings.subscribeBindingOn(
            observeNestedValue(McpCoreTemperatureBinding::getIcon),
            image::setImageDrawable,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
        bindings.subscribeBindingOn(observeNestedValue(McpCoreTemperatureBinding::isUiEnabled), {
            // A disabled item stays visible but is dimmed: when isUiEnabled is false, the label
            // and the icon both get alpha 0.5.
            label.alpha = if (it) 1f else 0.5f
            image.alpha = if (it) 1f else 0.5f
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindings.subscribeBindingOn(
            observeNestedValue(McpCoreTemperatureBinding::getFormattedValue),
            label::setText,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        return layout
    }

    override fun createSecondaryView2(): View {
        // If modelSubject or its value is null, no refresh happens and the view is still built.
        modelSubject?.get()?.refresh()
        val view = super.createSecondaryView2()
        // The !! lookups require the base layout to contain these ids, or building throws; the
        // customView lookup below is optional, so a missing container only leaves the assist
        // control unattached.
        val tabBar = view.findViewById<TabBar>(R.id.tab_bar_short_view)!!
        val circularSliderItem = view.findViewById<ViewGroup>(R.id.circularSliderItem)!!
        val nameLabel = view.findViewById<TextView>(R.id.mcp_temperature_item_complex_description)!!
        val descriptionContainer = view.findViewById<ViewGroup>(R.id.mcp_temperature_item_complex_description_container)!!
        val assistControlWidget = createAssistControl()
        val customView = view.findViewById<FrameLayout>(R.id.customView)
        customView?.addView(assistControlWidget)
        // The formatter is the model's unitConverter as read at build time, or null when no model
        // is attached.
        val assistControlVM = DalleBexAssistControlVMImpl(
            context,
            get<LocalizationProvider>().getLocalization(),
            resources,
            valueFormatter = modelSubject?.get()?.unitConverter
        )
        // Both schedulers are computation because only the view model is updated here; the view
        // state it yields reaches the widget through the main-thread binding below.
        bindings.subscribeBindingOn(
            observeNestedValue(McpCoreTemperatureBinding::probeConstraints),
            assistControlVM::setConstraints,
            Schedulers.computation(),
            Schedulers.computation()
        )
        bindings.subscribeBindingOn(
            observeNestedValue(McpCoreTemperatureBinding::description3),
            {
                nameLabel.text = it
                // A null or whitespace-only description, such as "  ", hides the whole container,
                // not just the text.
                descriptionContainer.visibility = if (it.isNullOrBlank()) View.GONE else View.VISIBLE
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindings.subscribeBindingOn(
            assistControlVM.observeViewState(),
            {
                if (it != null) assistControlWidget.setupControl(it)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // distinctUntilChanged keeps equal repeated values from re-applying visibility or
        // rebuilding the tabs.
        bindings.subscribeBindingOn(observeNestedValue(McpCoreTemperatureBinding::tabBarVisible).distinctUntilChanged(), {
            tabBar.visibility = if (it) View.VISIBLE else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindings.subscribeBindingOn(observeNestedValue(McpCoreTemperatureBinding::tabs).distinctUntilChanged(),
            {
                tabBar.addSectionTabs(
                    it, false
                )
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindings.subscribeBindingOn(observeNestedValue(McpCoreTemperatureBinding::selectedTab).distinctUntilChanged(),
            tabBar::setSelectedSection, Schedulers.computation(), AndroidSchedulers.mainThread())
        // The doneness tab replaces the circular slider with the assist control.
        bindings.subscribeBindingOn(tabBar.selectedSectionObservable, {
            // The pick is written to the model first; if the model echoes it through selectedTab,
            // distinctUntilChanged above drops the repeat.
            modelSubject?.get()?.selectTab(it)
            // Only an id equal to the DONENESS_LEVEL id shows the assist control; any other id
            // shows the circular slider.
            val showProbe = DalleBexTab.DONENESS_LEVEL.id == it
            circularSliderItem.visibility = if (!showProbe) View.VISIBLE else View.GONE
            assistControlWidget.visibility = if (!showProbe) View.GONE else View.VISIBLE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        bindings.subscribeBindingOn(assistControlVM.observeCurrentProgram(), {
            // A null program is ignored; a non-null one is passed to the model as a selection.
            it?.let {
                modelSubject?.get()?.selectSelection(it)
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        return view
    }

    /**
     * The control fills its container and starts hidden, so the circular slider shows until the
     * tab-bar binding sees the matching tab.
     */
    private fun createAssistControl(): DalleBexAssistControl = DalleBexAssistControl(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        visibility = View.GONE
    }

    /**
     * The default view is the compact view, so each call also adds that view's subscriptions
     * again.
     */
    override fun createDefaultView(): View {
        return createTertiaryView()
    }
}
