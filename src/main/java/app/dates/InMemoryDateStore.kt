/*
 * Keeps dates in a map owned by this instance and never persisted.
 */
package app.dates

class InMemoryDateStore : DateStore {

    private val dates: MutableMap<String, String> = mutableMapOf()

    override fun getDate(haId: String): String? = dates[haId]

    override fun setDate(haId: String, date: String) {
        // Replaces any earlier date for this id.
        dates[haId] = date
    }

}
