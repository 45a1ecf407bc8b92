package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

/**
 * Only create() can build the action, since both the class and the data class are private.
 */
class PairingNavDirections private constructor() {
    private data class ActionSetupSAPGuidanceFallbackFragmentToSetupSAPChangeNetworkFragment(
        val vib: String?, val pseudoVib: String?
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_setupSAPGuidanceFallbackFragment_to_setupSAPChangeNetworkFragment

        /**
         * A new Bundle is built on every read; null values are stored under their keys, and the
         * keys must match the destination's argument names.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    companion object {
        fun create(
            vib: String?, pseudoVib: String?
        ): NavDirections = ActionSetupSAPGuidanceFallbackFragmentToSetupSAPChangeNetworkFragment(
            vib, pseudoVib
        )
    }
}
