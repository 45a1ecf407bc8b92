package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.hcrefrigerationneverrunout.views.PridaDexReminderSettingsFragment

/**
 * Each call builds a new PridaDexReminderSettingsFragment; nothing is cached or shared.
 */
object NroReminderSettingsFragmentInitializer : () -> PridaDexReminderSettingsFragment {
    override fun invoke(): PridaDexReminderSettingsFragment {
        return PridaDexReminderSettingsFragment()
    }
}
