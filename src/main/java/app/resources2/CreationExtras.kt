package app.resources2

/**
 * A map-like holder of extra data handed to a [androidx.lifecycle.ViewModelProvider.Factory]
 * when it creates a view model.
 */
abstract  class CreationExtras {
    /**
     * Shared with subclasses so MutableCreationExtras can copy another instance's entries.
     */
    internal val entries = mutableMapOf<Key<*>, Any?>()

    interface  Key<T>


    abstract operator fun <T> get(key: Key<T>): T?

     object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
