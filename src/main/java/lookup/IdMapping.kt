/*
 * Supplies a fixed lookup from integer keys to one of two values.
 */
package lookup

class IdMapping(){

    companion object {
        private const val KEY_1: Int = 1
        private const val VALUE_1: Int = 1
        private const val KEY_2: Int = 2
        private const val VALUE_2: Int = 2
        private const val KEY_3: Int = 3
        private const val KEY_4: Int = 4
        private const val KEY_5: Int = 5
        private const val KEY_6: Int = 6
        private const val KEY_8: Int = 8
        private const val KEY_9: Int = 9
        private const val KEY_10: Int = 10
        private const val KEY_11: Int = 11
        private const val KEY_12: Int = 12
        private const val KEY_13: Int = 13
        private const val KEY_14: Int = 14
        private const val KEY_15: Int = 15
        private const val KEY_16: Int = 16

        /**
         * Builds a new map on each call; keys 1 to 6 and 8 to 16 map to 1 or 2, for example 3
         * gives 1 and 12 gives 2, while key 7 is absent, so looking it up returns null.
         */
        fun buildMap(): Map<Int, Int> {
            return mapOf(
                1 to 1,
                2 to 2,
                3 to 1,
                4 to 1,
                5 to 1,
                6 to 2,
                8 to 1,
                9 to 1,
                10 to 1,
                11 to 1,
                12 to 2,
                13 to 2,
                14 to 2,
                15 to 2,
                16 to 1,
            )
        }
    }

}
