/*
 * Function object whose every call yields a new SetupSAPGuidanceFallbackFragment, with no instance
 * kept between calls.
 */
package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.ui2019.pairing.SetupSAPGuidanceFallbackFragment

object SetupSAPGuidanceFallbackFragmentInitializer : () -> SetupSAPGuidanceFallbackFragment {
    override fun invoke(): SetupSAPGuidanceFallbackFragment {
        return SetupSAPGuidanceFallbackFragment()
    }
}
