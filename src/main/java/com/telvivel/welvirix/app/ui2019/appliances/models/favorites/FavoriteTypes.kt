/*
 * Two string constants naming the favorite kinds, program and setting.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

const val PROGRAM = "Program"
const val SETTING = "Setting"
