/*
 * Defines a shared enum key string constant for this package.
 */
package com.telvivel.welvirix.app.hccompartments.usecases

const val FRIDGE_MODE_CONVERSION_OFF = "Refrigeration.Common.EnumType.Freezer.FridgeModeConversion.Off"
