/*
 * Registers a Koin module that builds the appliance dash navigation item view models and one
 * statistics use case. Callers supply per-appliance values as parameters when resolving. Each bare
 * get() is filled from the container by the constructor parameter's type. Every entry is a
 * factory, so each resolution creates a new instance.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.di

import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ApplianceHotlineNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ApplianceInformationNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ApplianceOnlineShopNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ApplianceVideosNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.CleaningRobotGen2NavigationItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.ControlDashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.StatisticsDashNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.UserManualNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items.WaterbaseStatusNavigationItemVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.usecase.IsStatisticsWebappSupportedUCImpl
import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.usecase.StatisticsWebappSupportedUC
import com.telvivel.welvirix.app.ui2019.appliances.documents.ApplianceDocumentsHelperProvider
import org.koin.core.module.Module
import org.koin.dsl.module

@JvmField
val dashNavigationDI: Module = module {
  // Parameters are destructured by position, so callers must pass appId first and then the type
  // map.
  factory { (appId: String, type: Map<String, Any>) ->
    ControlDashNavigationItemVM(appId, type,
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get())
  }

  // The type map goes in as the third constructor argument here, so each constructor's own order
  // must be checked when editing.
  factory { (appId: String, type: Map<String, Any>) ->
    WaterbaseStatusNavigationItemVM(appId,
      get(),
      type,
      get())
  }

  factory { (appId: String, type: Map<String, Any>) ->
    ApplianceOnlineShopNavigationItemVM(appId,
      get(),
      get(),
      get(),
      get(),
      type)
  }

  factory { (appId: String, type: Map<String, Any>) ->
    ApplianceVideosNavigationItemVM(appId, type, get(), get(), get(), get(), get())
  }

  // Callers pass features before statisticsFeatures, but the constructor takes statisticsFeatures
  // first; reordering either side changes which list lands where.
  factory { (appId: String, type: Map<String, Any>, features: List<String>, statisticsFeatures: List<String>) ->
    StatisticsDashNavigationItemVM(appId,
      statisticsFeatures,
      features,
      type,
      get(),
      get(),
      get(),
      get(),
      get(),
      get(),
      get())
  }

  // The documents helper provider comes from the caller rather than from the container.
  factory { (appId: String, type: Map<String, Any>, documentsHelperProvider: ApplianceDocumentsHelperProvider) ->
    UserManualNavigationItemVM(appId,
      type,
      get(),
      documentsHelperProvider
    )
  }

  // Takes only the appliance id, with no type map.
  factory { (applianceId: String) -> CleaningRobotGen2NavigationItem(applianceId, get(), get()) }

  factory { (appId: String, type: Map<String, Any>) ->
    ApplianceHotlineNavigationItemVM(appId,
      type,
      get(),
      get())
  }
  factory { (appId: String, type: Map<String, Any>) ->
    ApplianceInformationNavigationItemVM(appId,
      type,
      get(),
      get())
  }

  // Bound to the interface type, so requests for StatisticsWebappSupportedUC get this
  // implementation, with no caller parameters.
  factory<StatisticsWebappSupportedUC> {
    IsStatisticsWebappSupportedUCImpl(
      get(),
      get(),
      get())
  }
}
