/*
 * A ViewGroup that inflates a layout holding two TouchImageViews, each with a frame container and
 * an overlay carrying a label, a share button and a reset-zoom button, and lays them out in one of
 * three styles. onMeasure sizes both images alike from aspectRatio and the style, and in SWITCH
 * stores the small image's size in switchOffsetX/Y. onLayout and animateImageSwitch then read
 * those offsets to place the images, shrinking the unselected image beside the selected one. Image
 * taps go through onImageClicked and share taps through onShareClicked to the listener. Overlay
 * fades are tracked per side in flags that setOverlayVisibility and the switch consult.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * This class shows two images next to each other. Each image is zoomable using two fingers.
 * Optionally, the images can be shared.
 */
@Deprecated
public class ScalableDoubleImageView extends ViewGroup {

    /**
     * Selection keys passed to ScalableDoubleViewListener.onImageSelected and onShare to say which
     * image was meant.
     */
    public static final String LEFT_IMAGE = "LEFT_IMAGE";
    public static final String RIGHT_IMAGE = "RIGHT_IMAGE";
    @SuppressWarnings("MagicNumber")
    private static final int ANIMATION_DURATION = 300;
    /**
     * Field initializers run before the constructor body, so this helper is ready when initViews
     * reads colours, drawables and dimensions from it.
     */
    private final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    /**
     * The aspect ratio. 0 per default.
     */
    private float aspectRatio = 0;
    /**
     * The display style.
     */
    private DisplayStyle style = DisplayStyle.DOUBLE;
    /**
     * Whether click on the image will be forwarded to the {@link ScalableDoubleViewListener}.
     */
    private boolean imageClickEnabled = false;
    /**
     * Space between the two images.
     */
    private int spaceMargin;
    /**
     * The switch offset X.
     */
    private int switchOffsetX = 0;
    /**
     * The switch offset Y.
     */
    private int switchOffsetY = 0;
    /**
     *  The listener for image clicks.
     */
    private ScalableDoubleViewListener scalableDoubleViewListener;
    /**
     * The height of an UI control.
     */
    private int controlHeight;
    /**
     * The margin of an UI element.
     */
    private int margin;

    // Child Views
    private TouchImageView leftImage;
    private TouchImageView rightImage;
    private RelativeLayout leftImageOverlay;
    private ImageView leftImageOverlayShareButton;
    private TextView leftImageOverlayLabel;
    private ImageView leftImageOverlayScaleButton;
    private RelativeLayout rightImageOverlay;
    private ImageView rightImageOverlayShareButton;
    private TextView rightImageOverlayLabel;
    private ImageView rightImageOverlayScaleButton;

    /**
     * Starts as leftImage; in SWITCH it is the image shown full size, and animateImageSwitch reads
     * its measured size (both images are measured with the same specs, so either gives the same
     * numbers).
     */
    private TouchImageView selectedImageView;
    /**
     * Frames around each image, laid out one margin wider on every side; hidden while a switch
     * animation runs.
     */
    private View leftImageContainer;
    private View rightImageContainer;

    /**
     * Kept so onImageClicked knows whether to hand scaling over to a newly selected image.
     */
    private boolean zoomingEnabled = true;
    /**
     * Master switch for both overlays; while false, updateLeftOverlay and updateRightOverlay do
     * nothing.
     */
    private boolean overlayVisible = true;
    /**
     * Visibility each overlay was left in by the last fade toggle, restored when the overlays are
     * shown again or after a switch.
     */
    private boolean leftOverlayVisible = true;
    private boolean rightOverlayVisible = true;
    /**
     * Forces onLayout to reposition children even when its bounds did not change; cleared at the
     * end of every layout pass.
     */
    private boolean labelChanged = false;


    /**
     * Every constructor ends in initViews, so all child references are set once construction
     * returns.
     */
    public ScalableDoubleImageView(final Context context) {
        super(context);
        initViews();
    }

