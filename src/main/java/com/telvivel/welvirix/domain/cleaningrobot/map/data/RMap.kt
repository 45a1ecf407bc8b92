/*
 * Carries a map's resolution, width, height and cell values as one flat list.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.data

import androidx.annotation.Keep

@Keep
data class RMap(
    val resolution: Float,
    val width: Int,
    val height: Int,
    val cells: List<Int>
)
