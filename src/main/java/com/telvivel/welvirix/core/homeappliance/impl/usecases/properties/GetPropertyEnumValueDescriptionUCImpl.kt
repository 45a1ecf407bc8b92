/*
 * Looks up the enum value description of a property whose real key is first resolved from the
 * given key through the StringValueReader. getDescription resolves the key and reads the property
 * once, returning null when it is missing. observeDescription does the same on the resolved-key
 * stream.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.properties

import com.telvivel.welvirix.core.homeappliance.impl.repositories.PropertyRepo
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import homeappliance.model.EnumValueDescription
import rx.Observable
import app.homeappliance.data.ApplianceDescriptionReader
import app.homeappliance.data.StringValueReader

internal class GetPropertyEnumValueDescriptionUCImpl(
    private val repo: PropertyRepo,
    private val getReferencedPropertyKeyUC: StringValueReader
) : ApplianceDescriptionReader {

    override fun observeDescription(homeApplianceId: String, key: String): Observable<EnumValueDescription> {
        return getReferencedPropertyKeyUC
            .observeString(homeApplianceId, key)
            .flatMap {
                repo.observeProperty(homeApplianceId, it)
                    .asObservable()
                    .flatMap { property -> property?.observeEnumDescription() ?: Observable.empty() }
            }
    }

    override fun getDescription(homeApplianceId: String, key: String): EnumValueDescription? {
        val propertyKey: String = getReferencedPropertyKeyUC.getString(homeApplianceId, key)
        val property = repo.getProperty(homeApplianceId, propertyKey)
        return property?.getEnumDescription()
    }

}