    public ScalableDoubleImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScalableDoubleImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates with this view as root, so the inflated children become children of this
        // ViewGroup before findViewById looks them up.
        inflate(getContext(), R.layout.widgets_scalable_double_image, this);

        // grab children
        leftImageContainer = findViewById(R.id.scalable_double_image_left_image_container);
        rightImageContainer = findViewById(R.id.scalable_double_image_right_image_container);
        leftImage = (TouchImageView) findViewById(R.id.scalable_double_image_left_image);
        rightImage = (TouchImageView) findViewById(R.id.scalable_double_image_right_image);
        leftImageOverlay = (RelativeLayout) findViewById(R.id.scalable_double_image_left_image_overlay);
        leftImageOverlayShareButton = (ImageView) findViewById(R.id.scalable_double_image_left_image_overlay_share_button);
        leftImageOverlayLabel = (TextView) findViewById(R.id.scalable_double_image_left_image_overlay_label);
        leftImageOverlayScaleButton = (ImageView) findViewById(R.id.scalable_double_image_left_image_overlay_scale_button);
        rightImageOverlay = (RelativeLayout)  findViewById(R.id.scalable_double_image_right_image_overlay);
        rightImageOverlayShareButton = (ImageView) findViewById(R.id.scalable_double_image_right_image_overlay_share_button);
        rightImageOverlayLabel = (TextView) findViewById(R.id.scalable_double_image_right_image_overlay_label);
        rightImageOverlayScaleButton = (ImageView) findViewById(R.id.scalable_double_image_right_image_overlay_scale_button);

        // setup initial selected image
        selectedImageView = leftImage;

        // tap on image to select it
        leftImage.setOnClickListener(v -> onImageClicked((TouchImageView) v));

        // listen for scale changes
        leftImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onZoomStateChanged(boolean isOverZoomed, boolean canDoubleTapZoomIn, boolean canDoubleTapZoomOut,
                          boolean isAtLeastMinimumZoomed) {

            }

