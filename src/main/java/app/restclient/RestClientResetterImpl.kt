/*
 * Resets the REST client by asking the shared connection to reconnect.
 */
package app.restclient

import connection.RestConnection

class RestClientResetterImpl(
    private val restClientRepo: RestConnection
) : RestClientResetter {
    override fun reset() {
        restClientRepo.reconnect()
    }
}
