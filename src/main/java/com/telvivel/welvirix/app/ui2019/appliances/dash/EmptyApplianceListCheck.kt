/*
 * Predicate that is true when the list of appliance ids is empty.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

object EmptyApplianceListCheck : (List<String>) -> Boolean {
    override fun invoke(haIds: List<String>) = haIds.isEmpty()
}
