/*
 * Exposes the Rx streams an easy-start screen for one appliance binds to, all derived from an
 * optional EasyStartViewModel; when that is null, each stream emits a single fallback value
 * instead (an empty list, null, or the current tracking name). The selection list merges four
 * source streams, and each built item routes its tap back into selectKey on the same easy-start
 * model. Step tracking writes a step label into private state that the trackingName getter reads.
 * Notifications from the provider are bound in init and pushed into notificationViewModel.
 */
package com.telvivel.welvirix.app.ui2019.appliances.easy

import android.app.Application
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EasyStartViewModel
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.SectionBaseAndroidViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.notifications.NotificationsSource
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlEasyListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.notifications.NotificationRecyclerViewVMImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class ApplianceEasyViewModel(
        application: Application,
        homeApplianceModel: ApplianceModel?,
        val easyStartViewModel: EasyStartViewModel?,
        val actionManager: NotificationActionRouter,
        val resourceHelper: ResourceHelper,
        notificationProvider: NotificationsSource,
        trackAnalyticsActionUC: TrackActionUC,
        scheduler: Scheduler = Schedulers.computation()
) : SectionBaseAndroidViewModel(application, homeApplianceModel) {

    override val sectionId = "Section.Id.EasyStart"

    /**
     * VM for the local notifications
     */
    val notificationViewModel = NotificationRecyclerViewVMImpl(resourceHelper, actionManager, trackAnalyticsActionUC)

    /**
     * Items for the selection control
     */
    val selectionControlItems: Observable<List<ListControlEasyListItemModel>> =
        easyStartViewModel?.run {
            // combineLatest emits only once all four sources have emitted, then rebuilds every
            // item on any change; a key that is both selected and disabled gives isSelected true
            // and isEnabled false.
            Observable.combineLatest(
                observeSubCategoryMap(),
                observeSelectedKeys(),
                observeDisabledKeys(),
                observeMultipleSelection()
            ) { selectionItems, selectedItems, disabledItems, multipleSelectionEnabled ->

                selectionItems.map { (itemKey, itemLabel) ->
                    ListControlEasyListItemModel(
                        key = itemKey,
                        label = itemLabel,
                        isEnabled = disabledItems.contains(itemKey).not(),
                        isSelected = selectedItems.contains(itemKey),
                        multipleSelectionMode = multipleSelectionEnabled,
                        onSelected = {
                            selectKey(itemKey)
                        }
                    )
                }
            }
        } ?: Observable.just(emptyList())

    /**
     * Labels of the categories
     */
    val categoryItems = easyStartViewModel?.observeCategoryMap()?.map { it.values.toList() } ?: Observable.just(
            emptyList()
    )

    /**
     * Label of the currently selected category
     */
    val selectedCategory: Observable<String?> = easyStartViewModel?.run {
        // Emits null when the selected key has no entry in the category map.
        Observable.combineLatest(observeSelectedCategoryKey(), observeCategoryMap()) { k, v ->
            v[k]
        }
    } ?: Observable.just(null)

    /**
     * Tracking name for the currently selected step
     */
    val selectedStepTrackingState = easyStartViewModel?.observeCurrentStepIndex()?.map { currentStepNumber ->
        // store current label
        selectedStepLabel =
            if (currentStepNumber < 0) null else "Step${currentStepNumber.inc()}"
        // The map has a side effect: it sets selectedStepLabel before reading trackingName, so
        // index 0 gives "Step1" and "<prefix>.Step1", while any negative index clears the label
        // and gives the bare prefix.
        trackingName
    } ?: Observable.fromCallable { trackingName }

    // temporarily stores the label of the currently selected step
    private var selectedStepLabel: String? = null

    // setup tracking name for this section
    private val trackingPrefix =
        homeApplianceModel?.let {
            "Appliances.${it.applianceInformation.type()}.EasyStart"
        } ?: ""

    /**
     * Recomputed on each read, so it follows the last step index seen by
     * selectedStepTrackingState; with no appliance model the prefix is empty and step 1 gives
     * ".Step1".
     */
    val trackingName: String
        get() = selectedStepLabel?.let { "$trackingPrefix.$it" } ?: trackingPrefix

    /**
     * Subscription and observation both run on the given scheduler, the computation scheduler by
     * default, and are registered through the base class's bindings.
     */
    init {
        // add notifications
        bindings.subscribeBindingOn(
            notificationProvider.observeNotifications().asObservable(),
            { notifications -> notificationViewModel.setNotifications(notifications) },
            scheduler, scheduler
        )
    }

}
