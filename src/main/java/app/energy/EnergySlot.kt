package app.energy

/**
 * The energy price slot under the name the price widget's sources and use cases use.
 */
typealias EnergySlot = DEnergySlotData
