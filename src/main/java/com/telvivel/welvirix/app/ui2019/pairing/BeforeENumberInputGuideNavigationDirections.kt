/*
 * Builds the navigation action that leads from the screen shown before E-number input to the
 * E-number input guide, carrying vib and pseudoVib as nullable string arguments; the private
 * constructor leaves the companion method as the way to obtain it.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class BeforeENumberInputGuideNavigationDirections private constructor() {
    companion object {
        fun toENumberInputGuide(vib: String?, pseudoVib: String?): NavDirections {
            return ActionSetupBeforeENumberInputGuideFragmentToSetupENumberInputGuideFragment(vib, pseudoVib)
        }
    }

    private data class ActionSetupBeforeENumberInputGuideFragmentToSetupENumberInputGuideFragment(
        val vib: String?,
        val pseudoVib: String?
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_setupBeforeENumberInputGuideFragment_to_setupENumberInputGuideFragment

        /**
         * A new Bundle is built on every read, and a null vib or pseudoVib is stored as null under
         * its key rather than left out.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", vib)
                result.putString("pseudoVib", pseudoVib)
                return result
            }
    }
}
