/*
 * Defines the contract shared by dashboard navigation items, on top of the visibility rules from
 * DashVisibility. The default navigationEvents turns each isEnabled emission into a
 * NavigationItemModel and uses an empty string value when the title is null. The default events
 * completes at once without emitting any snack bar messages.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import com.telvivel.welvirix.app.ui2019.appliances.dash.DashVisibility
import com.telvivel.welvirix.app.ui2019.base.SnackBarEvent
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import rx.Observable

interface DashNavigationItemVM : DashVisibility {

    val title: StringAppValue?
    val icon: StartIcon?

    val trackingKey: String
    val isEnabled: Observable<Boolean>

    /**
     * The returned lambda receives the tapped view and the current enabled flag. The items shown
     * here use the flag to decide whether to track the tap.
     */
    fun clickAction(): (View, Boolean) -> Unit

    fun navigationEvents(): Observable<NavigationItemModel> =
        isEnabled.map {
            // clickAction() is called again for each emission, so each model carries a newly built
            // click lambda.
            NavigationItemModel(
                title ?: StringAppValueEmpty,
                it,
                icon,
                clickAction = clickAction()
            )
        }

    fun events(): Observable<SnackBarEvent> = Observable.empty()
}
