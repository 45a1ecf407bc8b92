/*
 * Reacts to a system locale change by asking the injected shortcuts use case to rebuild shortcuts,
 * but only when dynamic shortcuts already exist.
 */
package com.telvivel.welvirix.app.hcappshortcuts.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.content.pm.ShortcutManagerCompat

import com.telvivel.welvirix.app.hcappshortcuts.usecases.ShortcutsRefreshable

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppShortcutReceiver : BroadcastReceiver(), KoinComponent {
    /**
     * Resolved lazily through Koin, so it is only looked up when a refresh is actually needed.
     */
    private val shortcutsUseCase: ShortcutsRefreshable by inject()

    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_LOCALE_CHANGED == intent.action) {
            // Only refresh shortcuts if there are any
            if (ShortcutManagerCompat.getDynamicShortcuts(context).isNotEmpty()) {
                shortcutsUseCase.refresh()
            }
        }
    }
}
