/*
 * Builds a HoodSettingsQuickActionItemVM from two positional caller parameters, the Android
 * Application and thirteen other scope-resolved dependencies, interleaved in the constructor's
 * positional order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.di

import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.HoodSettingsQuickActionItemVM
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory for [HoodSettingsQuickActionItemVM]; expects the appliance model and developer settings. */
object HoodSettingsQuickActionFactory : (Scope, ParametersHolder) -> HoodSettingsQuickActionItemVM {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): HoodSettingsQuickActionItemVM {
        val applianceModel = parametersHolder.elementAt<ApplianceModel>(0, ApplianceModel::class)
        // Developer settings come from the caller at index 1 rather than from the scope, so
        // passing fewer than two parameters, or passing them in another order, makes resolution
        // fail.
        val devSettings = parametersHolder.elementAt<DeveloperSettings>(1, DeveloperSettings::class)
        // Each bare scope.get() takes its type from the matching constructor parameter, so
        // devSettings must stay in eighth position and the Application in fourth.
        return HoodSettingsQuickActionItemVM(
            applianceModel,
            scope.get(),
            scope.get(),
            scope.androidApplication(),
            scope.get(),
            scope.get(),
            scope.get(),
            devSettings,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
