/*
 * Contract between a control dialog's view model and its sheet: observable title and description,
 * fixed icon and color, bar buttons from ButtonsBarViewModel, and closing through a registered
 * close listener.
 */
package com.telvivel.welvirix.app.control_dialogs

import com.telvivel.welvirix.app.widgets.threebuttonbar.ButtonsBarViewModel
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

interface ControlDialogViewModel : ButtonsBarViewModel {
    fun getDescription(): Observable<StringAppValue?>

    fun getTitle(): Observable<StringAppValue?>

    fun getIcon(): DrawableAppValue

    fun registerListener(listener: BaseControlDialogModel.CloseListener)

    fun close()

    fun getColor(): ColorAppValue
}
