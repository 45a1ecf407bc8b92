/*
 * Click handler for the selected appliance tile. It runs the appliance's custom click action if
 * one exists, otherwise the first navigation entry's click action, and then records the tap.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import android.view.View
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel

class DefaultApplianceAction(private val haId: String?, private val vm: AppliancesDashViewModel, private val firstNavEntry: NavigationItemModel?) : (View) -> Unit {
    override fun invoke(view: View) {
        // With a null haId nothing runs, not even tracking.
        haId?.let {
            vm.dashApplianceSelectorHelper.getCustomClickOnSelectedApplianceAction(it)?.invoke() ?: run { firstNavEntry?.clickAction?.invoke(view, false) }
            vm.trackTileTap(it)
        }
    }

}
