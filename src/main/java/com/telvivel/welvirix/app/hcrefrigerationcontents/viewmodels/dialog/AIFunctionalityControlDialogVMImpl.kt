/*
 * Builds the refrigerator-contents control dialog: fixed button text and title, plus a hint, a
 * switch and four navigation rows whose content comes from per-appliance observables. These cover
 * media store support, object detection, marker visibility, the detected image, reminder support
 * and appliance connection. Each row property builds a new combined stream every time it is read,
 * and a row that emits null is left out. Every click action calls close() first and then posts a
 * NavigateToDirectionEvent on the inherited eventBus, so the dialog is gone before navigation
 * starts.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.dialog

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import com.telvivel.welvirix.app.NavGraphDirections
import android.view.View
import app.appliance2.ApplianceConnectionSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ControlDialogStreamsViewModel
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.usecases.IsObjectDetectionEnabledUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.RefrigerationContentsNavigation
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases.IsRefrigerationPridaDexSupportedUC
import com.telvivel.welvirix.app.ui2019.widgets.navigation.NavigationItemModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigationdirections.AutomaticVitaFreshNavTarget
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.imagedetection3.ImageDetectionState
import app.imagedetection3.ImageDetectionSwitch
import app.imagedetection2.ImageDetectionService
import notifications.NotificationHintModel
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable
import app.ui.SwitchModel

/**
 * haId keys every per-appliance lookup, imageKey selects the detected image and feeds the feedback
 * navigation, and position is passed only to the history navigation.
 */
