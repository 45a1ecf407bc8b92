/*
 * Names integer codes for a cell's cleaning plan and outcome, with a reverse lookup from code to
 * kind.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.data

enum class RCleaningCellType(val value: Int) {
    UNKNOWN(-1),
    NOT_PLANNED_TO_BE_CLEANED(0),
    PLANNED_TO_BE_VACUUMED(4),
    PLANNED_TO_BE_MOPPED(64),
    PLANNED_TO_BE_VACUUMED_AND_MOPPED(68),
    VACUUMED(13),
    MOPPED(208),
    VACUUMED_AND_MOPPED(221),
    PLANNED_TO_BE_VACUUMED_BUT_NOT_POSSIBLE(12),
    PLANNED_TO_BE_MOPPED_BUT_NOT_POSSIBLE(192),
    PLANNED_TO_BE_VACUUMED_AND_MOPPED_BUT_NOT_POSSIBLE(204);

    companion object {
        /**
         * Only exact matches count, so an unlisted code such as 5 yields null, not UNKNOWN.
         */
        fun fromValue(value: Int) = values().firstOrNull { it.value == value }
    }
}
