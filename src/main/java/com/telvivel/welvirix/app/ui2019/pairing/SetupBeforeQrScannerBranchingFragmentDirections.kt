/*
 * Builds the NavDirections for one navigation action, pairing its resource id with vib and
 * pseudoVib packed under the same keys that SetupBeforeQrScannerBranchingFragmentArgs.fromBundle
 * requires.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class SetupBeforeQrScannerBranchingFragmentDirections private constructor() {
    private data class ActionSetupBeforeQrScannerBranchingFragmentToSetupQrScannerBranchingFragment(
        val vib: String?,
        val pseudoVib: String?,
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_setupBeforeQrScannerBranchingFragment_to_setupQrScannerBranchingFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments, and both keys are always
                // written even when null, so the receiving fromBundle never reaches its
                // missing-key error.
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    companion object {
        fun actionToSetupQrScannerBranchingFragment(vib: String?, pseudoVib: String?):
                NavDirections =
                ActionSetupBeforeQrScannerBranchingFragmentToSetupQrScannerBranchingFragment(vib,
                        pseudoVib)
    }
}
