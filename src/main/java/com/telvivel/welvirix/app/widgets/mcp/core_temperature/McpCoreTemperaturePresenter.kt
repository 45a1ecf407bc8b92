/*
 * Exposes streams for probe constraints, tab bar visibility, the tab list and the selected tab,
 * plus commands to pick an assist selection, choose a tab and refresh, and the unit formatter used
 * for values.
 */
package com.telvivel.welvirix.app.widgets.mcp.core_temperature

import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexLevelConstraints
import app.dallebex.DalleBexAssistantSelection
import rx.Observable
import sectiontabs.SectionTabsItemVMData

interface McpCoreTemperaturePresenter {
	val probeConstraints: Observable<DalleBexLevelConstraints>

	val tabBarVisible: Observable<Boolean>

	val selectedTab: Observable<String?>

	val tabs: Observable<List<SectionTabsItemVMData>>

	fun selectSelection(selection: DalleBexAssistantSelection)

	fun selectTab(tabId: String?)

	fun refresh()

	val unitConverter: UnitFormatting
}
