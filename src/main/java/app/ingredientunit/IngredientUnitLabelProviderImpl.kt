/*
 * Maps a reference ingredient unit to the appliance's weight or liquid-volume unit label stream.
 */
package app.ingredientunit

import com.telvivel.welvirix.app.services.unit_conversion.HomeApplianceModelUnitContext
import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.models.ReferenceIngredientUnit
import rx.Observable

internal class IngredientUnitLabelProviderImpl(
    private val homeApplianceModelUnitContext: HomeApplianceModelUnitContext
): IngredientUnitLabelProvider {
    override fun observeUnitLabel(unitType: ReferenceIngredientUnit): Observable<String> {
        // The when has no else branch, so a new ReferenceIngredientUnit constant must be mapped
        // here before this compiles. distinctUntilChanged turns emissions A, A, B into A, B.
        return when (unitType) {
            ReferenceIngredientUnit.GRAM -> homeApplianceModelUnitContext.weightUnitStream
            ReferenceIngredientUnit.MILLILITER -> homeApplianceModelUnitContext.liquidVolumeUnitStream
        }.distinctUntilChanged()
    }
}
