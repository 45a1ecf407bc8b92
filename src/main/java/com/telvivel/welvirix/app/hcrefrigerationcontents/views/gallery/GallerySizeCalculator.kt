package com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery

import android.content.Context

object GallerySizeCalculator {

    private const val tileHeightDp = 48
    private const val unselectedWidthDp = 24
    /**
     * A selected tile is twice as wide as an unselected one and has the same height.
     */
    private const val selectedWidthDp = 2 * unselectedWidthDp

    /**
     * Calculates the tile size based on the [context] for the normal and
     * the selected case.
     */
    @JvmStatic
    fun calculateTileSize(context: Context, isSelected: Boolean): Pair<Int, Int> {
        val height = tileHeightDp * context.resources.displayMetrics.density
        val width = when {
            isSelected -> selectedWidthDp
            else -> unselectedWidthDp
        } * context.resources.displayMetrics.density
        // Fractions are truncated. At density 2.625, 48 dp gives 126 px and 24 dp gives 63 px.
        return Pair(width.toInt(), height.toInt())
    }

}
