/*
 * Private key constants for the oven cavity's current browning level status and the browning
 * option.
 */
package com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases

// Property keys related to Cooking.Oven.Option.Browning
private const val currentBrowningLevelKey = "Cooking.Oven.Status.Cavity.001.CurrentBrowningLevel"
private const val browningOptionKey = "Cooking.Oven.Option.Browning"
