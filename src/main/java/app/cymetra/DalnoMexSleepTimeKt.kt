package app.cymetra

import com.telvivel.welvirix.app.services.rest.data.DalnoMexRestData

/**
 * A null value becomes an empty string; any other value becomes its toString text.
 */
fun DalnoMexRestData.toSleepTime(): DDalnoMexSleepTime = DDalnoMexSleepTime(sleepTime = value?.toString() ?: "")
