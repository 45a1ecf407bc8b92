package app.probe

/**
 * A battery reading of a probe or its dock.
 */
interface ProbeBatteryReading
