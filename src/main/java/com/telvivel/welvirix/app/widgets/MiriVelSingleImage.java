/*
 * Shows one image with a height of 4/3 its width, bottom-aligned and horizontally centered, with
 * an optional progress overlay and marker views placed over it. Each marker's position comes from
 * its ItemAdviceProvider, and onLayout multiplies it by the image's right and bottom edges.
 * setMiriVelMarkers replaces all markers: old ones fade out and are removed shortly after, new
 * ones are added and fade in. markerPositions is the set of markers that measure and layout walk.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.ItemAdviceProvider;
import com.telvivel.welvirix.app.utils.MapUtils2;

import java.util.List;
import java.util.Map;

public class MiriVelSingleImage extends ViewGroup {

    private static final int ANIMATION_DURATION_MS = 600;

    /**
     * Height is depending on the width, to maintain the "rectangular" shape of the displayed image.
     * The view height is derived by the width divided by this aspect ratio.
     */
    private static final float ASPECT_RATIO = 3f / 4f;

    private ImageView image;

    /**
     * Full-size overlay added in code above the inflated image.
     */
    private ProgressOverlayView progressView;

    /**
     * Markers currently shown, keyed to their position values; measure and layout place only the
     * markers in this map.
     */
    private final Map<MiriVelMarkerView, PointF> markerPositions = MapUtils2.mapOf();

    public MiriVelSingleImage(Context context) {
        super(context);
        initViews();
    }

    public MiriVelSingleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MiriVelSingleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widget_object_recognition_single_image, this);
        image = findViewById(R.id.object_recognition_single_image_image);
        progressView = new ProgressOverlayView(getContext());
        addView(progressView);
    }

    private void removeMarkers() {
        // A zero-length fade ends at once, and each marker is removed 100 ms after that through a
        // posted callback.
        markerPositions.forEach((marker, position) -> {
            marker.animate()
                    .alpha(0f)
                    .setDuration(0)
                    .setListener(new AnimatorListenerAdapter() {
                        private void removeMarker(MiriVelMarkerView marker) {
                            removeView(marker);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            postDelayed(() -> removeMarker(marker), 100);
                        }
                    })
                    .start();
        });
        // Clearing right away makes later measure and layout passes skip the old markers even
        // while they are still children.
        markerPositions.clear();
    }

    private void addMarkers(@NonNull List<ItemAdviceProvider> markerViewModels) {
        removeMarkers();
        // Each marker starts transparent and fades in over 600 ms; setListener(null) clears any
        // listener left on the view's animator.
        markerViewModels.forEach(vm -> {
            MiriVelMarkerView marker = new MiriVelMarkerView(getContext());
            marker.setViewModel(vm);
            markerPositions.put(marker, vm.getPosition());
            marker.setAlpha(0f);
            addView(marker);
            marker.animate()
                    .alpha(1f)
                    .setDuration(ANIMATION_DURATION_MS)
                    .setListener(null)
                    .start();
        });
    }

    public ImageView getImageView() {
        return image;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // The image sits on the bottom padding and is centered horizontally; left and right
        // padding are not applied here.
        int imageBottom = height - getPaddingBottom();
        int imageTop = imageBottom - image.getMeasuredHeight();
        int imageLeft = width / 2 - image.getMeasuredWidth() / 2;
        int imageRight = imageLeft + image.getMeasuredWidth();
        image.layout(imageLeft, imageTop, imageRight, imageBottom);
        // The overlay covers the whole view, padding included, and is skipped while GONE.
        if (progressView != null && progressView.getVisibility() != GONE) {
            progressView.layout(0, 0, width, height);
        }
        for (MiriVelMarkerView marker : markerPositions.keySet()) {
            PointF position = markerPositions.get(marker);
            int markerWidth = marker.getMeasuredWidth();
            int markerHeight = marker.getMeasuredHeight();
            // Position values scale by the image's right and bottom edges, and the marker is
            // centered on the result; e.g. imageRight 300, x 0.5 and a 40 px marker give left 130.
            int x = (int) (imageRight * position.x) - markerWidth / 2;
            int y = (int) (imageBottom * position.y) - markerHeight / 2;
            marker.layout(x, y, x + markerWidth, y + markerHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeftRight = getPaddingLeft() + getPaddingRight();
        // Only the width spec is used, and height always follows from width; e.g. 300 px gives
        // round(300 / 0.75) = 400 px.
        int constrainedWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeftRight;
        int measuredWidth = constrainedWidth;
        int measuredHeight = Math.round(constrainedWidth / ASPECT_RATIO);
        image.measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        if (progressView != null) {
            progressView.measure(
                    MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (MiriVelMarkerView marker : markerPositions.keySet()) {
            // Markers take their natural size.
            marker.measure(spec, spec);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setMiriVelMarkers(@Nullable List<ItemAdviceProvider> markerViewModels) {
        // Null keeps the current markers; an empty list removes them all.
        if (markerViewModels != null) {
            addMarkers(markerViewModels);
        }
    }

    public void setProgressViewVisible(boolean visible) {
        progressView.setVisibility(visible ? VISIBLE : GONE);
    }
}
