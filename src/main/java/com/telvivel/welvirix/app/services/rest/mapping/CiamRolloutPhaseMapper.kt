/*
 * Turns a loosely typed config-service response into a CiamRolloutPhaseRestData holding a system
 * phase and two optional phases. map accepts only a Map and hands it to mapRolloutConfig; any
 * other input, null included, yields the shared defaultConfig. Within a Map, each phase is read
 * under its own key, and an enum value is parsed only from a String. The system phase always ends
 * up non-null, while the anonymous-user and account phases may stay null.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.services.rest.data.CiamRolloutPhaseRestData
import app.logging2.TaggedLogger
import app.logging2.loggerForClass

class CiamRolloutPhaseMapper : Mapper<CiamRolloutPhaseRestData, Any?> {
    private val logger: TaggedLogger = loggerForClass(CiamRolloutPhaseMapper::class.java)

    /**
     * One instance is built per mapper and returned unchanged for every non-Map input, so callers
     * share this object.
     */
    private val defaultConfig: CiamRolloutPhaseRestData = CiamRolloutPhaseRestData(
        systemPhase = DEFAULT_SYSTEM_PHASE,
        anonymousUserPhase = null,
        accountPhase = null,
    )

    private fun mapRolloutConfig(restResponse: Map<*, *>): CiamRolloutPhaseRestData {
        val systemPhaseString: Any? = restResponse[SYSTEM_PHASE_KEY]
        // A missing key, a non-String value or a String that fromString cannot resolve all leave
        // this null.
        val systemPhaseEnum: CiamRolloutPhaseRestData.SystemPhase? =
            systemPhaseString?.let { if (it is String) CiamRolloutPhaseRestData.SystemPhase.fromString(it) else null }
        // For example, {"systemPhase": 5} has a non-String value, so the result is SYS_ICORE_ONLY.
        val systemPhase = systemPhaseEnum ?: DEFAULT_SYSTEM_PHASE

        val anonymousUserPhaseString = restResponse[ANONYMOUS_USER_PHASE_KEY]
        // Unlike the system phase, this has no default, so an absent or unparsable value stays
        // null in the result.
        val anonymousUserPhaseEnum: CiamRolloutPhaseRestData.AnonymousUserPhase? =
            if (anonymousUserPhaseString != null && anonymousUserPhaseString is String) {
                CiamRolloutPhaseRestData.AnonymousUserPhase.fromString(anonymousUserPhaseString)
            } else {
                null
            }

        val accountPhaseString = restResponse[ACCOUNT_PHASE_KEY]
        val accountPhase: CiamRolloutPhaseRestData.AccountPhase? =
            if (accountPhaseString != null && accountPhaseString is String) {
                CiamRolloutPhaseRestData.AccountPhase.fromString(accountPhaseString)
            } else {
                null
            }

        return CiamRolloutPhaseRestData(systemPhase, anonymousUserPhaseEnum, accountPhase)
    }

    override fun map(
        input: Any?,
        parent: Any?,
    ): CiamRolloutPhaseRestData {
        // A List or a String response counts as invalid here and takes the default path.
        if (input != null && input is Map<*, *>) {
            return mapRolloutConfig(input as Map<*, *>)
        } else {
            logger.verbose(
                "Ciam Rollout Config was not mapped, since no or invalid data was returned from request " +
                    "to config service. Using default value.",
            )
            return defaultConfig
        }
    }

    companion object {
        const val SYSTEM_PHASE_KEY = "systemPhase"
        const val ANONYMOUS_USER_PHASE_KEY = "anonymousUserPhase"
        const val ACCOUNT_PHASE_KEY = "accountPhase"

        val DEFAULT_SYSTEM_PHASE = CiamRolloutPhaseRestData.SystemPhase.SYS_ICORE_ONLY
    }
}
