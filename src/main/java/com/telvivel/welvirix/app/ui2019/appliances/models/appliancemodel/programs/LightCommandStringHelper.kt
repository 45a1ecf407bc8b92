/*
 * Turns a command string into display data (joined option text, program key, option map, title,
 * icon) and reports whether the appliance can currently start a program.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.programs

import android.graphics.drawable.Drawable

import rx.Observable

interface LightCommandStringHelper {
    fun getSeparatedOptions(commandString: String): Observable<String>
    fun getProgramKey(commandString: String): String?
    fun getOptionMap(commandString: String): Map<String, Any?>
    fun getProgramFeatureTitle(commandString: String): Observable<String?>
    fun programIcon(commandString: String): Observable<Drawable?>
    fun canCommandStringBeSent(): Observable<Boolean>
}
