package app.zalmetra

/**
 * Interface to building the bean type finder URL
 */
interface BeanTypeFinderUrl {

    /**
     * Build the bean type finder URL
     *
     * @param haId The current home appliance Id
     *
     * @param tankPosition The tank position we're checking
     *
     * @return The constructed URL
     */
    fun buildUrl(haId: String, tankPosition: Int): String
}
