/*
 * Declares a stream of display labels for a reference ingredient unit.
 */
package app.ingredientunit

import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.models.ReferenceIngredientUnit
import rx.Observable

interface IngredientUnitLabelProvider {
    fun observeUnitLabel(unitType: ReferenceIngredientUnit): Observable<String>
}
