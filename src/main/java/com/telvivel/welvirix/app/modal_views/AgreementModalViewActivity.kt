/*
 * Shows the agreement modal while the persistent connection is switched off. onCreate records the
 * connection setting and onResume turns it off. When the activity is truly destroyed, it puts the
 * recorded value back two seconds later.
 */
package com.telvivel.welvirix.app.modal_views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.event_bus.ViewModelProviderEvent
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.AgreementPagerViewModel
import com.telvivel.welvirix.hcpservice.CommunicationProxy

/**
 * Wait before the recorded connection setting is written back after destruction.
 */
private const val DELAY_MILLIS = 2_000L

private const val KEY_SAVED_PERSISTENT_CONNECTION = "savedPersistentConnection"

class AgreementModalViewActivity : ModalViewActivity() {
    private var savedPersistentConnection = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prefer the saved state over the proxy. After a recreation the proxy has already been set
        // to false by onResume, so reading it again would record false.
        savedPersistentConnection = savedInstanceState?.getBoolean(KEY_SAVED_PERSISTENT_CONNECTION)
            ?: CommunicationProxy.getInstance().isPersistentHCAConnection()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_SAVED_PERSISTENT_CONNECTION, savedPersistentConnection)
    }

    override fun onDestroy() {
        super.onDestroy()

        val restClient = AppBootstrapper.getInstance().getRestClient()
        restClient.clearCache()

        // Cleanup for the agreement screen runs only on a real finish, not on a configuration
        // change.
        if (isFinishing) {
            val viewModel = viewModelProvider.get()
            if (viewModel is AgreementPagerViewModel) {
                eventBus.getStickyEvent(ViewModelProviderEvent::class.java)?.takeIf { it.uuid == AgreementPagerViewModel.SCREEN_KEY }?.let { eventBus.removeStickyEvent(it) }
                // The error handler that opened it shows acceptance errors again.
                AppBootstrapper.getInstance().getErrorHandler().removeBlocker(AgreementPagerViewModel.SCREEN_KEY)
            }
        }

        // Restore the persistent connection setting saved in onCreate after a short delay
        val activity = this
        // Skip the restore during a configuration change. The recreated activity carries the saved
        // value and restores it when it is finally destroyed.
        if (!isChangingConfigurations) {
            // The main-looper handler runs the restore after this activity is gone. The lambda
            // keeps a reference to the activity for those two seconds.
            Handler(Looper.getMainLooper()).postDelayed(
                { activity.restorePersistentConnection() },
                DELAY_MILLIS,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the connection stays non-persistent while the modal is visible.
        CommunicationProxy.getInstance().setPersistentHCAConnection(false)
    }

    private fun restorePersistentConnection() {
        CommunicationProxy.getInstance().setPersistentHCAConnection(savedPersistentConnection)
    }
}
