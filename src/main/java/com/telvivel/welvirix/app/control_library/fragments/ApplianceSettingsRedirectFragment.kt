/*
 * Opens the extended network settings of a home appliance once this fragment is created, or shows
 * a short toast if it cannot. It reads the login state and the home appliance controller modules
 * from the AppBootstrapper singleton. When the user is logged in and at least one such module
 * exists, the first controller's appliance key is passed to a new ExtendedNetworkSettingsFragment
 * under "haIdentifier". That fragment then replaces this one's target container. The check runs in
 * onCreate, so it repeats every time this fragment is created, including on recreation.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.os.Bundle
import android.widget.Toast
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.base.BaseFragment2
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.DefaultHomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.settings.details.ExtendedNetworkSettingsFragment

/**
 * Shows the extended network settings of the first home appliance; requires a logged-in user.
 */
class ApplianceSettingsRedirectFragment :
    BaseFragment2(R.layout.fragment_empty_splash){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appBootstrapper = AppBootstrapper.getInstance()
        val applianceModuleManager = appBootstrapper.applianceManager
        val modules = applianceModuleManager.getAllModules<HomeApplianceController<*>>()

        // The empty check must stay, because modules[0] throws on an empty list; since &&
        // short-circuits, the modules are only checked once login has passed.
        if(appBootstrapper.loginManager.isLoggedIn() && modules.isNotEmpty()) {
            val controller = modules[0] as HomeApplianceController<*>
            val vh = controller.homePrilaBex.applianceKey

            val featureToggleChecker = appBootstrapper.featureToggleChecker
            val homeApplianceDiscovery = appBootstrapper.applianceDiscovery
            // The repo wraps the same module manager that supplied the controllers.
            val applianceModelRepo = DefaultHomeApplianceModelRepo(applianceModuleManager)
            val extendedSettings = ExtendedNetworkSettingsFragment(resourceHelper, eventBus, featureToggleChecker, homeApplianceDiscovery, applianceModelRepo)

            val fragmentArgs = Bundle()
            fragmentArgs.putString("haIdentifier", vh)
            extendedSettings.arguments = fragmentArgs

            // This goes through parentFragmentManager, so whatever fragment sits in
            // controltype_detail_container of the parent's hierarchy is replaced; commit schedules
            // the change rather than applying it at once.
            parentFragmentManager.beginTransaction()
                .replace(R.id.controltype_detail_container, extendedSettings)
                .commit()
        } else {
            Toast.makeText(requireContext(), "Login and connected HA is required", Toast.LENGTH_SHORT).show()
        }
    }
}
