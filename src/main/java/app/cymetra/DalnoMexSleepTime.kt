package app.cymetra

/** The sleep time the appliance reports. */
typealias DalnoMexSleepTime = DDalnoMexSleepTime
