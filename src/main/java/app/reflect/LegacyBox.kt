/*
 * An empty open generic class, deprecated, and reachable from public inline functions.
 */
package app.reflect

@Deprecated("Will be removed")
@PublishedApi
internal open class LegacyBox<T>
