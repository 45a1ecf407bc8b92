package app.zalmetra

import rx.Observable

/**
 * Interface to fetching the bean type finder URL
 */
interface BeanTypeFinderUrlSource {

    /**
     * Fetch the bean type finder URL
     *
     * @param haId The current home appliance Id
     *
     * @param tankPosition The tank position we're checking
     *
     * @return An [Observable] which will emit the fetched URL
     */
    fun fetchUrl(haId: String, tankPosition: Int): Observable<String>
}
