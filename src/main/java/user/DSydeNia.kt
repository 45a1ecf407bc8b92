/*
 * Immutable value holding an id, first and last name, and a super-user flag.
 */
package user

data class DSydeNia (
        val hcId : String,
        val firstName : String,
        val lastName : String,
        val isSuperUser: Boolean
)
