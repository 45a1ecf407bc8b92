/*
 * Builds the reactive model for a row of colour chip tiles from an enum control, optionally paired
 * with an RGB integer control that holds a custom colour. buildModel combines four streams into
 * one container model: the enum's current value, its writeability, the feature title and a chip
 * list. getChipTileInfoList turns each possible enum value into a ChipTileInfo holding its title,
 * default colour and any applied RGB colour. buildChipTileModel then maps each info to a tile, and
 * clicking a tile passes that chip's enum key to the control's onSelect.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import app.appvalues.toPlainString
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ColorChipTileContainerModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.EnumModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.IntegerModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureIntegerUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.uicomponents.views.chips.color.ColorChipTileModel
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

/**
 * When customColorRgbModel is null, no chip is marked custom and every chip shows the default
 * colour from getFeatureKeyColorUC.
 */
internal class ColorChipTileContainerVMImpl(private val controlModel: ApplianceControlModel<*>, private val customColorRgbModel: ApplianceControlModel<*>?, private val getFeatureKeyColorUC: FeatureIntegerUC, private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC) : ApplianceControlItemVMImpl<ColorChipTileContainerModel>(controlModel, getFeatureKeyTitleUC), ListItemVM {

    /**
     * color is null when no colour is known for the chip, and isCustom is true only for the
     * not-set or custom-colour keys when an RGB model exists.
     */
    private data class ChipTileInfo(val enumValueKey: String, val title: String, val color: Int?, val isCustom: Boolean)

    override fun buildModel(): Observable<ColorChipTileContainerModel?> {
        /**
         * A control whose model is not an EnumModel yields a single null model rather than an
         * error.
         */
        val controlModelEnum = controlModel.model as? EnumModel ?: return Observable.just(null)
        val controlModelCustomColorRgb = customColorRgbModel?.model as IntegerModel?
        val selectedChipValue = controlModelEnum.currentValue
        val isWriteable = controlModelEnum.writeable
        val title = observeFeatureTitle(controlModelEnum.haId, controlModelEnum.fmfKey)
        val chipTileInfoList = getChipTileInfoList(controlModelEnum, controlModelCustomColorRgb)

        /**
         * combineLatest rebuilds on every emission of any source, but nothing is built until value,
         * writeability, title and chip list have all emitted.
         */
        return Observable.combineLatest(selectedChipValue, isWriteable, title, chipTileInfoList) { value: String?, writeable: Boolean, fkey: String, chipTileInfos: List<ChipTileInfo> ->
            ColorChipTileContainerModel(
                    id = controlModel.info.combinedKey,
                    title = fkey.toPlainString(),
                    tiles = chipTileInfos.map {
                        // Every tile is rebuilt on each emission, and selection is plain string
                        // equality between the current value and the chip's enum key.
                        buildChipTileModel(value, writeable, controlModel.onSelect, it)
                    })
        }
    }

    /**
     * Branch order decides the colour: a custom chip with colour 0xFF0000 skips the first branch
     * and shows that plain colour, while a custom chip with no colour shows the theme's primary
     * colour.
     */
    private fun buildChipTileModel(currentValue: String?, isWriteable: Boolean, changeValue: (String) -> Unit, chipTileInfo: ChipTileInfo): ColorChipTileModel =
            ColorChipTileModel(selected = (currentValue == chipTileInfo.enumValueKey),
                    enabled = isWriteable,
                    clickAction = { changeValue(chipTileInfo.enumValueKey) },
                    colorRGB = when {
                        // Only a custom chip without an applied colour reaches this branch. A
                        // non-custom chip without a colour falls through to transparent.
                        chipTileInfo.isCustom && chipTileInfo.color == null -> ColorAppValueAttr(R.attr.primaryColor)
                        chipTileInfo.color != null -> ColorAppValuePlain(chipTileInfo.color)
                        else -> ColorAppValueRes(R.color.transparent)
                    },
                    colorTitle = chipTileInfo.title.toPlainString(),
                    isCustom = chipTileInfo.isCustom
            )

    /**
     * switchMap drops the per-value streams of the previous list whenever a new list of possible
     * values arrives.
     */
    private fun getChipTileInfoList(chipsModel: EnumModel, rgbModel: IntegerModel?): Observable<List<ChipTileInfo>> =
            chipsModel.possibleValues.switchMap { possibleValues: List<String>? ->
                if (possibleValues == null) {
                    // A null value list emits nothing, so the combineLatest above waits for a later non-null
                    // list.
                    return@switchMap Observable.empty<List<ChipTileInfo>>()
                }
                // Each chip's stream emits only once all four of its sources have emitted. A
                // missing title becomes an empty string, and without an RGB model the applied
                // colour is a single null.
                val modelObsList = possibleValues
                        .map { enumValueKey ->
                            Observable.combineLatest(enumValueKey.toObservable(),
                                    (getFeatureKeyTitleUC.executeRx(chipsModel.haId, enumValueKey).map {
                                        (it ?: "")
                                    }),
                                    (getFeatureKeyColorUC.executeRx(chipsModel.haId, enumValueKey)),
                                    (rgbModel?.currentValue ?: null.toObservable())) { value: String, title: String, defaultColor: Int?, appliedColor: Int? ->
                                // With an RGB model, custom and not-set chips show the applied colour instead of the default one
                                ChipTileInfo(value, title, if (rgbModel != null && isCustomOrNotSetKey(value)) appliedColor else defaultColor, rgbModel != null && isCustomOrNotSetKey(value))
                            }
                        }
                ObservableUtils.combineAs(modelObsList) { it.toList() }
            }

    /**
     * The match is exact and case-sensitive, so any other colour key returns false and keeps its
     * default colour.
     */
    private fun isCustomOrNotSetKey(enumKey: String): Boolean {
        return enumKey == "BSH.Common.EnumType.Color.NotSet" || enumKey == "BSH.Common.EnumType.AmbientLightColor.CustomColor"
    }
}
