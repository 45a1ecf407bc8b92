/*
 * Names the stored measurement preferences: analytics and tracking switches, plus flags recording
 * that each was updated.
 */
package com.telvivel.welvirix.app.hcmeasurement.data

enum class MeasurementStoreKeys(keySuffix: String) {

	ENABLE_ANALYTICS("enable_analytics"),

	ENABLE_TRACKING("enable_tracking"),

	ANALYTICS_PREFERENCE_UPDATED("analytics_preferences_has_been_updated"),

	TRACKING_PREFERENCE_UPDATED("tracking_preferences_has_been_updated");

	/**
	 * The prefix is joined with no separator, so ENABLE_TRACKING yields
	 * hc_app_measurementenable_tracking.
	 */
	val key: String = "hc_app_measurement" + keySuffix

}
