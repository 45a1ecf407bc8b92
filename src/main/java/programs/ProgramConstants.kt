/*
 * Holds shared string keys for program names, program categories, food categories, a flag that
 * disables image recognition and a coffee entry. Because they are const vals, their values are
 * inlined into calling code at compile time.
 */
package programs

object ProgramConstants {
    const val VITA_FRESH_LEFT = "VitaFreshLeft"
    const val VITA_FRESH_RIGHT = "VitaFreshRight"
    const val HYPER_FRESH_LEFT = "HyperFreshLeft"
    const val HYPER_FRESH_RIGHT = "HyperFreshRight"
    const val BOTTLE_COOLER = "BottleCooler"

    /**
     * The category keys carry a dotted prefix, while the two program-type keys below are plain
     * words.
     */
    const val PROGRAM_CATEGORY_ADDITIONAL = "ProgramCategory.Additional"
    const val PROGRAM_CATEGORY_STANDARD = "ProgramCategory.Standard"
    const val ADDITIONAL_PROGRAM = "AdditionalProgram"
    const val STANDARD_PROGRAM = "StandardProgram"

    /**
     * Food category names, all written in PascalCase.
     */
    const val FROZEN = "Frozen"
    const val KOSHER = "Kosher"
    const val BAKE = "Bake"
    const val DESSERT = "Dessert"
    const val FISH = "Fish"
    const val MEAT = "Meat"
    const val POULTRY = "Poultry"
    const val SIDE_DISH = "SideDish"
    const val SOUFFLE = "Souffle"
    const val SPECIAL = "Special"
    const val VEGETABLES = "Vegetables"
    const val CEREALS ="Cereals"
    const val EGG_DISH ="EggDish"
    const val HALAL = "Halal"
    const val LEGUMES = "Legumes"
    const val MISCELLANEOUS = "Miscellaneous"
    const val PASTA = "Pasta"
    const val POTATOES = "Potatoes"
    const val SAUCES = "Sauces"
    const val SOUPS = "Soups"

    const val DISABLE_IMAGE_RECOGNITION = "DisableImageRecognition"

    /**
     * This is the only value here written in lowercase.
     */
    const val COFFEE = "coffee"
}
