package app.dates

/**
 * Maps an appliance id to a date string; getDate may return null.
 */
interface DateStore {

    fun getDate(haId: String): String?

    fun setDate(haId: String, date: String)
}
