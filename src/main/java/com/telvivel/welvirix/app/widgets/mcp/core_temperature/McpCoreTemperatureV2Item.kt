/*
 * Builds the secondary view of a core-temperature item from a tab bar, a temperature wheel layout
 * and an assist control placed into a frame. Presenter streams drive the tab bar and the assist
 * view model. Tab bar selections and programs chosen in the assist view model flow back to the
 * presenter taken from modelSubject. Every subscription goes through the inherited bindings, and
 * views are touched only in bindings whose last scheduler is the Android main thread.
 */
package com.telvivel.welvirix.app.widgets.mcp.core_temperature

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.ui2019.appliances.control.sectiontabs.DalleBexTab
import com.telvivel.welvirix.app.ui2019.widgets.tabbar.TabBar
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.welvirix.app.widgets.controls.McpIconTextItem
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControl
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControlVMImpl
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class McpCoreTemperatureV2Item(context: Context, resourceHelper: ResourceHelper) :
        McpIconTextItem<McpCoreTemperatureView>(context, resourceHelper), KoinComponent {

    /**
     * Starts GONE, so it shows only once the doneness tab is selected.
     */
    private fun createAssistControl(): DalleBexAssistControl {
        val assistControl = DalleBexAssistControl(context)
        assistControl.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        assistControl.visibility = View.GONE
        return assistControl
    }

    override fun createSecondaryView2(): View {
        // Does nothing when no model is attached; otherwise the refresh is requested before the
        // superclass builds the view.
        modelSubject?.get()?.refresh()
        val view = super.createSecondaryView2()
        // Both lookups throw if the layout lacks these ids.
        val tabBar = view.findViewById<TabBar>(R.id.tab_bar_short_view)!!
        val temperatureView = view.findViewById<LinearLayout>(R.id.mcp_horizontal_wheel_item)!!

        val assistControl = createAssistControl()
        // Without a customView frame the control stays detached, yet its bindings and visibility
        // toggles still run.
        view.findViewById<FrameLayout>(R.id.customView)?.addView(assistControl)

        // Null when no model is attached, and passed on as the view model's formatter either way.
        val converter = modelSubject?.get()?.unitConverter
        val localization: Localization = get<LocalizationProvider>().getLocalization()
        val assistViewModel = DalleBexAssistControlVMImpl(context, localization, resources, valueFormatter = converter)

        // Constraints only feed the view model, so both schedulers are computation and no view is
        // touched here.
        bindings.subscribeBindingOn(observeNestedValue(McpCoreTemperaturePresenter::probeConstraints),
                assistViewModel::setConstraints, Schedulers.computation(), Schedulers.computation())

        // Null view states are skipped, which leaves the control's last setup in place.
        bindings.subscribeBindingOn(assistViewModel.observeViewState(), { viewState ->
            viewState?.also {
                assistControl.setupControl(it)
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // Repeated equal values are dropped, so visibility is set only on a change.
        bindings.subscribeBindingOn(observeNestedValue(McpCoreTemperaturePresenter::tabBarVisible).distinctUntilChanged(), { visible ->
            tabBar.visibility = if (visible) View.VISIBLE else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // Equal tab lists are dropped, so tabs are re-added only when the list changes.
        bindings.subscribeBindingOn(observeNestedValue(McpCoreTemperaturePresenter::tabs).distinctUntilChanged(), {
            tabBar.addSectionTabs(it, false)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // Repeated equal ids are dropped, so the tab bar is told only about a changed selection.
        bindings.subscribeBindingOn(observeNestedValue(McpCoreTemperaturePresenter::selectedTab).distinctUntilChanged(),
                tabBar::setSelectedSection, Schedulers.computation(), AndroidSchedulers.mainThread())

        // The doneness tab shows the assist control in place of the temperature wheel
        bindings.subscribeBindingOn(tabBar.selectedSectionObservable, { id ->
            modelSubject?.get()?.selectTab(id)
            // Any other id, null included, shows the wheel and hides the assist control.
            val isDalleBexAssist = DalleBexTab.DONENESS_LEVEL.id == id
            temperatureView.visibility = if (isDalleBexAssist) View.GONE else View.VISIBLE
            assistControl.visibility = if (isDalleBexAssist) View.VISIBLE else View.GONE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // Null programs are ignored; the rest go to the model, if one is attached, as the chosen
        // selection.
        bindings.subscribeBindingOn(assistViewModel.observeCurrentProgram(), {
            it?.also { selection -> modelSubject?.get()?.selectSelection(selection) }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        return view
    }

}
