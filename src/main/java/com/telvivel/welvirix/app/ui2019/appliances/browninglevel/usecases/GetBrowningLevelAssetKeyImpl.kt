/*
 * Maps an appliance's chosen program and an option key to a program-specific image asset key. The
 * key is offered either as a live Flow or as a one-shot value. Both paths read the chosen program
 * label. For a favorite, they swap in the key of the base-program option, then format that key. A
 * missing label or base program yields null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases

import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import homeappliance.model.Program
import app.homeappliance.data.ApplianceTypedReader

class GetBrowningLevelAssetKeyImpl(
    private val getChosenProgramKeyUC: ApplianceLabelUseCase,
    private val getPropertyValueUC: ApplianceTypedReader
) : FeatureKeyTitleProvider {

    override fun observeFeatureKeyTitle(haId: String, optionKey: String): Flow<String?> {
        return getChosenProgramKeyUC.observeLabel(haId)
            .asFlow()
            .flatMapLatest {
                if (it != null) {
                    // Favorites carry the actual program in their base program option
                    if (it.startsWith("BSH.Common.Program.Favorite.")) {
                        // Each base-program update re-derives the key, and a null program or
                        // program key emits null.
                        getPropertyValueUC.observeFlow(
                            haId,
                            "BSH.Common.Option.BaseProgram",
                            Program::class
                        )
                            .map { program -> program?.key?.let { key ->
                                buildAssetKey(key, optionKey)
                            } }
                    } else {
                        flowOf(
                            buildAssetKey(it, optionKey)
                        )
                    }
                } else {
                    // When no program is chosen, a single null is emitted.
                    flowOf(null)
                }
            }
    }

    /**
     * Reads the current label once and does not follow later changes.
     */
    override fun getFeatureKeyTitle(haId: String, optionKey: String): String? {
        return resolveAssetKey(
            haId,
            getChosenProgramKeyUC.getLabel(haId),
            optionKey
        )
    }

    private fun resolveAssetKey(
        haId: String,
        chosenProgramKey: String?,
        optionKey: String
    ): String? {
        var assetKey: String? = null
        if (chosenProgramKey != null) {
            // Uses the same favorite-prefix test as the observing path, so both paths resolve the
            // same program for the same state.
            val programKey: String? = if (chosenProgramKey.startsWith("BSH.Common.Program.Favorite.")) {
                val baseProgram = getPropertyValueUC.get(
                    haId,
                    "BSH.Common.Option.BaseProgram",
                    Program::class
                )
                baseProgram?.key
            } else {
                chosenProgramKey
            }
            if (programKey != null) {
                assetKey = buildAssetKey(programKey, optionKey)
            }
        }
        return assetKey
    }

    /**
     * Dots are replaced with underscores so that the fixed dots are the only separators. For
     * example, "A.B" and "C.D" give "ProgramSpecificOptionImage.A_B.C_D.Image".
     */
    private fun buildAssetKey(programKey: String, optionKey: String) =
        "ProgramSpecificOptionImage.%s.%s.Image".format(
            programKey.replace(".", "_"), optionKey.replace(".", "_")
        )
}
