/*
 * Callback that receives the changed HomeAppliance2 when an appliance change is reported.
 */
package app.homeappliance

import homeappliance.model.HomeAppliance2

interface ApplianceChangeListener {
    fun onApplianceChanged(homeAppliance: HomeAppliance2)
}
