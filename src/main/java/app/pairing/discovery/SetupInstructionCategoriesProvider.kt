/*
 * Suspending lookup of setup instruction categories, which may be null.
 */
package app.pairing.discovery

import com.telvivel.welvirix.app.model.ContentTypes

interface SetupInstructionCategoriesProvider {
    suspend operator fun invoke(): List<ContentTypes.SetupInstructionCategory>?
}
