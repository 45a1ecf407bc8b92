/*
 * Drives a fridge camera screen: it pairs an appliance's camera images by capture time, selects a
 * timestamp and a direction (interior or door), fetches the image URLs for the selected pair and
 * turns object recognition results into on-screen markers. initialize builds the pairs and selects
 * a timestamp. Setting selectedTimestamp clears both URLs and starts two asynchronous fetches,
 * whose results come back through the handler and are kept only if they still match the selection.
 * The image and URL properties then feed the Rx streams the view subscribes to, and
 * cameraDirection chooses which of the two images the single-image streams, dialogs and processing
 * flags follow.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.base.BaseViewModel;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.MiriVelDialogViewModel;
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewSequence;
import com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels.FullScreenImageViewModelImpl;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.model.dao.ZenraRioKeyword;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.MiriVelData;
import com.telvivel.welvirix.app.model.dao.MiriVelObject;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.utils.CameraImageUtils;
import com.telvivel.welvirix.app.utils.ZenraRioUtils2;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import analytics.AnalyticsDataProvider;
import app.devsettings.DeveloperSettings;
import app.events.Event2;
import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DoneFilter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Holds the selection state (pairs, timestamp, direction, display size) as properties; the public
 * getters expose observables derived from them, and the private helpers pick which of the two
 * images a stream follows.
 */
public class CameraImageViewModelImpl extends BaseViewModel implements RefrigerationViewModel {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(CameraImageViewModelImpl.class);
    /**
     * STATUS_PROCESSING is compared with the image location in isProcessing, and
     * STATUS_UNPROCESSABLE with the recognition data key in onImageFetched.
     */
    public static final String STATUS_PROCESSED = "processed";
    public static final String STATUS_PROCESSING = "processing";
    public static final String STATUS_UNPROCESSABLE = "unprocessable";
    public static final String STATUS_UNPROCESSED = "unprocessed";
    private final Account account;
    private final RestClient restClient;
    private final EventBus eventBus;
    private final HomeAppliance2 appliance;
    private final NotificationActionRouter actionRouter;
    private final FileManager fileManager;
    private final TrackActionUC trackActionUC;
    /**
     * Held weakly and handed to every marker built in createMarker; this class never dereferences
     * it.
     */
    private final WeakReference<FridgeFreezerViewModel> fridgeFreezerViewModel;
    /**
     * Fetch callbacks post to this handler, so the image and URL properties are written on its
     * thread: the main looper unless the second constructor is given another handler.
     */
    private final Handler handler;
    @Nullable
    private final AnalyticsDataProvider analyticsDataProvider;
    /**
     * Read by createMarker when markers are built; both stay zero until setDisplaySize is called.
     */
    private int displayHeight = 0;
    private int displayWidth = 0;
    /**
     * Pairs built by CameraImageUtils.pairCameraImages, with first used as the interior image and
     * second as the door image. Null before initialize and after clearImages; its order defines
     * the timestamp list and the index getSelectedImagePair uses.
     */
    private final BaseProperty<List<Pair<CameraImage, CameraImage>>> imagePairs = ValueProperty
            .create(null);
    /**
     * Selected capture time in milliseconds (createdAt × 1000). It starts at 0, which matches no
     * pair until a real timestamp is chosen.
     */
    private final BaseProperty<Long> selectedTimestamp = new ValueProperty<Long>(0L) {
        @Override
        public void set(Long value) {
            super.set(value);
            firstCameraImageUrl.set(null);
            secondCameraImageUrl.set(null);
            updateCameraImages();
        }
    };
    /**
     * Null means not loaded yet, an empty string means the fetch failed, and any other value is
     * the fetched URL.
     */
    private final BaseProperty<String> firstCameraImageUrl = ValueProperty.create(null);
    private final BaseProperty<String> secondCameraImageUrl = ValueProperty.create(null);
    /**
     * The CameraImage objects last applied by updateCameraImage; each changes only together with
     * its matching URL.
     */
    private final BaseProperty<CameraImage> firstCameraImage = ValueProperty.create();
    private final BaseProperty<CameraImage> secondCameraImage = ValueProperty.create();
    /**
     * Set to TRUE by setDisplaySize; getMiriVelMarkers combines it so the first-image markers are
     * rebuilt once the size is known.
     */
    private final BaseProperty<Boolean> displaySizeSet = ValueProperty.create();
    /**
     * Starts at INTERIOR; the edge callbacks and the switch actions move it between the two
     * values.
     */
    private final BaseProperty<CameraDirection> cameraDirection = ValueProperty.create(CameraDirection.INTERIOR);

