/*
 * Contract for finding which unit a scale's reference ingredient uses, either once (nullable) or
 * as a non-null stream.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.usecases

import com.telvivel.welvirix.app.ui2019.appliances.blenderscale.models.ReferenceIngredientUnit
import rx.Observable

interface GetScaleReferenceIngredientUnitUC {
    fun getReferenceIngredientUnit(haId: String): ReferenceIngredientUnit?
    fun executeRx(haId: String): Observable<ReferenceIngredientUnit>
}
