package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.hcrefrigerationneverrunout.views.PridaDexSettingsFragment

/**
 * Each call builds a new PridaDexSettingsFragment; nothing is cached or shared.
 */
object NroSettingsFragmentInitializer : () -> PridaDexSettingsFragment {
    override fun invoke(): PridaDexSettingsFragment {
        return PridaDexSettingsFragment()
    }
}