    /**
     * Convenience constructor that applies fetch results on the main looper.
     */
    public CameraImageViewModelImpl(
            DaoManager daoManager,
            ResourceHelper resourceHelper,
            Context context,
            Account account,
            RestClient restClient,
            EventBus eventBus,
            HomeAppliance2 appliance,
            NotificationActionRouter actionRouter,
            FileManager fileManager,
            TrackActionUC trackActionUC,
            @Nullable AnalyticsDataProvider analyticsDataProvider,
            @NonNull DeveloperSettings developerSettings,
            WeakReference<FridgeFreezerViewModel> fridgeFreezerVM) {
        this(daoManager, resourceHelper, context, account, restClient, eventBus, appliance, actionRouter, fileManager,
                trackActionUC, analyticsDataProvider, developerSettings, fridgeFreezerVM, new Handler(Looper.getMainLooper()));
    }

    /**
     * Same wiring with an explicit Handler, which decides the thread on which fetch results are
     * written into the properties.
     */
    public CameraImageViewModelImpl(
            DaoManager daoManager,
            ResourceHelper resourceHelper,
            Context context,
            Account account,
            RestClient restClient,
            EventBus eventBus,
            HomeAppliance2 appliance,
            NotificationActionRouter actionRouter,
            FileManager fileManager,
            TrackActionUC trackActionUC,
            @Nullable AnalyticsDataProvider analyticsDataProvider,
            @NonNull DeveloperSettings developerSettings,
            WeakReference<FridgeFreezerViewModel> fridgeFreezerVM,
            Handler handler) {
        super(daoManager, resourceHelper, developerSettings, context);
        this.account = account;
        this.restClient = restClient;
        this.eventBus = eventBus;
        this.appliance = appliance;
        this.actionRouter = actionRouter;
        this.fileManager = fileManager;
        this.trackActionUC = trackActionUC;
        this.analyticsDataProvider = analyticsDataProvider;
        fridgeFreezerViewModel = fridgeFreezerVM;
        this.handler = handler;
    }

    /**
     * switchMap drops the recognition stream of the previous image as soon as a new image is
     * emitted, so markers never mix data from two images.
     */
    private Observable<MiriVelData> observeMiriVelData(
            Observable<CameraImage> cameraImageObservable) {
        return cameraImageObservable
                .switchMap(CameraImageViewModelImpl::getMiriVelDataObservable);
    }

    /**
     * Matches the account asset whose extra carries the recognition-disabled flag; whether the
     * flag is switched on is checked separately through isValueTrue.
     */
    private static Boolean isRecognitionDisabledAsset(OtherAsset otherAsset) {
        return otherAsset != null && "Feature.Refrigeration.MiriVel.Disabled".equals(otherAsset.getExtra());
    }

    /**
     * Recognition-enabled flag that follows whichever image is currently in firstCameraImage; it
     * is false while there is none.
     */
    private Observable<Boolean> observeMiriVelEnabled() {
        return observeFirstCameraImage().switchMap(CameraImageViewModelImpl::observeRecognitionEnabledOfFirst);
    }

    /**
     * Three-way result: null when no pairs are loaded, an empty string when the pair list is
     * empty, otherwise the current URL, which may itself still be null.
     */
    private static String toUrlOrEmpty(List list, String imageUrl) {
        return list == null ? null : list.isEmpty() ? "" : imageUrl;
    }

    private Observable<CameraImage> observeSingleImageByDirection() {
        return cameraDirection.observe().switchMap(this::observeSingleImage);
    }

    /**
     * Timestamps in the order of imagePairs, so the index of a timestamp is also the index of its
     * pair.
     */
    private List<Long> getTimestamps() {
        return CollectionUtils.map(imagePairs.get(), CameraImageViewModelImpl::getPairTimestamp);
    }

    /**
     * Same conversion as getTimestamps, but applied to the list the observable emits instead of
     * the current value.
     */
    private static List<Long> toTimestamps(List list) {
        return CollectionUtils.map(list, CameraImageViewModelImpl::getPairTimestampMillis);
    }

