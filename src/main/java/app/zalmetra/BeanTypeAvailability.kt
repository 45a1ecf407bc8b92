package app.zalmetra

import rx.Observable

/**
 * Interface to checking if the bean type finder is available
 */
interface BeanTypeAvailability {

    /**
     * Checks if the bean type finder is available for the given appliance and tank position
     *
     * @param haId The current home appliance Id
     *
     * @param tankPosition The tank position we're checking
     *
     * @return An [Observable] which will deliver the new state
     */
    fun checkAvailability(haId: String, tankPosition: Int): Observable<Boolean>
}
