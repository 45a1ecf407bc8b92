/*
 * Requires a string id; AdjustedItem bounds its type parameter by this interface.
 */
package adjustment2

interface Identifiable {
    val id: String
}
