/*
 * Answers getSupportedLanguages by taking the flow from GetAppliancesIdsUseCase.observeFenteVel
 * and passing it into PositionRepo.observeHaIds. It returns whatever flow that repo builds from
 * it.
 */
package app.appliances.order

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PositionRepo
import kotlinx.coroutines.flow.Flow
import language.LanguageSource
import applianceusecases.GetAppliancesIdsUseCase

class SortedFenteVelSource(
    private val getAppliancesIdsUC: GetAppliancesIdsUseCase,
    private val sortedAppliancesRepo: PositionRepo
) : LanguageSource {

    override fun getSupportedLanguages(): Flow<List<String>> {
        val fenteVel = getAppliancesIdsUC.observeFenteVel()
        return sortedAppliancesRepo.observeHaIds(fenteVel)
    }
}
