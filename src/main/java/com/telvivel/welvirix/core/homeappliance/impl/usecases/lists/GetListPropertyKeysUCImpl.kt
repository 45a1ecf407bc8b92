/*
 * Resolves a key to a referenced property key, then returns the property keys of the list stored
 * under that reference, either observed or read once. flatMapLatest cancels the previous list
 * subscription whenever the referenced key changes, so only the current reference's list is
 * emitted.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.lists

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ListRepo
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import lists.GetListPropertyKeysUC
import app.homeappliance.data.StringValueReader

internal class GetListPropertyKeysUCImpl(
    private val homeApplianceListRepo: ListRepo,
    private val getReferencedPropertyKeyUC: StringValueReader,
) : GetListPropertyKeysUC {
    // Follows the referenced property key and emits the property keys of the list it points to.
    override fun executeRx(homeApplianceId: String, key: String): Flow<List<String>> =
        getReferencedPropertyKeyUC
            .observeString(homeApplianceId, key).asFlow()
            .flatMapLatest { referencedPropertyKey ->
                homeApplianceListRepo.observeList(homeApplianceId, referencedPropertyKey)
                    .map {
                        // A missing list or a null properties field yields an empty list.
                        it?.properties?.map { property -> property.key } ?: emptyList()
                    }
            }

    /**
     * Unlike executeRx, this reads the reference and the list once, so later changes are not
     * reflected.
     */
    override fun getPropertyKeys(homeApplianceId: String, key: String): List<String> {
        val referencedPropertyKey = getReferencedPropertyKeyUC.getString(homeApplianceId, key)
        return homeApplianceListRepo.getList(homeApplianceId, referencedPropertyKey)
            ?.properties
            ?.map { property -> property.key } ?: emptyList()
    }
}
