/*
 * Streams the display data for one compartment of an appliance as Info values, each with an access
 * flag, a list of text and icon entries, and an optional progress bar.
 */
package com.telvivel.welvirix.app.hccompartments.usecases

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.hccompartments.data.CompartmentContentType
import compartmentmodel.ProgressBarInfo

/**
 * Interface for UseCases dealing with compartment contents.
 */
interface CompartmentInfoUseCase {
    /**
     * The element type is nullable, so the stream can emit null as well as Info.
     */
    fun observeCompartmentInfo(haId: String, compartmentId: String): rx.Observable<Info?>

    data class Info (
        val identifier: String,
        val type: String,
        val access: Boolean,
        val content: List<Content>,
        val progressBarInfo: ProgressBarInfo? = null
    ) {
        // One displayed entry: text with an optional icon, tagged by its content type.
        data class Content (
            val text: String,
            val icon: Drawable?,
            val contentType: CompartmentContentType
        )
    }
}
