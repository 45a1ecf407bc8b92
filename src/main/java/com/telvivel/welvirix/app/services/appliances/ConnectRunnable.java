/*
 * Wraps one appliance's connect() call as a Runnable so it can be posted to an Android Handler.
 */
package com.telvivel.welvirix.app.services.appliances;

import com.telvivel.welvirix.hcpservice.HomeAppliance;

final class ConnectRunnable implements Runnable {

	private final HomeAppliance appliance;

	private ConnectRunnable(HomeAppliance appliance) {
		this.appliance = appliance;
	}

	static Runnable of(HomeAppliance appliance) {
		return new ConnectRunnable(appliance);
	}

	@Override
	public void run() {
		appliance.connect();
	}
}
