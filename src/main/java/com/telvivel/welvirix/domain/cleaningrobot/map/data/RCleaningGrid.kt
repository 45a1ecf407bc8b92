/*
 * Carries a grid's width, height and cell values as one flat list.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.data

import androidx.annotation.Keep

@Keep
data class RCleaningGrid(
    val width: Int,
    val height: Int,
    val cells: List<Int>
)
