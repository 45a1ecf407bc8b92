/*
 * Contract for driving a favorite dialog. Edit-mode flags come as readable properties, while name,
 * slot, selection and loading state come as Observables, plus actions to handle the favorite and
 * to close.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import app.properties.ReadableProperty
import rx.Observable

interface FavoriteDialogHandler {
    fun getNameEditMode(): ReadableProperty<Boolean>
    fun getNameText(): Observable<String?>

    fun getEditMode(): ReadableProperty<Boolean>
    fun getTitle(): StringAppValue
    fun getIcon(): DrawableAppValue

    fun getSelectedSlot(): Observable<Int?>

    fun getIsFavoriteSelected(): Observable<Boolean?>
    fun getIsLoading(): Observable<Boolean?>
    /**
     * editNameMode defaults to false when omitted.
     */
    fun handleFavorite(editNameMode: Boolean = false)
    fun dismiss()
}
