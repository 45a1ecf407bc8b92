/*
 * Shows two images side by side, bottom-aligned and centred around a gap, each with a round button
 * in its bottom-right corner, a progress view over it and a set of marker views placed at
 * fractional points on it. initViews inflates the layout that holds the two ImageViews, then adds
 * the buttons and progress views as further children. onMeasure sizes both images from a
 * width/height ratio capped by half the available width, and onLayout places every child from
 * those measured sizes. The two marker maps are shared by addMarkers, onMeasure and onLayout: each
 * key is a child view and each value is the point onLayout centres that view on.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.ItemTagPosition;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.ItemAdviceProvider;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.RoundButton;

import java.util.List;
import java.util.Map;

public class MiriVelDoubleImage extends ViewGroup {

    /**
     * With this ratio an image 400 px high is 300 px wide, unless onMeasure caps the width and
     * derives the height back from it.
     */
    private final float imageRatio = 0.75f; // Width/height
    private ImageView leftImage;
    private ImageView rightImage;
    private RoundButton leftThreeDotsButton;
    private RoundButton rightThreeDotsButton;
    private ModalViewProgressView leftProgressView;
    private ModalViewProgressView rightProgressView;
    private int buttonSize;
    private int spacing;
    private final ResourceHelper resources =
            AppContainer.getInstance().getResourceHelper();

    /**
     * Each key is a marker view that is also a child of this view; its value holds x and y as
     * fractions of the left image's width and height.
     */
    private final Map<MiriVelMarkerView, PointF> leftMarkers =
            MapUtils.mapOf();
    /**
     * Same as leftMarkers, but measured against the right image.
     */
    private final Map<MiriVelMarkerView, PointF> rightMarkers =
            MapUtils.mapOf();

    public MiriVelDoubleImage(final Context context) {
        super(context);
        initViews();
    }

    public MiriVelDoubleImage(final Context context,
                                        final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MiriVelDoubleImage(final Context context,
                                        final AttributeSet attrs,
                                        final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * spacing and buttonSize are read before any view is built, and onLayout uses them to place
     * the buttons; inflate attaches the layout to this view, so both images are children found by
     * id.
     */
    private void initViews() {

        spacing = resources.getDimension(R.dimen.space_m);
        buttonSize = resources.getDimension(R.dimen.control_height);

        inflate(getContext(),
                R.layout.widget_object_recognition_double_image, this);
        leftImage =
                (ImageView) findViewById(R.id.object_recognition_double_image_left);
        rightImage =
                (ImageView) findViewById(R.id.object_recognition_double_image_right);

        // Buttons are added after the inflated images, so by child drawing order they draw on top
        // of them.
        leftThreeDotsButton = new RoundButton(getContext());
        leftThreeDotsButton.setDrawable(DrawableUtils.tintDrawable(
                resources.getDrawableById(R.drawable.more_icon),
                resources.getColor(R.color.light1)));
        leftThreeDotsButton.setBackgroundColorStateList(
                R.color.blue3_text_selector);
        leftThreeDotsButton.setBorderColorStateList(
                R.color.light1_text_selector);
        addView(leftThreeDotsButton);

        // Configured exactly like the left button.
        rightThreeDotsButton = new RoundButton(getContext());
        rightThreeDotsButton.setDrawable(DrawableUtils.tintDrawable(
                resources.getDrawableById(R.drawable.more_icon),
                resources.getColor(R.color.light1)));
        rightThreeDotsButton.setBackgroundColorStateList(
                R.color.blue3_text_selector);
        rightThreeDotsButton.setBorderColorStateList(
                R.color.light1_text_selector);
        addView(rightThreeDotsButton);

        // Added after the buttons, so a visible progress view draws over its side's button;
        // markers are added later still and draw over everything.
        leftProgressView = new ModalViewProgressView(getContext());
        addView(leftProgressView);

        rightProgressView = new ModalViewProgressView(getContext());
        addView(rightProgressView);

    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // super.onMeasure sets this view's own size from the given specs; the rest only measures
        // children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);

        final int horizontalPaddings = getPaddingLeft() + getPaddingRight();

        // The extra 2 px are taken off the height here and off the width cap below, so each image
        // stays a little smaller than its share.
        int imageHeight =
                desiredHeight - getPaddingTop() - getPaddingBottom() - 2;
        final int maximalImageWidth = (desiredWidth - horizontalPaddings) / 2 -
                resources.getDimension(R.dimen.space_m) / 2 - 2;

        // Example with no padding, a 500x402 spec and space_m 16: imageHeight is 400, the ratio
        // gives 300, the cap is 250 - 8 - 2 = 240, so the width becomes 240.
        int imageWidth = Math.min(Math.round(imageHeight * imageRatio),
                maximalImageWidth);

        int imageWidthSpec =
                MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY);
        int imageHeightSpec =
                MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY);

        // When the cap wins, the height is derived from the width to keep the ratio; in the
        // example it becomes round(240 / 0.75) = 320.
        if (imageWidth == maximalImageWidth) {
            imageHeight = Math.round(imageWidth / imageRatio);
            imageHeightSpec =
                    MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY);
        }

        // Measure left image
        leftImage.measure(imageWidthSpec, imageHeightSpec);
        // Measure right image
        rightImage.measure(imageWidthSpec, imageHeightSpec);

        if (leftProgressView != null) {
            leftProgressView.measure(imageWidthSpec, imageHeightSpec);
        }

        if (rightProgressView != null) {
            rightProgressView.measure(imageWidthSpec, imageHeightSpec);
        }


        // Measure left three dots
        final int buttonWidthSpec =
                MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY);
        final int buttonHeightSpec =
                MeasureSpec.makeMeasureSpec(buttonSize, MeasureSpec.EXACTLY);
        // Both buttons are measured as exact buttonSize squares.
        leftThreeDotsButton.measure(buttonWidthSpec, buttonHeightSpec);

        // Measure right three dots
        rightThreeDotsButton.measure(buttonWidthSpec, buttonHeightSpec);

        // UNSPECIFIED lets each marker take its own preferred size, which onLayout needs to centre
        // it on its point.
        final int markerSpec =
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (final MiriVelMarkerView markerView : leftMarkers.keySet()) {
            markerView.measure(markerSpec, markerSpec);
        }

        for (final MiriVelMarkerView markerView : rightMarkers.keySet()) {
            markerView.measure(markerSpec, markerSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int offset = 0;
        // Coordinates are relative to this view, so only the height b - t matters; offset is zero
        // and changes nothing.
        final int myHeight = b - t + offset;

        final int bottom = myHeight - getPaddingBottom();
        // Both images hang from the bottom padding; top padding only shrinks the height in
        // onMeasure and is not applied here.
        final int top = bottom - leftImage.getMeasuredHeight();

        final int myWidth = r - l;
        // The images sit on either side of the horizontal centre with half of space_m between each
        // and the centre; horizontal padding is not used here. With width 500, space_m 16 and
        // image width 240, the left image spans 2 to 242 and the right image 258 to 498.
        final int rightImageLeft = myWidth / 2 + resources.getDimension(R.dimen.space_m) / 2;
        final int rightImageRight = rightImageLeft + rightImage.getMeasuredWidth();
        final int leftImageRight = (myWidth / 2) - resources.getDimension(R.dimen.space_m) / 2;
        final int leftImageLeft = leftImageRight - leftImage.getMeasuredWidth();

        leftImage.layout(leftImageLeft, top,
                leftImageRight, bottom);
        rightImage.layout(rightImageLeft, top,
                rightImageRight, bottom);

        // A progress view covers exactly its image's rectangle and is skipped while it is GONE.
        if (leftProgressView != null && leftProgressView.getVisibility() != GONE) {
            leftProgressView.layout(leftImageLeft, top, leftImageRight,
                    bottom);
        }

        if (rightProgressView != null && rightProgressView.getVisibility() != GONE) {
            rightProgressView.layout(rightImageLeft, top,
                    rightImageRight, bottom);
        }

        // Layout left three dots
        int buttonR = leftImageRight - spacing;
        // The button is inset by spacing from the image's bottom-right corner; with spacing 16,
        // button 48 and a right edge of 242, it spans 178 to 226 across and ends 16 px above
        // bottom.
        int buttonL = buttonR - buttonSize;
        int buttonT = bottom - buttonSize - spacing;
        int buttonB = bottom - spacing;
        leftThreeDotsButton.layout(buttonL, buttonT, buttonR, buttonB);

        // Layout right three dots
        buttonL = rightImageRight - buttonSize - spacing;
        // Same inset from the right image's bottom-right corner, worked out from the left edge
        // first.
        buttonR = buttonL + buttonSize;
        buttonT = bottom - buttonSize - spacing;
        buttonB = bottom - spacing;
        rightThreeDotsButton.layout(buttonL, buttonT, buttonR, buttonB);

        for (final MiriVelMarkerView markerView : leftMarkers.keySet()) {
            final PointF position = leftMarkers.get(markerView);
            final int w = markerView.getMeasuredWidth();
            final int h = markerView.getMeasuredHeight();

            // x is a fraction of the image width, and half the marker's width is taken off so the
            // marker is centred on the point: image 2 to 242, x 0.5 and a 20 px marker give a left
            // edge of 240 * 0.5 + 2 - 10 = 112.
            buttonL = (int) ((leftImageRight - leftImageLeft) * position.x +
                    leftImageLeft - w / 2);
            // position.y is a fraction of the image's own top-to-bottom span, measured from its
            // top edge.
            buttonT = (int) ((bottom - top) * position.y + top - h / 2);
            buttonR = buttonL + w;
            buttonB = buttonT + h;

            markerView.layout(buttonL, buttonT, buttonR, buttonB);
        }

        // Same placement as the left markers, against the right image's rectangle.
        for (final MiriVelMarkerView markerView : rightMarkers.keySet()) {
            final PointF position = rightMarkers.get(markerView);
            final int w = markerView.getMeasuredWidth();
            final int h = markerView.getMeasuredHeight();

            buttonL = (int) ((rightImageRight - rightImageLeft) * position.x +
                    rightImageLeft - w / 2);
            buttonT = (int) ((bottom - top) * position.y + top - h / 2);
            buttonR = buttonL + w;
            buttonB = buttonT + h;

            markerView.layout(buttonL, buttonT, buttonR, buttonB);
        }
    }

    public void setLeftImageClickListener(
            final View.OnClickListener clickListener) {
        leftImage.setOnClickListener(clickListener);
    }

    public void setRightImageClickListener(
            final View.OnClickListener clickListener) {
        rightImage.setOnClickListener(clickListener);
    }

    /**
     * Replaces any earlier left markers; an empty list clears them.
     */
    public void setMiriVelMarkersLeft(
            final List<ItemTagPosition> markers) {

        addMarkers(markers, leftMarkers);
    }

    public void setMiriVelMarkersRight(
            final List<ItemTagPosition> markers) {
        addMarkers(markers, rightMarkers);
    }

    /**
     * GONE also makes onLayout skip the view.
     */
    public void setLeftProgressViewVisible(boolean visible) {
        leftProgressView
                .setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightProgressViewVisible(boolean visible) {
        rightProgressView
                .setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftThreeDotsButtonAction(
            final View.OnClickListener clickListener) {
        leftThreeDotsButton.setOnClickListener(clickListener);
    }

    public void setRightThreeDotsButtonAction(
            final View.OnClickListener clickListener) {
        rightThreeDotsButton.setOnClickListener(clickListener);
    }

    /**
     * With controls shown, the images scale to fit (FIT_CENTER); with them hidden, the images are
     * centred without scaling (CENTER).
     */
    public void setControlsVisible(final boolean visible) {
        leftThreeDotsButton.setVisibility(visible ? VISIBLE : GONE);
        rightThreeDotsButton.setVisibility(visible ? VISIBLE : GONE);
        leftImage.setScaleType(
                visible ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER);
        rightImage.setScaleType(
                visible ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER);
    }

    /**
     * markers must be non-null, since the loop iterates over it directly.
     */
    private void addMarkers(final List<ItemTagPosition> markers,
                            final Map<MiriVelMarkerView, PointF> markerMap) {

        // Earlier markers are dropped first, so repeated calls replace the set rather than add to
        // it.
        removeMarkers(markerMap);
        for (ItemTagPosition position : markers) {
            final MiriVelMarkerView markerView =
                    new MiriVelMarkerView(getContext());
            // The marker view takes the advice form of a tag: the same icon, position and click.
            markerView.setViewModel(new ItemAdviceProvider() {
                @Override
                public rx.Observable<Integer> observeAdviceMarkId() {
                    return position.observeMarkIcon();
                }

                @Override
                public PointF getPosition() {
                    return position.getPosition();
                }

                @Override
                public rx.functions.Action0 getOnClickAction() {
                    return position.getClickAction();
                }
            });
            // onLayout reads the point stored here, not the provider's getPosition.
            markerMap.put(markerView, position.getPosition());
            addView(markerView);
        }
    }

    private void removeMarkers(
            final Map<MiriVelMarkerView, PointF> markerMap) {
        for (final MiriVelMarkerView markerView : markerMap.keySet()) {
            removeView(markerView);
        }
        // Clearing after the removeView calls keeps the map and the child list in step.
        markerMap.clear();
    }
}
