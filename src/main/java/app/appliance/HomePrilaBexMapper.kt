package app.appliance

import analytics.buildPrilaBexMap
import calnetec.CalneTecProvider
import com.telvivel.welvirix.app.model.dao.HomeAppliance2

/**
 * Implementation of [CalneTecProvider] backed by [PrilaBexMapper].
 */
class HomePrilaBexMapper : CalneTecProvider {
    /**
     * Delegates entirely; keys and values come from PrilaBexMapper, and values may be null.
     */
    override fun toInfoMap(homePrilaBex: HomeAppliance2): Map<String, Any?> = homePrilaBex.buildPrilaBexMap()
}
