/*
 * Holds file-private keys for the weighing program, its reference-ingredient option and the tare
 * command, plus log tags built from LOG_TAG.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.viewmodels

private const val WEIGHING_PROGRAM = "ConsumerProducts.Common.Program.Weighing"
private const val REFERENCE_INGREDIENT_OPTION = "ConsumerProducts.Common.Option.Scale.ReferenceIngredient"
private const val TARA_COMMAND = "ConsumerProducts.Common.Command.Tara"

private const val LOG_TAG = "BlenderScaleVMImpl"
private const val UNKNOWN_VALUE = 9999
/**
 * Each tag is LOG_TAG plus a member suffix, so this one expands to
 * BlenderScaleVMImpl.getCurrentValue.
 */
private const val GET_CURRENT_VALUE_TAG = "$LOG_TAG.getCurrentValue"
private const val GET_REFERENCE_INGREDIENT_TAG = "$LOG_TAG.getReferenceIngredient"
private const val SELECTED_REFERENCE_INGREDIENT_MODEL_TAG = "$LOG_TAG.selectedReferenceIngredientModel"
private const val GET_UNIT_TEXT_TAG = "$LOG_TAG.getUnitText"
private const val GET_REFERENCE_INGREDIENT_UNIT_TAG = "$LOG_TAG.getReferenceIngredientUnit"
private const val SHOULD_BE_VISIBLE_TAG = "$LOG_TAG.shouldBlenderScaleBeVisible"
