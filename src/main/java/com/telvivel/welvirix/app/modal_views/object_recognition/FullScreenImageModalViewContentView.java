/*
 * Shows one image full screen in a modal, loading it with Glide from the URL stream of a
 * FullScreenImageViewModel and passing touch events back to that model. getContentView inflates
 * the layout and keeps the TouchImageView. onAttachedToWindow reads that field, so it relies on
 * the view having been inflated first. It then subscribes to the URL stream and installs the touch
 * and click listeners. Each emitted URL starts a new Glide load into the same view.
 */
package com.telvivel.welvirix.app.modal_views.object_recognition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels.FullScreenImageViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

@SuppressLint("ViewConstructor")
public class FullScreenImageModalViewContentView extends ModalViewContentView<FullScreenImageViewModel> {
    private final RequestManager requestManager;
    private TouchImageView touchImageView;

    public FullScreenImageModalViewContentView(final Context context, final ResourceHelper resourceHelper,
                                               final FullScreenImageViewModel viewModel) {
        super(context, resourceHelper, viewModel);
        // Glide request manager bound to the constructor's context; every load in loadImage goes
        // through it.
        requestManager = Glide.with(context);
    }

    private void observeImageUrl() {
        if (viewModel != null) {
            subscriptions.subscribeBinding(viewModel.getImageUrl(), this::loadImage);
        }
    }

    private void onImageClick(View view) {
        // A click flips control visibility, whereas a single tap reported by the touch listener
        // only ever shows the controls.
        viewModel.toggleControls();
    }

    private void loadImage(String imageUrl) {
        // Caches both the source data and the transformed image on disk and shows the result
        // without a fade, so a repeated URL can come from cache.
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();

        requestManager
                .load(imageUrl)
                .apply(options)
                .into(touchImageView);
    }

    @NonNull
    @Override
    protected View getContentView() {
        final View view = View.inflate(getContext(), R.layout.full_screen_image_modal_view, null);
        touchImageView = (TouchImageView) view.findViewById(R.id.full_screen_image_modal_view_touch_image_view);
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        observeImageUrl();

        touchImageView.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onEdgeReached(boolean isLeftEdgeReached, boolean isRightEdgeReached,
                                      boolean isTopEdgeReached, boolean isBottomEdgeReached) {
                // Edge events are forwarded only at unzoomed scale, so panning a zoomed image
                // against its border is not reported. If both horizontal flags are true, both
                // calls are made, and the top and bottom flags are ignored.
                if (!touchImageView.isZoomed()) {
                    if (isLeftEdgeReached) {
                        viewModel.onLeftEdgeReached();
                    }
                    if (isRightEdgeReached) {
                        viewModel.onRightEdgeReached();
                    }
                }
            }

            @Override
            public void onSingleTap() {
                viewModel.onSingleTap();
            }
        });

        touchImageView.setOnClickListener(this::onImageClick);
    }
}
