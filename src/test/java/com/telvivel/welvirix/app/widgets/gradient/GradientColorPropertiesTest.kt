package com.telvivel.welvirix.app.widgets.gradient

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rule that gradient text (key visuals, program titles) rests on: a gradient's colour stops
 * come in pairs with ascending positions, and anything else is refused before it is drawn.
 */
class GradientColorPropertiesTest {

    @Test
    fun pairsSplitIntoColorsAndPositionsInOrder() {
        val red = 0xFFFF0000.toInt()
        val blue = 0xFF0000FF.toInt()
        val properties = GradientColorProperties.createFromPairs(
            GradientDirection.fromId(3), arrayOf(red to 0f, blue to 1f)
        )
        assertEquals(GradientDirection.TOP_TO_BOTTOM, properties.direction)
        assertArrayEquals(intArrayOf(red, blue), properties.colors)
        assertArrayEquals(floatArrayOf(0f, 1f), properties.positions, 0f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun positionsOutOfOrderAreRefused() {
        GradientColorProperties.create(GradientDirection.TOP_TO_BOTTOM, intArrayOf(1, 2, 3), floatArrayOf(0f, 0.8f, 0.5f))
    }

    @Test(expected = IllegalArgumentException::class)
    fun noColorsAreRefused() {
        GradientColorProperties.createWithoutPositions(GradientDirection.TOP_TO_BOTTOM, intArrayOf())
    }
}
