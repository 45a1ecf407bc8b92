/*
 * Subclass of Gson's TypeToken that captures the generic Map<String, out Any?> type for parsing.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.connecteddry

import com.google.gson.reflect.TypeToken

internal class ProgramMapTypeToken : TypeToken<Map<String, out Any?>>()
