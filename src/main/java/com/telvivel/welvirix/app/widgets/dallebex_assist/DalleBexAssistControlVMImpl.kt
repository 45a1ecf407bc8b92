/*
 * Holds the current meat, sort and level selection as three indices and publishes the matching
 * DalleBexAssistantSelection through a BehaviorSubject. Every change goes through updateSelection,
 * which looks up the meat and sort, filters the sort's levels against the current constraints and
 * falls back to the first allowed level. viewState builds the chip categories from the same
 * indices, and each category's callback feeds a tap back into updateSelection. observeViewState
 * rebuilds the state from the temperature unit, the selection and the constraints. The init block
 * is declared after the subjects and the levels cache, so they exist when it publishes the default
 * selection.
 */
package com.telvivel.welvirix.app.widgets.dallebex_assist

import android.content.Context
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.units.Units
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting
import com.telvivel.welvirix.app.ui2019.dallebex_assist.DalleBexAssist
import com.telvivel.welvirix.app.ui2019.dallebex_assist.DalleBexAssistImpl
import com.telvivel.welvirix.app.ui2019.dallebex_assist.DalleBexLevelFormatter
import com.telvivel.welvirix.app.ui2019.dallebex_assist.DalleBexTemperatureFormatter
import com.telvivel.welvirix.app.ui2019.dallebex_assist.data.DalleBexLevel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTileData
import app.dallebex.DalleBexAssistantSelection
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * Control view model implementation
 */
