package com.telvivel.welvirix.app.ui2019.widgets.animatedTextView

/**
 * This class manages a wheel consisting of several characters. It does not matter if actual wheels are used or if the scrolling
 * has some other appearance, the wheel represents a manner of doing the calculations.
 */
class CharacterWheel(characterList: String) {
    private val size = characterList.length
    /**
     * Duplicate characters keep their last index, because later pairs overwrite earlier ones in
     * associate.
     */
    private val indexByChar = characterList.withIndex().associate { it.value to it.index }
    // The cycle holds a leading '\u0000' followed by the characterList twice, so that scrolling across the end of the list
    // can be expressed as a plain index range.
    val cycle = CharArray(size * 2 + 1)

    private fun positionOf(c: Char) =
        if (c == Char.MIN_VALUE) 0 else indexByChar[c]?.let { it + 1 } ?: -1

    data class CharacterIndices(val startIndex: Int, val endIndex: Int)

    /**
     * Calculates the indices in [cycle] of a scrolling animation beginning with [start] and ending with [end], scrolling in the given [direction].
     *
     * @return [CharacterIndices] or `null` if at least one of the characters is not part of the list of characters
     */
    fun rangeFor(start: Char, end: Char, direction: AnimatedTextViewUtils.ScrollingDirection): CharacterIndices? {
        var rangeStart = positionOf(start)
        var rangeEnd = positionOf(end)

        if (rangeStart < 0 || rangeEnd < 0) {
            return null
        }

        when (direction) {
            AnimatedTextViewUtils.ScrollingDirection.ANY -> {
                if (start != Char.MIN_VALUE && end != Char.MIN_VALUE) {
                    if (rangeEnd < rangeStart) {
                        // The shorter way round wins. With size 10, start 9 and end 1, going
                        // directly takes 8 steps and wrapping takes 10 - 9 + 1 = 2, so rangeEnd
                        // becomes 11.
                        if (size - rangeStart + rangeEnd < rangeStart - rangeEnd) {
                            rangeEnd += size
                        }
                    } else if (rangeStart < rangeEnd) {
                        if (size - rangeEnd + rangeStart < rangeEnd - rangeStart) {
                            rangeStart += size
                        }
                    }
                }
            }
            AnimatedTextViewUtils.ScrollingDirection.UP -> {
                // UP keeps rangeStart above rangeEnd. With size 10, moving from 2 to 5 gives the
                // range 12 to 5.
                if (rangeStart < rangeEnd) {
                    rangeStart += size
                }
            }
            AnimatedTextViewUtils.ScrollingDirection.DOWN -> {
                if (end == Char.MIN_VALUE) {
                    // cycle.size is one past the last index of cycle.
                    rangeEnd = cycle.size
                } else if (rangeEnd < rangeStart) {
                    // Moves rangeEnd into the second copy, so it stays above rangeStart.
                    rangeEnd += size
                }
            }
        }
        /**
         * size is added to at most one position of at most size, so indices stay within 0..2 *
         * size, apart from the cycle.size end case.
         */
        return CharacterIndices(rangeStart, rangeEnd)
    }

    fun characterSet() = indexByChar.keys

    // Fill with a leading '\u0000' followed by the characterList twice
    init {
        cycle[0] = Char.MIN_VALUE
        for (i in 0 until size) {
            cycle[i + 1] = characterList[i]
            cycle[i + size + 1] = characterList[i]
        }
    }
}
