/*
 * Wraps the dialog data in a ShowAlertDialogEvent and posts it on the bus that EventBusProvider
 * returns, which is fetched anew on every publish call.
 */
package app.eventbus2

import app.eventbus.EventBusProvider
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogTypeProvider

class DialogEventPublisherImpl(
    private val eventBus: EventBusProvider
) : DialogEventPublisher {

    override fun publish(dialogData: AlertDialogTypeProvider) {
        eventBus.get().post(ShowAlertDialogEvent(dialogData))
    }
}
