/*
 * Unit in which a scale's reference ingredient amount is expressed.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale.models

enum class ReferenceIngredientUnit { GRAM, MILLILITER }
