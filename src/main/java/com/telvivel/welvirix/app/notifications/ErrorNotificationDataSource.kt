/*
 * Turns an appliance's service and error states into a list holding at most one critical local
 * notification. createErrorNotification combines the two state streams and builds a notification
 * only while the service state is ERROR and the error state is non-null. The kind of error decides
 * which actions are attached. Action URIs come from the injected NotificationUriBuilder and titles
 * from ResourceHelper. getNotifications combines every source and drops null entries, so an
 * appliance without an error yields an empty list.
 */
package com.telvivel.welvirix.app.notifications



import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.isConfigurationError
import com.telvivel.welvirix.hcpservice.ErrorState
import com.telvivel.welvirix.hcpservice.ServiceState
import rx.Observable

/**
 * homeApplianceModel may be null; the single source then emits only null, and getNotifications
 * yields an empty list.
 */
class ErrorNotificationDataSource(private val homeApplianceModel: ApplianceModel?, private val resourceHelper: ResourceHelper, private val notificationActionUtilsProvider: NotificationUriBuilder = NotificationActionUris()) :
    NotificationsSource {
    /**
     * Builds an action that opens the appliance detail URI and is labelled as the remove-appliance
     * button; it is used only for the ENCRYPTION error.
     */
    private fun removeAction(homeApplianceModel: ApplianceModel): NotificationAction2 {
        val removeActionUri = notificationActionUtilsProvider.applianceDetailUri(homeApplianceModel.applianceInformation.identifier)
        val errorCriticalRemoveHomeapplianceButtonText = resourceHelper.getString(R.string.error_critical_remove_homeappliance_button)
        return NotificationActionImpl.createActionWithKey(errorCriticalRemoveHomeapplianceButtonText, removeActionUri, null, 0, null)
    }

    private fun createErrorNotification(): Observable<AppNotification?> {
        val errorNotification = homeApplianceModel?.applianceBaseRx?.let { constraints ->
            val serviceStateObservable = constraints.serviceState()
            val errorStateObservable = constraints.errorState()
            // combineLatest emits only after both streams have emitted once, then on every change
            // of either, so the notification is rebuilt each time.
            Observable.combineLatest(serviceStateObservable, errorStateObservable) { serviceState: ServiceState, errorState: ErrorState? ->
                var notification: AppNotification? = null
                if (serviceState == ServiceState.ERROR && errorState != null) {
                    val error = Error.fromErrorState(errorState, resourceHelper)
                    val actions: MutableList<NotificationAction2> = ArrayList()
                    with(errorState) {
                        // Branches are tried in order and the first match decides the actions;
                        // COMINFO_INCOMPATIBLE gets a new message but no action.
                        when {
                            isConfigurationError() -> {
                                actions.add(fixAction(homeApplianceModel))
                                actions.add(
                                    supportAction(homeApplianceModel, true)
                                )
                            }

                            (errorState == ErrorState.COMINFO_INCOMPATIBLE) -> {
                                error.setMessage(resourceHelper.getString(R.string.appliance_reset_factorydefaults_error_message))
                            }

                            (errorState == ErrorState.ENCRYPTION) -> {
                                error.setMessage(resourceHelper.getString(R.string.appliance_content_encryption_error_title))
                                val removeAction = removeAction(homeApplianceModel)
                                actions.add(removeAction)
                            }

                            else -> {
                                actions.add(supportAction(homeApplianceModel))
                            }
                        }
                    }
                    notification = NotificationImpl.create(
                        error.hashCode().toString(),
                        NotificationSource.HOME_APPLIANCE,
                        homeApplianceModel.applianceInformation.type(),
                        homeApplianceModel.applianceInformation.identifier,
                        error.title,
                        error.messageWithCode,
                        NotificationLevel.CRITICAL,
                        NotificationScope.LOCAL,
                        actions,
                        NotificationOrigin.APP,
                        null,
                        null
                    )
                }
                notification
            }
        }

        // Without a model or its applianceBaseRx there are no state streams, so a single null is
        // emitted, which getNotifications filters out.
        val notificationObservable: Observable<AppNotification?> = errorNotification ?: Observable.just(null)

        return notificationObservable
    }

    /**
     * With fixable true, as for configuration errors, the button uses the contact-support text;
     * otherwise it uses the critical support button text. Both open the diagnosis context URI.
     */
    private fun supportAction(homeApplianceModel: ApplianceModel, fixable: Boolean = false): NotificationAction2 {
        val supportActionUri = notificationActionUtilsProvider.contextUri(homeApplianceModel.applianceInformation.identifier, homeApplianceModel.applianceInformation.type(), "diagnosis")
        val titleStringResourceId = if (fixable) R.string.error_solution_contact_customer_support_text else R.string.error_critical_support_button

        return NotificationActionImpl.createActionWithKey(resourceHelper.getString(titleStringResourceId), supportActionUri, null, 0, null)
    }

    /**
     * Builds an action that opens the appliance itself through applianceUri; it is offered for
     * configuration errors.
     */
    private fun fixAction(homeApplianceModel: ApplianceModel): NotificationAction2 {
        val errorCriticalFixableButton = resourceHelper.getString(R.string.error_critical_fixable_button)
        val applianceUri = notificationActionUtilsProvider.applianceUri(homeApplianceModel.applianceInformation.identifier)
        return NotificationActionImpl.createActionWithKey(errorCriticalFixableButton, applianceUri, null, 0, null)
    }

    /**
     * Each entry is one notification stream, and getNotifications combines all of them, so a
     * source added here shows up in its list.
     */
    private fun createSources(): List<Observable<AppNotification?>> {
        return listOf(
            createErrorNotification()
        )
    }

    override fun getNotifications(): Observable<List<AppNotification>>
        {
            // combineLatest waits until every source has emitted once. Each emission casts the
            // latest values back, and mapNotNull drops sources that have no notification at that
            // moment, so [null] becomes [].
            return Observable.combineLatest(
                createSources()
            ) { array: Array<Any?> ->
                array.toList()
                    .mapNotNull { it as AppNotification? }
            }
        }
}
