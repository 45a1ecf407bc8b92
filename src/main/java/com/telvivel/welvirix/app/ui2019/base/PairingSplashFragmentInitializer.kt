/*
 * Function object producing a new PairingSplashFragment on every call, with nothing cached.
 */
package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.ui2019.pairing.PairingSplashFragment

object PairingSplashFragmentInitializer : () -> PairingSplashFragment {
    override fun invoke(): PairingSplashFragment {
        return PairingSplashFragment()
    }
}
