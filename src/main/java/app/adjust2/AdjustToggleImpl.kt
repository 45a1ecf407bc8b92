/*
 * Maps the flag onto the lifecycle object: true calls enable and false calls disable.
 */
package app.adjust2

import app.adjust.AdjustLifecycle

class AdjustToggleImpl(private val adjustRepo: AdjustLifecycle): AdjustToggle {

    override fun setEnabled(enable: Boolean) {
        if (enable) adjustRepo.enable() else adjustRepo.disable()
    }
}
