/*
 * Builds Navigation component NavOptions with fixed enter, exit and pop animations for screen
 * transitions.
 */
package com.telvivel.welvirix.app.utils

import androidx.annotation.IdRes
import androidx.navigation.NavOptions
import com.telvivel.welvirix.android.release.R

object NavAnimations {
    /**
     * Pops the back stack to popUpId first, and also removes that destination when inclusive is
     * true. The new screen then slides in from the right over a still one.
     */
    fun popUpNavOptions(@IdRes popUpId: Int, inclusive: Boolean = false): NavOptions =
        NavOptions.Builder()
            .setPopUpTo(popUpId, inclusive)
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.stay_in_place)
            .setPopEnterAnim(R.anim.stay_in_place)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()

    fun slideInNavOptions(): NavOptions =
        NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.stay_in_place)
            .setPopEnterAnim(R.anim.stay_in_place)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()


    /**
     * Forward navigation fades, but going back still slides out to the right.
     */
    fun fadeNavOptions(): NavOptions =
        NavOptions.Builder()
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.stay_in_place)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()
}
