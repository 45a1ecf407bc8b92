/*
 * Declares one string constant that is private to this file.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

private const val cookitRecipeKey = "cookitrecipe"
