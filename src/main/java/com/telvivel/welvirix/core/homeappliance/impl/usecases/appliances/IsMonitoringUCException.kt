/*
 * Defines the failure raised when no operation state exists for a device, with its id in the
 * message.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.appliances

sealed class IsMonitoringUCException(message: String): Exception(message) {
	class NoOperationStateForDevice(haId: String):
		IsMonitoringUCException("No operation state found for device $haId")

}
