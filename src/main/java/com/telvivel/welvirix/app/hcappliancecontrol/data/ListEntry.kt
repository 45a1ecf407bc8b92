/*
 * Groups control models of any value type under a single id.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.data

data class ListEntry(
    val id: String,
    val list: List<ControlModel<*>>
)
