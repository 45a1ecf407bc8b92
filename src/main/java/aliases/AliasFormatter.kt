package aliases

/**
 * Formats an appliance alias for display as a title: surrounding whitespace is dropped and a
 * missing alias gives an empty title.
 */
object AliasFormatter {
    @JvmStatic
    fun format(alias: String?): String = alias?.trim().orEmpty()
}
