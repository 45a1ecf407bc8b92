package app.demo.state

/**
 * The result of fetching the demo appliances: [DemoApplianceResponseOk] or
 * [DemoApplianceResponseError].
 */
sealed interface DemoAppliancesResult
