/*
 * Wraps a possibly null service error as a failed demo appliances result.
 */
package app.demo.state

import com.telvivel.welvirix.app.services.error.Error

data class DemoApplianceResponseError(val error: Error?) : DemoAppliancesResult
