/*
 * Presents one appliance's inventory as a list of swipeable rows and forwards the appliance's
 * notifications to a notification list. Each RefrigerationViewModel2 from a cached stream is
 * initialised, and each of its items' six observable fields is combined into one
 * ListControlInventoryListItemModel row. Rows get a swipe-to-delete model unless their progress is
 * running or paused. A successful delete stores the removed item in selectedItemState, and
 * saveInventoryItem later reads it to send it back to the backend with addInventoryItem.
 * Notifications from the provider are pushed into a NotificationRecyclerViewVMImpl, which backs
 * all three NotificationListSource methods.
 */
package com.telvivel.welvirix.app.ui2019.appliances.inventory

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.annotation.VisibleForTesting
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.model.dao.InventoryItem
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.RefrigerationViewModel2
import com.telvivel.welvirix.app.notifications.AppNotification
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.notifications.NotificationListSource
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.SectionBaseAndroidViewModel
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.notifications.NotificationsSource
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListControlInventoryListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ListItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.ui2019.widgets.notifications.NotificationRecyclerViewVMImpl
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.loadSafely
import com.telvivel.welvirix.app.utils.CommunicationProxy2
import com.telvivel.welvirix.app.widgets.progress.ProgressViewState
import com.telvivel.welvirix.app.widgets.viewmodels.ListControlItemViewModel
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted
import app.logging2.loggerOf
import app.notifications.alerts.NotificationItemModel
import org.greenrobot.eventbus.EventBus
import org.jdeferred.Promise
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import analytics.AnalyticsDataProvider
import java.util.Calendar

/**
 * The scheduler argument defaults to the computation scheduler and is used both to subscribe to
 * and to observe the notification stream in the init block.
 */
