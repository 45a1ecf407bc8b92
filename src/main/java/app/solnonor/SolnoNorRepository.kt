/*
 * Declares two Rx Observable queries keyed by haId and tankPosition: one for an availability flag
 * and one for a string value.
 */
package app.solnonor

import rx.Observable

interface SolnoNorRepository {
    fun isSolnoNorAvailable(haId: String, tankPosition: Int): Observable<Boolean>
    fun getSolnoNor(haId: String, tankPosition: Int): Observable<String>
}
