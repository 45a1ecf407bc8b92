/*
 * Defines which appliances and options a second-generation cleaning robot module handles. All
 * behaviour comes from CleaningRobotModule, which receives every constructor argument unchanged.
 * Only the capability queries are overridden: the cleaning robot group is claimed, options are
 * limited to five map, area, power, type and mode keys, no feature keys are required, and only
 * versions from MIN_SUPPORTED_VERSION upward are accepted.
 */
package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot

import android.content.Context
import app.devsettings.DeveloperSettings
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.manager.NotificationRepository
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus

/**
 * Implementation of Home Appliance Module for Cleaning robot Gen2
 */
class CleaningRobotGen2Module(
		resourceHelper: ResourceHelper?,
		dao: DaoManager?,
		restClient: RestClient?,
		context: Context?,
		bootstrapper: AppBootstrapper?,
		fileManager: FileManager?,
		trackAnalyticsActionUC: TrackActionUC,
		eventBus: EventBus?,
		isFeatureToggleEnabledUC: FeatureToggleChecker,
		getOtherAssetsUC: GetOtherAssetsUC,
		userSettings: DeveloperSettings,
		globalNotificationManager: NotificationRepository?,
		actionManager: NotificationActionRouter?
) : CleaningRobotModule(resourceHelper, dao, restClient, context, bootstrapper, fileManager, trackAnalyticsActionUC, eventBus, isFeatureToggleEnabledUC, getOtherAssetsUC, userSettings, globalNotificationManager, actionManager) {

	/**
	 * A new single-element array on each call, so this module claims only the cleaning robot
	 * group.
	 */
	override fun supportedGroups(): Array<HomeApplianceGroup> {
		return arrayOf(HomeApplianceGroup.CLEANING_ROBOT)
	}

	/**
	 * Returns the full set of option keys this module allows, built as a fresh array on every
	 * call.
	 */
	override fun maximallyAllowedOptionKeys(): Array<String> {
		return arrayOf(
				"ConsumerProducts.CleaningRobot.Option.Map",
				"ConsumerProducts.CleaningRobot.Option.Areas",
				"ConsumerProducts.CleaningRobot.Option.VacuumPower",
				"ConsumerProducts.CleaningRobot.Option.CleaningType",
				"ConsumerProducts.CleaningRobot.Option.CleaningMode"
		)
	}

	/**
	 * Empty array, so supporting this module does not depend on any feature key.
	 */
	override fun requiredFeatureKeys(): Array<String> {
		return arrayOf()
	}

	/**
	 * The bound is inclusive with no upper limit: version 10 passes, 9 fails and any higher
	 * version passes.
	 */
	override fun supportsVersion(version: Int): Boolean {
		return version >= MIN_SUPPORTED_VERSION
	}

	companion object {
		/**
		 * Lowest version accepted by supportsVersion.
		 */
		const val MIN_SUPPORTED_VERSION = 10
	}
}