@RuntimeAnnotation
class ApplianceInventoryListViewModel(
    application: Application,
    homeApplianceModel: ApplianceModel?,
    _inventoryListViewModelObservable: Observable<RefrigerationViewModel2?>,
    actionManager: NotificationActionRouter,
    private val daoImpl: DaoManager,
    resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val eventBus: EventBus,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val applianceTracking: AnalyticsDataProvider?,
    private val applianceType: String?,
    notificationProvider: NotificationsSource,
    private val communicationProxyWrapper: CommunicationProxy2,
    scheduler: Scheduler = Schedulers.computation()
) : SectionBaseAndroidViewModel(application, homeApplianceModel),
    NotificationListSource {

    /**
     * Receives the notification list from the init block; the three NotificationListSource
     * overrides read their streams straight from it.
     */
    private val notificationViewModel =
        NotificationRecyclerViewVMImpl(resourceHelper, actionManager, trackAnalyticsActionUC)
    override val sectionId = "Section.Id.Inventory"

    // Holds the most recently deleted item so that it can be restored
    private var selectedItemState: BaseProperty<InventoryItem?> = ValueProperty(null)

    /**
     * Fetched through observableCache under a fixed key, with the lambda supplying the
     * constructor's stream; getInventoryListViewModelObservable returns this wrapped value, not
     * the raw argument.
     */
    private val inventoryListViewModelObservable =
        observableCache.cache<RefrigerationViewModel2?>("ApplianceInventoryListViewModel.inventoryListViewModelObservable") {
            _inventoryListViewModelObservable
        }

    /**
     * Kept as a lambda so restClient.inventoryItems is read again on each call rather than once at
     * construction.
     */
    private val refreshAction = { restClient.inventoryItems }


    init {
        // distinctUntilChanged drops consecutive equal lists, so setNotifications is not called
        // again when the provider repeats an unchanged list.
        val notifications: Observable<List<AppNotification>> =
            notificationProvider.observeNotifications().distinctUntilChanged()
        // The subscription is handed to the base class's bindings rather than kept here.
        bindings.subscribeBindingOn(
            notifications,
            { notifications -> notificationViewModel.setNotifications(notifications) },
            scheduler,
            scheduler
        )
    }

    /**
     * Each of these overrides returns a stream from notificationViewModel without further mapping.
     */
    override fun observeNotificationGroups(): Observable<List<NotificationItemModel>> =
        notificationViewModel.getNotifications()

    override fun observeHasHiddenNotifications(): Observable<Boolean> =
        notificationViewModel.isExpanded()

    override fun observeLoadingMore(): Observable<Boolean> =
        notificationViewModel.visible()

    private fun emptyAction() {
    }

    /**
     * Does nothing unless there is a remembered item, appliance information and a non-null
     * identifier; each missing piece ends the method silently.
     */
    fun saveInventoryItem() {
        val inventoryItem = selectedItemState.get()
        if (inventoryItem !== null) {
            val applianceInformation = homeApplianceModel?.applianceInformation
            if (applianceInformation !== null) {
                val applianceKey = applianceInformation.identifier
                if (applianceKey !== null) {

                    // Both stored values are treated as seconds and multiplied by 1000 for
                    // Calendar milliseconds, so 1,000 becomes 1,000,000 ms; a null value passes
                    // null to addInventoryItem.
                    val inputDate =
                        inventoryItem.quantity?.let { inputDate ->
                            Calendar.getInstance().apply {
                                timeInMillis = inputDate * 1000L
                            }
                        }

                    val expirationDate =
                        inventoryItem.expirationDate?.let { expirationDate ->
                            Calendar.getInstance().apply {
                                timeInMillis = expirationDate * 1000L
                            }
                        }


                    // The returned value is not used, so this method reports neither success nor
                    // failure to its caller.
                    restClient.addInventoryItem(
                        applianceKey,
                        inventoryItem.description,
                        inventoryItem.name,
                        inventoryItem.category?.label,
                        inventoryItem.foodInfo?.type,
                        inputDate,
                        expirationDate,
                        inventoryItem.productCode
                    )
                }
            }
        }
    }

    /**
     * Returns an observable containing the state of backend connection.
     */
    val backendConnected: Observable<Boolean>
        get() = communicationProxyWrapper.getConnectionState()
            .observe()
            .map { it == ConnectionState.CONNECTED } ?: Observable.just(false)

    /**
     * switchMap drops the previous inner stream whenever a new view model arrives, and the inner
     * switchMap does the same whenever the item list changes. doOnUnsubscribe shuts the view model
     * down when its stream is left. A null view model produces a single empty list.
     */
    fun getApplianceInventoryListItemModelListObservable(): Observable<List<ListItemModel>> {
        val observable = getInventoryListViewModelObservable()
        return observable.switchMap {
            // initialize runs before observeItems and runs again for every view model the outer
            // stream emits.
            it?.initialize()
            it?.observeItems()?.switchMap { inventoryList: List<ListControlItemViewModel> ->
                val itemObservables = inventoryList.map { listControlItem ->
                    Observable.combineLatest(
                        listControlItem.title,
                        listControlItem.description,
                        listControlItem.icon,
                        listControlItem.circleColor,
                        listControlItem.progressState,
                        listControlItem.isProgressViewIndeterminateModeActive
                    ) { title: String, description: String?, icon: Drawable?, circleColor: Int?, progressViewState: ProgressViewState?, progressViewIndeterminateModeActive: Boolean? ->
                        ListControlInventoryListItemModel(
                            listControlItem.itemId,
                            title,
                            description,
                            icon,
                            circleColor,
                            progressViewState,
                            progressViewIndeterminateModeActive,
                            listControlItem.itemClickAction,
                            listControlItem.contextMenuClickAction,
                            getSwipeModel(
                                listControlItem.itemId,
                                progressViewState
                            )
                        )
                    }
                }
                // An empty source list is handled separately so the view still receives an empty
                // list instead of waiting on combineLatest with no sources.
                if (itemObservables.isNotEmpty()) {
                    // Emits only after every row has produced its first value, then re-emits the
                    // whole list whenever any field of any row changes; the combined array
                    // elements are cast back to ListItemModel.
                    Observable.combineLatest(itemObservables) { listOfInventoryItems ->
                        listOfInventoryItems.map { it as ListItemModel }
                    }
                } else {
                    Observable.just(emptyList<ListItemModel>())
                }
            }?.doOnUnsubscribe { it?.shutdown() } ?: Observable.just(emptyList<ListItemModel>())
        }
    }

    /**
     * Returns null while the row's progress is running or paused, or when itemId is null. For
     * example, a null state with id "a" gets a model, but PROGRESS_VIEW_STATE_PAUSED gets none.
     * The model uses the error colour, a delete icon tinted with the background colour, and a
     * callback that deletes the item.
     */
    @VisibleForTesting
    fun getSwipeModel(
        itemId: String?,
        progressState: ProgressViewState?
    ): SwipeLeftModel? =
        if (progressState == null || (progressState != ProgressViewState.PROGRESS_VIEW_STATE_RUNNING &&
                    progressState != ProgressViewState.PROGRESS_VIEW_STATE_PAUSED)
        ) {
            // The callback first loads the local item by a key built from itemId and the account's
            // primary key. If the account key or the stored item is missing, it reports false
            // without calling the backend.
            itemId?.let {
                SwipeLeftModel(
                    ColorAppValueAttr(R.attr.errorColor),
                    null,
                    { done: (Boolean) -> Unit ->
                        //Delete InventoryItem
                        homeApplianceModel?.accountInformation?.getPrimaryKey()?.let { accountKey ->
                            daoImpl.daoSession.inventoryItemDao.loadSafely(
                                InventoryItem.createPrimaryKey(
                                    itemId,
                                    accountKey
                                )
                            )?.let { item ->
                                loggerOf(this).debug(
                                    "getSwipeModel getInventoryItem to delete: {}",
                                    item
                                )
                                // The analytics action name embeds applianceType, so no event is
                                // tracked when it is null.
                                applianceType?.let {
                                    trackAnalyticsActionUC.execute(
                                        "Tap.$it.Inventory.RemoveItem",
                                        applianceTracking?.toAnalyticsMap()
                                    )
                                }

                                // The swipe's done callback is answered only once the backend call
                                // settles, with true on success and false on failure.
                                restClient.deleteInventoryItem(itemId)
                                    .done {
                                        loggerOf(this).info("Call to deleteInventoryItem was successful.")
                                        // Stored before done(true) so the deleted item is already
                                        // available to saveInventoryItem by the time the swipe
                                        // completes.
                                        selectedItemState.set(item)
                                        done.invoke(true)
                                    }
                                    .fail { error ->
                                        loggerOf(this).error(
                                            "Call to deleteInventoryItem failed with error {}",
                                            error
                                        )
                                        // On failure, an error dialog is requested through the
                                        // event bus, and selectedItemState keeps its previous
                                        // value.
                                        eventBus.post(
                                            ShowAlertDialogEvent(
                                                ErrorAlertDialogData(error)
                                            )
                                        )
                                        done.invoke(false)
                                    }
                            } ?: done.invoke(false)
                        } ?: done.invoke(false)
                    },
                    DrawableAppValueTinted(
                        DrawableAppValueRes(R.drawable.delete_small_icon),
                        ColorAppValueAttr(R.attr.backgroundColor)
                    )
                )
            }
        } else
            null

    /**
     * Returns the property object itself, so callers can observe it or set it directly.
     */
    fun getSelectedItem(): BaseProperty<InventoryItem?> {
        return selectedItemState
    }

    fun getInventoryListViewModelObservable(): Observable<RefrigerationViewModel2?> {
        return inventoryListViewModelObservable
    }

    /**
     * Each invocation of the returned function starts a new inventory request through restClient.
     */
    fun getRefreshAction(): () -> Promise<*, *, *> =
        refreshAction
}
