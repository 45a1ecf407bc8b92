/*
 * Pairs a required system phase with nullable anonymous-user and account phases; each enum parses
 * raw names through its companion fromString.
 */
package com.telvivel.welvirix.app.services.rest.data

data class CiamRolloutPhaseRestData(
    val systemPhase: SystemPhase,
    val anonymousUserPhase: AnonymousUserPhase?,
    val accountPhase: AccountPhase?
) {
    enum class SystemPhase {
        SYS_ICORE_ONLY,
        SYS_ICORE_AND_CIAM,
        SYS_CIAM_ONLY;

        companion object {

            /**
             * Rebuilds a name-to-constant map on every call and matches exactly, so
             * "SYS_CIAM_ONLY" gives SYS_CIAM_ONLY, while "sys_ciam_only" or unknown text gives
             * null.
             */
            fun fromString(value: String) = SystemPhase.values().associateBy(SystemPhase::name)[value]
        }

    }

    enum class AnonymousUserPhase {
        USER_ICORE_ENABLED,
        USER_CIAM_ENABLED;

        companion object {

            fun fromString(value: String) = AnonymousUserPhase.values().associateBy(AnonymousUserPhase::name)[value]
        }

    }

    enum class AccountPhase {
        ACCOUNT_ICORE,
        ACCOUNT_ICORE_SHOULD_BE_MIGRATED,
        ACCOUNT_ICORE_MUST_BE_MIGRATED,
        ACCOUNT_CIAM;

        companion object {

            fun fromString(value: String) = AccountPhase.values().associateBy(AccountPhase::name)[value]
        }
    }
}
