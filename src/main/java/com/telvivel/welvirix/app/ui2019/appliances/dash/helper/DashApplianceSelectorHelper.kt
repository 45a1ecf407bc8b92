/*
 * Declares how a dash appliance can supply an optional custom click action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.helper

interface DashApplianceSelectorHelper {

    fun getCustomClickOnSelectedApplianceAction(haId: String): (() -> Unit)?
}
