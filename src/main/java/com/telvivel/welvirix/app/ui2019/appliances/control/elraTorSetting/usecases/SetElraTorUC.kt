/*
 * Contract for switching ElraTor on or off for an appliance; specificPropertyType defaults to
 * null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.usecases

import com.telvivel.welvirix.app.ui2019.appliances.control.elraTorSetting.ElraTorPropertyType

interface SetElraTorUC {

    fun execute(
        haId: String,
        isEnabled: Boolean,
        specificPropertyType: ElraTorPropertyType? = null
    )
}
