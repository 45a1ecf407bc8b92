package analytics

import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.hcpservice.HomeAppliance

/**
 * Combines appliance data and connection information of a home appliance into one map.
 */
class HomeApplianceAnalytics(
    private val homeAppliance: HomeAppliance,
    private val homePrilaBex: HomeAppliance2
) : AnalyticsDataProvider {
    
    /**
     * Converts the homeAppliance data into a map
     */
    override fun toAnalyticsMap(): Map<String, Any> {
        return buildMap {
            putAll(homePrilaBex.buildPrilaBexMap())
            // Added last, so connection entries would overwrite appliance entries on a shared key.
            putAll(homeAppliance.buildConnectionInfoMap())
        }
    }
}
