/*
 * A suspending operation that migrates data from one language string to another.
 */
package language

interface LanguageMigrator {

    suspend fun migrate(from: String, to: String)
}
