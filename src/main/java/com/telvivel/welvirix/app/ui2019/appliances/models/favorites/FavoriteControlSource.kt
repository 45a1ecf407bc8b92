package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import rx.Observable

interface FavoriteControlSource {
    fun getTitle(): Observable<String?>
    fun getSubtitle(): Observable<String?>
    fun getDescription(): Observable<String?>
    /**
     * Picks between the stored and current command strings. Either may be null, and so may the
     * result.
     */
    fun resolveCommandString(
        storedCommandString: String?,
        currentFavoriteCommandString: String?
    ): String?
    fun isEditable(): Observable<Boolean?>
    fun getIconName(): Observable<String?>
    fun getColorName(): Observable<String?>
    fun getTypeName(): Observable<String?>
    fun isFavoriteActive(): Observable<Boolean?>
    fun isSlotVisible(): Observable<Boolean?>
}