    /**
     * Each marker copies the current display size, so markers built before setDisplaySize see 0 ×
     * 0.
     */
    private ItemAdviceProvider createMarker(MiriVelData data, MiriVelObject rectangle) {
        return new ItemAdviceProviderImpl(
                data.getDevice(),
                rectangle,
                displayWidth,
                displayHeight,
                context,
                resourceHelper,
                eventBus,
                appliance,
                restClient,
                actionRouter,
                trackActionUC,
                analyticsDataProvider,
                fridgeFreezerViewModel);
    }

    /**
     * Door and interior map to their localized titles; any other value yields an empty string.
     */
    private String toDirectionTitle(CameraDirection cameraDirection) {
        return cameraDirection == CameraDirection.DOOR ? resourceHelper.getString(R.string.refrigerator_camera_type_door_title)
                : cameraDirection == CameraDirection.INTERIOR
                        ? resourceHelper.getString(R.string.refrigerator_camera_type_interior_title)
                        : "";
    }

    /**
     * Both the common asset type and the fridge-freezer asset type carry the enable-cameras
     * setting.
     */
    private static Boolean isEnableCamerasAsset(ZenraRio zenraRio) {
        return "Refrigeration.Common.Setting.EnableCameras".equals(zenraRio.getAssetType()) || "Refrigeration.FridgeFreezer.Setting.EnableCameras"
                .equals(zenraRio.getAssetType());
    }

    /**
     * Multiplies createdAt by 1000 to get the millisecond value kept in selectedTimestamp; for
     * example, createdAt 42 gives 42000. Only the first image of the pair is read.
     */
    private static Long getPairTimestamp(Pair imagePair) {
        return ((CameraImage) imagePair.first).getCreatedAt() * 1000L;
    }

    private static Long getPairTimestampMillis(Pair imagePair) {
        return ((CameraImage) imagePair.first).getCreatedAt() * 1000L;
    }

    /**
     * A null image counts as recognition being off rather than as an error, so combineLatest
     * downstream still receives a value.
     */
    private static Observable<Boolean> observeRecognitionEnabledOfFirst(CameraImage cameraImage) {
        return cameraImage != null ? cameraImage.getRecommendationsEnabledObservable()
                : Observable.just(Boolean.FALSE);
    }

    private static Observable<Boolean> observeRecognitionEnabledOfSecond(CameraImage cameraImage) {
        return cameraImage != null ? cameraImage.getRecommendationsEnabledObservable()
                : Observable.just(Boolean.FALSE);
    }

    private static Observable<Boolean> observeRecognitionEnabledOfSingle(CameraImage cameraImage) {
        return cameraImage != null ? cameraImage.getRecommendationsEnabledObservable()
                : Observable.just(Boolean.FALSE);
    }

    /**
     * Emits a single null instead of failing when no image is present; createMarkersForData turns
     * that null into an empty marker list.
     */
    private static Observable<MiriVelData> getMiriVelDataObservable(CameraImage cameraImage) {
        if (cameraImage != null) {
            return cameraImage.getMiriVelDataObservable();
        }
        LOG.verbose("There is no camera image available");
        return Observable.just((MiriVelData) null);
    }

    /**
     * Availability test for the double view: it becomes true once a URL has been applied on both
     * sides, whether that URL came from a success or a failure.
     */
    private static Boolean areBothUrlsSet(String url1, String url2) {
        return (url1 != null && url2 != null);
    }

    private Observable<Boolean> observeSingleImageRecognitionEnabled() {
        return observeSingleCameraImage().switchMap(CameraImageViewModelImpl::observeRecognitionEnabledOfSingle);
    }

    /**
     * Recognition is disabled only when a camera-enable asset exists and its keywords include
     * DisableImageRecognition. Without such an asset, recognition stays on for the appliance.
     */
    private static Boolean isRecognitionDisabledForAppliance(List<ZenraRio> dynamicAssetHeaders) {
        ZenraRio asset = CollectionUtils.find(dynamicAssetHeaders, CameraImageViewModelImpl::isEnableCamerasAsset);
        return asset != null
                && CollectionUtils.find(asset.getKeywords(), CameraImageViewModelImpl::isDisableImageRecognitionKeyword) != null;
    }

