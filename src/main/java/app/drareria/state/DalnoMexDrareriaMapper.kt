/*
 * Converts drareria REST data into a days state, passing the day counts through unchanged. Each
 * REST state maps to the days state of the same name, and any missing field yields Unavailable.
 */
package app.drareria.state

import com.telvivel.welvirix.app.services.mapping.ModelMapper
import com.telvivel.welvirix.app.services.rest.data.DalnoMexDrareriaRestData
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import drareria.DrareriaDaysState

@RuntimeAnnotation
open class DalnoMexDrareriaMapper : ModelMapper<DalnoMexDrareriaRestData, DrareriaDaysState> {
    override fun map(model: DalnoMexDrareriaRestData): DrareriaDaysState {
        val state = model?.state
        val daysRemaining = model?.daysRemaining
        val daysAgo = model?.daysAgo
        // All three values must be present; for example, daysRemaining 5 with daysAgo null gives
        // Unavailable, not Ok.
        return if (state != null && daysRemaining != null && daysAgo != null) {
            // The when covers all three REST states, so it needs no else branch.
            when (state) {
                DalnoMexDrareriaRestData.State.OK ->
                    DrareriaDaysState.Ok(daysRemaining = daysRemaining, daysAgo = daysAgo)
                DalnoMexDrareriaRestData.State.SOON ->
                    DrareriaDaysState.Soon(daysRemaining = daysRemaining, daysAgo = daysAgo)
                DalnoMexDrareriaRestData.State.PENDING ->
                    DrareriaDaysState.Pending(daysRemaining = daysRemaining, daysAgo = daysAgo)
            }
        } else {
            DrareriaDaysState.Unavailable()
        }
    }
}