class DalleBexAssistControlVMImpl @JvmOverloads constructor(
    context: Context,
    localization: Localization,
    private val resourceHelper: ResourceHelper,
    private val dalleBexAssist: DalleBexAssist = DalleBexAssistImpl(context, localization),
    private val valueFormatter: UnitFormatting? = null,
    private val dalleBexLevelHelper: DalleBexTemperatureFormatter = DalleBexLevelFormatter(valueFormatter)
) : DalleBexAssistControl2 {

    /**
     * meatIndex and sortIndex index the lists of dalleBexAssist, while levelIndex indexes the
     * filtered levels list, including excluded entries, and not the chip position.
     */
    private var meatIndex = 0
    private var sortIndex = 0
    private var levelIndex = 0

    private val selectionSubject: BehaviorSubject<DalleBexAssistantSelection> = BehaviorSubject.create()
    /**
     * Starts with null so that constraints can be read before setConstraints is called and
     * combineLatest gets an initial value.
     */
    private val constraintsSubject: BehaviorSubject<DalleBexLevelConstraints?> = BehaviorSubject.create(null as DalleBexLevelConstraints?)
    /**
     * Overwritten by every filterLevels call, including the one made while building viewState.
     */
    private var levels = listOf<Pair<Int, DalleBexLevel?>>()

    init {
        with(dalleBexAssist.getDefaultSelectionIndices()) {
            updateSelection(first, second, third)
        }
    }

    // Levels outside the constraints become (-1, null); the others are numbered consecutively
    private fun filterLevels(list: List<DalleBexLevel>): List<Pair<Int, DalleBexLevel?>> {
        val constraints = constraintsSubject.value
        var index = 0
        return list.fold(mutableListOf<Pair<Int, DalleBexLevel?>>()) { acc, level ->
            val value = if (dalleBexLevelHelper.isWithinConstraints(level, constraints)) {
                level
            } else {
                null
            }
            // Example: levels A, B, C with only B outside the constraints give [(0, A), (-1,
            // null), (1, C)].
            acc.add((if (null != value) index++ else -1) to value)
            acc
        }.also { filteredMap -> levels = filteredMap }
    }

    private fun getFdaDisclaimer(): String? {
        val level = selectionSubject.value?.level

        // The disclaimer is shown only for an existing selected level that still passes the
        // current constraints and is flagged for it.
        return if (null != level
            && dalleBexLevelHelper.isWithinConstraints(level, constraintsSubject.value)
            && level.isFdaDisclaimerVisible()
        ) {
            resourceHelper.getString(R.string.dallebex_assistance_fda_disclaimer)
        } else null
    }

    private fun getSelectedLevel(): DalleBexLevel? {
        // Example: with [(0, A), (-1, null), (1, C)] and levelIndex 1, the entry is excluded, so
        // levelIndex becomes 0 and A is returned; if no level is allowed, indexOfFirst gives -1
        // and the result is null.
        var selectedLevelValue = levels.getOrNull(levelIndex)?.second

        if (selectedLevelValue == null) {
            levelIndex = levels.indexOfFirst { it.second != null }
            selectedLevelValue = levels.getOrNull(levelIndex)?.second
        }

        return selectedLevelValue
    }

    private fun getSelectedLevelValue(): Int {
        return with(levels.getOrNull(levelIndex)) {
            // Converts a position in levels into a chip index, for example position 2 gives chip 1
            // in the example above; a missing or excluded entry gives 0.
            if (null != this && -1 != this.first) this.first else 0
        }
    }

    private fun getLevelsCategory(): DalleBexAssistantCategory {
        val title = resourceHelper.getString(R.string.dallebex_assistance_levels_label)
        val filteredList = filterLevels(dalleBexAssist.getLevels(meatIndex, sortIndex))

        // Only allowed levels become chips, so a chip index equals the pair's first value, and the
        // callback maps a tapped chip back to its position in levels by matching that value.
        return DalleBexAssistantCategory(
            title,
            filteredList.mapNotNull { it.second }
                .map {
                    ChipTileData(
                        resourceHelper.getStringByName(it.key)?.let { key ->

                            val unit = valueFormatter?.temperatureUnit?.get() ?: Units.TemperatureUnit.CELSIUS
                            val formattedTemperature = dalleBexLevelHelper.formatTemperature(it, unit)

                            // A level key found in resources is shown with its formatted
                            // temperature in bold, using Celsius when there is no formatter;
                            // otherwise the raw key is shown.
                            resourceHelper.toHtmlSpanned("$key <b>$formattedTemperature</b>")!!
                        } ?: it.key
                    )
                },
            getSelectedLevelValue(),
            { index ->
                updateSelection(levelIndex = levels.indexOfFirst { index == it.first })
            }
        )
    }

    private fun getMeatsCategory(): DalleBexAssistantCategory {
        // Picking a meat resets sort and level to 0, because the sorts depend on the meat.
        return DalleBexAssistantCategory(
            resourceHelper.getString(R.string.dallebex_assistance_meats_label),
            dalleBexAssist.getMeatNames()
                .map {
                    ChipTileData(resourceHelper.getStringByName(it) ?: it)
                },
            meatIndex,
            { selectionIndex ->
                updateSelection(selectionIndex, 0, 0)
            }
        )
    }

    private fun getSortsCategory(): DalleBexAssistantCategory {
        // Picking a sort keeps the meat and resets the level to 0.
        return DalleBexAssistantCategory(
            resourceHelper.getString(R.string.dallebex_assistance_sorts_label),
            dalleBexAssist.getSorts(meatIndex)
                .map {
                    ChipTileData(resourceHelper.getStringByName(it.name) ?: it.name)
                },
            sortIndex,
            { selectionIndex ->
                updateSelection(meatIndex, selectionIndex, 0)
            }
        )
    }

    /**
     * The defaults read the current fields, so callers pass only the indices that change.
     */
    private fun updateSelection(meatIndex: Int = this.meatIndex, sortIndex: Int = this.sortIndex, levelIndex: Int = this.levelIndex) {
        this.meatIndex = meatIndex
        this.sortIndex = sortIndex
        this.levelIndex = levelIndex

        dalleBexAssist.getMeat(meatIndex).let { meat ->
            dalleBexAssist.getSort(meatIndex, sortIndex).let { sort ->
                var selection: DalleBexAssistantSelection? = null

                // An unknown meat or sort publishes a null selection.
                if (null != meat && null != sort) {
                    // This call also refreshes the levels cache that getSelectedLevel reads next.
                    val levels = filterLevels(sort.levels)

                    if (levels.all { null == it.second }) {
                        this.levelIndex = 0
                    }

                    // getSelectedLevel may move levelIndex to the first allowed level, and the
                    // selection carries a null level when none is allowed.
                    selection = DalleBexAssistantSelection(meat, sort, getSelectedLevel())
                }

                selectionSubject.onNext(selection)
            }
        }
    }

    override val currentProgram: DalleBexAssistantSelection? get() {
        return selectionSubject.value
    }

    override fun observeCurrentProgram(): Observable<DalleBexAssistantSelection> {
        // Repeated updates that produce an equal selection are not re-emitted.
        return selectionSubject.asObservable().distinctUntilChanged()
    }

    override val viewState: DalleBexAssistControlViewState get() {
        return DalleBexAssistControlViewState(
            getMeatsCategory(),
            getSortsCategory(),
            getLevelsCategory(),
            getFdaDisclaimer()
        )
    }

    override fun setConstraints(constraints: DalleBexLevelConstraints?) {
        // Equal constraints are ignored; otherwise the new value is published first so that the
        // following updateSelection filters against it and moves off a level that is now excluded.
        if (constraints != constraintsSubject.value) {
            constraintsSubject.onNext(constraints)
            updateSelection(meatIndex, sortIndex, levelIndex)
        }
    }

    fun getValueFormatter(): UnitFormatting? {
        return valueFormatter
    }

    override fun observeViewState(): Observable<DalleBexAssistControlViewState> {
        // Without a formatter, a single Celsius emission stands in for the unit stream, so
        // combineLatest can still emit.
        val temperatureUnitObservable =
            valueFormatter?.temperatureUnit?.observe()?.distinctUntilChanged()
                ?: Observable.just(Units.TemperatureUnit.CELSIUS)

        // rebuild the view state whenever the unit, the selection or the constraints change
        return Observable.combineLatest(
            temperatureUnitObservable,
            observeCurrentProgram(),
            constraintsSubject.asObservable().distinctUntilChanged()
        ) { _, _, _ ->

            viewState
        }.distinctUntilChanged()
    }
}
