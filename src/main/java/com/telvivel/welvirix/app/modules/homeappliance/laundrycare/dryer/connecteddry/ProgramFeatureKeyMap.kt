/*
 * On each invoke, parses the program JSON string into a string-keyed map, using a new Gson
 * instance and ProgramMapTypeToken.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

import com.google.gson.Gson

internal class ProgramFeatureKeyMap(private val program: String) : Function0<Map<String, Any?>>
{
  override fun invoke(): Map<String, Any?> =
      Gson().fromJson(program, ProgramMapTypeToken().type)

}
