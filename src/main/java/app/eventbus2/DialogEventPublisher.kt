/*
 * Abstraction for publishing an alert dialog description as an event.
 */
package app.eventbus2

import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogTypeProvider

interface DialogEventPublisher {
    fun publish(dialogData: AlertDialogTypeProvider)
}