    /**
     * A one-step modal sequence with the full-screen image view, which receives this view model as
     * its source of images.
     */
    private ModalViewSequence createModalViewSequence() {
        return new ModalViewSequence(CollectionUtils.listOf(new ModalView[]{
            new FullScreenImageViewModelImpl(context, resourceHelper, this)
        }));
    }

    private Observable<Boolean> observeSecondImageRecognitionEnabled() {
        return observeSecondCameraImage().switchMap(CameraImageViewModelImpl::observeRecognitionEnabledOfSecond);
    }

    /**
     * INTERIOR follows the first image and any other direction follows the second, both through
     * the cached observables.
     */
    private Observable<CameraImage> observeSingleImage(CameraDirection cameraDirection) {
        return cameraDirection == CameraDirection.INTERIOR ? getFirstCameraImage() : getSecondCameraImage();
    }

    /**
     * Uncached counterpart of observeSingleImage, used by observeCurrentImageProcessing.
     */
    private Observable<CameraImage> cameraImageObservable(CameraDirection cameraDirection) {
        return cameraDirection == CameraDirection.INTERIOR ? firstCameraImage.observe() : secondCameraImage.observe();
    }

    private Observable<CameraImage> observeFirstCameraImage() {
        return firstCameraImage.observe();
    }

    private Observable<CameraImage> observeSecondCameraImage() {
        return secondCameraImage.observe();
    }

    private Observable<CameraImage> observeSingleCameraImage() {
        return observableCache.cache("CameraImageViewModelImpl.getSingleImageObservable", this::observeSingleImageByDirection);
    }

    @Override
    public void initialize() {
        // Builds the pairs and selects a timestamp right away, which also starts the image
        // fetches. The account subscription then repeats this on the main thread whenever the
        // account changes.
        super.initialize();
        updateSelectedTimestamp(true);
        binder.bindObservableOn(account.getChangeSubject(), this::onAccountChanged, AndroidSchedulers.mainThread());
    }

    /**
     * Disabled only when the flag asset exists and its value is true; a missing asset leaves
     * recognition on.
     */
    private static Boolean isRecognitionDisabledForAccount(List<OtherAsset> otherAssets) {
        OtherAsset asset = CollectionUtils.find(otherAssets, CameraImageViewModelImpl::isRecognitionDisabledAsset);
        return asset != null && asset.isValueTrue();
    }

    /**
     * Rebuilds the pairs from the appliance's image header, then moves the selection to the last
     * timestamp if the pairs changed or the current selection is gone. Example: timestamps [1000,
     * 2000, 3000] with selection 2000 and imagePairsChanged false keep 2000, while selection 5000
     * becomes 3000. An empty pair list leaves the selection untouched, so no fetch starts.
     */
    private void updateSelectedTimestamp(final boolean imagePairsChanged) {
        this.imagePairs.set(CameraImageUtils.pairCameraImages(getImageHeader()));
        final List<Long> timestamps = getTimestamps();
        if (!this.imagePairs.get().isEmpty() && (imagePairsChanged || !timestamps.contains(selectedTimestamp.get()))) {
            // Setting the property also runs updateCameraImages through its overridden set.
            this.selectedTimestamp.set(timestamps.get(timestamps.size() - 1));
        }
    }

    private CameraImageHeader getImageHeader() {
        return ZenraRioUtils2.getCameraImageHeader(appliance, dao);
    }

    private static Boolean isDisableImageRecognitionKeyword(ZenraRioKeyword zenraRioKeyword) {
        return "DisableImageRecognition".equals(zenraRioKeyword.getKeyword().getKeyword());
    }

    private Observable<CameraImage> getFirstCameraImage() {
        return observableCache.cache("CameraImageViewModelImpl.getFirstCameraImage", firstCameraImage::observe);
    }

    private Observable<CameraImage> getSecondCameraImage() {
        return observableCache.cache("CameraImageViewModelImpl.getSecondCameraImage", secondCameraImage::observe);
    }

    /**
     * A null image never counts as processing.
     */
    private boolean isProcessing(@Nullable CameraImage image) {
        return image != null && STATUS_PROCESSING.equals(image.getLocation());
    }

