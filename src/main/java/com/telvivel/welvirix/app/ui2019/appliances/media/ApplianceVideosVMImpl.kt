/*
 * Backs the screen that lists the time-lapse videos of one appliance, built from the appliance's
 * video media, newest first. getAllVideoMedia loads and caches the list, observeListItems turns
 * each item into a tile, and each tile joins a preview-image request with the shared
 * mediaDownloadStates map. Tile callbacks tie the flows together: a tap opens a local file or
 * starts a download, a swipe deletes through restClient, and share posts a chooser intent. The
 * share receiver is registered during construction and released in onCleared, so the two must stay
 * paired for the ViewModel's lifetime.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.VisibleForTesting
import app.logging2.loggerOf
import app.media.MediaItem
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.event_bus.StartActivityEvent
import com.telvivel.welvirix.app.hcpersist.media.usecases.ExecuteMediaUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.RestClientMediaType
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ApplianceVideoTileItemModel
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.swipe.SwipeLeftModel
import com.telvivel.welvirix.app.utils.BroadcastRegistry
import com.telvivel.welvirix.app.utils.LocalBroadcastRegistry
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider
import com.telvivel.welvirix.app.utils.providers.FileUtils
import com.telvivel.welvirix.app.utils.providers.ShareIntentHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueTinted
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import java.io.File
import kotlin.time.Duration
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

/**
 * Optional collaborators have defaults so tests can inject fakes, such as a scheduler other than
 * Schedulers.computation and a broadcast registry other than LocalBroadcastRegistry.
 */
