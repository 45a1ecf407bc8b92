/*
 * Shows two refrigerator camera images for a time picked on a historical slider, with placeholders
 * when data, user or camera access is missing. getMainView and getFooterView inflate and cache the
 * image and slider views, and showControl and the loaders use those fields, so both must run
 * first. showControl binds the view model: an account event rebuilds contents with a forced reset,
 * the camera-disabled flag drives setLocked, the slider and selected timestamp are bound both
 * ways, and each new selected value reloads images. updateContents rebuilds pairs and timestamps
 * and picks a timestamp, then loadImages fetches and draws the current pair.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Pair;
import android.view.View;
import android.widget.ImageView;

import bindings.BindingMode;

import com.bumptech.glide.Glide;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationBaseAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.activities.RefrigerationContentsFullScreenActivity;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.RefrigeratorCameraPairs;
import com.telvivel.welvirix.app.widgets.HistoricalSlider;
import com.telvivel.welvirix.app.widgets.ScalableDoubleImageView;
import com.telvivel.welvirix.app.widgets.StickyScrollView;

import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import reactive.bindings.event.EventArgs;

@Deprecated
public class FridgeFreezerContentsView extends BaseControl<RefrigerationBaseAdapter<? extends FridgeFreezerViewModel>> implements ScalableDoubleImageView.ScalableDoubleViewListener {
    /**
     * Passed to the double image view once in getMainView; how the ratio is applied is up to that
     * view.
     */
    private static final float ASPECT_RATIO = 0.75f;

    //service instances
    private ServiceApi imageRepository;
    private LoginController sessionManager;

    //ui elements
    private ScalableDoubleImageView doubleImageView;
    private HistoricalSlider historicalSlider;
    private ImageView leftImageView;
    private ImageView rightImageView;

    /**
     * Starts true, so updateContents and loadImages show only placeholders until the
     * camera-disabled binding delivers false through setLocked.
     */
    private boolean locked = true;
    private View mainView;
    private View footerView;

    public FridgeFreezerContentsView(Context context, RefrigerationBaseAdapter<? extends FridgeFreezerViewModel> homeAppliance) {
        super(context, homeAppliance);
        initServices();
    }

    private void initServices() {
        AppContainer container = AppContainer.getInstance();
        imageRepository = container.getRestService();
        sessionManager = container.getLoginController();
    }

    @Override
    protected View getMainView() {
        // Inflated once and cached, so the image view fields are looked up a single time and later
        // calls return the same view.
        if (mainView == null) {
            mainView = View.inflate(context, R.layout.fridge_freezer_contents_main_view, null);

            doubleImageView = (ScalableDoubleImageView) mainView.findViewById(R.id.fridge_freezer_contents_main_view_double_image_view);
            // The left and right image views come from inside the double image view's own layout,
            // not from the main layout.
            leftImageView = (ImageView) doubleImageView.findViewById(R.id.scalable_double_image_left_image);
            rightImageView = (ImageView) doubleImageView.findViewById(R.id.scalable_double_image_right_image);
            doubleImageView.setAspectRatio(ASPECT_RATIO);
        }

        return mainView;
    }

    @Override
    protected View getFooterView() {
        if (footerView == null) {
            footerView = View.inflate(context, R.layout.fridge_freezer_contents_footer_view, null);

            historicalSlider = (HistoricalSlider) footerView.findViewById(R.id.fridge_freezer_contents_footer_view_historical_slider);
        }

        return footerView;
    }

    @Override
    public void showControl(StickyScrollView scrollView) {
        super.showControl(scrollView);
        //we need to adjust the control height to the given height if refrigeration _contents is the current module
        this.scrollView.setAdjustMainHeight(true);
        if (DeviceInfo.isPhone(context)) {
            this.scrollView.scrollToBottom();
        }

        // Phones get the SWITCH style and other devices DOUBLE; registering this class as listener
        // routes taps to onImageSelected and share requests to onShare.
        doubleImageView.setStyle(DeviceInfo.isPhone(context) ? ScalableDoubleImageView.DisplayStyle.SWITCH : ScalableDoubleImageView.DisplayStyle.DOUBLE);
        doubleImageView.setImageClickEnabled(true);
        doubleImageView.setZoomingEnabled(false);
        doubleImageView.setScalableDoubleViewListener(this);

        if (DemoModeController.isRunning()) {
            doubleImageView.setOverlayVisibility(false);
        }

        FridgeFreezerViewModel viewModel = homeApplianceModule.getViewModel();

        // Without a view model no bindings are made; the updateContents call below then only shows
        // placeholders.
        if (viewModel != null) {
            // Any event from this subject, delivered on the main thread, rebuilds contents with
            // forceReset, so the slider jumps to the newest timestamp.
            binder.bindSourceOn(ServiceApi.sixthSubject, new Action1<EventArgs<Account>>() {
                @Override
                public void call(EventArgs<Account> eventArgs) {
                    updateContents(true);
                }
            }, rx.android.schedulers.AndroidSchedulers.mainThread());

            // The disabled flag is computed on the computation scheduler and applied on the main
            // thread, since setLocked touches views.
            binder.bindScheduled(viewModel.isCamerasDisabled(), new Action1<Boolean>() {
                @Override
                public void call(Boolean disabled) {
                    setLocked(disabled);
                }
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            binder.bindTwoWay(viewModel.getSelectedIndex(), historicalSlider.selectedTime, BindingMode.TWO_WAY);
            binder.bindScheduled(viewModel.getSelectedIndex().observe(), new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    loadImages();
                }
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        }

        // Initial fill; while locked is still true this only shows placeholders, and
        // setLocked(false) later reruns updateContents.
        updateContents(false);
    }

    @Override
    public void hideControl() {
        super.hideControl();
    }


    // -----------------------  ScalableDoubleViewListener interface implementation for handling user interaction -------------------

    @Override
    public void onImageSelected(String side, boolean zoomedIn) {
        FridgeFreezerViewModel viewModel = homeApplianceModule.getViewModel();
        if (viewModel == null) {
            return;
        }
        Pair<CameraImage, CameraImage> imagePair = viewModel.getCurrentImagePair();
        // Only "LEFT_IMAGE" and "RIGHT_IMAGE" are handled; any other side returns before the
        // selected section changes.
        if ("LEFT_IMAGE".equals(side)) {
            viewModel.selectedSectionId.set(imagePair.first.getImageUrl());
        } else if ("RIGHT_IMAGE".equals(side)) {
            viewModel.selectedSectionId.set(imagePair.second.getImageUrl());
        } else {
            return;
        }

        // A tap while zoomed in only records the selected section; otherwise the full-screen
        // activity is opened for this module.
        if (!zoomedIn) {
            context.startActivity(RefrigerationContentsFullScreenActivity.newIntent(context, homeApplianceModule));
        }
    }

    @Override
    public void onShare(String cameraId) {
        FridgeFreezerViewModel viewModel = homeApplianceModule.getViewModel();
        if (viewModel != null) {
            // Nothing happens when there is no view model.
            viewModel.openImage(cameraId, FridgeFreezerViewModel.ImageSize.PREVIEW);
        }
    }


    // ------------------ updating the displayed _contents or locking screen _contents -------------------

    private void updateContents(boolean forceReset) {
        FridgeFreezerViewModel viewModel = homeApplianceModule.getViewModel();
        if (viewModel == null || locked) {
            showPlaceholders();
            return;
        }
        // The pairs are stored on the view model so that getCurrentImagePair and the full-screen
        // screen can read them.
        List<Pair<CameraImage, CameraImage>> cameraImages = RefrigeratorCameraPairs.buildCameraPairs(viewModel.getPrilaBex());
        viewModel.imagePairs.set(cameraImages);
        List<Long> timestamps = viewModel.getImageTimestamps();
        historicalSlider.setTimeStamps(timestamps);
        if (cameraImages.size() > 0) {
            Account account = sessionManager.getUser();
            if (account != null) {
                // With a user present, every pair's images are requested up front and the results
                // are not used here, so later loads can reuse them.
                for (Pair<CameraImage, CameraImage> imagePair : cameraImages) {
                    imageRepository.loadImage(account,imagePair.first.getImageName());
                    imageRepository.loadImage(account,imagePair.second.getImageName());
                }
            }
            // keep the selected timestamp if it is still available, otherwise select the last one
            if (forceReset || !timestamps.contains(viewModel.getSelectedIndex().get())) {
                // Example: timestamps [1000, 2000, 3000] with 2000 selected keep 2000; with 1500
                // selected, or forceReset true, 3000 (the last entry) is selected.
                Long index = timestamps.get(timestamps.size()-1);
                viewModel.getSelectedIndex().set(index);
            }
            loadImages();
        } else {
            // An empty pair list shows placeholders while still handing the slider its timestamp
            // list.
            showPlaceholders();
        }
    }

    private void loadImages() {
        final Account account = sessionManager.getUser();
        final FridgeFreezerViewModel viewModel = homeApplianceModule.getViewModel();
        if (viewModel == null || locked) {
            showPlaceholders();
            return;
        }
        final Pair<CameraImage, CameraImage> imagePair = viewModel.getCurrentImagePair();
        // A missing pair or logged-out user leaves the placeholders in place rather than old
        // images.
        if (imagePair == null || account == null) {
            //TODO: do we really want to reset the UI element and show something like "no image / no connection"?
            showPlaceholders();
            return;
        }
        // Re-enables the view that showPlaceholders disabled.
        doubleImageView.setEnabled(true);

        final com.bumptech.glide.RequestManager requestManager = Glide.with(context);

        // The result callback is posted to the main looper before touching image views, since it
        // may arrive on another thread.
        imageRepository.loadImage(account, imagePair.first.getImageName()).then(result -> {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // createdAt is scaled by 1000 to match the selected values, e.g. 1234 becomes
                    // 1234000; if the slider moved during the request the values differ and the
                    // stale image is dropped.
                    Long requestTimeStamp = imagePair.first.getCreatedAt() * 1000;
                    if (requestTimeStamp.equals(viewModel.getSelectedIndex().get())) {
                        requestManager.load(result).apply(new com.bumptech.glide.request.RequestOptions().centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate()).into(leftImageView);
                        // Removing the background clears the placeholder drawn by
                        // showPlaceholders.
                        leftImageView.setBackground(null);
                    }
                }
            });
        });

        imageRepository.loadImage(account, imagePair.second.getImageName()).then(result -> {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Same staleness check as the left image, using the second camera's creation
                    // time.
                    Long requestTimeStamp = imagePair.second.getCreatedAt() * 1000;
                    if (requestTimeStamp.equals(viewModel.getSelectedIndex().get())) {
                        requestManager.load(result).apply(new com.bumptech.glide.request.RequestOptions().centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).dontAnimate()).into(rightImageView);
                        rightImageView.setBackground(null);
                    }
                }
            });
        });

        // just cache these images for later re-use
        imageRepository.loadImage(account, imagePair.first.getTimestamp());
        imageRepository.loadImage(account, imagePair.second.getTimestamp());

    }

    /**
     * Clears both images, restores the placeholder background and disables the double image view
     * until loadImages enables it again.
     */
    private void showPlaceholders() {
        leftImageView.setImageDrawable(null);
        leftImageView.setBackground(resourceHelper.getDrawableById(R.drawable.scalable_double_image_view_image_background));
        rightImageView.setImageDrawable(null);
        rightImageView.setBackground(resourceHelper.getDrawableById(R.drawable.scalable_double_image_view_image_background));
        doubleImageView.setEnabled(false);
    }

    /**
     * Locking clears the images and disables the slider; unlocking calls updateContents(false),
     * which keeps the current selection if its timestamp still exists.
     */
    private void setLocked(boolean locked) {
        this.locked = locked;
        if (this.locked) {
            leftImageView.setImageDrawable(null);
            rightImageView.setImageDrawable(null);
            historicalSlider.setEnabled(false);
            historicalSlider.setCenterLabelVisibility(false);
        } else {
            updateContents(false);
        }
    }


}
