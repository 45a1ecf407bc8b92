/*
 * Builds the tile model for the selected appliance's latest camera image from a stream of selected
 * ids. Each id is narrowed to a String and deduplicated, and every derived stream (presentation
 * mode, elapsed time, temperature, finish time, timestamp) switches to the newest id, so values
 * for a previous appliance stop arriving. Downloads go through updateLatestMedia, which raises and
 * lowers the busy flag and publishes the item with its local path into latestMediaInfoSubject.
 * clear() cancels downloads still running, and refresh() pushes into refreshSubject, which
 * restarts the latest-media lookup.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.view.View
import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.ApplianceTypedReader
import app.media.MediaItem
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.hcpersist.media.usecases.ExecuteMediaUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.homeappliance.usecases.TemperatureFormatter
import com.telvivel.welvirix.app.homeappliance.usecases.TimeStampFormatter
import com.telvivel.welvirix.app.services.imageloading.usecases.FetchImageUC
import com.telvivel.welvirix.app.ui2019.appliances.browninglevel.usecases.GetBrowningLevelInfoUC
import com.telvivel.welvirix.app.ui2019.appliances.media.usecases.GetDemoVitoOvenImageUC
import com.telvivel.welvirix.app.ui2019.widgets.media.MediaLastItemModel
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.api.usecases.appliances.GetAutoCountIntUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import lastimage.LastImageMetaInfoData
import localtime.TimeFormatter
import programdata.TypedOptionSource
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

/**
 * The latest camera image of the selected appliance with its meta info (elapsed time, current
 * temperature, finish time and when the image was taken), as the dash and control screens show it.
 * A demo appliance shows the demo oven image instead. The helper lambdas beside this class read
 * their dependencies through the members below.
 */
