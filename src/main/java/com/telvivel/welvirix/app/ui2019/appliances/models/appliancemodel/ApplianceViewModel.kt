/*
 * Exposes one shared default timeout constant, 5000, as an Int.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel

object ApplianceViewModel {
    const val DEFAULT_TIMEOUT: Int = 5000
}
