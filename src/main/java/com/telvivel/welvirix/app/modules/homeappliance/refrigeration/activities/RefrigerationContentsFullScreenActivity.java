/*
 * Shows a refrigeration module's camera images full screen, with a time slider choosing which
 * capture pair is displayed. onCreate looks up the module from the UUID extra, finishes unless it
 * is a FridgeFreezerModule, and picks a display style from device type and orientation. onResume
 * binds the view model's selected index two-way to the slider and calls refreshImages.
 * refreshImages rebuilds the pairs and slider timestamps, prefetches every image and hands off to
 * loadImages, which fetches and shows the current pair through Glide. The blank flag, set from the
 * cameras-disabled stream, makes both methods clear the views instead of loading.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Pair;

import bindings.BindingMode;
import reactive.bindings.property.ObservableValue;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationBaseAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer2.FridgeFreezerModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.overview.VacationModeOverview;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.RefrigeratorCameraPairs;
import com.telvivel.welvirix.app.widgets.HistoricalSlider;
import com.telvivel.welvirix.app.widgets.ScalableDoubleImageView;
import com.telvivel.welvirix.app.widgets.TouchImageView;
import com.telvivel.welvirix.app.widgets.buttons.NavigationBarButton;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarViews;

import java.util.List;
import java.util.UUID;

import rx.schedulers.Schedulers;

public class RefrigerationContentsFullScreenActivity extends BaseActivity implements ScalableDoubleImageView.ScalableDoubleViewListener {
    private static final float aspectRatio = 0.75f;
    private final ModuleManager modules = AppContainer.getInstance().getModuleManager();
    private final ServiceApi restService = AppContainer.getInstance().getRestService();
    private final LoginController sessionManager = AppContainer.getInstance().getLoginController();
    private HistoricalSlider slider;
    private TouchImageView leftImage;
    private TouchImageView rightImage;
    private ScalableDoubleImageView doubleImageView;
    private FridgeFreezerModule presenter;
    private NavigationBar navigationBar;
    /**
     * Starts true, so no image is shown until the cameras-disabled stream delivers false;
     * setBlanked is the only writer.
     */
    private boolean blank = true;

    /**
     * Only the module's identifier travels in the intent; onCreate casts the extra back to UUID,
     * so getIdentifier must yield one.
     */
    public static Intent newIntent(Context context, RefrigerationBaseAdapter module) {
        Intent intent = new Intent(context, RefrigerationContentsFullScreenActivity.class);
        intent.putExtra(IntentExtras.moduleUuidKey, module.getIdentifier());

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fridge_freezer_contents_full_screen_activity);

        doubleImageView = (ScalableDoubleImageView) findViewById(R.id.fridge_freezer_camera_image_full_screen_activity_double_image_view);
        slider = (HistoricalSlider) findViewById(R.id.fridge_freezer_camera_image_full_screen_activity_slider);
        navigationBar = (NavigationBar) findViewById(R.id.fridge_freezer_camera_image_full_screen_activity_navigation_bar);

        final UUID selectedModuleUuid = (UUID) getIntent().getSerializableExtra(IntentExtras.moduleUuidKey);

        // A missing module also fails the instanceof test, so an unknown UUID closes the activity
        // before any view is wired.
        Object module = modules.getModuleById(selectedModuleUuid);
        if (!(module instanceof FridgeFreezerModule)) {
            finish();
            return;
        }
        presenter = (FridgeFreezerModule) module;

        // Both image views live inside the double view; loadImages, clearImages and setBlanked
        // draw into them, so they must be found here before onResume runs.
        leftImage = (TouchImageView) doubleImageView.findViewById(R.id.scalable_double_image_left_image);
        rightImage = (TouchImageView) doubleImageView.findViewById(R.id.scalable_double_image_right_image);

        NavigationBarButton rightButton = NavigationBarViews.createRightButton(this);
        rightButton.setText(resourceHelper.getString(R.string.imageslider_view_done_button_title));
        rightButton.setOnClickListener(view -> finish());
        navigationBar.addRightView(rightButton);

        doubleImageView.setAspectRatio(RefrigerationContentsFullScreenActivity.aspectRatio);
        doubleImageView.setImageClickEnabled(true);
        doubleImageView.setScalableDoubleViewListener(this);
        // In demo mode sharing stays off, so onShare is not expected to be reached.
        if (DemoModeController.isRunning()) {
            doubleImageView.setSharingEnabled(false);
        }
        // Phones show one image and hide the slider's centre label; tablets use SWITCH in portrait
        // and DOUBLE in landscape, matching how loadImages fills the left and right views.
        if (DeviceInfo.isPhone(this)) {
            doubleImageView.setStyle(ScalableDoubleImageView.DisplayStyle.SINGLE);
            slider.setCenterLabelHidden(true);
        } else {
            if (resourceHelper.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                doubleImageView.setStyle(ScalableDoubleImageView.DisplayStyle.SWITCH);
            } else {
                doubleImageView.setStyle(ScalableDoubleImageView.DisplayStyle.DOUBLE);
            }
            slider.setStyle(HistoricalSlider.LabelStyle.ONELINE);
        }
        slider.setSliderBackgroundLight(true);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After a restore on a tablet in portrait, the right view's zoom state is reset.
        if (DeviceInfo.isTablet(this) && resourceHelper.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            rightImage.reset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no view model, none of these bindings are made; the slider label binding and
        // refreshImages still run, and refreshImages then just clears the views.
        VacationModeOverview vm = (VacationModeOverview) presenter.getViewModel();
        if (vm != null) {
            // Each event on this subject reloads with reload set, which moves the selection to the
            // last timestamp.
            binder.bindSourceOn(ServiceApi.sixthSubject, eventArgs -> refreshImages(true), rx.android.schedulers.AndroidSchedulers.mainThread());
            // Moving the slider writes the view model's selected index, and the next binding turns
            // each index change into a loadImages call.
            binder.bindTwoWay(vm.getSelectedIndex(), slider.selectedTime, BindingMode.TWO_WAY);
            binder.bindScheduled(vm.getSelectedIndex().observe(), aLong -> loadImages(), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            binder.bindScheduled(vm.isCamerasDisabled(), this::setBlanked, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            binder.bindScheduled(vm.getSectionTitle(), s -> navigationBar.setTitle(s), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            binder.bindSourceToOn(vm.intentSubject, (o, i) -> startActivity(i), rx.android.schedulers.AndroidSchedulers.mainThread());
        }

        // The slider's time text is shown as the overlay label on both images.
        binder.bindScheduled(slider.observeTimeText(), text -> {
            doubleImageView.setLeftImageOverlayLabelText(text);
            doubleImageView.setRightImageOverlayLabelText(text);
        }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

        refreshImages(false);
    }

    /**
     * A plain tap refreshes the overlay of the tapped image. A switch press toggles
     * selectedSectionId between the pair's two URLs: if it equals the first URL it becomes the
     * second, and any other value, including the second URL, becomes the first.
     */
    @Override
    public void onImageSelected(String imageId, boolean switchPressed) {
        VacationModeOverview vm = (VacationModeOverview) presenter.getViewModel();
        if (vm != null) {
            Pair<CameraImage, CameraImage> imagePair = vm.getCurrentImagePair();
            if (!switchPressed) {
                if ("LEFT_IMAGE".equals(imageId)) {
                    doubleImageView.updateLeftOverlay();
                } else if ("RIGHT_IMAGE".equals(imageId)) {
                    doubleImageView.updateRightOverlay();
                }
            } else {
                if (vm.selectedSectionId.get().equals(imagePair.first.getImageUrl())) {
                    vm.selectedSectionId.set(imagePair.second.getImageUrl());
                } else {
                    vm.selectedSectionId.set(imagePair.first.getImageUrl());
                }
            }
        }
    }

    @Override
    public void onShare(String imageId) {
        VacationModeOverview vm = (VacationModeOverview) presenter.getViewModel();
        if (vm != null) {
            // The view model opens the image at DETAIL size; the activity itself shows nothing
            // new.
            vm.openImage(imageId, FridgeFreezerViewModel.ImageSize.DETAIL);
        }
    }

    /**
     * With reload set, the selection always jumps to the last timestamp; without it, the selection
     * only moves when the current value is no longer among the timestamps.
     */
    private void refreshImages(boolean reload) {
        VacationModeOverview vm = (VacationModeOverview) presenter.getViewModel();
        if (vm == null || blank) {
            clearImages();
            return;
        }

        // Pairs are stored on the view model and the slider gets the view model's timestamps, so
        // both reflect the same refresh.
        List<Pair<CameraImage, CameraImage>> pairs = RefrigeratorCameraPairs.buildCameraPairs(vm.getPrilaBex());
        vm.imagePairs.set(pairs);
        List<Long> timestamps = vm.getImageTimestamps();
        slider.setTimeStamps(timestamps);

        if (pairs.size() > 0) {
            Account user = sessionManager.getUser();
            if (user != null) {
                // Both images of every pair are requested up front when a user is logged in; the
                // results are not used here, and loadImages requests the shown ones again.
                for (Pair<CameraImage, CameraImage> pair : pairs) {
                    restService.fetchImage(user, pair.first.getTimestamp());
                    restService.fetchImage(user, pair.second.getTimestamp());
                }
            }
            // E.g. timestamps [1000, 2000, 3000] with 1500 selected: 1500 is missing, so the
            // selection becomes 3000, the last entry.
            if (reload || !timestamps.contains(vm.getSelectedIndex().get())) {
                ((ObservableValue<Long>) vm.getSelectedIndex()).set(timestamps.get(timestamps.size() - 1));
            }
            loadImages();
        } else {
            clearImages();
        }
    }

    /**
     * Needs a view model, a current pair and a logged-in user; if any is missing, or the cameras
     * are blanked, the views are cleared instead.
     */
    private void loadImages() {
        Account user = sessionManager.getUser();
        VacationModeOverview vm = (VacationModeOverview) presenter.getViewModel();
        if (vm == null || blank) {
            clearImages();
            return;
        }

        Pair<CameraImage, CameraImage> pair = vm.getCurrentImagePair();
        if (pair == null || user == null) {
            clearImages();
            return;
        }

        doubleImageView.setEnabled(true);
        final Long leftTime, rightTime;
        final com.bumptech.glide.RequestManager glide = Glide.with(this);
        CameraImage leftImage, rightImage;
        // Phone: only the selected image, on the left. Tablet portrait: the selected image on the
        // left and the pair's other image on the right. Tablet landscape: first on the left,
        // second on the right.
        if (DeviceInfo.isPhone(this)) {
            leftImage = currentSelection();
            rightImage = null;
        } else {
            if (resourceHelper.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                leftImage = currentSelection();
                // If currentSelection returns null, nothing is loaded on the left and the right
                // side gets pair.first.
                rightImage = pair.first.equals(leftImage) ? pair.second : pair.first;
            } else {
                leftImage = pair.first;
                rightImage = pair.second;
            }
        }

        // An image is only shown if the slider still points at its timestamp once it has been fetched
        if (leftImage != null) {
            // createdAt is multiplied by 1000 so it can be compared with the selected index;
            // createdAt 1700 gives 1700000, and only that index value lets this image show.
            leftTime = leftImage.getCreatedAt() * 1000L;
            restService.fetchImage(user, leftImage.getTimestamp())
                    .then((String uri) -> new Handler(Looper.getMainLooper()).post(() -> {
                        if (leftTime.equals(vm.getSelectedIndex().get())) {
                            glide.load(uri)
                                    .apply(new RequestOptions()
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate())
                                    .into(this.leftImage);
                            // The placeholder background is dropped once a real image is set;
                            // clearImages puts it back.
                            this.leftImage.setBackground(null);
                        }
                    }));
        }

        if (rightImage != null) {
            // Same check as on the left: the right image appears only if its scaled time still
            // equals the selected index.
            rightTime = rightImage.getCreatedAt() * 1000L;
            restService.fetchImage(user, rightImage.getTimestamp())
                    .then((String uri) -> new Handler(Looper.getMainLooper()).post(() -> {
                        if (rightTime.equals(vm.getSelectedIndex().get())) {
                            glide.load(uri)
                                    .apply(new RequestOptions()
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .dontAnimate())
                                    .into(this.rightImage);
                            this.rightImage.setBackground(null);
                        }
                    }));
        }
    }

    /**
     * Returns the pair member whose image URL equals selectedSectionId, or null if neither matches
     * or there is no view model.
     */
    private CameraImage currentSelection() {
        VacationModeOverview vm = (VacationModeOverview) presenter.getViewModel();
        if (vm != null) {
            String selectedId = vm.selectedSectionId.get();
            Pair<CameraImage, CameraImage> pair = vm.getCurrentImagePair();
            if (pair.first.getImageUrl().equals(selectedId)) {
                return pair.first;
            } else if (pair.second.getImageUrl().equals(selectedId)) {
                return pair.second;
            }
        }
        return null;
    }

    /**
     * Also disables the double view, which loadImages enables again before loading.
     */
    private void clearImages() {
        this.leftImage.setImageDrawable(null);
        this.leftImage.setBackground(resourceHelper.getDrawableById(R.drawable.scalable_double_image_view_image_background));
        this.rightImage.setImageDrawable(null);
        this.rightImage.setBackground(resourceHelper.getDrawableById(R.drawable.scalable_double_image_view_image_background));
        doubleImageView.setEnabled(false);
    }

    /**
     * Blanking only drops the drawables and disables the slider; unblanking runs a full
     * refreshImages(false) rather than reversing these steps.
     */
    private void setBlanked(boolean blocked) {
        this.blank = blocked;
        if (blocked) {
            this.leftImage.setImageDrawable(null);
            this.rightImage.setImageDrawable(null);
            slider.setEnabled(false);
            slider.setCenterLabelVisibility(false);
        } else {
            refreshImages(false);
        }
    }

    /**
     * The one key used by both newIntent and onCreate for the module UUID.
     */
    static class IntentExtras {
        static final String moduleUuidKey = "MODULE_UUID";
    }
}
