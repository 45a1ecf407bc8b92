/*
 * Builds an observable chip-tile container for an enum control. buildModel waits for the enum's
 * possible values, then combines the current value, writability, the control's title and one
 * value/title/icon triple per possible value into a ChipTileContainerModel. Each triple becomes
 * one chip through buildChipTile, and a chip click passes its raw value to the control model's
 * onSelect. The stream emits null when the control model is not an EnumModel or has no possible
 * values.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ChipTileContainerModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.EnumModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.core.uicomponents.views.chips.flat.ChipFlatTileModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.appvalues.toPlainString
import app.appvalues.toDrawableAppValue
import rx.Observable

class ChipTileContainerVMImpl(
    private val controlModel: ApplianceControlModel<*>,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val showFallbackIcons: Boolean = false,
) : ApplianceControlItemVMImpl<ChipTileContainerModel>(controlModel, getFeatureKeyTitleUC),
    EnumSelectorVM {

    /**
     * A chip is selected when the current value equals the triple's raw value (first). It shows
     * the looked-up title (second) and gets an icon only when a drawable was found (third). A null
     * current value selects no chip.
     */
    private fun buildChipTile(
        currentValue: String?,
        writable: Boolean,
        changeValue: (String) -> Unit,
        valueTextIconTriple: Triple<String, String, Drawable?>,
    ) = ChipFlatTileModel(
        textAppValue = StringAppValuePlain(valueTextIconTriple.second),
        selected = currentValue == valueTextIconTriple.first,
        enabled = writable,
        clickAction = {
            changeValue(valueTextIconTriple.first)
        },
        iconDrawable = valueTextIconTriple.third?.let(::toDrawableAppValue)
    )

    private fun combineEnumValueTriples(
        haId: String,
        possibleValues: List<String>?,
    ): Observable<List<Triple<String, String, Drawable?>>> {
        // A null list skips the lookups and gives Observable.empty(), which completes without
        // emitting a list.
        return possibleValues?.map { possibleValue ->
            val valueObs = possibleValue.toObservable()

            val titleObs = getFeatureKeyTitleUC
                .executeRx(haId, possibleValue)
                .map { it ?: "" }

            // showFallbackIcons is passed on as fallback, and the result type still allows a null
            // drawable.
            val iconObs = getFeatureKeyIconUC
                .executeRx(haId, possibleValue, fallback = showFallbackIcons)

            // combineLatest waits until the value, the title and the icon have each emitted once,
            // so a triple exists only after both lookups have produced a result.
            Observable.combineLatest(valueObs, titleObs, iconObs) { value, title, drawable ->
                Triple(value, title, drawable)
            }
        }?.let { modelObsList -> combineLatestTyped(modelObsList) { it.toList() } } ?: Observable.empty()
    }

    override fun buildModel(): Observable<ChipTileContainerModel?> {
        // A control model whose model is not an EnumModel yields a single null instead of a
        // container.
        val model: EnumModel = controlModel.model as? EnumModel
            ?: return Observable.just(null)

        // Each emission of possibleValues starts its own inner combination, and flatMap merges the
        // output of all of them.
        return model.possibleValues
            .flatMap<ChipTileContainerModel?> { possibleValues ->

                if (possibleValues == null || possibleValues.isEmpty()) {
                    return@flatMap Observable.just(null)
                }

                // Nothing is emitted until all four sources have emitted. For example, possible
                // values ["A","B"] with current value "B" give two tiles, and only the second is
                // selected.
                Observable.combineLatest(
                    model.currentValue,
                    model.writeable,
                    observeFeatureTitle(model.haId, model.fmfKey),
                    combineEnumValueTriples(model.haId, possibleValues)
                ) { currentValue, writable, title, valueTextIconTriples
                    ->
                    ChipTileContainerModel(
                        id = controlModel.info.combinedKey,
                        title = title.toPlainString(),
                        tiles = valueTextIconTriples.map { valueTextIconTriple ->
                            buildChipTile(
                                currentValue,
                                writable,
                                controlModel.onSelect,
                                valueTextIconTriple
                            )
                        }
                    )
                }
            }
    }
}
