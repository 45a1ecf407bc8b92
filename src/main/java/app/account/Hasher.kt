/*
 * Turns a string into its hashed string form; implementations may throw NoSuchAlgorithmException.
 */
package app.account

import java.security.NoSuchAlgorithmException

interface Hasher {
    @Throws(NoSuchAlgorithmException::class)
    fun hash(data: String): String
}
