/*
 * Contract for writing a value to one feature key of an appliance.
 */
package com.telvivel.welvirix.domain.appliancecontrol.usecases

internal fun interface SetPropertyValueUC {
    fun setPropertyValue(haId: String, fmfKey: String, value: Any)
}
