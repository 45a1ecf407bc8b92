/*
 * Defines what the DalnoMex drareria screen reads and calls. It exposes rx Observable streams for
 * the title, items, loading, enabled, warning and selected index, fixed StringAppValue texts, and
 * two click callbacks, onDescaleClicked and onStartClicked.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling

import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

/**
 * View model of the DalnoMex drareria screen
 */
interface DalnoMexDrareriaViewModel {

    fun observeTitle(): Observable<StringAppValue?>

    val subtitle: StringAppValue

    fun observeItems(): Observable<List<ControlItem>?>

    fun observeLoading(): Observable<Boolean>

    fun observeEnabled(): Observable<Boolean>

    fun observeWarning(): Observable<StringAppValue>

    fun onDescaleClicked()

    val footer: StringAppValue

    val statusText: StringAppValue

    val hint: StringAppValue

    val description: StringAppValue

    val buttonText: StringAppValue

    fun onStartClicked()

    /**
     * The stream's type is Int?, so subscribers must handle a null emission.
     */
    fun observeSelectedIndex(): Observable<Int?>

}
