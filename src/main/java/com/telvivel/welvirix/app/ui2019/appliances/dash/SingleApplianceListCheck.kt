/*
 * Predicate that is true only when exactly one appliance id is present.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

object SingleApplianceListCheck : (List<String>) -> Boolean {
    override fun invoke(haIds: List<String>) = haIds.size == 1
}
