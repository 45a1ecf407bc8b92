package com.telvivel.welvirix.app.app_review

import android.content.Context
import com.telvivel.welvirix.app.Application
import com.telvivel.welvirix.app.event_bus.CancelEvent
import com.telvivel.welvirix.app.event_bus.PublishHappyMomentEvent
import com.telvivel.welvirix.app.login.LoginView
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * This class registers HappyMomentEvents and requests a Google Play review if certain criteria is
 * matched.
 */
class AppReviewManager(
    val eventBus: EventBus,
    private val keyValueStore: KeyValueStore,
    val loginManager: LoginView,
    application: Context = Application.getInstance(),
    private val dateTimeProvider: DateTimeProvider = DateTimeProvider(),
) {
    /**
     * Number of counted "happy moment" events (e.g. program start, ice dispenser use). Fridge
     * camera reads are counted once per set of images, see [handledImages].
     */
    private var happyMomentEventCount: Int
    /**
     * Images reads that were (or are to be) counted as one happy moment event in
     * [happyMomentEventCount]. Note, that there are many camera actions for one Fridge so we would
     * like to only count one action for a given set of images
     */
    private var handledImages: MutableSet<String>
    /**
     * The date (in milliseconds) from which on counting starts; 0 if not set yet.
     */
    private var referenceDate: Long

    /**
     * The version string of the last App Version where we requested an app review to show.
     * This might be the empty string if no review has been requested so far.
     * Note that for convenience we use a string here (instead of version codes) that we
     * compare with [appVersion].
     */
    private var versionOfLastReview: String?

    /** This String can be empty if the app version is unknown for some reason. */
    private val appVersion: String

    /**
     * Also resets the event counters in case a new app version was installed. To check this, the
     * current app version is compared with the last used app version from the storage.
     */
    init {
        happyMomentEventCount =
            keyValueStore.getInt(StoreKey.HAPPY_MOMENT_EVENTS_COUNT_KEY.storedKey, 0)
        handledImages =
            keyValueStore.getStringSet(StoreKey.HAPPY_MOMENT_HANDLED_IMAGES.storedKey, LinkedHashSet())!!.toMutableSet()
        referenceDate = keyValueStore.getLong(StoreKey.HAPPY_MOMENT_REFERENCE_DATE.storedKey, 0L)
        versionOfLastReview =
            keyValueStore.getString(StoreKey.HAPPY_MOMENT_VERSION_OF_LAST_REVIEW.storedKey, EMPTY_VERSION)
        val lastRegisteredAppVersion =
            keyValueStore.readString(StoreKey.LAST_USED_APP_VERSION.storedKey)
        appVersion = ResourceHelper.readAppVersion(application)
        // The stored version only has to begin with the current one, so stored "5.2.1-debug" keeps
        // data for current "5.2.1". An empty app version always resets.
        if (appVersion.isNotEmpty() && lastRegisteredAppVersion?.startsWith(appVersion) == true) {
            // nothing to do. The app version already has stored correct data
        } else {
            // new or unknown app version -> reset the counters
            loggerOf(this)
                .verbose("AppReviewManager initializes Happy Moment data after new version was installed")
            // Only the count and image set are reset. The reference date and last-review version
            // persist, so the 5 and 90 day timing carries across updates.
            setEventCount(0)
            setHandledImages(LinkedHashSet())
            // don't change review date and last review
        }
    }

    /**
     * Creates a note in the log and handles a [PublishHappyMomentEvent] that includes a
     * [HappyMomentType] describing the happy moment event itself.
     * @param happyMomentEvent the active moment event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHappyMoment(happyMomentEvent: PublishHappyMomentEvent) {
        loggerOf(this)
            .verbose("AppReviewManager received Happy Moment event {}", happyMomentEvent.type.name)
        // Only counted types can lead to a review request. Registration types just set the start
        // date.
        when (happyMomentEvent.type) {
            HappyMomentType.FRIDGE_CAMERA_USED -> recordCameraRead(happyMomentEvent.imageId)
            HappyMomentType.PROGRAM_STARTED,
            HappyMomentType.FRIDGE_ICE_DISPENSER_USED -> recordEvent()
            HappyMomentType.LOGGED_IN_WITH_HA_REGISTERED ->
                initReferenceDate()
            HappyMomentType.HA_REGISTERED ->
                initReferenceDate()
        }
    }

    /**
     * Occurs when a user used a camera read action on a fridge. Transparently counts
     * the read if not counted before based on the images id.
     * @param imageId the object identifier of the dto holding a set of fridge camera images
     */
    private fun recordCameraRead(imageId: String) {
        // Reads while the account is not registered are neither counted nor remembered, so the
        // same image id can still be counted later.
        if (!loginManager.account.isRegistered) return
        // A repeated image id adds nothing, so many camera actions on one image set count once.
        if (handledImages.contains(imageId)) return
        val handledImageCopy: MutableSet<String> = handledImages
        handledImageCopy.add(imageId)
        setHandledImages(handledImageCopy)
        // The image id is stored before the count is raised, so the id is kept even if counting
        // stops here.
        setEventCount(happyMomentEventCount + 1)
        maybeRequestReview()
    }

    /**
     * Increments the happyMomentEventCount.
     */
    private fun recordEvent() {
        if (!loginManager.account.isRegistered) return
        setEventCount(happyMomentEventCount + 1)
        maybeRequestReview()
    }

    /**
     * Example: with the reference date on day 0, the first request is possible from day 5. A
     * request resets the date to its own time, so the next one needs 90 more days.
     */
    private fun shouldRequestReview(): Boolean {
        if (!hasReferenceDate()) {
            return false
        }
        val now = dateTimeProvider.currentCalendar()
        return if (versionOfLastReview == EMPTY_VERSION) {
            // first request
            now.timeInMillis - referenceDate >= FIRST_REVIEW_DELAY_MILLIS
        } else {
            now.timeInMillis - referenceDate >= REVIEW_INTERVAL_MILLIS
        }
    }

    /**
     * 0 means unset, so no request is possible before a registration event sets the date.
     */
    private fun hasReferenceDate(): Boolean = referenceDate > 0

    /**
     * This method is called from the actions that influence the criteria to request a review. It
     * only requests the review if the criteria match.
     */
    private fun maybeRequestReview() {
        // All three must hold. The version check allows at most one request per app version even
        // after 90 days. The count reset below means three new events are needed afterwards.
        if (shouldRequestReview() &&
            !isSameVersionAsLastReview() &&
            happyMomentEventCount >= MIN_EVENTS_FOR_REVIEW
        ) {
            setVersionOfLastReview(appVersion)
            setReferenceDate(dateTimeProvider.currentCalendar().timeInMillis)
            setEventCount(0)
            // Notify subscribers to request an app review
            eventBus.post(CancelEvent())
        }
    }

    /**
     * Sets the counter that represents all events that are stored and might be used to trigger a review.
     * @param eventCount the new event count
     */
    private fun setEventCount(eventCount: Int) {
        // The value is written to the store before the field, so the stored count and the field
        // hold the same value after each call.
        keyValueStore.putInt(StoreKey.HAPPY_MOMENT_EVENTS_COUNT_KEY.storedKey, eventCount)
        happyMomentEventCount = eventCount
        loggerOf(this).verbose("Happy moment event count was set to {}", eventCount)
    }

    /**
     * This set that of images that were already read to prevent a single user action resulting in
     * several review requests.
     * @param handledImages set of identifiers that can be used to group a set of images together
     */
    private fun setHandledImages(handledImages: MutableSet<String>) {
        keyValueStore.putStringSet(StoreKey.HAPPY_MOMENT_HANDLED_IMAGES.storedKey, handledImages)
        this.handledImages = handledImages
        loggerOf(this)
            .verbose("Happy moment camera reads were set to {}", handledImages)
    }

    /**
     * Only the first registration event sets the date. Later ones leave it, so the delay counts
     * from the first.
     */
    private fun initReferenceDate() {
        if (!hasReferenceDate()) {
            setReferenceDate(dateTimeProvider.currentCalendar().timeInMillis)
        }
    }

    /**
     * Sets the date that flags when the review retention counters start counting (have to be in
     * milliseconds!).
     * @param newDate in milliseconds
     */
    private fun setReferenceDate(newDate: Long) {
        keyValueStore.putLong(StoreKey.HAPPY_MOMENT_REFERENCE_DATE.storedKey, newDate)
        this.referenceDate = newDate
        loggerOf(this).verbose("Happy moment reference date was set to {}", newDate)
    }

    /**
     * Sets the last version of application that triggered a play store review. This value can be
     * stored to prevent too many requests in the same App Version.
     * @param newVersion the app version of the review request; ignored if null
     */
    private fun setVersionOfLastReview(newVersion: String?) {
        // appVersion is never null, so calls from maybeRequestReview always store it.
        if (newVersion != null) {
            keyValueStore.putString(
                StoreKey.HAPPY_MOMENT_VERSION_OF_LAST_REVIEW.storedKey,
                newVersion,
            )
            versionOfLastReview = newVersion
            loggerOf(this)
                .verbose("Happy moment review requested once in version {}", newVersion)
        }
    }

    /**
     * Determines whether this app version already requested a review.
     * @return true if yes
     */
    private fun isSameVersionAsLastReview(): Boolean = appVersion == versionOfLastReview

    /**
     * Registers for events unless the app runs in demo or simulator mode.
     */
    fun registerForEvents() {
        // In demo or simulator mode nothing subscribes, so no happy moments are counted and no
        // review is ever requested.
        if (!DefaultAppFeatureFlags.isDemoMode && !DefaultAppFeatureFlags.isSimulatorMode) {
            eventBus.register(this)
        }
    }

    /**
     * Unregisters from events.
     */
    fun unregisterFromEvents() {
        eventBus.unregister(this)
    }

    companion object {
        /**
         * Events counted since the last reset. Camera reads count once per image set.
         */
        const val MIN_EVENTS_FOR_REVIEW = 3

        /** Minimum time after the reference date before the first review request. */
        @JvmField
        val FIRST_REVIEW_DELAY_MILLIS = TimeUnit.DAYS.toMillis(5)

        /** Minimum time after the reference date before a further review request. */
        @JvmField
        val REVIEW_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(90)

        /** Marks that no review has been requested so far. */
        const val EMPTY_VERSION = ""
    }
}