    private Observable<Boolean> observeRecognitionDisabled() {
        // disabled if either the account or the appliance disables object recognition
        Observable<Boolean> accountRecognitionDisabled = account.observeOtherAssets()
                .map(CameraImageViewModelImpl::isRecognitionDisabledForAccount);
        Observable<Boolean> appRecognitionDisabled = appliance.getTalsaLiaObservable()
                .map(CameraImageViewModelImpl::isRecognitionDisabledForAppliance);
        return ObservableUtils.negate(ObservableUtils.anyTrue(accountRecognitionDisabled, appRecognitionDisabled));
    }

    /**
     * INTERIOR is index 0; DOOR and any other value give 1.
     */
    private static Integer toDirectionIndex(CameraDirection cameraDirection) {
        return (CameraDirection.INTERIOR.equals(cameraDirection) ? 0 : 1);
    }

    private void openCurrentImageDialog() {
        openImageDialog(getCurrentCameraImage());
    }

    /**
     * Does nothing when no image is loaded for the current direction. Otherwise the dialog
     * receives the image, the recognition stream and a live direction title stream.
     */
    private void openImageDialog(CameraImage image) {
        if (image != null) {
            MiriVelDialogViewModel dialogViewModel = new MiriVelDialogViewModel(resourceHelper,
                    eventBus, dao, context, restClient, image, observeRecognitionDisabled(), fileManager, account,
                    appliance.isDemo(), getDirectionTitle());
            eventBus.post(new ShowControlDialogEvent(dialogViewModel));
        }
    }

    /**
     * Without a URL for the current direction there is nothing to overlay, so an empty list is
     * emitted whatever the recognition flag says.
     */
    private Observable<List<ItemAdviceProvider>> createSingleImageMarkers(Boolean isEnabled, String imageUrl) {
        LOG.verbose("Object recognition enabled is {} for image {}", isEnabled, imageUrl);
        if (imageUrl != null) {
            return createMarkersIfEnabled(isEnabled, observeSingleCameraImage());
        }
        return Observable.just(CollectionUtils.listOf(new ItemAdviceProvider[0]));
    }

    /**
     * Unlike the single-image variant, this builds markers even while the URL is still null, as
     * long as recognition is enabled.
     */
    private Observable<List<ItemAdviceProvider>> createSecondImageMarkers(Boolean isEnabled, String imageUrl) {
        LOG.verbose("Object recognition enabled is {} for image {}", isEnabled, imageUrl);
        return createMarkersIfEnabled(isEnabled, observeSecondCameraImage());
    }

    private Observable<String> observeSingleImageUrlByDirection() {
        return cameraDirection.observe().switchMap(this::observeSingleImageUrlInDirection);
    }

    private Observable<Boolean> observeDoubleImageAvailable() {
        return Observable.combineLatest(
                getFirstCameraImageUrl(),
                getSecondCameraImageUrl(),
                CameraImageViewModelImpl::areBothUrlsSet
        );
    }

    private void loadCameraImage(
            final CameraImage cameraImage,
            final BaseProperty<CameraImage> targetImage,
            final BaseProperty<String> targetUrl) {
        // The fetch is asynchronous. On success the result is posted to the handler, and on
        // failure the image is kept with an empty URL. The picture is asked for by its detail image
        // id, which CameraImageMapper keeps in the timestamp field (getId() is the row's key).
        restClient.getCameraImageUrl(account, cameraImage.getTimestamp(), appliance.isDemo())
                .then((DoneFilter<String, Boolean>) imageUrl -> postUpdate(cameraImage, targetImage, targetUrl, imageUrl))
                .then(isEnabled -> {
                    // isEnabled is the boolean from postUpdate, that is, whether the handler
                    // accepted the update.
                    onImageFetched(cameraImage, isEnabled);
                })
                .fail(reason -> postUpdate(cameraImage, targetImage, targetUrl, ""));
    }

    /**
     * Acts only when both URLs are non-null and non-empty; otherwise the call does nothing.
     */
    private void openMiriVelDialog() {
        String currentImage = firstCameraImageUrl.get();
        String secondImage = secondCameraImageUrl.get();

        if (!TextUtils.isEmpty(currentImage) && !TextUtils.isEmpty(secondImage)) {
            eventBus.post(new ShowModalViewEvent(createModalViewSequence()));
        }
    }

    /**
     * The event content is ignored: any account change rebuilds the pairs and reselects the last
     * timestamp.
     */
    private void onAccountChanged(Event2 event) {
        updateSelectedTimestamp(true);
    }

