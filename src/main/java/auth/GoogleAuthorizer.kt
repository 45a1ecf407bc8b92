/*
 * Declares one Google authorization call whose jdeferred promise resolves with RequestProgress and
 * reports Float progress.
 */
package auth

import authorization.RequestProgress
import com.telvivel.welvirix.app.services.error.Error
import org.jdeferred.Promise

interface GoogleAuthorizer  {

    fun authorize(): Promise<RequestProgress, Error, Float>
}
