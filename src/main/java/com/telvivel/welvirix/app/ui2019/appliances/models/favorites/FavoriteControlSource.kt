/*
 * Exposes a favorite control's title, type, icon, color, key and flags as Observables.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import rx.Observable

interface FavoriteControlSource {
    fun getTitle(): Observable<String?>
    fun getTypeName(): Observable<String?>
    fun getIconName(): Observable<String?>
    /**
     * Unlike the other members, this works synchronously, and both inputs and the result may be
     * null.
     */
    fun resolveCommandString(
        storedCommandString: String?,
        currentFavoriteCommandString: String?
    ): String?
    fun isCurrentFavorite(): Observable<Boolean>
    fun getColorName(): Observable<String?>
    fun getHaFavoriteKey(): Observable<String?>
    fun isPublic(): Observable<Boolean>
    fun isHaFavorite(): Observable<Boolean?>
}
