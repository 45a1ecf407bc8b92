/*
 * Declares a lookup of a control model by appliance ID and key; both the value type and the result
 * may be null.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import com.telvivel.welvirix.app.hcappliancecontrol.data.ControlModel
import com.telvivel.welvirix.core.homeappliance.api.data.ValueType

interface FmfValueUseCase {

    fun getValue(haId: String, fmfKey: String, valueType: ValueType?): ControlModel<*>?
}
