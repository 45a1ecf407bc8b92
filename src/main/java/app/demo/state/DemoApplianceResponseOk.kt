/*
 * Carries the appliance list from a successful demo appliances response.
 */
package app.demo.state

import com.telvivel.welvirix.app.services.rest.data.DemoApplianceRestData

data class DemoApplianceResponseOk(val applianceList: List<DemoApplianceRestData>) : DemoAppliancesResult
