/*
 * Declares a per-appliance stream of notification hints, each of which may be null.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.viewmodels

import notifications.NotificationHintModel
import rx.Observable

interface NroNotificationVM {

    fun observeNotifications(haId: String): Observable<NotificationHintModel?>
}