class ApplianceVideosVMImpl(
    application: Application,
    val homeApplianceModel: ApplianceModel?,
    private val resourceHelper: ResourceHelper,
    private val restClient: RestClient,
    private val eventBus: EventBus,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val fileManager: FileManager,
    private val account: Account?,
    private val getAllMediaUC: ExecuteMediaUC,
    private val scheduler: Scheduler = Schedulers.computation(),
    private val dateTimeProvider: DateTimeProvider = DateTimeProvider(),
    private val fileProvider: FileUtils = FileUtils(),
    private val intentUtilsProvider: ShareIntentHelper = ShareIntentHelper(),
    private val localBroadcastManagerWrapper: BroadcastRegistry = LocalBroadcastRegistry()
) : BaseViewModel(application), ApplianceMediaView {
    /**
     * Read once at construction; when it is null the media query yields an empty list and no
     * preview images are requested.
     */
    private val applianceHaId = homeApplianceModel?.applianceInformation?.identifier

    /**
     * Guards against registering twice and lets unregisterShareReceiver tell whether there is
     * anything to release; it is read and written only inside synchronized(this).
     */
    private var shareReceiverRegistered = false
    @VisibleForTesting
    var shareReceiver: BroadcastReceiver? = null
    /**
     * Called from init, so at most one receiver exists per instance. The lock keeps the flag and
     * the field consistent even if registration and unregistration race.
     */
    private fun registerShareReceiver() {
        synchronized(this) {
            if (!shareReceiverRegistered) {
                // Each broadcast becomes one "Tap.ShareIcon" analytics event; when the
                // package-name extra is missing, the event is sent without arguments.
                val shareReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        val packageName =
                            intent?.extras?.getString(ACTION_SELECTED_APP_TO_SHARE_PACKAGE_NAME_ARG)
                        loggerOf(this).debug("Selected application for video sharing $packageName")
                        val args = if (packageName != null) {
                            mapOf("SHARED_CHANNEL" to packageName)
                        } else null
                        trackAnalyticsActionUC.execute("Tap.ShareIcon", args)
                    }
                }
                localBroadcastManagerWrapper.registerReceiver(
                    getApplication(),
                    shareReceiver,
                    IntentFilter(ACTION_SELECTED_APP_TO_SHARE)
                )
                shareReceiverRegistered = true
                // Stored in the property, not the local of the same name, so that
                // unregisterShareReceiver and tests can reach the registered instance.
                this@ApplianceVideosVMImpl.shareReceiver = shareReceiver
            }
        }
    }

    private fun unregisterShareReceiver() {
        synchronized(this) {
            if (shareReceiverRegistered) {
                shareReceiver?.let {
                    // The flag is cleared before the unregister call, so an exception still leaves
                    // the instance marked as unregistered and a second call does nothing.
                    shareReceiverRegistered = false
                    try {
                        localBroadcastManagerWrapper.unregisterReceiver(getApplication(), it)
                    } catch (e: IllegalArgumentException) {
                        loggerOf(this).error("unregisterShareReceiver unregisterReceiver $e")
                    }
                    shareReceiver = null
                }
            }
        }
    }

    init {
        registerShareReceiver()
    }


    /**
     * Builds the expected local path as <account files dir>/<id>.<subtype>. For example, id "abc"
     * with mediaType "video/mp4" gives "abc.mp4". With no account the result is null, so the item
     * counts as not downloaded and cannot be shared.
     */
    private fun findMediaFile(mediaId: String, mediaType: String): File? {
        return account?.let {
            val videoFileName = "$mediaId.${mediaType.substringAfterLast("/")}"
            val accountCacheHolder = fileManager.getAccountFilesDirectory(it).path
            fileProvider.fileFromParentPath(accountCacheHolder, videoFileName)
        }
    }

    private fun findMediaFilePath(media: MediaItem): String? {
        return findMediaFile(media.identifier, media.mediaType)?.path
    }

    override val title: String? get() {
        return homeApplianceModel?.applianceInformation?.getFeatureName("BSH.Common.Setting.Camera.001.TimelapseVideoEnabled")
    }

    override val subtitle: String? get() {
        return resourceHelper.getString(R.string.appliance_videos_hint_message)
    }

    override val footerText: String? get() {
        return resourceHelper.getString(R.string.appliance_videos_hint_empty_message)
    }

    /**
     * Emits true whenever the cached media list is non-empty and false for an empty list; it
     * shares the cached stream with observeListItems.
     */
    override fun observeIsLoading(): Observable<Boolean> {
        return getAllVideoMedia().map { it.isNotEmpty() }
    }

    @VisibleForTesting
    fun deleteMediaAction(media: MediaItem): (
        doOnDeletionFinished: (
            Boolean
        ) -> Unit
    ) -> Unit {
        // Builds the swipe handler: the list control passes a completion callback, which receives
        // true after a successful REST delete and false after a failure. Either way user feedback
        // is posted first.
        return { done: (Boolean) -> Unit ->
            loggerOf(this).debug("Trying to delete video with it ${media.identifier} for $applianceHaId")
            trackAnalyticsActionUC.execute("Tap.DeleteIcon")
            restClient.deleteMedia(media.haId, media.identifier)
                .done {
                    loggerOf(this).debug("Successfully deleted media with id ${media.identifier} for $applianceHaId")
                    eventBus.post(
                        ShowFeedbackViewEvent(
                            StringAppValueRes(R.string.feedback_view_removal_success),
                            FeedbackType.SUCCESS
                        )
                    )
                    // The callback is always handed to mainHandler, so the list control hears the
                    // result on the main looper whichever thread resolves the promise.
                    mainHandler.post {
                        done(true)
                    }
                }
                .fail {
                    loggerOf(this).error("Failed to delete media with id ${media.identifier} for $applianceHaId with error $it")
                    eventBus.post(
                        ShowFeedbackViewEvent(
                            StringAppValueRes(R.string.feedback_view_removal_error),
                            FeedbackType.ERROR
                        )
                    )
                    mainHandler.post {
                        done(false)
                    }
                }
        }
    }

    /**
     * Red swipe-left delete affordance; its action is the curried delete closure for this specific
     * media item.
     */
    private fun createSwipeItem(media: MediaItem): SwipeLeftModel =
        SwipeLeftModel(
            ColorAppValueAttr(R.attr.errorColor),
            null,
            swipeAction = deleteMediaAction(media),
            swipeIcon = DrawableAppValueTinted(
                drawableAppValue = DrawableAppValueRes(R.drawable.delete_small_icon),
                tintColorAppValue = ColorAppValueAttr(R.attr.backgroundColor)
            )
        )

    /**
     * Holds one tile's inputs, gathered before they become an ApplianceVideoTileItemModel.
     */
    private data class VideoTileData(
        val previewImagePath: String?,
        val media: MediaItem,
        val downloadState: VideoDownloadState
    )

    /**
     * The map is trusted only for DOWNLOADING; in every other case the file system decides. For
     * example, a map entry of DOWNLOADED with no file on disk resolves to NOT_DOWNLOADED.
     */
    private fun resolveDownloadState(
        media: MediaItem,
        downloadStateMap: Map<String, VideoDownloadState>
    ): VideoDownloadState {
        return downloadStateMap[media.identifier].takeIf { it == VideoDownloadState.DOWNLOADING }
            ?: if (mediaFileExists(media)) {
                VideoDownloadState.DOWNLOADED
            } else {
                VideoDownloadState.NOT_DOWNLOADED
            }
    }

    /**
     * Replaced wholesale on each set and never merged, so it holds at most the entry for the item
     * touched most recently; every tile with a preview observes it.
     */
    private val mediaDownloadStates: ValueProperty<Map<String, VideoDownloadState>> =
        ValueProperty.create(mapOf())

    private fun getAllVideoMedia(): Observable<List<MediaItem>> {
        // The fixed key makes observeIsLoading and observeListItems share the same cached media stream.
        return observableCache.cache("ApplianceVideosVMImpl.getAllVideoMedia") {
            if (applianceHaId != null) {
                // Sorted by timestamp descending so the newest video becomes the first tile.
                getAllMediaUC.executeRx(applianceHaId, RestClientMediaType.VIDEO).map {
                        media -> media.sortedByDescending { it.timestamp }
                }
            } else {
                Observable.just(listOf())
            }
        }
    }

    /**
     * A new media list causes switchMap to drop the previous per-item streams. An empty list
     * short-circuits, so combineLatest is never given an empty source list.
     */
    override fun observeListItems(): Observable<List<ApplianceVideoTileItemModel>> {
        return getAllVideoMedia().switchMap { allMedia ->
            if (allMedia.isEmpty()) {
                Observable.just(emptyList())
            } else {
                allMedia.map { media ->
                    if (media.previewImageId != null) {
                        // combineLatest waits for both sources to emit. requestPreviewImage emits
                        // on success, on failure and when there is no haId, and the map property
                        // starts from an empty map.
                        Observable.combineLatest(
                            requestPreviewImage(media),
                            mediaDownloadStates.observe().distinctUntilChanged()
                        ) { previewImagePath, downloadStateMap ->
                            VideoTileData(
                                previewImagePath,
                                media,
                                resolveDownloadState(media, downloadStateMap)
                            )
                        }
                    } else {
                        // Items without a preview id get a fixed tile; they never observe
                        // mediaDownloadStates, so their state does not change while this list is
                        // shown.
                        Observable.just(VideoTileData(null, media, VideoDownloadState.NOT_DOWNLOADED))
                    }
                }.let { obss -> Observable.combineLatest(obss) { array ->
                    array.mapNotNull {
                        // combineLatest delivers untyped Object values; anything that is not a
                        // VideoTileData is dropped rather than failing the cast.
                        val tileData = (it as? VideoTileData) ?: return@mapNotNull null

                        val previewImagePath = tileData.previewImagePath

                        val media = tileData.media
                        // enabled is false while the item is downloading, so its click action
                        // cannot start a second download; sharing is allowed only once the file is
                        // on disk.
                        ApplianceVideoTileItemModel(
                            previewImage = previewImagePath,
                            enabled = isNotDownloading(tileData.downloadState),
                            clickAction = getOnMediaClickAction(media),
                            title = formatTimestamp(media.timestamp),
                            programDuration = formatProgramDuration(media.duration),
                            videoLength = null,
                            isDownloading = isDownloading(tileData.downloadState),
                            isDownloaded = isDownloaded(tileData.downloadState),
                            swipeLeftModel = createSwipeItem(media),
                            isShareEnabled = isDownloaded(tileData.downloadState),
                            shareAction = onShareClickAction(media),
                            id = media.identifier
                        )
                    }
                } }
            }
        }.distinctUntilChanged()
    }

    /**
     * Resolves the local file when tapped, not when the tile is built, so a download that finishes
     * later is picked up. Without a file, only a warning is logged.
     */
    @VisibleForTesting
    fun onShareClickAction(media: MediaItem): (View) -> Unit = { view: View ->
        val videoFile = findMediaFile(media.identifier, media.mediaType)
        videoFile?.run {
            val intent = intentUtilsProvider.getShareIntent(view.context, this, media.mediaType)?.apply {
                putExtra(Intent.EXTRA_TITLE, view.resources.getString(R.string.vito_share_action_video_extra_title))
                putExtra(Intent.EXTRA_TEXT, view.resources.getString(R.string.vito_share_action_video_extra_text))
            }

            // Passed as the chooser's IntentSender, so the system reports the app the user picked
            // through this pending intent.
            val sender = intentUtilsProvider.createShareReceiverPendingIntent(view.context, 0)
            eventBus.post(
                StartActivityEvent(
                    Intent.createChooser(
                        intent,
                        view.resources.getString(R.string.button_share_title),
                        sender?.intentSender
                    )
                )
            )
        } ?: loggerOf(this).warn("Cannot share media because media MIME type is ${media.mediaType} and videoFile is $videoFile")
    }

    /**
     * False when there is no account or no path, and otherwise whatever fileProvider reports for
     * the path.
     */
    private fun mediaFileExists(media: MediaItem): Boolean {
        return findMediaFilePath(media)?.let {
            fileProvider.fileExists(it)
        } ?: false
    }

    private fun isDownloaded(downloadState: VideoDownloadState): Boolean =
        downloadState == VideoDownloadState.DOWNLOADED

    private fun isDownloading(downloadState: VideoDownloadState): Boolean =
        downloadState == VideoDownloadState.DOWNLOADING

    private fun isNotDownloading(downloadState: VideoDownloadState): Boolean =
        downloadState != VideoDownloadState.DOWNLOADING

    /**
     * Checks the file on every tap: if the file exists, it is opened in the player; otherwise a
     * download starts.
     */
    private fun getOnMediaClickAction(media: MediaItem): (View) -> Unit {
        return {
            if (mediaFileExists(media)) {
                findMediaFilePath(media)?.let {
                    openVideo(media, it)
                }
            } else {
                downloadMediaFile(media)
            }
        }
    }

    @VisibleForTesting
    fun downloadMediaFile(media: MediaItem) {
        // Marks the item as DOWNLOADING first, so its tile shows progress and disables itself
        // before any request completes.
        mediaDownloadStates.set(
            mapOf(
                media.identifier to VideoDownloadState.DOWNLOADING
            )
        )
        // Requests the item again with feedback enabled; every emission, including the null sent
        // after a failed request, sets the state to DOWNLOADED. Both subscribe and observe run on
        // the injected scheduler.
        bindings.subscribeBindingOn(
            requestPreviewImage(media, true).distinctUntilChanged(),
            {
                mediaDownloadStates.set(
                    mapOf(
                        media.identifier to VideoDownloadState.DOWNLOADED
                    )
                )
                loggerOf(this).info("Media file path downloaded and is $it")
            },
            scheduler,
            scheduler
        )
    }

    @VisibleForTesting
    fun formatProgramDuration(programDuration: Duration?): String? {
        // Zero, negative and null durations give no label. For example, 90 seconds gives the label
        // string, ": ", then the elapsed time formatted by unitFormatting.
        return if (programDuration != null && programDuration.inWholeSeconds > 0) {
            "${resourceHelper.getString(R.string.appliance_videos_tile_program_duration_label)}: ${homeApplianceModel?.unitFormatting?.formatElapsedTime(programDuration.inWholeSeconds, false)}"
        } else {
            null
        }
    }

    @VisibleForTesting
    fun formatTimestamp(timestamp: Long?): String? {
        // The current calendar is taken from the provider so tests can fix "now" when relative
        // dates are formatted.
        val calendar = dateTimeProvider.currentCalendar()
        return homeApplianceModel?.unitFormatting?.formatRelativeDate(
            calendar,
            timestamp,
            7
        )
    }

    @VisibleForTesting
    fun formatDuration(duration: Number?): String? {
        // Unlike formatProgramDuration, this passes true as the second formatting flag and applies
        // no zero check.
        return homeApplianceModel?.unitFormatting?.formatElapsedTime(duration, true)
    }

    /**
     * Releases the share receiver before the base class runs its own cleanup.
     */
    override fun onCleared() {
        unregisterShareReceiver()
        super.onCleared()
    }

    @VisibleForTesting
    fun requestPreviewImage(
        media: MediaItem,
        shouldPresentFeedback: Boolean = false
    ): Observable<String?> {
        // A BehaviorSubject replays its latest value, so a subscriber that arrives after the
        // promise resolves still receives the path or the null.
        val previewImagePath: BehaviorSubject<String?> = BehaviorSubject.create<String?>()
        // With a known haId the download promise is chained; otherwise the chain yields null and
        // the run branch emits null at once.
        applianceHaId?.let {
            restClient.downloadPreviewImage(
                applianceHaId,
                media.identifier,
                media.mediaType
            )
        }?.done {
            loggerOf(this)
                .debug("Successfully got preview image path $it for haId $applianceHaId")
            // Only the explicit download flow asks for feedback; preview loads for list tiles stay
            // silent.
            if (shouldPresentFeedback) {
                eventBus.post(
                    ShowFeedbackViewEvent(
                        StringAppValueRes(R.string.feedback_view_download_success),
                        FeedbackType.SUCCESS
                    )
                )
            }
            previewImagePath.onNext(it)
        }?.fail {
            loggerOf(this).error("Failed to download preview image for haId $applianceHaId with error $it")
            if (shouldPresentFeedback) {
                eventBus.post(
                    ShowFeedbackViewEvent(
                        StringAppValueRes(R.string.feedback_view_download_error),
                        FeedbackType.ERROR
                    )
                )
            }
            // Emits null instead of an error, so the combined tile stream keeps running and the
            // tile simply has no preview image.
            previewImagePath.onNext(null)
        } ?: kotlin.run {
            loggerOf(this).debug("Will not download media previewImage for haId $applianceHaId")
            previewImagePath.onNext(null)
        }
        return previewImagePath.asObservable()
    }

    @VisibleForTesting
    fun openVideo(media: MediaItem, pathToVideo: String) {
        // Reports the media type with each playback start, then navigates to the player using the
        // local path.
        trackAnalyticsActionUC.execute("Start.Video", mapOf("VIDEO_TYPE" to media.mediaType))
        eventBus.post(NavigateToDirectionEvent(ApplianceMediaNavigation.toVideoPlayer(media.haId, pathToVideo)))
    }


    /**
     * Used only inside delete callbacks that run after construction, so its declaration after init
     * is not a problem.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Covers the three states a tile can show; only DOWNLOADING is kept in mediaDownloadStates,
     * and the other two come from the file check.
     */
    private enum class VideoDownloadState {
        NOT_DOWNLOADED,
        DOWNLOADING,
        DOWNLOADED
    }
}

/**
 * Action name and extra key the share receiver filters on and reads the chosen package name from.
 */
private const val ACTION_SELECTED_APP_TO_SHARE = "ACTION_SELECTED_APP_TO_SHARE"
private const val ACTION_SELECTED_APP_TO_SHARE_PACKAGE_NAME_ARG = "ACTION_SELECTED_APP_TO_SHARE_PACKAGE_NAME"
