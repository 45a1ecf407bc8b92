/*
 * Implements LanguageMigrator's migrate step by passing both strings unchanged, in the same order,
 * to PositionRepo.movePosition.
 */
package app.appliances.order

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PositionRepo
import language.LanguageMigrator

class ApplianceOrderSaver(
    private val sortedAppliancesRepo: PositionRepo
) : LanguageMigrator {

    override suspend fun migrate(from: String, to: String) {
        sortedAppliancesRepo.movePosition(from, to)
    }
}
