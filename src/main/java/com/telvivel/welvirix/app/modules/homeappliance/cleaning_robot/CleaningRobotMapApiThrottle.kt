/*
 * Supplies five fixed Long timeouts, rising from 50 to 1000 across the XS to XL getters.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot

class CleaningRobotMapApiThrottle {
	fun getTimeoutXS(): Long {
		return 50
	}

	fun getTimeoutS(): Long {
		return 100
	}

	fun getTimeoutM(): Long {
		return 300
	}

	fun getTimeoutL(): Long {
		return 500
	}

	fun getTimeoutXL(): Long {
		return 1000
	}
}
