/*
 * Declares a suspending lookup that returns labels as a string-to-string map.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases

interface AdjustmentBindingProvider {
    suspend fun getLabels(): Map<String, String>
}
