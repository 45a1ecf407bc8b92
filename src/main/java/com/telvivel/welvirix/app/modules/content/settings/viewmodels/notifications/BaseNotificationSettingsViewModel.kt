/*
 * Abstract base for notification settings groups. It fixes the subheader and description to
 * notification strings and adds playServicesStatusLabel, which maps the remote notification
 * service status to a user hint. The notification manager and module manager are protected so
 * subclasses can use them. The other arguments go to BaseSettingsViewModel, which defaults to the
 * computation scheduler.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.notifications

import android.content.Context
import app.devsettings.DeveloperSettings
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.BaseSettingsViewModel
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationManager
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationServiceStatus
import com.telvivel.welvirix.app.utils.ResourceHelper
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * moduleManager is not read in this class; it is kept protected so subclasses can reach it.
 */
abstract class BaseNotificationSettingsViewModel(
    dao: DaoManager,
    resourceHelper: ResourceHelper,
    userSettings: DeveloperSettings,
    context: Context,
    backendService: HubBackendStore,
    protected val remoteNotificationManager: RemoteNotificationManager,
    protected val moduleManager: HomeApplianceModuleManager,
    backgroundScheduler: Scheduler = Schedulers.computation()
) : BaseSettingsViewModel(
    dao, resourceHelper, userSettings, context, backendService, backgroundScheduler
) {

    /**
     * Shared by every subclass that does not override it.
     */
    override fun getSubheader(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.profile_section_notification_settings))

    // Hint for missing or outdated Google Play services; emits null when the service is usable.
    protected val playServicesStatusLabel: Observable<String>
        get() = when (remoteNotificationManager.checkServiceStatus(context)) {
            // Because this is a getter, each read checks the status against context again and
            // builds a new single-value Observable.
            RemoteNotificationServiceStatus.NOT_AVAILABLE ->
                Observable.just(resourceHelper.getString(R.string.settings_push_notifications_installgoogleplayservice_label))
            // OUTDATED maps to the update hint, whereas NOT_AVAILABLE maps to the install hint.
            RemoteNotificationServiceStatus.OUTDATED ->
                Observable.just(resourceHelper.getString(R.string.settings_push_notifications_updategoogleplayservice_label))
            else -> Observable.just(null)
        }

    /**
     * Like the subheader, this description is fixed for all subclasses unless they override it.
     */
    override fun getDescription(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.settings_overview_notifications_description))
}
