/*
 * Downloads instruction category identifiers for a vib and maps them to SetupInstructionCategory
 * values in declaration order. The wait is capped at 5000 ms on the given dispatcher. Failures
 * passed to errorHandler are logged and replaced by null, so they end in a null result.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources

import com.telvivel.welvirix.app.model.ContentTypes.SetupInstructionCategory
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.utils.extensions.awaitWithTimeoutAndFallback
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import app.logging2.loggerOf

class PairingInstructionDataRemoteSourceImpl(
    private val restClientProvider: RestClientProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SetupInstructionsSource {

    override suspend fun fetchInstructions(guidanceVib: String): List<SetupInstructionCategory>? {

        loggerOf(this).debug("Get Pairing Instruction Data from remote")

        val promise = restClientProvider.getRestClient().getInstructionCategoriesForVib(guidanceVib)

        // A failed download is logged and treated as no data
        val errorHandler: (Error?) -> List<String>? = { error ->

            val message = "Failed to download Pairing Instruction Data due to error: ${error?.messageWithCode}"
            loggerOf(this).warn(message)

            null
        }
        val instructionListResponse = promise.awaitWithTimeoutAndFallback(timeout = 5000L, dispatcher = ioDispatcher, errorCallback = errorHandler)

        // Identifiers that match no category are dropped, and the rest are sorted by ordinal, not
        // by server order. For example, identifiers for categories with ordinals 3 and 1 plus an
        // unknown one give the ordinal-1 category, then the ordinal-3 one. A null response stays
        // null.
        val instructionList = instructionListResponse?.let { list ->
            list.mapNotNull { identifier -> SetupInstructionCategory.values().firstOrNull { category -> category.identifier == identifier }
            }.toList().sortedWith(CategoryComparator())
        }

        loggerOf(this).info("Pairing Instruction Data fetched from remote source instructionList:$instructionListResponse; result${instructionList}")

        return instructionList
    }

    /**
     * Compares by enum ordinal only.
     */
    private class CategoryComparator : Comparator<SetupInstructionCategory> {
        override fun compare(v: SetupInstructionCategory, y: SetupInstructionCategory): Int = compareValues(v.ordinal, y.ordinal)
    }
}
