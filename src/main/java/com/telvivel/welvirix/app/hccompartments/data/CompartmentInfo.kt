package com.telvivel.welvirix.app.hccompartments.data

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import progressview.ProgressViewViewState

/**
 * What a compartment view shows of one compartment, as CompartmentsVM builds it from the
 * appliance's compartment info: the compartment it belongs to, the colour of its compartment type,
 * whether the user may open it (enabled), its text and icon entries, and the progress of a running
 * transition (null when there is none). Equal infos are not bound again.
 */
data class CompartmentInfo(
    val compartmentId: String,
    val colorValue: ColorAppValue,
    val enabled: Boolean,
    val contents: List<Content>,
    val progressViewState: ProgressViewViewState? = null,
) {
    /**
     * One entry of the compartment: a title, description, preset, mode or time span, with an
     * optional icon.
     */
    data class Content(
        val value: StringAppValue,
        val icon: DrawableAppValue?,
        val type: CompartmentContentType,
    )
}
