/*
 * Declares an asynchronous float fetch delivered through a jdeferred promise.
 */
package app.devicedata

import com.telvivel.welvirix.app.services.error.Error

import authorization.RequestProgress

import org.jdeferred.Promise

interface FloatPromiseSource {
    fun fetchFloat(): Promise<RequestProgress, Error, Float>
}
