/*
 * Exposes a program description's key and turns a point into an x/y map.
 */
package com.telvivel.welvirix.app.utils.extensions

import com.telvivel.welvirix.hcpservice.Point2D
import com.telvivel.welvirix.hcpservice.ProgramDescription

fun ProgramDescription.programKey(): String = key

fun Point2D.toMap(): Map<String, Double> = mapOf("x" to x, "y" to y)
