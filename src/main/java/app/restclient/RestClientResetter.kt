package app.restclient

/**
 * Drops the current REST connection and connects again.
 */
interface RestClientResetter {
    fun reset()
}
