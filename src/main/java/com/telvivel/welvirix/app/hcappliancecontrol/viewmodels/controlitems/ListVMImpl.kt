/*
 * Builds a list of selectable tiles from a ListModel. For each possible entry it asks the two use
 * cases for a title and an optional icon and joins each entry with them as a triple. It then
 * combines these triples with the current entry, the writeable flag and the feature title into one
 * SelectionTileListModel. Tapping a tile passes that entry's id to the control model's onSelect.
 * Anything other than a ListModel gives a single null model.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import app.appvalues.toAppValue
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListEntry
import com.telvivel.welvirix.app.hcappliancecontrol.data.ListModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.core.uicomponents.views.tiles.SelectionTileModel
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import drawables.DrawableConverter
import rx.Observable
import app.selection.SelectionTileListModel

/**
 *  View model for a list of selectable tiles built from a {@see ListModel}.
 *
 */
class ListVMImpl(
    private val controlModel: ApplianceControlModel<*>,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC
) : ApplianceControlItemVMImpl<SelectionTileListModel>(controlModel, getFeatureKeyTitleUC), ButtonVM {

    /**
     * Combines the title and the optional icon of every possible value
     * into a list of triples like [entry,text,icon]. The icon may be null.
     */

    private fun combineValueTextIcons(listModel: ListModel, possibleValues: List<ListEntry>) =
        combineLatestTyped(possibleValues.map { listEntry ->
            Observable.combineLatest(
                getFeatureKeyTitleUC.executeRx(listModel.haId, listEntry.id),
                getFeatureKeyIconUC.executeRx(listModel.haId, listEntry.id)
            ) { text, icon ->
                Triple(listEntry, text.toAppValue(), icon?.let { DrawableConverter.convert(it) }?.let { DrawableAppValuePlain.ofDrawable(it) })
            }
        }) { it.toList() }

    override fun buildModel(): Observable<SelectionTileListModel?> {
        return (controlModel.model as? ListModel)?.run {
            // switchMap drops the title and icon lookups for the previous list whenever
            // possibleValues emits again, so tiles never mix entries from two lists. For example,
            // going from entries [A, B] to [A, C] cancels the lookups for A and B and starts new
            // ones for A and C.
            possibleValues.switchMap { possibleValues: List<ListEntry> ->
                val valueTextIcons = combineValueTextIcons(this, possibleValues)
                // The model waits until every source has emitted, including each entry's title and
                // icon lookup. Every tile is enabled by the same writeable flag. A tile is
                // selected when its id matches the current entry's id, so a null current entry
                // selects no tile.
                Observable.combineLatest(
                    currentValue,
                    writeable,
                    observeFeatureTitle(haId, fmfKey),
                    valueTextIcons
                ) { currentEntry: ListEntry?, writeable: Boolean, labelText: String, textIcons: List<Triple<ListEntry, StringAppValue, DrawableAppValue?>> ->
                    SelectionTileListModel(
                        id = controlModel.info.combinedKey,
                        title = labelText,
                        listItemModels = textIcons.map { (entry, text, icon) ->
                            SelectionTileModel(
                                identifier = entry.id,
                                title = text,
                                description = StringAppValueEmpty,
                                accessibilityDescription = text,
                                programIcon = icon,
                                moreIcon = null,
                                accentColor = null,
                                enabled = writeable,
                                selected = entry.id == currentEntry?.id,
                                clickAction = {
                                    controlModel.onSelect(entry.id)
                                }
                            )
                        }
                    )
                }
            }
        } ?: Observable.just(null)
    }
}
