/*
 * Holds the twenty dish category keywords as a read-only list, in fixed order, plus two private
 * keyword constants.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

private const val defaultKeyword="Default"

private const val cookingDishesKeyword = "Keyword.Cooking.Dishes"
val cookingKeywords = listOf(
   "Meat", "Poultry", "Fish", "Vegetables", "Pasta", "SideDish", "Dessert", "Souffle", "Bake", "Soups",  "Sauces", "Frozen", "Special", "Cereals", "EggDish", "Legumes", "Miscellaneous", "Potatoes", "Kosher", "Halal"
)
