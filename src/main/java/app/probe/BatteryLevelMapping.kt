/*
 * Converts raw integer readings into battery percentages and low-battery flags using fixed
 * threshold tables, with separate scales for voltage readings and resistance readings. Each limit
 * check returns true exactly where its matching percent table drops to 10 or below: a voltage of
 * 1260 maps to 10, and so does a resistance of 3489.
 */
package app.probe

fun Int.isVoltageBelowLimit(): Boolean {
    return this <= 1260
}

fun Int.isResistanceBelowLimit(): Boolean {
    return this <= 3489
}

/**
 * Maps a reading to a battery percentage in fixed steps.
 */
fun Int.voltageToPercent(): Int {
    // Ranges are tested top down and never overlap, so each value hits exactly one branch; for
    // example 1505 falls in 1500..<1510 and gives 50. Steps are uneven: 75 covers 20 units.
    // Anything under 1200, negatives included, gives 0.
    return when {
        this in 1600..Int.MAX_VALUE -> 100
        this in 1590..<1600 -> 90
        this in 1580..<1590 -> 85
        this in 1570..<1580 -> 80
        this in 1550..<1570 -> 75
        this in 1540..<1550 -> 70
        this in 1530..<1540 -> 65
        this in 1520..<1530 -> 60
        this in 1510..<1520 -> 55
        this in 1500..<1510 -> 50
        this in 1480..<1500 -> 45
        this in 1460..<1480 -> 40
        this in 1440..<1460 -> 35
        this in 1420..<1440 -> 30
        this in 1400..<1420 -> 25
        this in 1360..<1400 -> 20
        this in 1320..<1360 -> 15
        this in 1260..<1320 -> 10
        this in 1200..<1260 -> 5
        else -> 0
    }
}

/**
 * Maps a reading to a battery percentage in fixed steps.
 */
fun Int.resistanceToPercent(): Int {
    // The table skips some percentages, such as 80, 75 and 55. For example 3950 falls in
    // 3918..<3988 and gives 70, and any value under 3397 gives 0.
    return when {
        this in 4158..Int.MAX_VALUE -> 100
        this in 4072..<4158 -> 95
        this in 4013..<4072 -> 90
        this in 3988..<4013 -> 85
        this in 3918..<3988 -> 70
        this in 3854..<3918 -> 60
        this in 3782..<3854 -> 50
        this in 3715..<3782 -> 40
        this in 3596..<3715 -> 25
        this in 3541..<3596 -> 15
        this in 3489..<3541 -> 10
        this in 3397..<3489 -> 5
        else -> 0
    }
}