class AIFunctionalityControlDialogVMImpl(private val haId: String,
                                         private val imageKey: String,
                                         private val position: String,
                                         private val isRefrigerationNROSupportedUC: IsRefrigerationPridaDexSupportedUC,
                                         private val isObjectDetectionEnabledUC: IsObjectDetectionEnabledUC,
                                         private val areObjectDetectionMarkersVisibleUC: ImageDetectionState,
                                         private val setObjectDetectionMarkerVisibleUC: ImageDetectionSwitch,
                                         private val getImageDetectionUC: ImageDetectionService,
                                         private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC,
                                         private val isAutomaticVitaFreshAvailableUC: ApplianceConnectionSource,
                                         resourceHelperProvider: ResourceHelperProvider,
                                         eventBusProvider: EventBusProvider
) : BaseControlDialogModel(
        resourceHelperProvider.resourceHelper,
        eventBusProvider.getEventBus()), ControlDialogStreamsViewModel {

    /**
     * The right button always reads as a close label and is always enabled (see isRightEnabled),
     * so it is the dialog's only active button.
     */
    override fun getRightText() =
        Observable.just<StringAppValue>(StringAppValueRes(R.string.global_button_close))

    // Closing the dialog completes without emitting anything further.
    override fun getRightAction(): PresenceStateSource =
        ObservableStateSource {
            close()
            Observable.empty<Any>()
        }

    /**
     * The left button has no text and is disabled, so it offers no action.
     */
    override fun getLeftText() =
        Observable.just<StringAppValue?>(null)

    override fun isLeftEnabled() =
        Observable.just(false)

    override fun isRightEnabled() =
        Observable.just(true)

    /**
     * combineLatest waits until both sources have emitted, then re-evaluates on each change; the
     * hint appears only when the media store is unsupported and object detection is disabled, e.g.
     * (false, false) gives the hint, while (true, false) or (false, true) gives null.
     */
    override val stateObservable: Observable<NotificationHintModel?> get() = Observable.combineLatest(
            isMediaStoreSupportedUC.executeRx(haId),
            isObjectDetectionEnabledUC.observeEnabled(haId)) { isMediaStoreSupported, isObjectDetectionEnabled ->
                if (!isMediaStoreSupported && !isObjectDetectionEnabled)
                    // The hint's button action leads to the appliance settings instead of handling
                    // anything inside the dialog.
                    NotificationHintModel(
                        identifier = "",
                        text = StringAppValueRes(R.string.refrigeration_nro_object_detection_disabled_text),
                        icon = DrawableAppValueRes(R.drawable.camera_status_icon_disabled),
                        buttonText = StringAppValueRes(R.string.fridgefreezer_content_cameras_disabled_button_title),
                        action = navigateToGlobalSettingsFragment()
                    )

                else null
            }

    override fun getTitle() =
        Observable.just<StringAppValue?>(
            StringAppValueRes(R.string.fridgefreezer_feedback_control_dialog_further_functions)
        )

    override fun getDescription() =
        Observable.just<StringAppValue?>(null)

    /**
     * The marker switch is hidden whenever the media store is supported; otherwise its value
     * tracks marker visibility and it can be changed only while object detection is enabled. For
     * example, (false, false, true) shows a switch that is on but read-only, and changes are
     * written through setObjectDetectionMarkerVisibleUC.
     */
    override val valueChanges: Observable<SwitchModel?> get() = Observable.combineLatest(
            isMediaStoreSupportedUC.executeRx(haId),
            isObjectDetectionEnabledUC.observeEnabled(haId),
            areObjectDetectionMarkersVisibleUC.observeEnabled()) { isMediaStoreSupported, isObjectDetectionEnabled, areObjectMarkersEnabled ->
                if (isMediaStoreSupported)
                    null
                else
                    SwitchModel(
                        id = "",
                        title = StringAppValueRes(R.string.refrigeration_object_detection_marker_title),
                        icon = DrawableAppValueRes(R.drawable.detection_tag_icon),
                        currentValue = areObjectMarkersEnabled,
                        writable = isObjectDetectionEnabled,
                        changeValue = setObjectDetectionMarkerVisibleUC::setEnabled
                    )
            }

    /**
     * The feedback row waits for all four sources, including the image lookup for imageKey, and
     * like the switch it is hidden when the media store is supported.
     */
    override val backNavigation: Observable<NavigationItemModel?> get() = Observable.combineLatest(
            isMediaStoreSupportedUC.executeRx(haId),
            isObjectDetectionEnabledUC.observeEnabled(haId),
            areObjectDetectionMarkersVisibleUC.observeEnabled(),
            getImageDetectionUC.executeRx(haId, imageKey)) { isMediaStoreSupported, isObjectDetectionEnabled, areObjectMarkers, image ->
                if (isMediaStoreSupported)
                    // Enabling needs visible markers, enabled detection and at least one
                    // prediction box; a null image or null box list counts as empty through the
                    // safe call and isNullOrEmpty, so (false, true, true, image with 2 boxes)
                    // gives an enabled row, and the same with no image gives a disabled one.
                    null
                else
                    NavigationItemModel(
                        title = StringAppValueRes(R.string.refrigeration_object_detection_feedback_title),
                        enabled = areObjectMarkers && isObjectDetectionEnabled && !image?.predictionBoxList.isNullOrEmpty(),
                        startIcon = StartIcon(
                            ColorAppValueRes(R.color.white),
                            DrawableAppValueRes(R.drawable.feedback_icon)),
                        clickAction = detectionFeedbackClickAction(imageKey)
                    )}

    /**
     * The history row depends on no appliance state: it is built on each read with enabled fixed
     * to true and wrapped with toObservable.
     */
    override val nextNavigation
        get() = NavigationItemModel(
            title = StringAppValueRes(R.string.refrigeration_content_history_navigation_title),
            enabled = true,
            startIcon = StartIcon(
                ColorAppValueRes(R.color.white),
                DrawableAppValueRes(R.drawable.history_icon)),
            clickAction = historyClickAction(position)).toObservable()

    /**
     * The reminder row combines object detection with egg and milk reminder support; it is hidden
     * when neither reminder is supported, and when shown it is enabled only while object detection
     * is enabled.
     */
    override val closeNavigation: Observable<NavigationItemModel?> get() = Observable.combineLatest(
            isObjectDetectionEnabledUC.observeEnabled(haId),
            isRefrigerationNROSupportedUC.observeSupported(haId, IsRefrigerationPridaDexSupportedUC.Reminder.EGG),
            isRefrigerationNROSupportedUC.observeSupported(haId, IsRefrigerationPridaDexSupportedUC.Reminder.MILK)) { isOdEnabled, isEggSupported, isMilkSupported ->
                if (!isEggSupported && !isMilkSupported)
                    null
                else
                    nroClickAction(isEggSupported, isMilkSupported)?.let {
                        // Because this branch runs only when at least one reminder is supported,
                        // nroClickAction returns a non-null action and the let always builds the
                        // row.
                        NavigationItemModel(
                            title = StringAppValueRes(R.string.refrigeration_never_run_out_title),
                            enabled = isOdEnabled,
                            startIcon = StartIcon(
                                ColorAppValueRes(R.color.white),
                                DrawableAppValueRes(R.drawable.never_run_out_icon)),
                            clickAction = it
                        )
                    }
            }

    /**
     * The connection state for haId decides the automatic freshness settings row; only a value
     * equal to false hides it, and any other value emitted after asObservableWithDefaults shows an
     * always-enabled row.
     */
    override val skipNavigation: Observable<NavigationItemModel?> get() = isAutomaticVitaFreshAvailableUC.observeConnected(haId)
            .asObservableWithDefaults()
            .map {
                if (it == false) null
                else NavigationItemModel(
                    title = StringAppValueRes(R.string.refrigeration_automatic_vita_fresh_settings_title),
                    enabled = true,
                    startIcon = StartIcon(
                        ColorAppValueRes(R.color.white),
                        DrawableAppValueRes(R.drawable.automatic_program_icon)),
                    clickAction = automaticVitaFreshClickAction()
                )
            }

    // Both reminders supported: open the overview, otherwise the single supported reminder.
    private fun nroClickAction(isEggSupported: Boolean, isMilkSupported: Boolean) =
            when {
                // The direction chosen here is captured by the returned click lambda, so the
                // choice is fixed when the row is built, not when it is clicked.
                isEggSupported && isMilkSupported -> RefrigerationContentsNavigation.toNroSettingsAction(haId)
                isEggSupported -> RefrigerationContentsNavigation.toNroDetailSettingsAction(haId, PridaDexReminder.EGG)
                isMilkSupported -> RefrigerationContentsNavigation.toNroDetailSettingsAction(haId, PridaDexReminder.MILK)
                else -> null
            }?.let {
                { _: View, _: Boolean ->
                    close()
                    // The direction is posted only after close(), matching the other click
                    // actions.
                    eventBus.post(NavigateToDirectionEvent(it))
                }
            }

    /**
     * Unlike the row actions, this one takes no View or Boolean arguments because it serves as the
     * hint's action; it opens appliance settings with isSettings set and a scroll key for a
     * specific setting.
     */
    private fun navigateToGlobalSettingsFragment() = {
        close()
        eventBus.post(NavigateToDirectionEvent(
            NavGraphDirections.navigateToApplianceSettings(haId, isSettings = true, scrollToFmfKey = "App.Refrigeration.Setting.MiriVel.BackgroundService")
        ))
    }

    /**
     * The feedback direction uses the same haId and imageKey as the image lookup that decided
     * whether this row is enabled.
     */
    private fun detectionFeedbackClickAction(imageKey: String) = {_: View, _: Boolean ->
        val direction = RefrigerationContentsNavigation.toFeedbackAction(haId, imageKey)
        close()
        eventBus.post(NavigateToDirectionEvent(direction))
    }

    /**
     * The history direction is built from haId and the position given to the constructor.
     */
    private fun historyClickAction(position: String) = {_: View, _: Boolean ->
        val direction = RefrigerationContentsNavigation.toHistoryAction(haId, position)
        close()
        eventBus.post(NavigateToDirectionEvent(direction))
    }

    /**
     * The direction wraps haId in the Settings target of the automatic freshness navigation before
     * the dialog closes.
     */
    private fun automaticVitaFreshClickAction() = { _: View, _: Boolean ->
        val direction = NavGraphDirections.navigateToAutomaticVitaFresh(AutomaticVitaFreshNavTarget.Settings(haId))
        close()
        eventBus.post(NavigateToDirectionEvent(direction))
    }
}
