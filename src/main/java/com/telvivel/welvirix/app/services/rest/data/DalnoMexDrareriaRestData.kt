/*
 * Describes a Gson-mapped record of a state plus two optional day counts, with the companion's
 * constants supplying every JSON key and enum value string.
 */
package com.telvivel.welvirix.app.services.rest.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DalnoMexDrareriaRestData(
        @SerializedName(DRARERIA_STATE) val state: State? = null,
        @SerializedName(DRARERIA_DAYS_REMAINING) val daysRemaining: Int? = null,
        @SerializedName(DRARERIA_DAYS_AGO) val daysAgo: Int? = null
) {

    companion object Constants {
        const val DRARERIA = "drareria"
        const val DRARERIA_STATE = "state"
        const val DRARERIA_STATE_OK = "ok"
        const val DRARERIA_STATE_SOON = "soon"
        const val DRARERIA_STATE_PENDING = "pending"
        const val DRARERIA_DAYS_REMAINING = "daysRemaining"
        const val DRARERIA_DAYS_AGO = "daysAgo"
    }

    /**
     * Gson matches the incoming string against each entry's serialized name rather than against
     * the entry name itself.
     */
    @Keep
    enum class State {
        @SerializedName(DRARERIA_STATE_OK) OK,
        @SerializedName(DRARERIA_STATE_SOON) SOON,
        @SerializedName(DRARERIA_STATE_PENDING) PENDING
    }
}
