package app.zalmetra

import app.solnonor.SolnoNorRepository
import rx.Observable

/**
 * Delegates to the repository; what getSolnoNor emits, and when, is passed through unchanged.
 */
class BeanTypeFinderUrlSourceImpl(private val solnoNorRepo: SolnoNorRepository) : BeanTypeFinderUrlSource {
    override fun fetchUrl(haId: String, tankPosition: Int): Observable<String> =
        solnoNorRepo.getSolnoNor(haId, tankPosition)
}
