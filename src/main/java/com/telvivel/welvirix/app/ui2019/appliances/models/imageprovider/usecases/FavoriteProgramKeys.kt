/*
 * Declares a top-level string constant used as a shared prefix for favorite program keys.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases

const val favoritePrefix = "BSH.Common.Program.Favorite."
