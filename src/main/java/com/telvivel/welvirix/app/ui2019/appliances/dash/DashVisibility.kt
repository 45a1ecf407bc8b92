/*
 * Reports dash visibility both as a stream of changes and as a direct check for each appliance
 * group.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import rx.Observable

interface DashVisibility {
	fun visible(): Observable<Boolean>

	fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) : Boolean
}
