/*
 * Loads a country-specific JSON asset of meats, sorts and levels once, on first use, and answers
 * index lookups against it. The asset path is built from the current country, the file is read as
 * text, and Gson parses it into the meats list held by a lazy value. Every lookup goes through
 * getMeatsList, so whichever call comes first triggers the read and parse on its own thread. Range
 * checks on each index turn bad input into null, an empty list or, in getLevels, the first sort.
 */
package com.telvivel.welvirix.app.ui2019.dallebex_assist

import android.content.Context
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexLevel
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexMeat
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexMeatsList
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexSort
import com.google.gson.Gson
import app.dallebex.DalleBexAssistantSelection
import java.io.IOException

class DalleBexAssistImpl(
    context: Context,
    private val localization: Localization
) : DalleBexAssist {
    /**
     * If reading or parsing throws, the lazy value stays uninitialized and the next access tries
     * again; the exception reaches whichever getter asked first.
     */
    private val meatsListLazy: Lazy<DalleBexMeatsList> =
        lazy {
            val type = MeatsListTypeToken().type
            return@lazy Gson().fromJson(
                readAssetFile(
                    context,
                    getAssetFileName()
                ), type
            )
        }

    private fun readAssetFile(context: Context, fileName: String): String =
        try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            // The exception is rethrown after logging, so a missing asset is not hidden behind an
            // empty catalogue.
            throw e
        }

    private fun getAssetFileName(): String {
        // Example: country "GB" gives "dallebex_assist/DalleBexAssistUK.json". Any country not
        // listed reads "dallebex_assist/DalleBexAssistDefault.json".
        return "${DalleBexAssistConstants.ASSET_DIRECTORY}/${DalleBexAssistConstants.ASSET_PREFIX}${getCountrySuffix()}.json"
    }

    private fun getCountrySuffix(): String {
        return when (localization.currentCountry) {
            "US" -> "US"
            "GB" -> "UK"
            else -> "Default"
        }
    }

    private fun getMeatsList() = meatsListLazy.value

    /**
     * Builds the default selection. The meat and sort must exist, but a missing level still yields
     * a selection with a null level. An empty catalogue gives null.
     */
    override fun getSelection(): DalleBexAssistantSelection? {
        val indices = getDefaultSelectionIndices()
        val meat = getMeat(indices.first)
        val sort = getSort(indices.first, indices.second)
        val level = getLevel(indices.first, indices.second, indices.third)
        if (meat != null && sort != null) {
            return DalleBexAssistantSelection(meat, sort, level)
        }
        return null
    }

    override fun getMeatNames(): List<String> {
        return getMeatsList().meats.map { it.name }
    }

    override fun getSort(meatSelectedIndex: Int, sortSelectedIndex: Int): DalleBexSort? {
        val sorts = getSorts(meatSelectedIndex)
        if (sorts.isNullOrEmpty() || sortSelectedIndex < 0 || sortSelectedIndex >= sorts.size) {
            return null
        }
        return sorts[sortSelectedIndex]
    }

    /**
     * Scans meats and then their sorts in order, and stops at the first sort holding a level whose
     * preselected equals true. Example: if meat 0 has sort 0 with no preselected level and sort 1
     * with level 2 preselected, the result is (0, 1, 2). With nothing preselected, the result
     * stays (0, 0, 0).
     */
    override fun getDefaultSelectionIndices(): Triple<Int, Int, Int> {
        var meatIndex = 0
        var sortIndex = 0
        var levelIndex = 0

        // preselecting the first meat first sort first level
        var selectionFound = false
        var indices = Triple(meatIndex, sortIndex, levelIndex)

        for (meat in getMeatsList().meats) {
            // Check if any sort has a preselected level
            for (sort in meat.sorts) {
                levelIndex = sort.levels.indexOfFirst { it.preselected == true }
                if (levelIndex != -1) {
                    // Found the preselected level
                    selectionFound = true
                    break
                }
                // Counting each skipped sort keeps sortIndex equal to the position of the matching
                // sort when the loop breaks.
                sortIndex++
            }
            if (selectionFound) break
            // Reset sort index for next meat
            sortIndex = 0
            meatIndex++
        }

        if (selectionFound) {
            indices = Triple(meatIndex, sortIndex, levelIndex)
        }

        return indices
    }

    override fun getMeat(meatSelectedIndex: Int): DalleBexMeat? {
        if (meatSelectedIndex < 0 || meatSelectedIndex >= getMeatsList().meats.size) {
            return null
        }
        return getMeatsList().meats[meatSelectedIndex]
    }

    override fun getLevels(meatSelectedIndex: Int, sortSelectedIndex: Int): List<DalleBexLevel> {
        val sorts = getSorts(meatSelectedIndex)
        if (sorts.isNullOrEmpty()) {
            return emptyList()
        }
        // An out-of-range sort index falls back to the first sort instead of giving an empty list,
        // so getLevel with such an index reads the first sort's levels.
        val sortIndex = when {
            sortSelectedIndex < 0 -> 0
            sortSelectedIndex >= sorts.size -> 0
            else -> sortSelectedIndex
        }
        return sorts[sortIndex].levels
    }

    override fun getSorts(meatSelectedIndex: Int): List<DalleBexSort> {
        if (meatSelectedIndex < 0 || meatSelectedIndex >= getMeatsList().meats.size) {
            return emptyList()
        }
        return getMeatsList().meats[meatSelectedIndex].sorts
    }

    override fun getLevel(
        meatSelectedIndex: Int,
        sortSelectedIndex: Int,
        levelSelectedIndex: Int
    ): DalleBexLevel? {
        val levels = getLevels(meatSelectedIndex, sortSelectedIndex)
        if (levels.isNullOrEmpty() || levelSelectedIndex < 0 || levelSelectedIndex >= levels.size) {
            return null
        }
        return levels[levelSelectedIndex]
    }
}
