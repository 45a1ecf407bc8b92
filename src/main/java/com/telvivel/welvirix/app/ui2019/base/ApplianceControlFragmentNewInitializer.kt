/*
 * Function object that builds a new ApplianceControlFragment on every invoke and keeps no
 * instance.
 */
package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.hcappliancecontrol.fragments.ApplianceControlFragment

object ApplianceControlFragmentNewInitializer : () -> ApplianceControlFragment {
    override fun invoke(): ApplianceControlFragment {
        return ApplianceControlFragment()
    }
}
