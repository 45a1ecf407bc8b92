/*
 * Copies another extras object's entries once at construction, so later changes there are not
 * seen, then reads and writes values by key.
 */
package app.resources2

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty,
): CreationExtras() {

    init {
        entries.putAll(initialExtras.entries)
    }

    override operator fun <T> get(key: Key<T>): T? {
        // A key that was never set yields null.
        @Suppress("UNCHECKED_CAST")
        return entries[key] as T
    }

    operator fun <T> set(key: CreationExtras.Key<T>, t: T) {
        entries[key] = t
    }
}