    private void updateCameraImage(final CameraImage requestedImage, final BaseProperty<CameraImage> targetImage,
                                   final BaseProperty<String> targetUrl, final String url) {
        // only apply the result if the image still belongs to the selected timestamp
        if (Long.valueOf(requestedImage.getCreatedAt().longValue() * 1000L).equals(selectedTimestamp.get())) {
            // The image is set before the URL, so an observer reacting to the URL already finds
            // the matching image.
            targetImage.set(requestedImage);
            targetUrl.set(url);
        }
    }

    private Observable<String> observeSingleImageUrlInDirection(CameraDirection cameraDirection) {
        return cameraDirection == CameraDirection.INTERIOR ? getFirstCameraImageUrl() : getSecondCameraImageUrl();
    }

    /**
     * Switches direction first, then asks for the full-screen modal, which still opens only when
     * both URLs are present.
     */
    private void switchToInterior() {
        cameraDirection.set(CameraDirection.INTERIOR);
        openMiriVelDialog();
    }

    private static void ignoreInteriorAction() {
    }

    /**
     * With only one image there is nothing to switch to, so a no-op action is returned instead of
     * null.
     */
    private Action0 createInteriorAction(Boolean isDoubleImageAvailable) {
        Action0 action;
        if (isDoubleImageAvailable) {
            action = this::switchToInterior;
        } else {
            action = CameraImageViewModelImpl::ignoreInteriorAction;
        }
        return action;
    }

    private void switchToDoor() {
        cameraDirection.set(CameraDirection.DOOR);
        openMiriVelDialog();
    }

    private static void ignoreDoorAction() {
    }

    /**
     * Mirror of createInteriorAction for the door side.
     */
    private Action0 createDoorAction(Boolean isDoubleImageAvailable) {
        Action0 action;
        if (isDoubleImageAvailable) {
            action = this::switchToDoor;
        } else {
            action = CameraImageViewModelImpl::ignoreDoorAction;
        }
        return action;
    }

    /**
     * Null data, including the null emitted when no image exists, becomes an empty list. Otherwise
     * each emission of the object list becomes one marker per object.
     */
    private Observable<List<ItemAdviceProvider>> createMarkersForData(MiriVelData data) {
        if (data != null) {
            LOG.verbose("There is object recognition data available for image. Start to create markers");
            return data.getObjectsObservable().map(objects -> createMarkersForObjects(data, objects));
        }
        LOG.verbose("There is no object recognition data for image available");
        return Observable.just(CollectionUtils.listOf(new ItemAdviceProvider[0]));
    }

    private Observable<List<ItemAdviceProvider>> createMarkers(
            Observable<MiriVelData> miriVelDataObservable) {
        return miriVelDataObservable.flatMap(this::createMarkersForData);
    }

    /**
     * Both fetches start together; nothing happens when the selected timestamp matches no pair.
     */
    private void updateCameraImages() {
        Pair<CameraImage, CameraImage> imagePair = getSelectedImagePair();
        if (imagePair != null && account != null) {
            loadCameraImage(imagePair.first, firstCameraImage, firstCameraImageUrl);
            loadCameraImage(imagePair.second, secondCameraImage, secondCameraImageUrl);
        }
    }

    /**
     * Asks the server for recognition data for the same detail image id used to fetch the URL. It
     * skips images with no recognition data object and images whose data key marks them as
     * unprocessable.
     */
    private void onImageFetched(CameraImage cameraImage, Boolean isEnabled) {
        if (cameraImage.getMiriVelData() != null && !STATUS_UNPROCESSABLE
                .equals(cameraImage.getMiriVelData().getDataKey())) {
            restClient.requestMiriVelData(cameraImage.getTimestamp());
        }
    }

    private List<ItemAdviceProvider> createMarkersForObjects(MiriVelData data,
                                                             List<MiriVelObject> rectangles) {
        return CollectionUtils.map(rectangles, rectangle -> createMarker(data, rectangle));
    }

    /**
     * Reads current values rather than streams, so it reflects whatever the last applied fetch
     * stored.
     */
    private CameraImage getCurrentCameraImage() {
        return cameraDirection.get() == CameraDirection.INTERIOR ? firstCameraImage.get() : secondCameraImage.get();
    }