            @Override
            public void onZoomChanged() {
                // Keeps the reset-zoom button enabled only while the left image is zoomed,
                // re-checked on each zoom change.
                setLeftImageOverlayScaleButtonEnabled(leftImage.isZoomed());
            }
        });
        rightImage.setOnClickListener(v -> onImageClicked((TouchImageView) v));
        rightImage.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onZoomStateChanged(boolean isOverZoomed, boolean canDoubleTapZoomIn,
                          boolean canDoubleTapZoomOut, boolean isAtLeastMinimumZoomed) {

            }

            @Override
            public void onZoomChanged() {
                // Same rule for the right image's reset-zoom button.
                setRightImageOverlayScaleButtonEnabled(rightImage.isZoomed());
            }
        });

        // Gives each share button its tint and a touch listener that darkens it while pressed.
        setShareDrawable(leftImageOverlayShareButton);
        setShareDrawable(rightImageOverlayShareButton);
        leftImageOverlayShareButton.setOnClickListener(v -> onShareClicked(LEFT_IMAGE));
        rightImageOverlayShareButton.setOnClickListener(v -> onShareClicked(RIGHT_IMAGE));

        // Syncs the reset button with the current zoom at start; the setter changes nothing if the
        // button's enabled state already matches.
        setLeftImageOverlayScaleButtonEnabled(leftImage.isZoomed());
        leftImageOverlayScaleButton.setOnClickListener(v -> {
            leftImage.resetZoom();
            // Disables the button right after the reset so it is dimmed at once rather than
            // waiting for a zoom callback.
            setLeftImageOverlayScaleButtonEnabled(false);
        });
        setRightImageOverlayScaleButtonEnabled(rightImage.isZoomed());
        rightImageOverlayScaleButton.setOnClickListener(v -> {
            rightImage.resetZoom();
            setRightImageOverlayScaleButtonEnabled(false);
        });

        // Both reset-zoom buttons show the same icon, tinted with the blue3 colour.
        leftImageOverlayScaleButton.setImageDrawable(
                DrawableUtils.tintDrawable(resourceHelper.getDrawableById(R.drawable.feature_reset_zoom_icon),
                        resourceHelper.getColor(R.color.blue3)));
        rightImageOverlayScaleButton.setImageDrawable(
                DrawableUtils.tintDrawable(resourceHelper.getDrawableById(R.drawable.feature_reset_zoom_icon),
                        resourceHelper.getColor(R.color.blue3)));
        DrawableUtils.tintDrawable(leftImageOverlayShareButton.getDrawable(), resourceHelper.getColor(R.color.blue3));
        DrawableUtils.tintDrawable(rightImageOverlayShareButton.getDrawable(), resourceHelper.getColor(R.color.blue3));

        // spaceMargin is the gap between the images, controlHeight reserves room in SWITCH, and
        // margin, the result of toPixels(1), is the frame width around each image.
        spaceMargin = resourceHelper.getDimension(R.dimen.space_m);
        controlHeight = resourceHelper.getDimension(R.dimen.control_height);
        margin = resourceHelper.toPixels(1);
    }

    /**
     * Sets the aspect ratio. 0 per default.
     * @param aspectRatio
     *      The value to set.
     */
    public void setAspectRatio(float aspectRatio) {
        // Ratio of width to height: measured width is usableHeight times this value. It does not
        // request a layout, so it takes effect at the next measure pass; 0 leaves the image width
        // unspecified.
        this.aspectRatio = aspectRatio;
    }

    /**
     * Gets the display style.
     * @return
     *      The display style.
     */
    public DisplayStyle getStyle() {
        return style;
    }

    /**
     * Whether a click on an image is possible. False by default.
     * @param imageClickEnabled
     *      Whether to enable clicking.
     */
    public void setImageClickEnabled(final boolean imageClickEnabled) {
        // Gates onImageClicked entirely, so with clicks disabled neither the listener nor the
        // selection changes.
        this.imageClickEnabled = imageClickEnabled;
    }

    /**
     * Sets the {@link ScalableDoubleViewListener}.
     * @param scalableDoubleViewListener
     *      The listener to set.
     */
    public void setScalableDoubleViewListener(final ScalableDoubleViewListener scalableDoubleViewListener) {
        this.scalableDoubleViewListener = scalableDoubleViewListener;
    }

    /**
     * Gets the selected image view.
     * @return
     *      The selected image view.
     */
    public TouchImageView getSelectedImageView() {
        return selectedImageView;
    }

    /**
     * Sets the display style. {@link DisplayStyle#DOUBLE}
     * by default.
     * @param displayStyle
     *      The display style to set.
     */
    public void setStyle(final DisplayStyle displayStyle) {
        this.style = displayStyle;
        // SINGLE hides the right image and its overlay; DOUBLE and SWITCH make both visible.
        rightImage.setVisibility((style == DisplayStyle.SINGLE) ? GONE : VISIBLE);
        rightImageOverlay.setVisibility((style == DisplayStyle.SINGLE) ? GONE : VISIBLE);

        // Set so onLayout repositions children even if the new style leaves this view's bounds
        // unchanged.
        labelChanged = true;
        invalidate();
        requestLayout();
    }

    /**
     * Sets the text on the overlay of the left image.
     * @param text
     *      The text to set.
     */
    public void setLeftImageOverlayLabelText(final String text) {
        leftImageOverlayLabel.setText(text);
        // A new label can change the overlay's measured height, so the flag makes onLayout place
        // the overlays again.
        labelChanged = true;
        requestLayout();
    }

    /**
     * Sets the text on the overlay of the right image.
     * @param text
     *      The text to set.
     */
    public void setRightImageOverlayLabelText(final String text) {
        rightImageOverlayLabel.setText(text);
        labelChanged = true;
        requestLayout();
    }

    /**
     * Enables or disables zooming on the images. Enabled by default.
     * @param zoomingEnabled
     *      Whether zooming should be possible.
     */
    public void setZoomingEnabled(boolean zoomingEnabled) {
        this.zoomingEnabled = zoomingEnabled;

        // Scaling is toggled on both images here; in SWITCH, onImageClicked later moves it to
        // whichever image becomes selected.
        leftImage.setScalingEnabled(zoomingEnabled);
        rightImage.setScalingEnabled(zoomingEnabled);
        // With zooming off the reset buttons are GONE, not just disabled.
        leftImageOverlayScaleButton.setVisibility(zoomingEnabled ? VISIBLE : GONE);
        rightImageOverlayScaleButton.setVisibility(zoomingEnabled ? VISIBLE : GONE);
    }

    /**
     * Enables or disables sharing on the images.
     * @param sharingEnabled
     *      Whether sharing should be possible.
     */
    public void setSharingEnabled(final boolean sharingEnabled) {
        leftImageOverlayShareButton.setVisibility(sharingEnabled ? VISIBLE : GONE);
        rightImageOverlayShareButton.setVisibility(sharingEnabled ? VISIBLE : GONE);
    }

    /**
     * Show the overlays above the images. Shown by default.
     * @param visible
     *      Whether the overlays are visible.
     */
    public void setOverlayVisibility(final boolean visible) {
        overlayVisible = visible;

        // Turning overlays on restores each side's last fade state instead of forcing both
        // visible.
        if (visible) {
            leftImageOverlay.setVisibility(leftOverlayVisible ? VISIBLE : GONE);
            rightImageOverlay.setVisibility(rightOverlayVisible ? VISIBLE : GONE);
        } else {
            leftImageOverlay.setVisibility(GONE);
            rightImageOverlay.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default measurement sets this view's own size; the children are then measured by
        // hand below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes are read whatever the spec mode, so under an UNSPECIFIED parent spec they may be
        // 0.
        final int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Subtracts one frame margin at the top and one at the bottom so the container fits around
        // the image.
        final int usableHeight = parentHeight - verticalPadding - margin * 2;

        // Defaults used when aspectRatio is 0: width left to the image, height fixed to
        // usableHeight.
        int imageWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int imageHeight = MeasureSpec.makeMeasureSpec(usableHeight, MeasureSpec.EXACTLY);

        switch (style) {
            case DOUBLE:
                if (aspectRatio != 0) {
                    // Half the inner width minus half the gap and a frame margin on each side,
                    // e.g. width 1000, no padding, space 20, margin 2: 500 - 10 - 4 = 486.
                    final int maxWidth = ((parentWidth - horizontalPadding) / 2) - (spaceMargin / 2) - margin * 2;
                    final int calculatedWidth = Math.min(Math.round(usableHeight * aspectRatio), maxWidth);
                    imageWidth = MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY);
                    // When the width hits the cap, the height is recomputed to keep the ratio,
                    // e.g. 400 * 1.5 = 600 is capped to 486, so height = round(486 / 1.5) = 324;
                    // otherwise height stays usableHeight.
                    if (calculatedWidth == maxWidth) {
                        final int calculatedHeight = Math.round(calculatedWidth / aspectRatio);
                        imageHeight = MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY);
                    }
                }
                break;
            case SWITCH:
                if (aspectRatio != 0) {
                    // The large image leaves room for two gaps, two control heights and six frame
                    // margins, e.g. 1000 - 40 - 200 - 12 = 748 with space 20, control 100 and
                    // margin 2.
                    final int maxWidth = parentWidth - horizontalPadding - spaceMargin * 2 - controlHeight * 2 - margin * 6;
                    final int calculatedWidth = Math.min(Math.round(usableHeight * aspectRatio), maxWidth);
                    imageWidth = MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY);
                    if (calculatedWidth == maxWidth) {
                        final int calculatedHeight = Math.round(calculatedWidth / aspectRatio);
                        imageHeight = MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY);
                    }

                    // Half of the width left beside the large image, e.g. (1000 - 600 - 40 - 12) /
                    // 2 = 174; the small image's width is the smaller of this and the full image
                    // width.
                    final int maxOffsetWidth = ((parentWidth - calculatedWidth - spaceMargin * 2 - margin * 6) / 2);
                    final int calculatedOffsetX = Math.min(Math.round(usableHeight * aspectRatio), maxOffsetWidth);
                    switchOffsetX = calculatedOffsetX;
                    // Small-image height follows the ratio, e.g. round(174 / 1.5) = 116. With
                    // aspectRatio 0 both offsets keep their previous values, initially 0.
                    switchOffsetY = Math.round(calculatedOffsetX / aspectRatio);
                }
                break;
            case SINGLE:
                if (aspectRatio != 0) {
                    // SINGLE uses the whole inner width minus a frame margin on each side.
                    final int maxWidth = parentWidth - horizontalPadding - margin * 2;
                    final int calculatedWidth = Math.min(Math.round(aspectRatio * usableHeight), maxWidth);
                    imageWidth = MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY);
                    if (calculatedWidth == maxWidth) {
                        final int calculatedHeight = Math.round(calculatedWidth / aspectRatio);
                        imageHeight = MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY);
                    }
                }
                break;
            default:
                break;
        }

        // Both images get identical specs, so their measured sizes are equal; the layout code and
        // animateImageSwitch rely on that.
        leftImage.measure(imageWidth, imageHeight);
        rightImage.measure(imageWidth, imageHeight);

        // Overlays take the image width spec and an unspecified height, so their height follows
        // their content; measureChild still applies this view's padding and the overlay's layout
        // params.
        int overlayHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChild(leftImageOverlay, imageWidth, overlayHeight);
        measureChild(rightImageOverlay, imageWidth, overlayHeight);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        // Children are placed again only when the bounds changed, a label text changed or the
        // style changed. A label change can alter the measured overlay height without changing
        // this view's bounds.
        if (changed || labelChanged) {
            final int parentWidth = right - left;
            final int parentHeight = bottom - top;

            // Images are bottom-aligned: their bottom edge sits one frame margin above the bottom
            // padding, and the top padding is not used.
            final int innerBottom = parentHeight - getPaddingBottom() - margin;
            final int halfWidth = parentWidth / 2;
            final int leftImageBottom = innerBottom;
            final int leftImageTop = leftImageBottom - leftImage.getMeasuredHeight();

            switch (style) {
                case DOUBLE:

                    // Each image is pushed outward from the centre by half the gap, e.g. width
                    // 1000, space 20, image 486: left spans 4 to 490 and right spans 510 to 996.
                    final int leftImageRight = halfWidth - spaceMargin / 2;
                    final int leftImageLeft = leftImageRight - leftImage.getMeasuredWidth();
                    leftImage.layout(leftImageLeft, leftImageTop, leftImageRight, leftImageBottom);
                    leftImageContainer.layout(leftImageLeft - margin, leftImageTop - margin, leftImageRight + margin, leftImageBottom + margin);

                    final int rightImageLeft = halfWidth + spaceMargin / 2;
                    final int rightImageRight = rightImageLeft + rightImage.getMeasuredWidth();
                    rightImage.layout(rightImageLeft, leftImageTop, rightImageRight, leftImageBottom);
                    rightImageContainer.layout(rightImageLeft - margin, leftImageTop - margin, rightImageRight + margin, leftImageBottom + margin);
                    break;
                case SWITCH:
                    // Both images share the same centred rectangle; the unselected one is shrunk
                    // and shifted onto the small frame by view transforms, not by its layout
                    // bounds.
                    final int switchLeftImageLeft = halfWidth - (leftImage.getMeasuredWidth() / 2);
                    final int switchLeftImageRight = switchLeftImageLeft + leftImage.getMeasuredWidth();
                    leftImage.layout(switchLeftImageLeft, leftImageTop, switchLeftImageRight, leftImageBottom);
                    rightImage.layout(switchLeftImageLeft, leftImageTop, switchLeftImageRight, leftImageBottom);
                    leftImageContainer.layout(switchLeftImageLeft - margin, leftImageTop - margin, switchLeftImageRight + margin, leftImageBottom + margin);

                    // The right container becomes the small frame to the right of the large one:
                    // it starts one margin and one gap past the large image, is switchOffsetX by
                    // switchOffsetY plus frame, and is top-aligned with the large frame.
                    final int switchRightImageLeft = switchLeftImageRight + margin + spaceMargin;
                    final int switchRightImageTop = leftImageTop - margin;
                    final int switchRightImageRight = switchRightImageLeft + switchOffsetX + margin * 2;
                    final int switchRightImageBottom = switchRightImageTop + switchOffsetY + margin * 2;
                    rightImageContainer.layout(switchRightImageLeft, switchRightImageTop, switchRightImageRight, switchRightImageBottom);

                    // Reapplies scale and translation at once from the freshly measured sizes and
                    // offsets, since these may have changed since the last switch.
                    animateImageSwitch(selectedImageView, false);
                    break;
                case SINGLE:

                    // Both images are stacked on the same centred rectangle; the right one is GONE
                    // in this style.
                    final int singleImageLeft = halfWidth - (leftImage.getMeasuredWidth() / 2);
                    final int singleImageRight = singleImageLeft + leftImage.getMeasuredWidth();

                    leftImage.layout(singleImageLeft, leftImageTop, singleImageRight, leftImageBottom);
                    rightImage.layout(singleImageLeft, leftImageTop, singleImageRight, leftImageBottom);
                    leftImageContainer.layout(singleImageLeft - margin, leftImageTop - margin, singleImageRight + margin, leftImageBottom + margin);
                    rightImageContainer.layout(singleImageLeft - margin, leftImageTop - margin, singleImageRight + margin, leftImageBottom + margin);
                    break;
                default:
                    break;
            }

            // Each overlay is a band at the bottom of its image and as wide as the image; both
            // bands use the left overlay's measured height.
            final int overlayTop = leftImage.getBottom() - leftImageOverlay.getMeasuredHeight();
            final int overlayBottom = leftImage.getBottom();
            final int leftOverlayLeft = leftImage.getLeft();
            final int leftOverlayRight = leftImage.getRight();
            final int rightOverlayLeft = rightImage.getLeft();
            final int rightOverlayRight = rightImage.getRight();
            leftImageOverlay.layout(leftOverlayLeft, overlayTop, leftOverlayRight, overlayBottom);
            rightImageOverlay.layout(rightOverlayLeft, overlayTop, rightOverlayRight, overlayBottom);
        }

        // Cleared on every pass, whether or not the children were repositioned.
        labelChanged = false;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // Only the two images follow the enabled state; overlay buttons are not changed.
        leftImage.setEnabled(enabled);
        rightImage.setEnabled(enabled);
    }

    /**
     * Triggers the fading for the left overlay, if visible.
     */
    public void updateLeftOverlay() {
        if (overlayVisible) {
            // animateOverlayFade returns the state the overlay ends in, which is stored for later
            // restores.
            leftOverlayVisible = animateOverlayFade(leftImageOverlay);
        }
    }

    /**
     * Triggers the fading for the right overlay, if visible.
     */
    public void updateRightOverlay() {
        if (overlayVisible) {
            rightOverlayVisible = animateOverlayFade(rightImageOverlay);
        }
    }

    @SuppressWarnings("BooleanExpressionComplexity")
    private void onImageClicked(final TouchImageView clickedView) {
        if (imageClickEnabled) {
            boolean selectionChanged = false;
            if (style == DisplayStyle.SWITCH) {
                if (clickedView != selectedImageView) {
                    animateImageSwitch(clickedView, true);
                    // Only the selected image may scale, and only if zooming is on; otherwise
                    // scaling stays as setZoomingEnabled left it.
                    if (zoomingEnabled) {
                            clickedView.setScalingEnabled(true);
                            selectedImageView.setScalingEnabled(false);
                        }
                    // The outgoing image's zoom is reset so it shows whole when shrunk.
                    selectedImageView.setZoom(1);
                    selectionChanged = true;
                }

                // Equality with leftImage decides the key; any other view counts as RIGHT_IMAGE.
                final String selection = clickedView.equals(leftImage) ? LEFT_IMAGE : RIGHT_IMAGE;

                if (scalableDoubleViewListener != null) {
                    scalableDoubleViewListener.onImageSelected(selection, selectionChanged);
                }
            } else {
                final String selection = clickedView.equals(leftImage) ? LEFT_IMAGE : RIGHT_IMAGE;

                if (scalableDoubleViewListener != null) {
                    scalableDoubleViewListener.onImageSelected(selection, false);
                }
            }

            // Updated after the switch has started, so animateImageSwitch still sees the outgoing
            // view as selectedImageView.
            selectedImageView = clickedView;
        }
    }

    @SuppressWarnings("FeatureEnvy")
    private void animateImageSwitch(final View newView, final boolean animated) {
        // Shrink factor for the small image, e.g. 174 / 600 = 0.29.
        final float scale = (float) switchOffsetX / selectedImageView.getMeasuredWidth();
        // Views scale about their centre, so this moves the shrunk image's centre from the large
        // image's centre to the small frame's centre, e.g. (600 + 174) / 2 + 20 + 4 = 411 (integer
        // division).
        final float translationLeftImageX = (((selectedImageView.getMeasuredWidth() + switchOffsetX) / 2)) + spaceMargin + margin * 2;
        // Moves the centre up by half the height difference so the tops line up, e.g. -(400 - 116)
        // / 2 = -142.
        final float translationLeftImageY = -((selectedImageView.getMeasuredHeight() - (switchOffsetX / aspectRatio)) / 2);
        // The overlay shrinks about its own centre, which already lifts its bottom by half its
        // lost height, so it is moved up by the remaining distance, e.g. -(400 - 116 - (60 - 60 *
        // 0.29) / 2) = about -262.7.
        final float translationLeftOverlayY =
                -(selectedImageView.getMeasuredHeight() - ((switchOffsetX / aspectRatio)) - ((leftImageOverlay.getMeasuredHeight() - (leftImageOverlay.getMeasuredHeight() * scale))) / 2);

        // The image that is not becoming selected is the one shrunk into the small frame.
        final View oldView = (newView == leftImage) ? rightImage : leftImage;
        final View oldViewOverlay = (newView == leftImage) ? rightImageOverlay : leftImageOverlay;
        final View newViewOverlay = (newView == leftImage) ? leftImageOverlay : rightImageOverlay;
        // The overlay of the newly selected image returns in the visibility state that the fade
        // toggles last left it in, unless the overlays are hidden.
        final boolean oldOverlayVisible = overlayVisible && (newViewOverlay.equals(leftImageOverlay) ? leftOverlayVisible : rightOverlayVisible);

        if (animated) {
            // Only the outgoing image's animator hides both frames at its start and shows them at
            // its end, so the frames are absent for the duration of the swap.
            oldView.animate().scaleX(scale).scaleY(scale).
                    translationX(translationLeftImageX).translationY(translationLeftImageY)
                    .setDuration(ANIMATION_DURATION).withStartAction(() -> {
                //hide the containers
                leftImageContainer.setVisibility(INVISIBLE);
                rightImageContainer.setVisibility(INVISIBLE);
            }).withEndAction(() -> {
                //show the containers
                leftImageContainer.setVisibility(VISIBLE);
                rightImageContainer.setVisibility(VISIBLE);
            }).start();
            // Moves the incoming image to the top of the drawing order so it covers the shrinking
            // one.
            newView.bringToFront();
            newView.animate().scaleX(1).scaleY(1).translationX(0).translationY(0)
                    .setDuration(ANIMATION_DURATION).start();

            oldViewOverlay.animate().scaleX(scale).scaleY(scale).
                    translationX(translationLeftImageX).translationY(translationLeftOverlayY)
                    .setDuration(ANIMATION_DURATION).withEndAction(() -> oldViewOverlay.setVisibility(GONE)).start();

            newViewOverlay.bringToFront();
            newViewOverlay.animate().scaleX(1).scaleY(1).translationX(0).translationY(0)
                    .setDuration(ANIMATION_DURATION).withStartAction(() -> newViewOverlay.setVisibility(oldOverlayVisible ? VISIBLE : GONE)).start();
        } else {
            // position the image views
            oldView.setScaleX(scale);
            oldView.setScaleY(scale);
            oldView.setTranslationX(translationLeftImageX);
            oldView.setTranslationY(translationLeftImageY);
            newView.setScaleX(1);
            newView.setScaleY(1);
            newView.setTranslationX(0);
            newView.setTranslationY(0);
            // position the overlays
            oldViewOverlay.setScaleX(scale);
            oldViewOverlay.setScaleY(scale);
            oldViewOverlay.setTranslationX(translationLeftImageX);
            oldViewOverlay.setTranslationY(translationLeftOverlayY);
            oldViewOverlay.setVisibility(GONE);
            newViewOverlay.setScaleX(1);
            newViewOverlay.setScaleY(1);
            newViewOverlay.setTranslationX(0);
            newViewOverlay.setTranslationY(0);
            newViewOverlay.setVisibility(oldOverlayVisible ? VISIBLE : GONE);
        }
    }

    private void setLeftImageOverlayScaleButtonEnabled(final boolean enabled) {
        // Only acts on a real change; a disabled button is dimmed to half alpha.
        if (enabled != leftImageOverlayScaleButton.isEnabled()) {
            leftImageOverlayScaleButton.setEnabled(enabled);
            leftImageOverlayScaleButton.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    private void setRightImageOverlayScaleButtonEnabled(final boolean enabled) {
        if (enabled != rightImageOverlayScaleButton.isEnabled()) {
            rightImageOverlayScaleButton.setEnabled(enabled);
            rightImageOverlayScaleButton.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    private boolean animateOverlayFade(final View overlay) {
        // Decides from the view's actual visibility, not from the stored flags.
        final boolean wasVisible = overlay.getVisibility() == VISIBLE;

        final ViewPropertyAnimator animator = overlay.animate().setDuration(ANIMATION_DURATION);

        if (wasVisible) {
          // Hiding fades to transparent and only then sets GONE, so the fade stays visible.
          animator.alpha(0f).withEndAction(() -> overlay.setVisibility(GONE));
        } else {
          // Showing sets VISIBLE first so the fade-in can be seen.
          animator.alpha(1f).withStartAction(() -> overlay.setVisibility(VISIBLE));
        }

        animator.start();

        return !wasVisible;
    }

    private void onShareClicked(final String whichImage) {
        // Share taps are dropped when no listener is set.
        if (scalableDoubleViewListener != null) {
            scalableDoubleViewListener.onShare(whichImage);
        }
    }

    private void setShareDrawable(final ImageView shareButton) {
        // blue3 is the resting tint and hc_blue the pressed tint.
        final int color = resourceHelper.getColor(R.color.blue3);
        final int hcBlue = resourceHelper.getColor(R.color.hc_blue);
        shareButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        shareButton.setOnTouchListener((view, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    shareButton.setColorFilter(hcBlue, PorterDuff.Mode.SRC_IN);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    shareButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the button's normal handling, so the click
            // listener still fires.
            return false;
        });
    }

    /**
     * Interface definition for callbacks to be invoked when an image was clicked.
     */
    public interface ScalableDoubleViewListener {
        /**
         * Called when an image is selected.
         * @param selection
         *      The selected image as string.
         * @param changed
         *      Whether the selection has changed.
         */
        void onImageSelected(final String selection, final boolean changed);

        /**
         * Called when the user wants to share an image.
         * @param whichImage
         *      The selected image.
         */
        void onShare(final String whichImage);
    }

    /**
     * Indicates how the two images should be layouted.
     */
    public enum DisplayStyle {
        /**
         * Display the images next to each other.
         */
        DOUBLE,
        /**
         * Display the selected image large and the other one small next to it.
         */
        SWITCH,
        /**
         * Display the images "on top" of each other, forcing only one image to be displayed.
         */
        SINGLE
    }

}
