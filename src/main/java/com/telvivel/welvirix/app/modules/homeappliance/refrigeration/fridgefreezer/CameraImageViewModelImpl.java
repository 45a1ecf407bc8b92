/*
 * Backs the fridge-freezer camera screen by turning the appliance's camera image header into pairs
 * of first (interior) and second (door) pictures, keeping one pair selected by timestamp,
 * downloading that pair and exposing URLs, processing flags, recognition markers and dialog
 * actions as Rx observables. initialize builds the pairs, selects the newest timestamp and repeats
 * that whenever ServiceApi.firstSubject emits. Each write to selectedTimestamp runs loadImages,
 * whose download results are posted to the main looper and dropped if the selection has moved on
 * by then. cameraLocation decides whether the single-image streams follow the first or the second
 * picture. Markers depend on setRange having stored the displayed image size, because every tag is
 * built with the current imageWidth and imageHeight.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import reactive.bindings.event.EventArgs;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.MiriVelDialog;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.ZenraRioKeyword;
import com.telvivel.welvirix.app.model.dao.ZenraRio;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.MiriVelData;
import com.telvivel.welvirix.app.model.dao.MiriVelObject;
import com.telvivel.welvirix.app.model.dao.OtherAsset;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.modal_views.object_recognition.models.DefaultFullScreenImageViewModel;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.ZenraRioUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.RefrigeratorCameraPairs;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.DoneFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class CameraImageViewModelImpl extends BaseViewModel implements ContentsViewModel {

    private final static Logger LOG = LoggerFactory.getLogger(CameraImageViewModelImpl.class);

    /**
     * An image whose location (which carries the recognition state) equals this marker counts as
     * still being processed.
     */
    private static final String PROCESSING_STATUS = "processing";

    /**
     * Displayed image size stored by setRange and read each time an InventoryItemTag is built, so
     * tags created before setRange get 0 by 0.
     */
    private int imageHeight = 0;
    private int imageWidth = 0;

    /**
     * Pairs in the same order as getTimestampList, so the index of the selected timestamp in that
     * list also picks the pair here.
     */
    private final ObservableValue<List<Pair<CameraImage, CameraImage>>> imagePairs = BaseObservable.create(CollectionUtils.<Pair<CameraImage, CameraImage>>listOf());
    /**
     * Creation time of the selected pair in milliseconds; every set, including the one from
     * loadImagePairs, triggers loadImages, so selection and download stay in step.
     */
    private final ObservableValue<Long> selectedTimestamp = new BaseObservable<Long>(0L) {

        @Override
        public void set(Long aValue) {
            applyTimestamp(aValue);
        }

        // Stores the value before loading, because loadImages reads selectedTimestamp both in
        // findCurrentPair and in the main-thread check.
        public void applyTimestamp(Long aValue) {
            super.set(aValue);
            loadImages();
        }
    };
    /**
     * Download results for the selected pair; null until the fetch completes and again after
     * reset, and showRecognitionDialog needs both to be non-null.
     */
    private final ObservableValue<String> firstImageUrl = BaseObservable.create(null);
    private final ObservableValue<String> secondImageUrl = BaseObservable.create(null);
    /**
     * Image objects of the selected pair, set on the main thread together with their URLs; the
     * processing flags and marker streams observe these.
     */
    private final ObservableValue<CameraImage> firstImage = BaseObservable.create();
    private final ObservableValue<CameraImage> secondImage = BaseObservable.create();
    /**
     * Flipped by setRange so getLeftItemTags re-emits once the image size is known.
     */
    private final ObservableValue<Boolean> recognitionRequested = BaseObservable.create();
    /**
     * Camera that the single-image streams and the title follow; starts at INTERIOR.
     */
    private final ObservableValue<CameraLocation> cameraLocation = BaseObservable.create(CameraLocation.INTERIOR);
    private final Account imageCache;
    private final ServiceApi restService;
    private final EventBus eventBus;
    private final HomeAppliance2 applianceModel;
    private final ModuleDependencies recognitionHelper;
    private final FileStorage miriVelService;

    /**
     * Held weakly; isConnected falls back to false once the referent is gone, and every created
     * tag receives the same reference.
     */
    private WeakReference<FridgeFreezerViewModel> viewRef;

    @Override
    public Observable<Boolean> isFirstImageProcessing() {
        return firstImage.observe().map(image -> isProcessing(image));
    }

    @Override
    public Observable<Integer> getCameraLocationIndex() {
        // Maps INTERIOR to 0 and every other location to 1, so DOOR gives 1.
        return cameraLocation.observe().map(aCameraLocation -> !CameraLocation.INTERIOR.equals(aCameraLocation) ? 1 : 0);
    }

    @Override
    public Observable<Boolean> isSecondImageProcessing() {
        return secondImage.observe().map(image -> isProcessing(image));
    }

    @Override
    public Observable<Boolean> isSingleImageProcessing() {
        // switchMap drops the subscription to the previous camera's image, so after switching to
        // DOOR only changes of secondImage are reported.
        return cameraLocation.observe()
                .switchMap(aCameraLocation -> aCameraLocation == CameraLocation.INTERIOR ? firstImage.observe() : secondImage.observe())
                .map(image -> isProcessing(image));
    }

    @Override
    public Observable<List<ItemTagPosition>> getSelectedItemTags() {
        // Whenever the recognition flag or the selected URL changes, a new marker stream is built
        // and switchOnNext abandons the previous one; with recognition off the result is an empty
        // list.
        return Observable.switchOnNext(Observable.combineLatest(isSingleRecognitionEnabled(), getSelectedImage(), (enabled, url) -> {

            LOG.info("Object recognition enabled is {} for image {}", enabled, url);

            return buildMarkers(enabled, getSingleImageObservable());
        }));
    }

    @Override
    public Observable<List<ItemTagPosition>> getLeftItemTags() {
        // The third input makes the left markers rebuild after setRange has stored the size;
        // distinctUntilChanged stops repeated true values from rebuilding them again.
        return Observable.switchOnNext(Observable.combineLatest(isFirstRecognitionEnabled(), getLeftImage(), recognitionRequested.observe().distinctUntilChanged(), (enabled, url, requested) -> {

            LOG.info("Object recognition enabled is {} for image {}", enabled, url);

            return buildMarkers(enabled, getFirstImageProperty());
        }));
    }

    @Override
    public Observable<List<ItemTagPosition>> getRightItemTags() {
        return Observable.switchOnNext(Observable.combineLatest(isSecondRecognitionEnabled(), getRightImage(), (enabled, url) -> {

            LOG.info("Object recognition enabled is {} for image {}", enabled, url);

            return buildMarkers(enabled, getSecondImageProperty());
        }));
    }

    @Override
    public void setRange(int width, int height) {
        imageHeight = height;
        imageWidth = width;
        // Set after width and height so that the rebuilt left markers read the new size.
        recognitionRequested.set(true);
    }

    @Override
    public Observable<Boolean> getLeftProgressVisible() {
        // True while the URL of the camera chosen by cameraLocation is non-null.
        return getSingleImageURL().map(url -> url != null);
    }

    @Override
    public Observable<Boolean> getRightProgressVisible() {
        // True only when both pictures have URLs; cached under one key so the left and right image
        // actions share the same stream.
        return observableCache.getOrCreate("CameraImageViewModelImpl.getIsDoubleImageAvailable",
                () -> Observable.combineLatest(getLeftImage(), getRightImage(), (left, right) -> left != null && right != null));
    }

    @Override
    public Observable<String> getSelectedImage() {
        return observableCache.getOrCreate("CameraImageViewModelImpl.getSingleImageURLObservable",
                () -> cameraLocation.observe().switchMap(aCameraLocation -> aCameraLocation == CameraLocation.INTERIOR ? getLeftImage() : getRightImage()));
    }

    @Override
    public Observable<String> getLeftImage() {
        return observableCache.getOrCreate("CameraImageViewModelImpl.getFirstCameraImageURL", firstImageUrl::observe);
    }

    @Override
    public Observable<String> getRightImage() {
        return observableCache.getOrCreate("CameraImageViewModelImpl.getSecondCameraImageURL", secondImageUrl::observe);
    }

    @Override
    public Observable<List<Long>> getTimestamps() {
        // image timestamps are in seconds, the selection works with milliseconds
        return imagePairs.observe().map(pairs -> CollectionUtils.map(pairs, aInput -> aInput.first.getCreatedAt() * 1000L));
    }

    @Override
    public ObservableValue<Long> getSelectedTimestamp() {
        return selectedTimestamp;
    }

    @Override
    public Observable<Boolean> isConnected() {
        // The fridge-freezer whose pictures these are tells whether its appliance is connected.
        FridgeFreezerViewModel viewModel = viewRef.get();
        // Without a live referent the screen reports not connected.
        return viewModel != null ? viewModel.isConnected() : Observable.just(false);
    }

    /**
     * A swipe to the left (the full-screen picture's and the object-recognition view's) shows the
     * door camera, one to the right the interior camera.
     */
    @Override
    public void refresh() {
        switchToDoor();
    }

    @Override
    public void start() {
        switchToInterior();
    }

    @Override
    public Observable<Boolean> getLeftImageVisible() {
        return getLeftImage().map(url -> url != null);
    }

    @Override
    public Observable<Boolean> getRightImageVisible() {
        return getRightImage().map(url -> url != null);
    }

    @Override
    public Action0 getPreviousAction() {
        // Steps one entry back; with timestamps [1000, 2000, 3000] and 2000 selected, index 0
        // selects 1000, and at 1000 the index -1 is ignored.
        return () -> selectTimestampAt(getTimestampList().indexOf(selectedTimestamp.get()) - 1);
    }

    @Override
    public Action0 getNextAction() {
        // If the selected value is not in the list, indexOf gives -1 and this selects index 0, the
        // first pair.
        return () -> selectTimestampAt(getTimestampList().indexOf(selectedTimestamp.get()) + 1);
    }

    private void selectTimestampAt(int index) {
        List<Long> timestamps = getTimestampList();
        // Out-of-range indices are ignored, so the first and last entries act as ends instead of
        // wrapping around.
        if (index >= 0 && index < timestamps.size()) {
            selectedTimestamp.set(timestamps.get(index));
        }
    }

    @Override
    public Action0 getRetryAction() {
        // Rebuilds the pairs and forces the newest timestamp to be selected again, which reloads
        // its pictures.
        return () -> loadImagePairs(true);
    }

    @Override
    public Action0 getCloseAction() {
        return this::reset;
    }

    /**
     * The camera view has no message of its own.
     */
    @Override
    public Observable<String> getMessage() {
        return Observable.just(null);
    }

    /**
     * 0 while there are no pictures, 1 once there are.
     */
    @Override
    public Observable<Integer> getState() {
        // Driven only by the pair list, not by whether the pictures have finished loading.
        return imagePairs.observe().map(pairs -> pairs.isEmpty() ? 0 : 1);
    }

    @Override
    public void switchToDoor() {
        // Only moves away from INTERIOR, so a call while already on DOOR leaves the location
        // unchanged.
        if (cameraLocation.get() == CameraLocation.INTERIOR) {
            cameraLocation.set(CameraLocation.DOOR);
        }
    }

    @Override
    public void switchToInterior() {
        if (cameraLocation.get() == CameraLocation.DOOR) {
            cameraLocation.set(CameraLocation.INTERIOR);
        }
    }

    @Override
    public Action0 getRecognitionDialogAction() {
        return () -> showRecognitionDialog();
    }

    @Override
    public Observable<Action0> getRightImageAction() {
        // Enabled only when both URLs are present; otherwise it hands out a no-op so a tap does
        // nothing.
        return getRightProgressVisible().map(enabled -> {

            if (enabled) {
                return () -> {
                    cameraLocation.set(CameraLocation.DOOR);
                    showRecognitionDialog();
                };
            } else {
                return () -> {
                };
            }
        });
    }

    @Override
    public Observable<Action0> getLeftImageAction() {
        // Uses the same both-URLs check as the right action, but switches to INTERIOR before
        // opening the dialog.
        return getRightProgressVisible().map(enabled -> {

            if (enabled) {
                return () -> {
                    cameraLocation.set(CameraLocation.INTERIOR);
                    showRecognitionDialog();
                };
            } else {
                return () -> {
                };
            }
        });

    }

    @Override
    public Observable<String> getTitle() {
        // In landscape the title is one fixed string that ignores cameraLocation; in portrait it
        // follows the location, with an empty string for any other value.
        return DeviceInfo.isLandscape(context) ?
                Observable.just(resourceHelper.getString(R.string.fridgefreezer_content_door_inside_title)) :
                cameraLocation.observe().map(aCameraLocation -> {
                    String textId = "";
                    if (aCameraLocation == CameraLocation.DOOR) {
                        textId = resourceHelper.getString(R.string.refrigerator_camera_type_door_title);
                    } else if (aCameraLocation == CameraLocation.INTERIOR) {
                        textId = resourceHelper.getString(R.string.refrigerator_camera_type_interior_title);
                    }
                    return textId;
                });
    }

    @Override
    public Action0 getOpenCurrentImageAction() {
        // Opens the picture of the current camera; showImageDialog ignores null, so before the
        // first download finishes nothing opens.
        return () -> showImageDialog(getCurrentImage());
    }

    @Override
    public Action0 getInteriorImageAction() {
        return () -> {
            cameraLocation.set(CameraLocation.INTERIOR);
            showImageDialog(firstImage.get());
        };
    }

    @Override
    public Action0 getDoorImageAction() {
        return () -> {
            cameraLocation.set(CameraLocation.DOOR);
            showImageDialog(secondImage.get());
        };
    }

    @Override
    public void reset() {
        // Clears the pairs and both URLs only; firstImage, secondImage and selectedTimestamp keep
        // their values until the next load.
        imagePairs.set(CollectionUtils.<Pair<CameraImage, CameraImage>>listOf());
        firstImageUrl.set(null);
        secondImageUrl.set(null);
    }


    public CameraImageViewModelImpl(DatabaseManager aHomeAppliance,
                                    ResourceHelper aModuleReference,
                                    Context aContext,
                                    Account aImageCache,
                                    ServiceApi aRestService,
                                    EventBus aEventManager,
                                    HomeAppliance2 aApplianceModel,
                                    ModuleDependencies aRecognitionHelper,
                                    FileStorage anMiriVelService,
                                    WeakReference<FridgeFreezerViewModel> aViewRef) {
        // Only stores collaborators; nothing is loaded until initialize is called.
        super(aHomeAppliance, aModuleReference, aContext);

        imageCache = aImageCache;
        restService = aRestService;
        eventBus = aEventManager;
        applianceModel = aApplianceModel;
        recognitionHelper = aRecognitionHelper;
        miriVelService = anMiriVelService;
        viewRef = aViewRef;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Loads once with forced reselection of the newest pair, then reloads the same way each
        // time ServiceApi.firstSubject emits, handled on the Android main thread.
        loadImagePairs(true);
        binder.bindSourceOn(ServiceApi.firstSubject, aDao -> loadImagePairs(true), rx.android.schedulers.AndroidSchedulers.mainThread());
        // When there are no pairs, findCurrentPair yields null and this fetches nothing.
        loadImages();
    }

    private List<Long> getTimestampList() {
        // Converts each pair's first-image creation time from seconds to milliseconds, so 12 s
        // becomes 12000 ms, the unit of selectedTimestamp.
        return CollectionUtils.map(imagePairs.get(), aInput -> aInput.first.getCreatedAt() * 1000L);
    }

    protected enum CameraLocation {
        INTERIOR,
        DOOR;
    }

    private void showImageDialog(CameraImage aImage) {
        if (aImage != null) {
            // The recognition flag is passed as a live observable rather than a one-off value, so
            // later asset changes reach the dialog.
            MiriVelDialog dialog = new MiriVelDialog(
                    resourceHelper,
                    eventBus,
                    dao,
                    context,
                    restService,
                    aImage,
                    isMiriVelEnabled(),
                    miriVelService,
                    imageCache);
            eventBus.post(new ControlDialogRef(dialog));
        }
    }

    @NonNull
    private Observable<List<ItemTagPosition>> buildMarkers(Boolean aEnabled, Observable<CameraImage> aImage) {
        // Boolean.TRUE.equals treats a null flag as disabled.
        if (Boolean.TRUE.equals(aEnabled)) {
            return createMarkersFromData(extractRecognitionData(aImage));
        }

        return Observable.just(CollectionUtils.<ItemTagPosition>listOf());
    }

    private boolean isProcessing(CameraImage aImage) {
        // A null image counts as not processing.
        return aImage != null && PROCESSING_STATUS.equals(aImage.getLocation());
    }

    private void showRecognitionDialog() {
        // The full-screen recognition view opens only once both picture URLs are loaded.
        if (firstImageUrl.get() == null || secondImageUrl.get() == null) {
            return;
        }

        eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.listOf(
                (ModalViewModel) new DefaultFullScreenImageViewModel(context, resourceHelper, CameraImageViewModelImpl.this))
        )));
    }

    // recognition is off when an asset or the camera setting of the appliance disables it
    private Observable<Boolean> isMiriVelEnabled() {
        // True when the appliance has an asset with that extra name and a non-null value.
        Observable<Boolean> otherAssetsCheck = applianceModel.getOtherAssetListObservable().map(aOtherAssets -> {
            OtherAsset item = CollectionUtils.findFirst(aOtherAssets,
                    aObj -> "Feature.Refrigeration.MiriVel.Disabled".equals(aObj.getExtra()));

            return item != null && item.getValue() != null;
        });

        // True when a camera-enable setting of either type carries the DisableImageRecognition
        // keyword; without such a setting this check does not disable recognition.
        Observable<Boolean> talsaLiaCheck = applianceModel.getTalsaLiaObservable().map(aPrimaryAssets -> {
            ZenraRio primary = CollectionUtils.findFirst(aPrimaryAssets,
                    aObj -> "Refrigeration.Common.Setting.EnableCameras".equals(aObj.getAssetType()) || "Refrigeration.FridgeFreezer.Setting.EnableCameras".equals(aObj.getAssetType()));

            if (primary == null) {
                return false;
            }

            ZenraRioKeyword assetKeyword = CollectionUtils
                    .findFirst(primary.getKeywords(), aObj -> "DisableImageRecognition".equals(aObj.getKeyword().getKeyword()));

            return assetKeyword != null;
        });

        return Observables.not(Observables.any(otherAssetsCheck, talsaLiaCheck));
    }

    private Observable<Boolean> isSingleRecognitionEnabled() {
        // A missing image yields false instead of an empty stream, so combineLatest in
        // getSelectedItemTags can still emit.
        return getSingleImageObservable().switchMap(image -> image != null ? image.getRecommendationsEnabledObservable() : Observable.just(false));
    }

    private Observable<Boolean> isFirstRecognitionEnabled() {
        return getFirstImageProperty().switchMap(image -> image != null ? image.getRecommendationsEnabledObservable() : Observable.just(false));
    }

    private Observable<Boolean> isSecondRecognitionEnabled() {
        return getSecondImageProperty().switchMap(image -> image != null ? image.getRecommendationsEnabledObservable() : Observable.just(false));
    }

    private Observable<List<ItemTagPosition>> createMarkersFromData(Observable<MiriVelData> aRecognitionDataObservable) {
        // switchMap discards tags built from older recognition data; each recognised object
        // becomes one InventoryItemTag sized with the current imageWidth and imageHeight.
        return aRecognitionDataObservable.switchMap(aData -> {
            Observable<List<ItemTagPosition>> tagsObservable;

            if (aData != null) {
                LOG.info("There is object recognition data available for image. Start to create markers");

                Observable<List<MiriVelObject>> listObservable = aData.getObjectsObservable();
                tagsObservable = listObservable
                        .map(aOntologyList -> CollectionUtils.map(aOntologyList, aOntology -> {
                            InventoryItemTag tag = new InventoryItemTag(
                                    aData.getDevice(),
                                    aOntology,
                                    imageWidth,
                                    imageHeight,
                                    context,
                                    resourceHelper,
                                    eventBus,
                                    applianceModel,
                                    restService,
                                    recognitionHelper,
                                    viewRef);

                            return tag;
                        }));
            } else {
                LOG.info("There is no object recognition data for image available");
                tagsObservable = Observable.just(CollectionUtils.<ItemTagPosition>listOf());
            }

            return tagsObservable;
        });
    }

    private Observable<MiriVelData> extractRecognitionData(Observable<CameraImage> aImageObservable) {
        return aImageObservable
                .switchMap(anImage -> {
                    Observable imageObservable;
                    if (anImage != null) {
                        imageObservable = anImage.getMiriVelDataObservable();
                    } else {
                        LOG.info("There is no camera image available");
                        // Emits null rather than nothing, so createMarkersFromData still produces
                        // an empty marker list.
                        imageObservable = Observable.just(null);
                    }

                    return imageObservable;
                });
    }

    private Observable<String> getSingleImageURL() {
        return observableCache.getOrCreate("CameraImageViewModelImpl.getSingleImageURL",
                () -> cameraLocation.observe().switchMap(aCameraLocation -> aCameraLocation == CameraLocation.INTERIOR ? getLeftImage() : getRightImage()));
    }

    private CameraImage getCurrentImage() {
        return cameraLocation.get() == CameraLocation.INTERIOR ? firstImage.get() : secondImage.get();
    }

    private Observable<CameraImage> getSingleImageObservable() {
        // Cached so repeated calls share one switchMap chain over cameraLocation.
        return observableCache.getOrCreate("CameraImageViewModelImpl.getSingleImageObservable",
                () -> cameraLocation.observe().switchMap(aCameraLocation -> aCameraLocation == CameraLocation.INTERIOR ? getFirstImageObservable() : getSecondImageObservable()));
    }

    private Observable<CameraImage> getFirstImageObservable() {
        return observableCache.getOrCreate("CameraImageViewModelImpl.getFirstCameraImage", firstImage::observe);
    }

    private Observable<CameraImage> getSecondImageObservable() {
        return observableCache.getOrCreate("CameraImageViewModelImpl.getSecondCameraImage", secondImage::observe);
    }

    private Observable<CameraImage> getFirstImageProperty() {
        // Unlike getFirstImageObservable this is not cached, and each call observes firstImage
        // directly.
        return firstImage.observe();
    }

    private Observable<CameraImage> getSecondImageProperty() {
        return secondImage.observe();
    }

    private Pair<CameraImage, CameraImage> findCurrentPair() {
        // The index of the selected timestamp picks the pair; with timestamps [5000, 9000] and
        // 9000 selected the second pair is returned, and a missing selection gives -1 and null.
        List<Pair<CameraImage, CameraImage>> copy = CollectionUtils.copyList(imagePairs.get());

        if (copy != null) {
            List<Long> timestamps = getTimestampList();
            int index = timestamps.indexOf(selectedTimestamp.get());
            if (index != -1 && index < copy.size()) {
                return copy.get(index);
            }
        }

        return null;
    }

    private void loadImagePairs(boolean aForceReload) {
        // Pairs are rebuilt from the camera header found for this appliance in the app-wide DAO,
        // replacing the previous list.
        List<Pair<CameraImage, CameraImage>> pairs = RefrigeratorCameraPairs.buildCameraPairs(getCameraRecord());
        imagePairs.set(pairs);

        List<Long> timestampList = getTimestampList();

        if (pairs.size() > 0) {
            // Requests both pictures of every pair by image name, and is skipped entirely without
            // an image cache.
            if (imageCache != null) {
                for (Pair<CameraImage, CameraImage> pair : pairs) {
                    restService.fetchImage(imageCache, pair.first.getImageName());
                    restService.fetchImage(imageCache, pair.second.getImageName());
                }
            }

            // Selects the newest pair when forced or when the current selection is gone; with
            // timestamps [5000, 9000] that is 9000, and the set runs loadImages, while with no
            // pairs the old selection stays.
            if (aForceReload || !timestampList.contains(selectedTimestamp.get())) {
                selectedTimestamp.set(timestampList.get(timestampList.size() - 1));
            }
        }
    }

    private void loadImages() {
        final Pair<CameraImage, CameraImage> current = findCurrentPair();

        if (current != null && imageCache != null) {
            // The done callback posts to the main looper, where the observables are updated; the
            // Boolean it returns is Handler.post's result.
            restService.fetchImage(imageCache, current.first.getTimestamp()).then(new DoneFilter<String, Boolean>() {
                @Override
                public Boolean filterDone(final String aResult) {
                    return new Handler(Looper.getMainLooper()).post(new Runnable() {

                        // Captured when the Runnable is created and converted from seconds to
                        // milliseconds, so it can be compared with the selection when the Runnable
                        // runs.
                        final Long localTimestamp = current.first.getCreatedAt() * 1000;

                        @Override
                        public void run() {
                            // skip results of a pair that is no longer selected
                            if (localTimestamp.equals(selectedTimestamp.get())) {
                                firstImage.set(current.first);
                                firstImageUrl.set(aResult);
                            }
                        }
                    });
                }
            });
            // Same path for the second picture; the two downloads finish independently, so one URL
            // may appear before the other.
            restService.fetchImage(imageCache, current.second.getTimestamp()).then(new DoneFilter<String, Boolean>() {
                @Override
                public Boolean filterDone(final String aResult) {
                    return new Handler(Looper.getMainLooper()).post(new Runnable() {

                        final Long localTimestamp = current.second.getCreatedAt() * 1000;

                        @Override
                        public void run() {
                            if (localTimestamp.equals(selectedTimestamp.get())) {
                                secondImage.set(current.second);
                                secondImageUrl.set(aResult);
                            }
                        }
                    });
                }
            });
        }
    }

    private CameraImageHeader getCameraRecord() {
        // Looks the header up in the app-wide DAO from AppBootstrapper, not in the DatabaseManager
        // passed to the constructor.
        return ZenraRioUtils.findCameraImageHeader(applianceModel, AppBootstrapper.getInstance().getDao());
    }
}
