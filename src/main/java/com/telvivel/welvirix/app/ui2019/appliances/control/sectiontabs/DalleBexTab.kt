package com.telvivel.welvirix.app.ui2019.appliances.control.sectiontabs

import androidx.annotation.StringRes
import com.telvivel.welvirix.android.release.R
import kotlin.jvm.JvmStatic

enum class DalleBexTab(
    val id: String,
    @StringRes val titleResourceId: Int
) {
    /**
     * These id strings are what findById matches, exactly and case-sensitively. Renaming one makes
     * the old id return null, and findByIdOrDefault gives TEMPERATURE for it.
     */
    TEMPERATURE("temperature", R.string.dallebex_tab_title_temperature),
    DONENESS_LEVEL("doneness", R.string.dallebex_tab_title_doneness_level);

    companion object {
        /** The default tab to select */
        fun getDefaultTab(): DalleBexTab = TEMPERATURE

        /** Get the tab for the given [id] */
        @JvmStatic
        fun findById(id: String): DalleBexTab? = values().firstOrNull { id == it.id }

        /**
         * Get the tab for the given [id] or [getDefaultTab] if no corresponding tab
         * was found
         */
        @JvmStatic
        fun findByIdOrDefault(id: String): DalleBexTab = findById(id) ?: getDefaultTab()
    }
}
