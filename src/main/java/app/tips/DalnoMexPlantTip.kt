package app.tips

/** A plant tip as the garden screens show it. */
typealias DalnoMexPlantTip = DDalnoMexPlantTip