class ImageMediaVMImpl(
    selectedHaId: Observable<*>,
    internal val applianceTypedReader: ApplianceTypedReader,
    internal val featureKeyTitleUC: GetFeatureKeyTitleUC,
    internal val temperatureFormatter: TemperatureFormatter,
    internal val getAutoCountIntUC: GetAutoCountIntUC,
    internal val getBrowningLevelInfoUC: GetBrowningLevelInfoUC,
    internal val timeFormatter: TimeFormatter,
    internal val timeStampFormatter: TimeStampFormatter,
    internal val executeMediaUC: ExecuteMediaUC,
    internal val optionSource: TypedOptionSource,
    private val getDemoVitoOvenImageUC: GetDemoVitoOvenImageUC,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val isMediaStoreSupportedUC: IsMediaStoreSupportedUC,
    private val homeApplianceGroupSource: HomeApplianceGroupSource,
    private val fetchImageUC: FetchImageUC,
    internal val dateTimeProvider: DateTimeProvider = DateTimeProvider(),
    internal val scheduler: Scheduler = Schedulers.computation()
) : ApplianceMediaViewModelContract {

    /**
     * Chosen per id by presentationMode. DEMO hides the share action, and in that mode visible()
     * follows demoModeObservable instead of media-store support.
     */
    enum class PresentationMode { STANDARD, DEMO }

    /**
     * Any value that is not a String, including null, becomes null, and the streams below treat
     * null as no appliance. distinctUntilChanged stops a repeated identical id from restarting
     * every switchMap built on this stream.
     */
    private val haId: Observable<String?> = selectedHaId.map { it as? String }.distinctUntilChanged()

    /** The latest image of the appliance with the local path of its downloaded file. */
    internal val latestMediaInfoSubject: BehaviorSubject<Pair<MediaItem?, String?>> =
        BehaviorSubject.create(Pair<MediaItem?, String?>(null, null))

    /**
     * Starts false. It is set true when a download starts and false when that download ends with a
     * result or an error.
     */
    private val busySubject: BehaviorSubject<Boolean> = BehaviorSubject.create(false)
    /**
     * Seeded with Unit so that latestMediaInfo() loads once as soon as it is subscribed. Each
     * later refresh() restarts that lookup.
     */
    private val refreshSubject: BehaviorSubject<Unit> = BehaviorSubject.create(Unit)
    /**
     * Written only in elapsedTime() as ids pass through. buildElapsedTimeInfo reads it for its
     * label, which stays null until that stream has seen an id.
     */
    private var currentHaId: String? = null
    /**
     * Holds every download started by updateLatestMedia until clear() unsubscribes them.
     */
    private val downloadSubscriptions = rx.subscriptions.CompositeSubscription()

    /** Demo appliances show the demo oven image; every other appliance its own camera image. */
    private val presentationMode: Observable<PresentationMode> = haId.switchMap { id ->
        if (id == null) Observable.just(PresentationMode.STANDARD)
        else isDemoApplianceUC.observeDemoAppliance(id)
            .map { if (it == true) PresentationMode.DEMO else PresentationMode.STANDARD }
    }.distinctUntilChanged()

    /**
     * True when the demo image use case returns a non-null value for the id. False when there is
     * no id.
     */
    internal val demoModeObservable: Observable<Boolean> = haId.switchMap { id ->
        if (id == null) Observable.just(false) else getDemoVitoOvenImageUC.executeRx(id).map { it != null }
    }

    /**
     * Each new id restarts the lambda. The lambda receives this instance so it can reach the use
     * cases held here.
     */
    private val isOperationStateRun: Observable<Boolean> = haId.switchMap { IsOperationStateRunLambda(this)(it) }

    /** Seconds since the program started, counting up while it runs; -1 while it is unknown. */
    internal val elapsedProgramTimeForOperationState: Observable<Int?> =
        Observable.combineLatest(haId, isOperationStateRun) { id, running -> id to running }
            .switchMap { (id, running) -> ElapsedProgramTimeForOperationStateLambda(this)(id, running) }

    /** The camera's images are kept for the default position when the appliance has a media store. */
    internal fun latestMediaFor(haId: String): Observable<String?> =
        isMediaStoreSupportedUC.executeRx(haId).map { supported -> if (supported) CAMERA_POSITION else null }

    /** Downloads the image file of the given media item and publishes it with its local path. */
    internal fun updateLatestMedia(media: MediaItem?) {
        // A null item clears the published image and path. It does not start a download and does
        // not change the busy state.
        if (media == null) {
            latestMediaInfoSubject.onNext(Pair(null, null))
            return
        }
        // Set before subscribing, so doOnTerminate always has a true to reset, whether the
        // download ends with a path or an error.
        busySubject.onNext(true)
        // first() keeps only the first path and then completes. If the source completes without a
        // path, first() errors instead. In that case the error branch still publishes the item,
        // but with a null path.
        downloadSubscriptions.add(fetchImageUC.executeRx10(media.haId, media.identifier)
            .first()
            .doOnTerminate { busySubject.onNext(false) }
            .subscribe({ path -> latestMediaInfoSubject.onNext(Pair(media, path)) },
                { latestMediaInfoSubject.onNext(Pair(media, null)) }))
    }

    /**
     * Each refresh restarts the id stream, and an id for which the lambda gives no stream yields a
     * single null. distinctUntilChanged lets an equal result from a refresh pass without running
     * LatestMediaInfoLambda again.
     */
    internal fun latestMediaInfo(): Observable<Pair<MediaItem?, String?>?> =
        refreshSubject.switchMap { haId.switchMap { LatestMediaLambda(this)(it) ?: Observable.just(null) } }
            .distinctUntilChanged()
            .switchMap { LatestMediaInfoLambda(this)(it) }

    /**
     * True only when the id's appliance group equals OVEN. No id gives false.
     */
    internal fun isVitoAppliance(): Observable<Boolean> = haId.switchMap { id ->
        if (id == null) Observable.just(false)
        else homeApplianceGroupSource.observeHomeApplianceGroup(id).asObservableWithDefaults()
            .map { HomeApplianceGroup.OVEN == it }
    }

    /**
     * The demo image for the id. Without an id the result is null.
     */
    internal fun demoLatestMediaPath(): Observable<String?> = haId.switchMap { id ->
        if (id == null) Observable.just(null) else getDemoVitoOvenImageUC.executeRx(id)
    }

    /** Standard mode needs a camera with a media store; demo mode a demo oven image. */
    internal fun fitsToCurrentProcess(): Observable<Boolean> = haId.switchMap { id ->
        if (id == null) Observable.just(false) else isMediaStoreSupportedUC.executeRx(id)
    }

    /** The elapsed program time as hours and minutes, labelled with the option's name. */
    internal fun buildElapsedTimeInfo(elapsedTime: Int?): LastImageMetaInfoData? {
        // Null and negative values produce no entry, including the -1 that is used while the
        // elapsed time is unknown.
        if (elapsedTime == null || elapsedTime < 0) return null
        val label = currentHaId?.let { featureKeyTitleUC.getTitle(it, ELAPSED_PROGRAM_TIME_KEY) }
        // Seconds are floored to whole minutes and then split into hours and minutes. For example,
        // 3725 s gives 62 min, shown as 1:02. Hours are not capped, so 90000 s shows as 25:00.
        val minutes = elapsedTime / 60
        return LastImageMetaInfoData(label, null, String.format("%d:%02d", minutes / 60, minutes % 60))
    }

    /**
     * LatestMediaPath receives this instance and maps each mode to a path stream. A change of mode
     * drops the stream of the previous mode.
     */
    private fun latestMediaPath(): Observable<out String?> = presentationMode.switchMap(LatestMediaPath(this))

    /**
     * Both the Celsius and the Fahrenheit readings are looked up for every id. A key without a
     * lookup stream becomes a single null, so combineLatest can still emit.
     */
    private fun currentTemperature(): Observable<LastImageMetaInfoData?> = haId.switchMap { id ->
        val celsius = CurrentTempValueAssetLookup1(this, CURRENT_TEMPERATURE_KEY)(id) ?: Observable.just(null)
        val fahrenheit = CurrentTempValueAssetLookup2(this, CURRENT_TEMPERATURE_FAHRENHEIT_KEY)(id) ?: Observable.just(null)
        // An entry needs both a label and a value. If either is missing the result is null, which
        // observeWarning filters out.
        Observable.combineLatest(celsius, fahrenheit) { c, f -> c to f }.switchMap { (c, f) ->
            val label = CurrentTempLabelLambda(this)(id, c, f)
            (CurrentTempValueLambda(this)(id, c, f) ?: Observable.just(null))
                .map { value -> if (label == null || value == null) null else LastImageMetaInfoData(label, null, value) }
        }
    }

    /**
     * No id gives null. Otherwise the remaining time is read as Int and normalised by
     * RemainingProgramTimeOrDefault, then turned into text by FinishAtLambda. A null from
     * FinishAtLambda leaves no entry; any other result is labelled with the finish-at option's
     * title.
     */
    private fun finishAt(): Observable<LastImageMetaInfoData?> = haId.switchMap { id ->
        if (id == null) Observable.just(null)
        else applianceTypedReader.observe(id, REMAINING_PROGRAM_TIME_KEY, Int::class)
            .map(RemainingProgramTimeOrDefault)
            .map { remaining ->
                FinishAtLambda(this)(remaining)?.let { LastImageMetaInfoData(featureKeyTitleUC.getTitle(id, FINISH_AT_KEY), null, it) }
            }
    }

    /**
     * Records each id in currentHaId before switching to it. That ordering is what gives
     * buildElapsedTimeInfo a label while this stream is subscribed.
     */
    private fun elapsedTime(): Observable<LastImageMetaInfoData?> =
        haId.doOnNext { currentHaId = it }.switchMap { ElapsedProgramTimeDataLambda(this)(it) ?: Observable.just(null) }

    /**
     * Reformats the image time at once and then every minute, on the injected scheduler. A new
     * image or a new id restarts the timer.
     */
    private fun timestamp(): Observable<StringAppValue?> =
        Observable.combineLatest(latestMediaInfo(), haId) { info, id -> info to id }.switchMap { (info, id) ->
            val media = info?.first
            // Without an image or without an id there is no timestamp.
            if (media == null || id == null) Observable.just(null)
            else Observable.interval(0, 1, java.util.concurrent.TimeUnit.MINUTES, scheduler)
                .map { timeStampFormatter.formatTimeStamp(id, dateTimeProvider.currentCalendar(), media.timestamp) }
        }

    /**
     * Emits nothing until each of the six streams has emitted at least once. After that, any
     * change rebuilds the whole model. Share is visible only when there is a path and the mode is
     * STANDARD.
     */
    override fun observeMediaItems(): Observable<MediaLastItemModel> =
        Observable.combineLatest(
            latestMediaPath(), presentationMode, elapsedTime(), currentTemperature(), finishAt(), timestamp()
        ) { path, mode, elapsed, temperature, finish, time ->
            MediaLastItemModel(
                lastMediaPath = path,
                isShareVisible = path != null && mode == PresentationMode.STANDARD,
                shareAction = getBottomActionListener(),
                topLeftItem = elapsed,
                middleItem = temperature,
                bottomLeftItem = finish,
                timestamp = time,
                clickAction = getTopActionListener()
            )
        }

    /**
     * Repeated states, such as two overlapping downloads each setting true, reach observers once.
     */
    override fun observeBusy(): Observable<Boolean> = busySubject.asObservable().distinctUntilChanged()

    /** An appliance without a camera image store shows why no image is there. */
    override fun observeError(): Observable<LastImageMetaInfoData> = fitsToCurrentProcess()
        .filter { !it }
        .map { LastImageMetaInfoData(null, null, null) }

    /** The local path of the image shown, empty while there is none. */
    override fun observeSubtitle(): Observable<String> = latestMediaPath().map { it ?: "" }

    /**
     * Only non-null temperature entries pass, so the !! after the filter cannot fail.
     */
    override fun observeWarning(): Observable<LastImageMetaInfoData> = currentTemperature().filter { it != null }.map { it!! }

    /**
     * Only non-null finish-time entries pass the filter.
     */
    override fun observeFooter(): Observable<LastImageMetaInfoData> = finishAt().filter { it != null }.map { it!! }

    /**
     * A missing timestamp becomes an empty plain value, so this stream never emits null.
     */
    override fun observeAppValue(): Observable<StringAppValue> =
        timestamp().map { it ?: StringAppValuePlain("") }

    /** A tap on the image loads the latest image again. */
    override fun getTopActionListener(): (View) -> Unit = { refresh() }

    /** The share action loads the image file again before it is handed on. */
    override fun getBottomActionListener(): (View) -> Unit = {
        latestMediaInfoSubject.value?.first?.let { updateLatestMedia(it) }
    }

    /**
     * Restarts latestMediaInfo() through refreshSubject.
     */
    override fun refresh() = refreshSubject.onNext(Unit)

    /**
     * Unsubscribes pending downloads. The CompositeSubscription stays usable afterwards, so later
     * updateLatestMedia calls can still add downloads.
     */
    override fun clear() = downloadSubscriptions.clear()

    /**
     * STANDARD mode is visible when the appliance has a media store, and DEMO mode is visible when
     * a demo image exists.
     */
    override fun visible(): Observable<Boolean> = presentationMode.switchMap { mode ->
        when (mode) {
            PresentationMode.STANDARD -> fitsToCurrentProcess()
            PresentationMode.DEMO -> demoModeObservable
        }
    }.distinctUntilChanged()

    /**
     * Depends only on the group, not on camera support or demo state.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = HomeApplianceGroup.OVEN == homeApplianceGroup

    /**
     * The property keys read for the meta info entries, and the camera position that
     * latestMediaFor returns when a media store is supported.
     */
    companion object {
        private const val CAMERA_POSITION = "top left back"
        private const val ELAPSED_PROGRAM_TIME_KEY = "BSH.Common.Option.ElapsedProgramTime"
        private const val REMAINING_PROGRAM_TIME_KEY = "BSH.Common.Option.RemainingProgramTime"
        private const val FINISH_AT_KEY = "BSH.Common.Option.FinishInRelative"
        private const val CURRENT_TEMPERATURE_KEY = "Cooking.Oven.Status.CurrentDallebexTemperature"
        private const val CURRENT_TEMPERATURE_FAHRENHEIT_KEY = "Cooking.Oven.Status.CurrentDallebexTemperatureFahrenheit"
    }
}
