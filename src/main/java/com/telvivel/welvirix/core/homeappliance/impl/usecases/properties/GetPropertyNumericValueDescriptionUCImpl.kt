/*
 * Streams the numeric description of a property reached indirectly: the string observed for the
 * given key is used as the key of another property on the same appliance, which is then observed
 * from the repository.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import homeappliance.model.NumericValueDescription
import rx.Observable
import app.homeappliance.data.NumericValueReader
import app.homeappliance.data.StringValueReader
import kotlin.reflect.KClass

internal class GetPropertyNumericValueDescriptionUCImpl(
    private val repo: PropertyRepo,
    private val getReferencedPropertyKeyUC: StringValueReader
) : NumericValueReader {

    override fun <T : Number> observeNumericValue(
        homeApplianceId: String,
        key: String,
        classType: KClass<T>
    ): Observable<NumericValueDescription<T>> {

        // flatMap keeps earlier inner streams subscribed, so after the referenced key changes,
        // descriptions of previously referenced properties can still arrive; a null property
        // contributes no items.
        return getReferencedPropertyKeyUC.observeString(homeApplianceId, key).flatMap { referencedPropertyKey ->
            repo.observeProperty(homeApplianceId, referencedPropertyKey).asObservableWithDefaults().flatMap { property ->
                property?.observeNumericDescription(classType) ?: Observable.empty()
            }
        }
    }
}
