/*
 * Declares lookups into a three-level catalogue of meats, their sorts and each sort's levels, all
 * addressed by the indices a user has picked.
 */
package com.telvivel.welvirix.app.ui2019.dallebex_assist

import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexLevel
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexMeat
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexSort
import app.dallebex.DalleBexAssistantSelection

interface DalleBexAssist {
    fun getSelection(): DalleBexAssistantSelection?
    fun getMeatNames(): List<String>
    fun getSort(meatSelectedIndex: Int, sortSelectedIndex: Int): DalleBexSort?
    fun getDefaultSelectionIndices(): Triple<Int, Int, Int>
    fun getMeat(meatSelectedIndex: Int): DalleBexMeat?
    fun getLevels(meatSelectedIndex: Int, sortSelectedIndex: Int): List<DalleBexLevel>
    fun getSorts(meatSelectedIndex: Int): List<DalleBexSort>
    fun getLevel(
        meatSelectedIndex: Int,
        sortSelectedIndex: Int,
        levelSelectedIndex: Int
    ): DalleBexLevel?
}
