/*
 * Unwraps a list of entries from the input map through RequireUtils and keeps only each entry's
 * "category" String, in the original order.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerForClass
import com.telvivel.welvirix.app.utils.RequireUtils

class CategoryListMapping : Mapper<List<String>, Void?> {
    private val log = loggerForClass(CategoryListMapping::class.java)

    override fun map(input: Any?, parent: Void?): List<String> {
        return RequireUtils.retrieveDataList(log, input as Map<String, Any>)
            .map { it["category"] as String }
    }
}
