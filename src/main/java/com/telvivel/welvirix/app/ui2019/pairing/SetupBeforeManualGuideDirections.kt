/*
 * Builds the navigation actions that lead out of the setup-before-manual-guide screen. Two private
 * data classes implement NavDirections, each pairing a fixed action id from R with a Bundle of its
 * arguments. The companion's factory functions are the only way to create them, and they return
 * the plain NavDirections type. A navigation controller given one of these reads both actionId and
 * arguments.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

/**
 * The private constructor prevents instances, leaving only the companion functions usable.
 */
class SetupBeforeManualGuideDirections private constructor() {
    private data class ActionSetupBeforeManualGuideFragmentToSetupGetWebGuideFragment(
        val vib: String?,
        val pseudoVib: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupBeforeManualGuideFragment_to_setupGetWebGuideFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments. Null vib or pseudoVib values
                // are still stored under their keys.
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    /**
     * Because this data class holds an Array, its equals and hashCode compare
     * instructionCategories by reference, not by contents.
     */
    private data class ActionSetupBeforeManualGuideFragmentToSetupConnectionMethodFragment(
        val vib: String?,
        val pseudoVib: String?,
        val instructionCategories: Array<String>? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupBeforeManualGuideFragment_to_setupConnectionMethodFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                // A null instructionCategories is stored as a null entry under its key rather than
                // left out.
                result.putStringArray("instructionCategories", this.instructionCategories)
                return result
            }
    }

    companion object {
        fun actionToSetupGetWebGuideFragment(vib: String?, pseudoVib: String?): NavDirections = ActionSetupBeforeManualGuideFragmentToSetupGetWebGuideFragment(vib, pseudoVib)

        /**
         * instructionCategories defaults to null, so callers may pass only vib and pseudoVib.
         */
        fun actionToSetupConnectionMethodFragment(vib: String?, pseudoVib: String?, instructionCategories: Array<String>? = null): NavDirections = ActionSetupBeforeManualGuideFragmentToSetupConnectionMethodFragment(vib, pseudoVib, instructionCategories)
    }
}
