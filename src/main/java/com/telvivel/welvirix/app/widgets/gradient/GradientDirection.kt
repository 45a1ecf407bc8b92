package com.telvivel.welvirix.app.widgets.gradient

/**
 * The possible options for gradient direction used when rendering a [GradientTextView]
 * @param id The direction ID from the direction attribute of [GradientTextView]
 */
enum class GradientDirection(val id: Int) {
    /**
     * Ids are the values of the direction attribute. Lookup matches on id, not ordinal, so each id
     * must stay unique.
     */
    LEFT_TO_RIGHT(0),
    RIGHT_TO_LEFT(1),
    BOTTOM_TO_TOP(2),
    TOP_TO_BOTTOM(3),
    LEFT_TOP_TO_RIGHT_BOTTOM(4),
    LEFT_BOTTOM_TO_RIGHT_TOP(5),
    RIGHT_TOP_TO_LEFT_BOTTOM(6),
    RIGHT_BOTTOM_TO_LEFT_TOP(7);

    /**
     * fromId throws for any id outside 0 to 7, which fails inflation. fromIdOrNull returns null
     * instead.
     */
    companion object {
        /**
         * Gets a [GradientDirection] value by its ID
         * @param id The direction ID
         * @throws Exception No [GradientDirection] value found with the given ID
         * @return The [GradientDirection] object with the provided ID
         * */
        @JvmStatic
        @Throws(Exception::class)
        fun fromId(id: Int): GradientDirection =
            fromIdOrNull(id) ?: throw Exception("No GradientDirection found with ID $id")

        /**
         * Gets a [GradientDirection] value by its ID or null if no element found with the ID
         * @param id The direction ID
         * @return The [GradientDirection] object with the provided ID or null if not found
         * */
        @JvmStatic
        fun fromIdOrNull(id: Int): GradientDirection? = values().find { id == it.id }
    }
}
