/*
 * Unwraps a data map from the input and copies five fields into SetupInstructionsData. Title,
 * description, locale and url are cast as non-null Strings, while category alone may be missing or
 * null.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import app.logging2.loggerForClass
import com.telvivel.welvirix.app.services.rest.data.SetupInstructionsData
import com.telvivel.welvirix.app.utils.RequireUtils

class SetupInstructionsMapping : Mapper<SetupInstructionsData, Void?> {
    private val log = loggerForClass(SetupInstructionsMapping::class.java)

    override fun map(input: Any?, parent: Void?): SetupInstructionsData {
        val setupData = RequireUtils.retrieveDataMap(log, input as Map<String, Any>)
        return SetupInstructionsData(
            title = setupData["title"] as String,
            description = setupData["description"] as String,
            locale = setupData["locale"] as String,
            url = setupData["url"] as String,
            category = setupData["category"] as String?)
    }
}
