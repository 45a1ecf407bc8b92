/*
 * Declares the view-model contract for the appliance dashboard navigation, adding a nullable
 * first-entry stream and a snack-bar event stream to NavigationVM.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation

import com.telvivel.welvirix.app.ui2019.base.SnackBarEvent
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationVM
import rx.Observable

interface DashNavigationVM: NavigationVM {
    fun applianceFirstNavigationEntry(): Observable<Pair<String, NavigationItemModel>?>
    fun snackBarEvent(): Observable<SnackBarEvent>
}
