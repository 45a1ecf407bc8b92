/*
 * Builds the notification list for one refrigeration appliance's content screen from live
 * appliance state. Five private builders each turn an observed source into either a
 * NotificationData or null: the demo appliance flag, the camera setting, and three image upload
 * status checks. execute combines the five and drops the nulls. Every notification goes through
 * createNotification, which sets the fixed source, local scope and app origin and wraps the
 * result. The haId and haType given at construction are used for every property read and every
 * notification.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications

import app.notifications.alerts.NotificationData
import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.hclocalnotifications.usecases.NotificationWrapper
import com.telvivel.welvirix.app.notifications.NotificationActionImpl
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationAction2
import com.telvivel.welvirix.app.notifications.NotificationImpl
import com.telvivel.welvirix.app.notifications.NotificationLevel
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notifications.NotificationSource
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import rx.Observable

/**
 * haId selects the appliance for every property read and demo lookup. haType is only copied into
 * notifications and into the settings action URI.
 */
class RefrigerationContentNotificationsUCImpl(
    resourceHelperProvider: ResourceHelperProvider,
    private val haId: String,
    private val haType: String,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val notificationActionUtilsProvider: NotificationActionUris = NotificationActionUris()
) : RefrigerationContentNotificationsUC {

    /**
     * Resolved once at construction, so every title and text below comes from this one helper.
     */
    private val resourceHelper = resourceHelperProvider.getResourceHelper()

    /**
     * True when any non-null value equals one of the two in-progress strings. For example, a list
     * with "Refrigeration.Common.EnumType.ImageUploadStatus.InProgress" and two nulls gives true.
     * An all-null list filters to empty, so any gives false.
     */
    private fun isImageUploadInProgress(valueList: List<String?>): Boolean {
        return valueList.filterNotNull().any {
            it == "Refrigeration.FridgeFreezer.EnumType.ImageUploadStatus.InProgress" ||
                it == "Refrigeration.Common.EnumType.ImageUploadStatus.InProgress"
        }
    }

    /**
     * Maps each result of the combined status check to an INFO notification while an upload is in
     * progress, or to null otherwise.
     */
    private fun imageUploadInProgress(): Observable<NotificationData?> {

        // Reads each of these keys as a String property of the appliance
        val list = listOf(
            "Refrigeration.Common.Status.ImageUploadStatus",
            "Refrigeration.FridgeFreezer.EnumType.ImageUploadStatus.InProgress",
            "Refrigeration.Common.EnumType.ImageUploadStatus.InProgress"
        ).map {
            // One observable per key, in list order, all typed as String.
            getPropertyValueUC.observe(haId, it, String::class)
        }

        // The combiner receives the three sources' values as one list, so a match in any single
        // source is enough.
        return combineLatestTyped(list) {
            isImageUploadInProgress(it)
        }.map {
            if (it) {
                // emptyList means this hint carries no action button.
                createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_IMAGE_UPLOAD_IN_PROGRESS",
                    haType,
                    haId,
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_status_imageupload_inprogress_title),
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_status_imageupload_inprogress),
                    NotificationLevel.INFO,
                    emptyList()
                )
            } else {
                // Null stands for no notification; execute filters it out.
                null
            }
        }
    }

    /**
     * Fills every notification with the HOME_APPLIANCE source, LOCAL scope and APP origin, with
     * the last two arguments passed as null. The haType and haId parameters shadow the fields of
     * the same names, and every caller here passes those fields.
     */
    @Suppress("LongParameterList")
    private fun createNotification(
        key: String,
        haType: String,
        haId: String,
        title: String?,
        description: String?,
        level: NotificationLevel,
        actions: List<NotificationAction2>
    ): NotificationData {
        val notification = NotificationImpl.create(
            key,
            NotificationSource.HOME_APPLIANCE,
            haId,
            haType,
            title,
            description,
            level,
            NotificationScope.LOCAL,
            actions,
            NotificationOrigin.APP,
            null,
            null
        )

        // The wrapper is what is returned as NotificationData, which is the element type every
        // builder's observable declares.
        return NotificationWrapper(notification)
    }

    /**
     * Emits a WARNING notification when the EnableCameras setting reads false, with one button
     * that points at the appliance's settings context. Otherwise it emits null.
     */
    private fun cameraDisabledContentSection(): Observable<NotificationData?> {
        return getPropertyValueUC.observe(
            haId,
            "Refrigeration.Common.Setting.EnableCameras",
            Boolean::class
        )
            .map {
                // Comparing with false rather than negating means a null reading does not produce
                // the warning; only an explicit false does.
                if (it == false) {
                    // The button title comes from resources, and its URI is built from haId,
                    // haType and the "settings" target. The remaining two arguments are passed as
                    // null and 0.
                    val action = NotificationActionImpl.createAction(
                        resourceHelper.getString(R.string.fridgefreezer_content_cameras_disabled_button_title),
                        notificationActionUtilsProvider.contextUri(
                            haId,
                            haType,
                            "settings"
                        ),
                        null,
                        0
                    )

                    // This is the only notification here with WARNING level and a non-empty action
                    // list.
                    createNotification(
                        "NOTIFICATION_FRIDGE_FREEZER_DETAIL_CAMERA_DISABLED",
                        haType,
                        haId,
                        resourceHelper.getString(R.string.fridgefreezer_content_cameras_disabled_text_title),
                        resourceHelper.getString(R.string.fridgefreezer_content_cameras_disabled_text),
                        NotificationLevel.WARNING,
                        listOf(action)
                    )
                } else {
                    null
                }
            }
    }

    /**
     * Shows the demo mode hint while the appliance is reported as a demo appliance.
     */
    private fun demoModeRunning(): Observable<NotificationData?> {

        return isDemoApplianceUC.observeDemoAppliance(haId).map {
            // Testing it == true handles a nullable result, so null behaves like false.
            if (it == true) {
                createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_DEMO_MODE_RUNNING",
                    haType,
                    haId,
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_demo_mode_title),
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_demo_mode),
                    NotificationLevel.INFO,
                    emptyList()
                )
            } else {
                null
            }
        }
    }

    /**
     * Built the same way as imageUploadInProgress: three String sources, one combined check, then
     * notification or null, but it matches the AbortedByUser values.
     */
    private fun imageUploadAborted(): Observable<NotificationData?> {

        val list = listOf(
            "Refrigeration.Common.Status.ImageUploadStatus",
            "Refrigeration.FridgeFreezer.EnumType.ImageUploadStatus.AbortedByUser",
            "Refrigeration.Common.EnumType.ImageUploadStatus.AbortedByUser"
        ).map {
            getPropertyValueUC.observe(haId, it, String::class)
        }

        return combineLatestTyped(list) {
            isImageUploadAborted(it)
        }.map {

            // The aborted hint has INFO level and no actions, like the in-progress hint.
            if (it) {
                createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_IMAGE_UPLOAD_ABORTED",
                    haType,
                    haId,
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_status_imageupload_aborted_by_user_title),
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_status_imageupload_aborted_by_user),
                    NotificationLevel.INFO,
                    emptyList()
                )
            } else {
                null
            }
        }
    }

    /**
     * True if any non-null value equals either AbortedByUser string; an empty or all-null list
     * gives false.
     */
    private fun isImageUploadAborted(valueList: List<String?>): Boolean {
        return valueList.filterNotNull().any {
            it == "Refrigeration.FridgeFreezer.EnumType.ImageUploadStatus.AbortedByUser" ||
                it == "Refrigeration.Common.EnumType.ImageUploadStatus.AbortedByUser"
        }
    }

    /**
     * Same structure again, for the Failure values. It still uses INFO level rather than WARNING.
     */
    private fun imageUploadFailed(): Observable<NotificationData?> {

        val list = listOf(
            "Refrigeration.Common.Status.ImageUploadStatus",
            "Refrigeration.FridgeFreezer.EnumType.ImageUploadStatus.Failure",
            "Refrigeration.Common.EnumType.ImageUploadStatus.Failure"
        ).map {
            getPropertyValueUC.observe(haId, it, String::class)
        }

        return combineLatestTyped(list) {
            isImageUploadFailed(it)
        }.map {
            if (it) {
                createNotification(
                    "NOTIFICATION_FRIDGE_FREEZER_DETAIL_IMAGE_UPLOAD_FAILED",
                    haType,
                    haId,
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_status_imageupload_fail_title),
                    resourceHelper.getString(R.string.hint_refrigeration_fridgefreezer_status_imageupload_fail),
                    NotificationLevel.INFO,
                    emptyList()
                )
            } else {
                null
            }
        }
    }

    /**
     * True if any non-null value equals either Failure string. Null entries are skipped before
     * comparing, so they never match.
     */
    private fun isImageUploadFailed(valueList: List<String?>): Boolean {
        return valueList.filterNotNull().any {
            it == "Refrigeration.FridgeFreezer.EnumType.ImageUploadStatus.Failure" ||
                it == "Refrigeration.Common.EnumType.ImageUploadStatus.Failure"
        }
    }

    /**
     * Combines the five builders into one stream of lists. Surviving notifications keep this
     * source order, so the demo hint comes before the camera warning and the upload hints.
     */
    override fun execute(): Observable<List<NotificationData>> {
        return combineLatestTyped(
            listOf(
                demoModeRunning(),
                cameraDisabledContentSection(),
                imageUploadInProgress(),
                imageUploadFailed(),
                imageUploadAborted()
            )
        ) {
            // Drops every source that currently yields null, so when nothing applies the emitted
            // list is empty rather than holding nulls.
            it.filterNotNull()
        }
    }
}