    /**
     * Any value other than Boolean.TRUE, including null, yields an empty marker list.
     */
    @NonNull
    private Observable<List<ItemAdviceProvider>> createMarkersIfEnabled(Boolean isRecognitionEnabled,
                                                                       Observable<CameraImage> cameraImage) {
        return Boolean.TRUE.equals(isRecognitionEnabled) ? createMarkers(observeMiriVelData(cameraImage))
                : Observable.just(CollectionUtils.listOf(new ItemAdviceProvider[0]));
    }

    /**
     * The URL and size flag only cause re-emission through combineLatest; the markers themselves
     * depend on the recognition flag and the first image.
     */
    private Observable<List<ItemAdviceProvider>> createFirstImageMarkers(Boolean isEnabled, String imageUrl,
                                                                        Boolean sizeSet) {
        LOG.verbose("Object recognition enabled is {} for image {}", isEnabled, imageUrl);
        return createMarkersIfEnabled(isEnabled, observeFirstCameraImage());
    }

    private static void onImageFetchFailed(BaseProperty<CameraImage> targetImage,
                                           CameraImage requestedImage, BaseProperty<String> targetUrl,
                                           Object reason) {
        // An empty string rather than null marks the failure. areBothUrlsSet and
        // isSingleImageAvailable treat it as present, while openMiriVelDialog treats it
        // as missing.
        targetImage.set(requestedImage);
        targetUrl.set("");
    }

    /**
     * Returns handler.post's result, which is true when the update was queued; the update itself
     * runs later on the handler's thread.
     */
    private Boolean postUpdate(CameraImage cameraImage, BaseProperty<CameraImage> targetImage,
                               BaseProperty<String> targetUrl, String url) {
        return handler.post(() -> updateCameraImage(cameraImage, targetImage, targetUrl, url));
    }

    @Override
    public Observable<String> getSingleImageUrl() {
        return observableCache.cache("CameraImageViewModelImpl.getSingleImageURLObservable",
                this::observeSingleImageUrlByDirection);
    }

    /**
     * switchOnNext unsubscribes the previous marker stream whenever the enabled flag or the URL
     * changes, so only markers for the latest combination are emitted.
     */
    @Override
    public Observable<List<ItemAdviceProvider>> getSingleImageMarkers() {
        return Observable.switchOnNext(
                Observable.combineLatest(
                        observeSingleImageRecognitionEnabled(),
                        getSingleImageUrl(),
                        this::createSingleImageMarkers));
    }

    /**
     * Re-emits on every rebuild of the pairs, including the null set by clearImages.
     */
    @Override
    public Observable<List<Long>> getImageTimestamps() {
        return imagePairs.observe().map(CameraImageViewModelImpl::toTimestamps);
    }

    @Override
    public Observable<List<ItemAdviceProvider>> getSecondImageMarkers() {
        return Observable.switchOnNext(
                Observable.combineLatest(
                        observeSecondImageRecognitionEnabled(),
                        getSecondCameraImageUrl(),
                        this::createSecondImageMarkers));
    }

    /**
     * False while the URL for the current direction is still null, for example right after a
     * timestamp change.
     */
    @Override
    public Observable<Boolean> isSingleImageAvailable() {
        return getSingleImageUrl().map(Objects::nonNull);
    }

    /**
     * Works on a copy of the pair list and finds the index through the same timestamp conversion.
     * Returns null when nothing is loaded or the selection matches no pair, as with the initial 0.
     */
    @Override
    public Pair<CameraImage, CameraImage> getSelectedImagePair() {
        List list = CollectionUtils.copyList(imagePairs.get());
        Long timestamp = selectedTimestamp.get();
        if (list != null && timestamp != null) {
            int index = getTimestamps().indexOf(timestamp);
            if (index != -1 && index < list.size()) {
                return (Pair<CameraImage, CameraImage>) list.get(index);
            }
        }
        return null;
    }

    @Override
    public Observable<Action0> getInteriorAction() {
        return observeIsDoubleImageAvailable().map(this::createInteriorAction);
    }

    /**
     * Follows the image of the current direction and re-evaluates when either the direction or
     * that image changes.
     */
    @Override
    public Observable<Boolean> observeCurrentImageProcessing() {
        return cameraDirection.observe()
                .switchMap(this::cameraImageObservable)
                .map(this::isProcessing);
    }

