/*
 * Keeps the server notification history in observable properties and serves it filtered per
 * account. Subscribing to getNotifications loads the first page through fetchNotificationPage, and
 * the first subscriber registers this object on the greenrobot EventBus. While registered, a
 * ShowLoadingIndicatorEvent either reloads the list and updates the loading state or refreshes it
 * quietly. deleteBefore fetches further pages and appends them under a lock. deleteAll stores the
 * newest timestamp under an account-scoped key and fires filterTrigger, and the filtered stream
 * then hides older items; read timestamps use the same key scheme.
 */
package com.telvivel.welvirix.app.notifications



import com.telvivel.welvirix.hcpservice.NotificationScope
import com.telvivel.welvirix.app.notification.NotificationOrigin
import com.telvivel.welvirix.app.event_bus.ShowLoadingIndicatorEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.NotificationRestData
import com.telvivel.welvirix.app.services.rest.data.NotificationRestDataAction
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import app.events.Event2 as Event
import app.events.EventBus as EventSource
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.Observable
import app.devsettings.DeveloperSettings
import java.util.concurrent.atomic.AtomicInteger

/**
 * account supplies the accountId used to scope every store key, and userSettings supplies the page
 * limit as a string.
 */
@RuntimeAnnotation
class NotificationHistoryDataSourceImpl(
    private val restClient: RestClient,
    private val eventBus: EventBus,
    private val keyValueStore: KeyValueStore,
    private val account: BaseProperty<Account>,
    private val userSettings: DeveloperSettings,
) : NotificationRepository {

    private val logger = loggerOf(NotificationHistoryDataSourceImpl::class.java)

    /**
     * reload and refresh replace this list with a new one, while appendNotifications adds to the
     * current instance in place.
     */
    private val notifications = ValueProperty.create<MutableList<AppNotification>>(mutableListOf())
    /**
     * Gives the filtered stream a second input, so it filters again after deleteAll even when the
     * list itself is unchanged.
     */
    private val filterTrigger = EventSource.create<Unit>()
    /**
     * Only reloadNotificationHistory changes this value; refreshes and paging leave it as it is.
     */
    private val notificationState = ValueProperty.create(NotificationLoadingState.LOADING)
    /**
     * Written as a side effect of the filtered stream, so it only updates while getNotifications
     * has a subscriber.
     */
    private val hasHiddenNotifications = ValueProperty.create(false)
    /**
     * Every page fetch overwrites this, appended pages included, so it reflects the most recent
     * page only.
     */
    private val moreNotificationsAvailable = ValueProperty.create(false)

    private val failureMessage = "Requesting notification history failed. Reason: {}"
    /**
     * Counts live getNotifications subscriptions, so the bus is registered on the first one and
     * unregistered after the last.
     */
    private val subscriberCount = AtomicInteger(0)

    /**
     * Replaces the list with the first page, fetched with no paging arguments, and moves the state
     * through LOADING to LOADED or ERROR.
     */
    private fun reloadNotificationHistory() {
        notificationState.set(NotificationLoadingState.LOADING)
        fetchNotificationPage(lastId = null, createdBefore = null)
            .done { data ->
                notifications.set(data.map(::toNotification).toMutableList())
                notificationState.set(NotificationLoadingState.LOADED)
            }
            .fail { error ->
                logger.info(failureMessage, error)
                notificationState.set(NotificationLoadingState.ERROR)
            }
    }

    /**
     * Fetches the same first page but leaves notificationState alone, so the UI shows no loading
     * phase; on failure the old list stays.
     */
    private fun refreshNotificationHistory() {
        fetchNotificationPage(lastId = null, createdBefore = null)
            .done { data ->
                notifications.set(data.map(::toNotification).toMutableList())
            }
            .fail { error ->
                logger.info(failureMessage, error)
            }
    }

    /**
     * Retrieves a batch of notifications asynchronously and appends them to the current list.
     *
     * @param lastId Paging argument forwarded to [fetchNotificationPage].
     * @param createdBefore Paging argument forwarded to [fetchNotificationPage].
     * @return A Promise that resolves to true once the request has finished, whether it succeeded or not.
     */
    private fun queryNotificationHistory(lastId: String? = null, createdBefore: Long? = null): Promise<Boolean, Error, Float> {
        // The deferred resolves true after either outcome, so callers only learn that the request
        // ended; errors are just logged.
        val deferred = DeferredObject<Boolean, Error, Float>()

        fetchNotificationPage(lastId, createdBefore)
            .done { data -> appendNotifications(data) }
            .fail { error -> logAppendFailure(error) }
            .always { _, _, _ -> resolveDeferred(deferred) }
        return deferred.promise()
    }

    /**
     * Appends the converted notifications to the current list while holding the list's lock.
     *
     * @param notificationRestData List of newly retrieved [NotificationRestData] objects.
     */
    private fun appendNotifications(notificationRestData: List<NotificationRestData>) {
        // Locking on the property stops two pages that arrive together from calling addAll on the
        // same list at once.
        synchronized(notifications) {
            val currentNotifications = notifications.get()
            currentNotifications.addAll(notificationRestData.map(::toNotification).toMutableList())
            notifications.set(currentNotifications)
        }
    }

    /**
     * Fetches a page of notifications from the server and records whether the page
     * was smaller than the configured notification limit.
     *
     * @return Promise resolving to the list of notifications from the server.
     */
    private fun fetchNotificationPage(lastId: String?, createdBefore: Long?): Promise<List<NotificationRestData>, Error, Float> =
        restClient.getNotificationsWithLimit(lastId, createdBefore).done { response ->
            val pageSize = userSettings.historyNotificationLimitProperty.get().toIntOrNull() ?: 0
            // True when the page came back as long as the limit. Example: limit "20" with 12
            // results sets false.
            moreNotificationsAvailable.set(response.size >= pageSize)
        }

    private fun logAppendFailure(error: Error) {
        logger.info(failureMessage, error)
    }

    private fun resolveDeferred(deferred: DeferredObject<Boolean, Error, Float>) {
        deferred.resolve(true)
    }

    /**
     * A scope that matches no NotificationScope name ignoring case, or is null, becomes UNDEFINED.
     * Every result is marked with origin SERVER.
     */
    private fun toNotification(notificationRestData: NotificationRestData): AppNotification {
        return NotificationImpl.createWithIdentifier(
            notificationRestData.identifier,
            notificationRestData.key,
            NotificationSource.fromString(notificationRestData.context.source),
            notificationRestData.context.type,
            notificationRestData.context.id,
            notificationRestData.title,
            notificationRestData.description,
            NotificationLevel.fromString(notificationRestData.level),
            NotificationScope.values().firstOrNull { it.name.equals(notificationRestData.scope, true) } ?: NotificationScope.UNDEFINED,
            toNotificationActions(notificationRestData.actions),
            NotificationOrigin.SERVER,
            notificationRestData.status,
            notificationRestData.created
        )
    }

    /**
     * A null action list gives an empty list, and an action with no order gets order 0.
     */
    private fun toNotificationActions(notificationRestDataActions: List<NotificationRestDataAction>?): List<NotificationAction2> {
        return notificationRestDataActions?.map {
            NotificationActionImpl.createActionWithKey(
                it.title,
                it.execution,
                it.statusUpdate,
                it.order ?: 0,
                it.key
            )
        }?.toMutableList() ?: listOf()
    }

    /**
     * Builds "<storedKey>_<accountId>", so storedKey K with account "42" gives "K_42". It returns
     * null when there is no account or accountId is null, and callers then skip the store.
     */
    private fun accountScopedKey(storeKey: StoreKey): String? {
        return account.get()?.accountId?.let { accountId ->
            "${storeKey.storedKey}_${accountId}"
        } ?: run {
            logger.verbose("Failed to create the account scoped store key because the account was null. Return null instead.")
            null
        }
    }

    override fun deleteAll(): Promise<Unit, Error, Float> {
        // The promise is already resolved and is returned whether or not a timestamp was stored,
        // so callers never see a failure.
        val deferredObject = DeferredObject<Unit, Error, Float>().resolve(Unit)
        val notifications = this.notifications.get()
        val key: String? = accountScopedKey(StoreKey.HIDE_NOTIFICATIONS_BEFORE_DATE)
        if (notifications.isNotEmpty() && key != null) {
            // With timestamps 100, 250 and null it stores 250. A missing timestamp counts as 0,
            // and if every item lacks one the current time is stored.
            val lastTimestamp = notifications.maxByOrNull { it.timestamp ?: 0L }?.timestamp ?: System.currentTimeMillis()
            keyValueStore.putLong(key, lastTimestamp)
            // Makes the filtered stream read the new stored timestamp right away.
            filterTrigger.post(this)
        } else {
            // The call is refused when the list is empty or no account-scoped key can be built.
            logger.warn("Reject delete all notifications call. Notifications empty: {}, filterTimeStoreKey: {}", notifications.isEmpty(), key)
        }
        return deferredObject.promise()
    }

    /**
     * Fetches the page older than the given id and time and appends it to the current list.
     */
    override fun deleteBefore(id: String, createdBefore: Long): Promise<Boolean, Error, Float> {
        return queryNotificationHistory(id, createdBefore)
    }

    /**
     * Calls the server only; the local list keeps the notification until a later fetch replaces
     * it.
     */
    override fun dismiss(notificationId: String): Promise<Any, Error, Float> {
        return restClient.deleteNotification(notificationId)
    }

    /**
     * Emits true only when nothing is hidden, the list is not empty and the last page was shorter
     * than the limit; repeated values are dropped.
     */
    override fun observeUnread(): Observable<Boolean> {
        return Observable.combineLatest(hasHiddenNotifications.observe(), notifications.observe(), moreNotificationsAvailable.observe()) { hide, notifications, moreNotificationsAvailable ->
            return@combineLatest !hide && notifications.isNotEmpty() && !moreNotificationsAvailable
        }.distinctUntilChanged()
    }

    override fun getLastReadTimestamp(): Long? {
        return readKeyOrNull(StoreKey.MARKED_AS_READ_NOTIFICATIONS_TIMESTAMP)
    }

    override fun setReadTimestamp(readTimestamp: Long) {
        writeKey(StoreKey.MARKED_AS_READ_NOTIFICATIONS_TIMESTAMP, readTimestamp)
    }

    /**
     * A missing entry reads as the default -1, and any value at or below 0 gives null.
     */
    private fun readKeyOrNull(storeKey: StoreKey): Long? {
        return accountScopedKey(storeKey)?.let { key ->
            keyValueStore.getLong(key, -1).takeIf { it > 0 }
        }
    }

    private fun writeKey(storeKey: StoreKey, value: Long) {
        accountScopedKey(storeKey)?.let { key ->
            keyValueStore.putLong(key, value)
        }
    }

    /**
     * Each subscription starts a fresh reload and counts toward bus registration.
     */
    override fun getNotifications(): Observable<List<AppNotification>> {
        return getFilteredNotificationList()
            .doOnSubscribe { onNotificationsSubscribed() }
            .doOnUnsubscribe { onNotificationsUnsubscribed() }
    }

    // Hides notifications created at or before the time stamp stored by deleteAll().
    private fun getFilteredNotificationList(): Observable<List<AppNotification>> {
        val notificationsStream = notifications.observe()
        // startWith seeds the trigger so combineLatest emits for the first list without waiting
        // for a deleteAll.
        val filterSignal = filterTrigger
            .getObservable()
            .startWith(Event.of(this, Unit))

        return Observable.combineLatest(notificationsStream, filterSignal) { notificationList, _ ->
            val key = accountScopedKey(StoreKey.HIDE_NOTIFICATIONS_BEFORE_DATE)
            // With no account nothing is filtered, and hasHiddenNotifications keeps its last
            // value.
            if (key == null) {
                logger.verbose("Tried to filter list for previously deleted notifications, but the key to receive time stamp was null so filter was ignored.")
                return@combineLatest notificationList.toList()
            }
            val filterTimestamp = keyValueStore.readLong(key)
            // With a stored time of 250, an item at 250 is dropped, one at 251 is kept, and one
            // with no timestamp is always kept.
            val filteredNotificationList = notificationList.filter { notification ->
                notification.timestamp?.let { timestamp ->
                    if (timestamp > filterTimestamp) {
                        return@filter true
                    } else {
                        return@filter false
                    }
                }
                return@filter true
            }.toMutableList()
            // True as soon as the filter dropped at least one item.
            hasHiddenNotifications.set(filteredNotificationList.size != notificationList.size)
            return@combineLatest filteredNotificationList.toList()
        }
    }

    private fun onNotificationsSubscribed() {
        reloadNotificationHistory()
        // The reload runs on every subscription; the isRegistered check stops a second register
        // call, which greenrobot rejects.
        val count = subscriberCount.incrementAndGet()
        if (count == 1 && !eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    private fun onNotificationsUnsubscribed() {
        // After the last unsubscribe, bus events no longer start fetches.
        val count = subscriberCount.decrementAndGet()
        if (count == 0 && eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    /**
     * greenrobot calls this for posted ShowLoadingIndicatorEvents while registered, and the flag
     * picks a reload with state changes or a quiet refresh.
     */
    @Subscribe
    fun updateNotificationHistory(updatedEvent: ShowLoadingIndicatorEvent) {
        if (updatedEvent.shouldShowLoadingIndicator) {
            reloadNotificationHistory()
        } else {
            refreshNotificationHistory()
        }
    }

    /**
     * Only reloads change this, so quiet refreshes and paging emit nothing here.
     */
    override fun observeLoadingState(): Observable<NotificationLoadingState> {
        return notificationState.observe()
    }
}
