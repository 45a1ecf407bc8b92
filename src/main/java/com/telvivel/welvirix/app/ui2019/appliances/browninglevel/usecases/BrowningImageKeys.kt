package com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases

// Prefix and format of program specific option image keys
private const val favoritePrefix = "BSH.Common.Program.Favorite."
/**
 * Takes two %s values in order, as with String.format.
 */
private const val imageKeyFormat = "ProgramSpecificOptionImage.%s.%s.Image"
