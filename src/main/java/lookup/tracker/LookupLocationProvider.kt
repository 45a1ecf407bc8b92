/*
 * Exposes an optional LookupLocation through its filePath property.
 */
package lookup.tracker

interface LookupLocationProvider {
    val filePath: LookupLocation?
}
