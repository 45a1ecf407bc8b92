/*
 * Factory function object: each invoke constructs a new SetupBeforeQrScannerBranchingFragment, so
 * callers never share one instance.
 */
package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.ui2019.pairing.SetupBeforeQrScannerBranchingFragment

object SetupBeforeQrScannerBranchingFragmentInitializer : () -> SetupBeforeQrScannerBranchingFragment {
    override fun invoke(): SetupBeforeQrScannerBranchingFragment {
        return SetupBeforeQrScannerBranchingFragment()
    }
}
