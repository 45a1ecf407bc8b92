/*
 * No-argument factory that returns a newly constructed RefrigerationHistoryFragment on every
 * invoke; no instance is held.
 */
package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.hcrefrigerationcontents.views.RefrigerationHistoryFragment

object RefrigerationHistoryFragmentInitializer: () -> RefrigerationHistoryFragment {
    override fun invoke(): RefrigerationHistoryFragment {
        return RefrigerationHistoryFragment()
    }
}
