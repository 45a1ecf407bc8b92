/*
 * Derives the display unit of a scale's reference ingredient from the Weighing program's
 * ReferenceIngredient option, read through TypedOptionSource. Milk, Water and Oil map to
 * MILLILITER, and every other string maps to GRAM. The one-shot read passes null through when the
 * option has no value. The stream substitutes GRAM in that case, so it always emits a unit.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases

import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.models.ReferenceIngredientUnit
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import programdata.TypedOptionSource
import rx.Observable

class GetScaleReferenceIngredientUnitUCImpl(private val getProgramOptionValueUC: TypedOptionSource) :
    GetScaleReferenceIngredientUnitUC {

    // Liquid reference ingredients are measured in milliliters, all others in grams
    private fun unitForIngredient(ingredient: String): ReferenceIngredientUnit =
        when (ingredient) {
            "ConsumerProducts.Common.EnumType.Scale.ReferenceIngredient.Milk",
            "ConsumerProducts.Common.EnumType.Scale.ReferenceIngredient.Water",
            "ConsumerProducts.Common.EnumType.Scale.ReferenceIngredient.Oil"
            -> ReferenceIngredientUnit.MILLILITER
            else -> ReferenceIngredientUnit.GRAM
        }

    /**
     * Returns null when no option value is available. For example, the Milk enum string yields
     * MILLILITER.
     */
    override fun getReferenceIngredientUnit(haId: String): ReferenceIngredientUnit? =
        getProgramOptionValueUC.getTypedOptionValue(
            haId,
            "ConsumerProducts.Common.Program.Weighing",
            "ConsumerProducts.Common.Option.Scale.ReferenceIngredient",
            String::class
        )?.let { unitForIngredient(it) }


    /**
     * Mapping and duplicate suppression happen before asObservableWithDefaults, so switching
     * between two gram-based ingredients, or from an absent value to one, emits nothing new.
     */
    override fun executeRx(haId: String): Observable<ReferenceIngredientUnit> = getProgramOptionValueUC
        .observeTypedOption(
            haId,
            "ConsumerProducts.Common.Program.Weighing",
            "ConsumerProducts.Common.Option.Scale.ReferenceIngredient",
            String::class
        )
        .map { it?.let { unitForIngredient(it) } ?: ReferenceIngredientUnit.GRAM }
        .distinctUntilChanged()
        .asObservableWithDefaults()

}
