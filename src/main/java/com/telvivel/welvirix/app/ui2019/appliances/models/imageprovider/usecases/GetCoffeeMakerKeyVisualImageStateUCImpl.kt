/*
 * Derives which key visual image to show for a coffee maker by merging four live appliance
 * readings into one stream. executeRx observes the operation state, process phase, chosen program
 * label and base program, and the operation state picks the branch. A finished operation is drawn
 * by the beverage it produced through mapProgramKey. A running one is drawn by its current process
 * phase through mapProcessPhase, and the remaining operation states map directly. No state is kept
 * between emissions, so each result depends only on the latest four values.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

import app.homeappliance.data.ApplianceTypedReader
import app.value.KeyVisualImageState
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ApplianceLabelUseCase
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.CoffeeMakerKeyVisualImageState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.CommonKeyVisualImageState
import homeappliance.model.Program
import rx.Observable
import rx.functions.Func4

/**
 * getPropertyValueUC supplies three of the four inputs by property key, and getChosenProgramKeyUC
 * supplies the program label.
 */
class GetCoffeeMakerKeyVisualImageStateUCImpl constructor(
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getChosenProgramKeyUC: ApplianceLabelUseCase
) : GetCoffeeMakerKeyVisualImageStateUC {
    /**
     * haId selects the appliance for all four observed values. The combiner takes every input as
     * nullable, so a null reading is passed on rather than blocking emission.
     */
    override fun executeRx(haId: String): Observable<KeyVisualImageState> {
        // combineLatest emits nothing until each of the four sources has produced a value. After
        // that, it recomputes the image whenever any source emits, even one the current branch
        // ignores.
        return Observable.combineLatest(
                getPropertyValueUC.observe(haId, "BSH.Common.Status.OperationState", String::class),
                getPropertyValueUC.observe(haId, "ConsumerProducts.CoffeeMaker.Status.ProcessPhase", String::class),
                getChosenProgramKeyUC.observeLabel(haId),
                getPropertyValueUC.observe(haId, "BSH.Common.Option.BaseProgram", Program::class),
                Func4<String?, String?, String?, Program?, KeyVisualImageState> { operationState,
                                                                                  processPhase,
                                                                                  programKey,
                                                                                  baseProgram
                    ->
                    when (operationState) {
                        // A null operation state yields DEFAULT, the same result as an unlisted
                        // state in the else branch.
                        null -> CommonKeyVisualImageState.DEFAULT
                        "BSH.Common.EnumType.OperationState.Finished" -> {
                            // A finished run is drawn by the drink it produced, so the chosen
                            // program label decides the image whenever one is present.
                            if (programKey != null) {
                                // Example: a label starting with BSH.Common.Program.Favorite. is
                                // treated as a favorite, so the base program's key is mapped
                                // instead. If baseProgram is null, mapProgramKey receives null and
                                // returns FINISHED.
                                if (isFavoriteProgramKey(programKey)) {
                                    // favorites are shown by the program they are based on
                                    mapProgramKey(baseProgram?.key)
                                } else {
                                    // A non-favorite label is used directly as the program key;
                                    // for example, Beverage.Espresso maps to FINISHED_ESPRESSO.
                                    mapProgramKey(programKey)
                                }
                            } else {
                                // With no label there is no drink to tell apart, so the generic
                                // finished image is shown.
                                CommonKeyVisualImageState.FINISHED
                            }
                        }
                        "BSH.Common.EnumType.OperationState.Pause" -> CommonKeyVisualImageState.READY
                        "BSH.Common.EnumType.OperationState.Ready" -> CoffeeMakerKeyVisualImageState.ON
                        "BSH.Common.EnumType.OperationState.Aborting" -> CommonKeyVisualImageState.READY
                        "BSH.Common.EnumType.OperationState.Run" -> mapProcessPhase(processPhase)
                        "BSH.Common.EnumType.OperationState.ActionRequired" -> CommonKeyVisualImageState.READY
                        else -> CommonKeyVisualImageState.DEFAULT
                    }
                })
    }

    /**
     * Maps a beverage program key to the finished image for its drink, and several keys share one
     * image. For example, CoffeePot, Americano, XLCoffee and the CoffeeWorld Americano, BlackEye,
     * DeadEye and RedEye all give FINISHED_BLACK. A null or unlisted key falls through to the
     * common FINISHED.
     */
    private fun mapProgramKey(programKey: String?): KeyVisualImageState {
        // Branches are tested top to bottom and the first match wins. Matching uses string
        // equality, so keys must agree exactly, including case.
        return when (programKey) {
            "ConsumerProducts.CoffeeMaker.Program.Beverage.CoffeePot" -> CoffeeMakerKeyVisualImageState.FINISHED_BLACK
            in listOf("ConsumerProducts.CoffeeMaker.Program.Beverage.Espresso", "ConsumerProducts.CoffeeMaker.Program.Beverage.EspressoMacchiato", "ConsumerProducts.CoffeeMaker.Program.Beverage.Ristretto") -> CoffeeMakerKeyVisualImageState.FINISHED_ESPRESSO
            in listOf("ConsumerProducts.CoffeeMaker.Program.Beverage.CaffeGrande",
                    "ConsumerProducts.CoffeeMaker.Program.Beverage.Coffee",
                    "ConsumerProducts.CoffeeMaker.Program.Beverage.EspressoDoppio") -> CoffeeMakerKeyVisualImageState.FINISHED_CREMA
            "ConsumerProducts.CoffeeMaker.Program.Beverage.HotWater" -> CoffeeMakerKeyVisualImageState.FINISHED_WATER
            "ConsumerProducts.CoffeeMaker.Program.Beverage.WarmMilk" -> CoffeeMakerKeyVisualImageState.FINISHED_MILK
            "ConsumerProducts.CoffeeMaker.Program.Beverage.Americano", "ConsumerProducts.CoffeeMaker.Program.Beverage.XLCoffee" -> CoffeeMakerKeyVisualImageState.FINISHED_BLACK
            "ConsumerProducts.CoffeeMaker.Program.Beverage.MilkFroth" -> CoffeeMakerKeyVisualImageState.FINISHED_FOAM
            in listOf("ConsumerProducts.CoffeeMaker.Program.CoffeeWorld.Americano", "ConsumerProducts.CoffeeMaker.Program.CoffeeWorld.BlackEye", "ConsumerProducts.CoffeeMaker.Program.CoffeeWorld.DeadEye", "ConsumerProducts.CoffeeMaker.Program.CoffeeWorld.RedEye") -> CoffeeMakerKeyVisualImageState.FINISHED_BLACK
            in listOf("ConsumerProducts.CoffeeMaker.Program.CoffeeWorld.KleinerBrauner") -> CoffeeMakerKeyVisualImageState.FINISHED_ESPRESSO
            in listOf("ConsumerProducts.CoffeeMaker.Program.CoffeeWorld.GrosserBrauner", "ConsumerProducts.CoffeeMaker.Program.CoffeeWorld.Doppio", "ConsumerProducts.CoffeeMaker.Program.CoffeeWorld.Verlaengerter") -> CoffeeMakerKeyVisualImageState.FINISHED_CREMA
            else -> CommonKeyVisualImageState.FINISHED
        }
    }

    /**
     * A label counts as a favorite by its prefix alone; whatever follows the prefix is not
     * examined.
     */
    private fun isFavoriteProgramKey(programKey: String): Boolean {
        return programKey.startsWith("BSH.Common.Program.Favorite.")
    }

    /**
     * Chooses the image during a run from the current process phase. Milk phases show MILK, hot
     * water dispensing and cleaning mode show WATER, and brewing and brewing-unit movement show
     * COFFEE_BREWING, while grinding and beverage aborting show READY. A null or unlisted phase
     * gives DEFAULT.
     */
    private fun mapProcessPhase(processPhase: String?): KeyVisualImageState {
        // Example: CleaningMilkSystem is in the milk list, so it maps to MILK, whereas
        // CleaningMode maps to WATER.
        return when (processPhase) {
            in listOf("ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.WarmMilk",
                    "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.CleaningMilkSystem",
                    "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.MilkFroth") -> CoffeeMakerKeyVisualImageState.MILK
            "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.HotWaterDispensing" -> CoffeeMakerKeyVisualImageState.WATER
            "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.CoffeeBrewing" -> CoffeeMakerKeyVisualImageState.COFFEE_BREWING
            "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.BeverageAborting" -> CommonKeyVisualImageState.READY
            "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.BrewingUnitMovesDown" -> CoffeeMakerKeyVisualImageState.COFFEE_BREWING
            "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.BrewingUnitMovesUp" -> CoffeeMakerKeyVisualImageState.COFFEE_BREWING
            "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.Grinding" -> CommonKeyVisualImageState.READY
            "ConsumerProducts.CoffeeMaker.EnumType.ProcessPhase.CleaningMode" -> CoffeeMakerKeyVisualImageState.WATER
            else -> CommonKeyVisualImageState.DEFAULT
        }
    }

}
