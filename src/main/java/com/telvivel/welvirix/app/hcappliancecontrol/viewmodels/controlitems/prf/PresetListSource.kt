/*
 * Declares a source that turns a list model and an optional AI-selection flag into a stream of
 * preset display entries. Each entry holds its list entry, text, icons and optional temperature
 * and humidity text.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.hcappliancecontrol.data.BooleanModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListEntry
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListModel
import rx.Observable

interface PresetListSource {

    fun observePresets(listModel: ListModel, aiSelectedModel: BooleanModel?): Observable<List<Info>>

    /**
     * listEntry, text, presetIcon and isCustom have no defaults and must be passed. Temperature,
     * humidity, humidityIcon and aiIcon default to null.
     */
    data class Info(
        val listEntry: ListEntry,
        val text: String?,
        val presetIcon: Drawable?,
        val temperature: String? = null,
        val humidity: String? = null,
        val humidityIcon: Drawable? = null,
        val isCustom: Boolean,
        val aiIcon: Drawable? = null
    )
}
