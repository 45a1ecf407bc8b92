/*
 * Forwards a possibly null appliance id to the navigation view model's selectEntry, so it can be
 * used as a selection callback.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.DashNavigationVM

class DashQuareTixFunction(private val vm: DashNavigationVM) : (String?) -> Unit {
    override fun invoke(haId: String?) {
        vm.selectEntry(haId)
    }
}
