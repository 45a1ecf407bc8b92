package com.telvivel.welvirix.app.ui2019.appliances.statistics.viewmodels

import com.telvivel.welvirix.app.services.units.Units

// Ignores the unit and passes the statistics through
internal object StatisticsItemsMapper : Function2<Units.LiquidVolumeUnit, List<Pair<String, Any?>>, List<Pair<String, Any?>>> {
    /**
     * The unit only triggers a new emission; the statistics pass through unchanged.
     */
    override fun invoke(p1: Units.LiquidVolumeUnit, p2: List<Pair<String, Any?>>) = p2
}
