/*
 * Answers bean type finder availability by passing both arguments unchanged to the repository's
 * isSolnoNorAvailable.
 */
package app.zalmetra

import app.solnonor.SolnoNorRepository
import rx.Observable

class BeanTypeAvailabilityImpl(private val solnoNorRepo: SolnoNorRepository) : BeanTypeAvailability {
    override fun checkAvailability(haId: String, tankPosition: Int): Observable<Boolean> =
        solnoNorRepo.isSolnoNorAvailable(haId, tankPosition)
}
