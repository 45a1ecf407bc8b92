/*
 * Holds one DalleBex assistant choice: a meat, a sort and an optional level. As a data class, its
 * equality and copy use these three values.
 */
package app.dallebex

import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexLevel
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexMeat
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexSort

data class DalleBexAssistantSelection(
    val meat: DalleBexMeat,
    val sort: DalleBexSort,
    val level: DalleBexLevel?
)
