/*
 * Shows the fridge camera images with their markers, progress state and a timestamp picker, all
 * bound to the ContentsViewModel. getMainView and getFooterView decide which widgets exist. A
 * landscape non-phone gets the double image and the historical slider. A landscape phone gets the
 * single image and the slider, and portrait gets the single image with the
 * MiriVelSingleImageFooter and its page indicator. bindViewModel then binds only the widgets that
 * are non-null, and most streams are computed on the computation scheduler and delivered on the
 * main thread. dispatchTouch forwards single-pointer touches to the portrait footer.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.controllers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.RefrigerationBaseAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.ContentsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.ViewUtils;
import com.telvivel.welvirix.app.widgets.MiriVelDoubleImage;
import com.telvivel.welvirix.app.widgets.MiriVelHistoricalSlider;
import com.telvivel.welvirix.app.widgets.MiriVelSingleImage;
import com.telvivel.welvirix.app.widgets.MiriVelSingleImageFooter;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;
import com.telvivel.welvirix.app.widgets.StickyScrollView;
import bindings.BindingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MiriVelViewController extends BaseControl<RefrigerationBaseAdapter<? extends FridgeFreezerViewModel>> {

    private static final Logger logger = LoggerFactory.getLogger(MiriVelViewController.class);

    private ImageView noContentImage;
    private MiriVelSingleImage singleImage;
    private MiriVelDoubleImage doubleImage;
    private MiriVelHistoricalSlider historicalSlider;
    private MiriVelSingleImageFooter footer;
    private PageControlIndicator pageIndicator;
    /**
     * Set and initialized only when the module has a view model at construction time;
     * bindViewModel uses it unconditionally.
     */
    private ContentsViewModel contentModel;

    public MiriVelViewController(Context context, RefrigerationBaseAdapter<? extends FridgeFreezerViewModel> homeApplianceModule) {
        super(context, homeApplianceModule);
        FridgeFreezerViewModel viewModel = homeApplianceModule.getViewModel();
        if (viewModel != null) {
            contentModel = viewModel.getCameraViewModel();
            // Called once, before showControl binds any stream to the widgets.
            contentModel.initialize();
        }
    }

    @Override
    public void showControl(StickyScrollView scrollView) {
        super.showControl(scrollView);
        // Applies to every landscape device, phone or not, independently of which image widget
        // getMainView chose.
        if (DeviceInfo.isLandscape(context)) {
            this.scrollView.setAdjustMainHeight(true);
        }
        // With clipping off, child views may draw outside the scroll view's bounds.
        this.scrollView.setClipChildren(false);
        bindViewModel();
    }

    private void bindViewModel() {
        // A single Glide RequestManager tied to the context serves every image load bound below.
        RequestManager glide = Glide.with(context);
        if (singleImage != null) {
            // In landscape only the single image is created, without a footer.
            if (footer != null) binder.bind(contentModel.getLeftProgressVisible(), progressVisible -> {
                footer.setRoundButtonVisibility(progressVisible);
                footer.setPageControlIndicatorVisibility(progressVisible);
            });

            // A null URL switches to the no-content placeholder. Otherwise Glide loads the image
            // at its original size, because Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, which
            // makes setRange receive the full image's intrinsic width and height rather than a
            // size fitted to the view. The drawable is shown only after that call.
            binder.bindScheduled(contentModel.getSelectedImage(), imageUrl -> {
                if (imageUrl != null) {
                    glide
                            .load(imageUrl)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable image, @Nullable Transition<? super Drawable> glideAnimation) {
                                    int height = image.getIntrinsicHeight();
                                    int width = image.getIntrinsicWidth();
                                    contentModel.setRange(width, height);
                                    showImage(image);
                                }
                            });
                } else {
                    showEmptyImage();
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // Markers are passed as a raw List; the element type is not checked here.
            binder.bindScheduled(contentModel.getSelectedItemTags(), tagPositionList -> {
                singleImage.setMiriVelMarkers((List) tagPositionList);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            // Replaces any earlier touch listener on the single image. The lambdas call
            // contentModel when the gesture fires, so refresh and start always act on the current
            // model state.
            singleImage.setOnTouchListener(ViewUtils.createSwipeListener(context, () -> contentModel.refresh(), () -> contentModel.start(), contentModel.getOpenCurrentImageAction()));

            // Only the portrait footer has a more button; on a landscape phone the recognition
            // dialog action is not reachable from here.
            if (footer != null) footer.setMoreButtonClickAction(contentModel.getRecognitionDialogAction());
            binder.bindScheduled(contentModel.isSingleImageProcessing(), progressVisible
                    -> singleImage.setProgressViewVisible(progressVisible), Schedulers.computation(), AndroidSchedulers.mainThread());

            if (homeApplianceModule != null) {
                FridgeFreezerViewModel rfvm = homeApplianceModule.getViewModel();
                if(rfvm!=null){
                    // Boolean.TRUE.equals treats null the same as false, so only an explicit true
                    // clears the image and resets the model. Nothing in this handler reloads an
                    // image when the cameras are re-enabled; that waits for the next
                    // selected-image emission.
                    binder.bindScheduled(rfvm.isCamerasDisabled(), cameraDisabled -> {
                        if(Boolean.TRUE.equals(cameraDisabled)){
                            showEmptyImage();
                            contentModel.reset();
                        }
                    }, Schedulers.computation(), AndroidSchedulers.mainThread());
                }
            }
        }
        if (doubleImage != null) {

            // On the double image the controls follow the right progress flag, while the left flag
            // drives the single-image footer.
            binder.bind(contentModel.getRightProgressVisible(), progressVisible
                    -> doubleImage.setControlsVisible(progressVisible));

            // The click listener is rebuilt each time the model emits a new action, so a tap
            // always runs the latest action.
            binder.bind(contentModel.getLeftImageAction(), action -> doubleImage.setLeftImageClickListener(createClickListener(action)));
            binder.bind(contentModel.getRightImageAction(), action -> doubleImage.setRightImageClickListener(createClickListener(action)));

            // Both the left and right callbacks call the shared setRange, so whichever image
            // finishes loading last sets the range. A null URL shows the disabled-camera icon,
            // whereas single mode swaps to the no-content view instead.
            binder.bindScheduled(contentModel.getLeftImage(), imageUrl -> {
                if (imageUrl != null) {
                    glide
                            .load(imageUrl)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable image, @Nullable Transition<? super Drawable> glideAnimation) {
                                    int height = image.getIntrinsicHeight();
                                    int width = image.getIntrinsicWidth();
                                    contentModel.setRange(width, height);

                                    doubleImage.getLeftImage().setImageDrawable(image);
                                }
                            });
                } else {
                    doubleImage.getLeftImage().setImageDrawable(resourceHelper.getDrawableById(R.drawable.camera_status_icon_disabled));
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(contentModel.getRightImage(), imageUrl -> {
                if (imageUrl != null) {
                    glide
                            .load(imageUrl)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable image, @Nullable Transition<? super Drawable> glideAnimation) {
                                    int height = image.getIntrinsicHeight();
                                    int width = image.getIntrinsicWidth();
                                    contentModel.setRange(width, height);

                                    doubleImage.getRightImage().setImageDrawable(image);
                                }
                            });
                } else {
                    doubleImage.getRightImage().setImageDrawable(resourceHelper.getDrawableById(R.drawable.camera_status_icon_disabled));
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // Left markers go through MarkersLeftAction, and right markers, left progress and
            // right progress go through their own small factory actions, each bound to
            // doubleImage.
            binder.bindScheduled(contentModel.getLeftItemTags(), MarkersLeftAction.createLeftMarkersAction(doubleImage), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(contentModel.getRightItemTags(), RightMarkersBinding.create(doubleImage), Schedulers.computation(), AndroidSchedulers.mainThread());

            // The interior and door actions are read once here and not bound, so later changes to
            // these actions are not reflected on the three-dots buttons.
            doubleImage.setLeftThreeDotsButtonAction(createClickListener(contentModel.getInteriorImageAction()));
            doubleImage.setRightThreeDotsButtonAction(createClickListener(contentModel.getDoorImageAction()));
            binder.bindScheduled(contentModel.isFirstImageProcessing(), LeftProgressBinding.create(doubleImage), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(contentModel.isSecondImageProcessing(), RightProgressBinding.create(doubleImage), Schedulers.computation(), AndroidSchedulers.mainThread());

            if (homeApplianceModule != null) {
                FridgeFreezerViewModel rfvm = homeApplianceModule.getViewModel();
                if(rfvm!=null){
                    binder.bindScheduled(rfvm.isCamerasDisabled(), cameraDisabled -> {
                        if(Boolean.TRUE.equals(cameraDisabled)){
                            // Clears both sides to a null drawable, not to the disabled icon that
                            // a null URL produces.
                            doubleImage.getLeftImage().setImageDrawable(null);
                            doubleImage.getRightImage().setImageDrawable(null);
                            contentModel.reset();
                        }
                    }, Schedulers.computation(), AndroidSchedulers.mainThread());
                }
            }
        }
        if (historicalSlider != null) {
            binder.bindScheduled(contentModel.getTimestamps(), timestamps -> historicalSlider.setTimeStamps(timestamps), Schedulers.computation(), AndroidSchedulers.mainThread());
            // With the two-way binding, moving the slider updates the model's selected timestamp,
            // and a new model value moves the slider.
            binder.bindTwoWay(contentModel.getSelectedTimestamp(), historicalSlider.selectedTimeStamp, BindingMode.TWO_WAY);
            binder.bindScheduled(contentModel.getTitle(), label -> historicalSlider.setCameraPositionLabelText(label), Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        if (footer != null) {
            binder.bindScheduled(contentModel.getTimestamps(), timestamps -> footer.setCameraImageTimeStampList(timestamps), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindTwoWay(contentModel.getSelectedTimestamp(), footer.getHistoricalSliderValue(), BindingMode.TWO_WAY);
            binder.bindScheduled(contentModel.getTitle(), label -> footer.setCameraLocationText(label), Schedulers.computation(), AndroidSchedulers.mainThread());
            // pageIndicator is assigned only in the portrait branch of getFooterView together with
            // footer, so the footer null check also guards it.
            binder.bindScheduled(contentModel.getCameraLocationIndex(), page -> pageIndicator.currentPage.set(page), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    protected View getMainView() {
        View mainView = View.inflate(context, R.layout.object_recognition_view_controller, null);
        // two images side by side only in landscape on non-phone devices
        if (DeviceInfo.isLandscape(context) && !DeviceInfo.isPhone(context)) {
            doubleImage = (MiriVelDoubleImage) mainView.findViewById(R.id.fridge_camera_image);
        } else {
            singleImage = (MiriVelSingleImage) mainView.findViewById(R.id.fridge_camera_image);
            noContentImage = (ImageView) mainView.findViewById(R.id.no_content_image);
        }
        return mainView;
    }

    @Override
    protected View getFooterView() {
        View footerView;
        if (DeviceInfo.isLandscape(context)) {
            footerView = View.inflate(context, R.layout.fridge_freezer_object_recognition_contents_footer_view, null);
            historicalSlider = (MiriVelHistoricalSlider) footerView.findViewById(R.id.fridge_freezer_contents_footer_view_historical_slider);
        } else {
            // footerView and footer refer to the same instance. Padding is added only on the left
            // and top, and initialize runs after the page indicator lookup.
            footerView = footer = new MiriVelSingleImageFooter(context);
            int defaultPadding = resourceHelper.getDimension(R.dimen.space_m);
            footer.setPadding(defaultPadding, defaultPadding, 0, 0);
            pageIndicator = (PageControlIndicator) footerView.findViewById(R.id.object_recognition_image_footer_page_indicator);
            ((MiriVelSingleImageFooter) footerView).initialize();
        }
        return footerView;
    }

    /**
     * Returns false, leaving the touch unhandled here, when the details menu is visible, when
     * there is no portrait footer or single image, or when more than one pointer is down.
     */
    @Override
    public boolean dispatchTouch(MotionEvent event) {
        // forwards single-pointer touches to the footer, in the footer's coordinates
        if (isDetailsFullScreen() || footer == null || singleImage == null) {
            return false;
        }
        // The MotionEvent.obtain overload used below builds a single-pointer event, so multi-touch
        // events are not translated.
        if (event.getPointerCount() != 1) {
            return false;
        }
        // The footer's screen origin turns raw screen coordinates into footer-local ones. For
        // example, a footer at (0, 1500) and a touch at raw (200, 1620) gives (200, 120).
        int[] footerLocation = new int[2];
        footer.getLocationOnScreen(footerLocation);
        float viewX = footerLocation[0];
        float viewY = footerLocation[1];

        float rawX = event.getRawX();
        float rawY = event.getRawY();
        event = MotionEvent.obtain(
                event.getDownTime(),
                event.getEventTime(),
                event.getAction(),
                (rawX - viewX),
                (rawY - viewY),
                event.getMetaState());


        // The copied event is recycled after dispatch, and the caller's original event is left
        // untouched.
        boolean handled = footer.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }


    /**
     * True only when the context is a DetailsActivity whose menu is visible; any other context
     * yields false.
     */
    private boolean isDetailsFullScreen() {
        if (context instanceof DetailsActivity) {
            return ((DetailsActivity) context).isMenuVisible();
        }
        return false;
    }

    private View.OnClickListener createClickListener(final Action0 action) {
        return view -> action.call();
    }

    /**
     * Works only in single mode, since noContentImage is set only there. The placeholder takes the
     * scroll view's current content height so that it fills the visible area, and requestLayout
     * re-measures the scroll view after the size change.
     */
    private void showEmptyImage() {
        singleImage.getImageView().setImageDrawable(null);
        singleImage.setVisibility(View.GONE);
        noContentImage.setVisibility(View.VISIBLE);

        noContentImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, scrollView.getContentHeight()));

        scrollView.requestLayout();
    }

    /**
     * Reverses showEmptyImage, but leaves the placeholder's layout params as they were.
     */
    private void showImage(Drawable image) {
        singleImage.getImageView().setImageDrawable(image);
        singleImage.setVisibility(View.VISIBLE);
        noContentImage.setVisibility(View.GONE);
        scrollView.requestLayout();
    }
}
