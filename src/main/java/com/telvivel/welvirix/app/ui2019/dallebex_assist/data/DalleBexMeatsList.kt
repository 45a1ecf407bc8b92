/*
 * Wraps the full list of meats at the top of the meat, sort and level tree.
 */
package com.telvivel.welvirix.app.ui2019.dallebex_assist.data

import androidx.annotation.Keep

@Keep
data class DalleBexMeatsList(val meats: List<DalleBexMeat>)