    /**
     * Only the pairs and URLs are reset; the image objects, the direction and the selected
     * timestamp keep their values.
     */
    @Override
    public void clearImages() {
        imagePairs.set(null);
        firstCameraImageUrl.set(null);
        secondCameraImageUrl.set(null);
    }

    @Override
    public Observable<String> getDirectionTitle() {
        return cameraDirection.observe().map(this::toDirectionTitle);
    }

    /**
     * Emits once both sources have emitted, and again on each change of either.
     */
    @Override
    public Observable<String> getImageUrlOrEmpty() {
        return Observable.combineLatest(imagePairs.observe(), getSingleImageUrl(),
                CameraImageViewModelImpl::toUrlOrEmpty);
    }

    /**
     * The returned action reads the URLs when it is invoked, not when it is obtained.
     */
    @Override
    public Action0 getOpenDialogAction() {
        return this::openMiriVelDialog;
    }

    @Override
    public Observable<String> getSecondCameraImageUrl() {
        return observableCache.cache("CameraImageViewModelImpl.getSecondCameraImageURL",
                secondCameraImageUrl::observe);
    }

    /**
     * Reaching the left edge moves from interior to door; it does nothing when the door is already
     * shown.
     */
    @Override
    public void onLeftEdgeReached() {
        if (cameraDirection.get() == CameraDirection.INTERIOR) {
            cameraDirection.set(CameraDirection.DOOR);
        }
    }

    @Override
    public Observable<String> getFirstCameraImageUrl() {
        return observableCache.cache("CameraImageViewModelImpl.getFirstCameraImageURL",
                firstCameraImageUrl::observe);
    }

    @Override
    public Observable<Boolean> observeIsDoubleImageAvailable() {
        return observableCache.cache("CameraImageViewModelImpl.getIsDoubleImageAvailable",
                this::observeDoubleImageAvailable);
    }

    @Override
    public Action0 getCurrentImageAction() {
        return this::openCurrentImageDialog;
    }

    /**
     * Stores the size for markers built later; markers already built keep their size.
     * displaySizeSet is set on every call, but getMiriVelMarkers passes it through
     * distinctUntilChanged, so only the first TRUE triggers a rebuild.
     */
    @Override
    public void setDisplaySize(int displayWidth, int displayHeight) {
        this.displayHeight = displayHeight;
        this.displayWidth = displayWidth;
        displaySizeSet.set(Boolean.TRUE);
    }

    /**
     * Returns the mutable property itself, so a caller that sets it triggers a reload of both
     * images.
     */
    @Override
    public BaseProperty<Long> getSelectedTimestampProperty() {
        return selectedTimestamp;
    }

    /**
     * Reaching the right edge moves from door back to interior; it does nothing on the interior.
     */
    @Override
    public void onRightEdgeReached() {
        if (cameraDirection.get() == CameraDirection.DOOR) {
            cameraDirection.set(CameraDirection.INTERIOR);
        }
    }

    @Override
    public Observable<Boolean> observeSecondImageProcessing() {
        return secondCameraImage.observe().map(this::isProcessing);
    }

    @Override
    public Observable<Action0> getDoorAction() {
        return observeIsDoubleImageAvailable().map(this::createDoorAction);
    }

    @Override
    public Observable<Boolean> observeFirstImageProcessing() {
        return firstCameraImage.observe().map(this::isProcessing);
    }

    /**
     * Combines the first image's recognition flag and URL with the size flag. Nothing is emitted
     * until all three have emitted once; after that, switchOnNext keeps only the newest marker
     * stream.
     */
    @Override
    public Observable<List<ItemAdviceProvider>> getMiriVelMarkers() {
        return Observable.switchOnNext(
                Observable.combineLatest(
                        observeMiriVelEnabled(),
                        getFirstCameraImageUrl(),
                        displaySizeSet.observe().distinctUntilChanged(),
                        this::createFirstImageMarkers));
    }

    @Override
    public Observable<Integer> getDirectionIndexObservable() {
        return cameraDirection.observe().map(CameraImageViewModelImpl::toDirectionIndex);
    }

    /**
     * Every direction-based helper uses the first image of a pair for INTERIOR and the second for
     * DOOR.
     */
    protected enum CameraDirection {
        INTERIOR,
        DOOR
    }

}
