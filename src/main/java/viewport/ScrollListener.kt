package viewport

/**
 * Told each time the user scrolls a chart (the energy price chart's owners refresh their data).
 */
fun interface ScrollListener {
    fun onScroll()
}
