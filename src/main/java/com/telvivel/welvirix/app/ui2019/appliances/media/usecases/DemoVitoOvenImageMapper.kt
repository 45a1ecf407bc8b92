/*
 * Maps an oven program key to one of three demo image identifiers. Three fixed key lists are
 * checked in turn by imageKeyFor, each by exact string membership, and the first list that holds
 * the key decides the image. A key found in none of them gets the pizza image. The lists sit in
 * the companion object, so every instance reads the same data.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media.usecases

import com.telvivel.welvirix.app.utils.Injectable

@Injectable
class DemoVitoOvenImageMapper {

    /**
     * Each constant carries the image identifier string that imageKeyFor returns; callers receive
     * this string, never the enum constant.
     */
    private enum class ImageId(val key: String) {
        PIZZA_PROGRAM("demo_vito_oven_program_pizza"),
        BREAD_ROLLS_PROGRAM("demo_vito_oven_program_bread_rolls"),
        CROISSANT_PROGRAM("demo_vito_oven_program_croissant")
    }

    /**
     * The key lists are built once per class and compared by String equality, so a program key
     * must match an entry exactly, including case, to be recognized.
     */
    companion object {
        private val pizzaProgramKeys = listOf(
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BakingSensor.Pizza",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BakingSensor.PizzaFreshOnBakingTray",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BakingSensor.PizzaFreshThinBaseInPizzaTray",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BrowningDetection.PizzaChilled",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BrowningDetection.PizzaFreshOnBakingTray",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BrowningDetection.PizzaFreshThinBaseInPizzaTray",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BrowningDetection.PizzaFrozen",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.PizzaChilled",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.PizzaFreshOnBakingTray",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.PizzaFreshThinBaseInPizzaTray",
            "Cooking.Oven.Program.Individualizer.Recommendation.Conv.Pizza"
        )

        private val breadRollsProgramKeys = listOf(
            "Cooking.Oven.Program.Dish.Automatic.Conv.Steam.WheatBreadMultiGrainWheatBreadOnABakingTray",
            "Cooking.Oven.Program.Dish.Automatic.Conv.Steam.WhiteBreadOnABakingTray",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BrowningDetection.PartCookedBreadRolls",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BrowningDetection.PartCookedBreadRollsFrozen",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BrowningDetection.PartCookedBreadRollsOrBaguette",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BrowningDetection.PartCookedBreadRollsOrBaguetteFrozen",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.Steam.FreshBreadRolls",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.Steam.PartCookedBreadRollsOrBaguette",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.Steam.PartCookedRollsorBaguetteFrozen",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BakingSensor.BreadRolls",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BakingSensor.FreshBreadRolls",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BreadRolls",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.FreshBreadRolls",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.PartCookedBreadRollsOrBaguette",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.PartCookedBreadRollsOrBaguetteFrozen",
            "Cooking.Oven.Program.Individualizer.Recommendation.Conv.BreadRolls",
            "Cooking.Oven.Program.Dish.Automatic.Conv.Bread",
            "Cooking.Oven.Program.Dish.Automatic.Conv.BreadRollsBaguette",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BreadRollsFrozen"
        )

        private val croissantProgramKeys = listOf(
            "Cooking.Oven.Program.Dish.Recommendation.Conv.BrowningDetection.CroissantsDoughFrozen",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.CroissantsDough",
            "Cooking.Oven.Program.Dish.Recommendation.Conv.Steam.CroissantsDough"
        )
    }

    /**
     * Checks run pizza, then bread rolls, then croissant, so a key added to two lists would be
     * decided by the earlier check. For example,
     * "Cooking.Oven.Program.Dish.Recommendation.Conv.Steam.CroissantsDough" misses the first two
     * lists and returns "demo_vito_oven_program_croissant", while a key in no list returns
     * "demo_vito_oven_program_pizza". The result is never null.
     */
    fun imageKeyFor(programKey: String): String {
        return when {
            isPizzaProgram(programKey) -> ImageId.PIZZA_PROGRAM.key
            isBreadRollsProgram(programKey) -> ImageId.BREAD_ROLLS_PROGRAM.key
            isCroissantProgram(programKey) -> ImageId.CROISSANT_PROGRAM.key
            // unknown programs fall back to the pizza image
            else -> ImageId.PIZZA_PROGRAM.key
        }
    }

    /**
     * Linear search through the list, which is short here.
     */
    private fun isPizzaProgram(programKey: String) = programKey in pizzaProgramKeys

    private fun isBreadRollsProgram(programKey: String) = programKey in breadRollsProgramKeys

    private fun isCroissantProgram(programKey: String) = programKey in croissantProgramKeys
}
