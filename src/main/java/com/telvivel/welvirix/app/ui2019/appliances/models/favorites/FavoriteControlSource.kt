package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import rx.e_2

interface FavoriteControlSource {
    fun getTitle(): e_2<String?>
    fun getSubtitle(): e_2<String?>
    fun getDescription(): e_2<String?>
    /**
     * Picks between the stored and current command strings. Either may be null, and so may the
     * result.
     */
    fun resolveCommandString(
        storedCommandString: String?,
        currentFavoriteCommandString: String?
    ): String?
    fun isEditable(): e_2<Boolean?>
    fun getIconName(): e_2<String?>
    fun getColorName(): e_2<String?>
    fun getTypeName(): e_2<String?>
    fun isFavoriteActive(): e_2<Boolean?>
    fun isSlotVisible(): e_2<Boolean?>
}
