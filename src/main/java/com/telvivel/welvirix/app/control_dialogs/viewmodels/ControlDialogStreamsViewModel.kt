/*
 * Exposes a control dialog's state as RxJava streams: a notification hint, switch value changes,
 * and navigation items.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import app.ui.SwitchModel
import notifications.NotificationHintModel
import rx.Observable

interface ControlDialogStreamsViewModel: ControlDialogViewModel {
    val stateObservable: Observable<NotificationHintModel?>
    val nextNavigation: Observable<NavigationItemModel>
    /**
     * Of the four navigation streams, only next has a non-null element type, while back, close and
     * skip may emit null.
     */
    val backNavigation: Observable<NavigationItemModel?>
    val valueChanges: Observable<SwitchModel?>
    val closeNavigation: Observable<NavigationItemModel?>
    val skipNavigation: Observable<NavigationItemModel?>
}
