/*
 * Wraps a remote source so its promise serves as the Google authorization result.
 */
package auth

import app.devicedata.FloatPromiseSource
import authorization.RequestProgress
import com.telvivel.welvirix.app.services.error.Error
import org.jdeferred.Promise

class GoogleAuthorizationRepository(
    private val googleClientAuthorizationRemoteSource: FloatPromiseSource
) : GoogleAuthorizer {

    override fun authorize(): Promise<RequestProgress, Error, Float> {
        // The source's promise is handed back directly: its Float progress, Error failure and
        // RequestProgress result reach the caller unchanged.
        return googleClientAuthorizationRemoteSource.fetchFloat()
    }
}
