/*
 * Supplies fixed burn-protection dialog data: one hint content instance, created along with the
 * view model, and the global close-button string resource.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.InfoBox

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes

class BurnProtectionDialogViewModelImpl: BurnProtectionDialogViewModel {

    override val content: BurnProtectionHintContent = BurnProtectionHintContentImpl()

    /**
     * Builds a new resource wrapper on each read.
     */
    override val closeButtonText: StringAppValue
        get() = StringAppValueRes(R.string.global_button_close)

}
