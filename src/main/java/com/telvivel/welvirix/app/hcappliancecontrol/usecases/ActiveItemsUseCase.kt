/*
 * Declares how to build a list model for an appliance from an active-item key and a
 * supported-items key.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.usecases

import com.telvivel.welvirix.app.hcappliancecontrol.data.ListModel

interface ActiveItemsUseCase {

    fun resolve(haId: String, activeItemKey: String, supportedItemsKey: String): ListModel
}
