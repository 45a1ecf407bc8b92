/*
 * Shows a header bar above a background image and an optional video, loading images and stamps
 * through Glide. The setImage overloads store a URL, resource id, fallback id and cache policy,
 * then call loadImage; loadImage also runs when the width changes and does nothing until the view
 * has a size. If setupFallbackVideo gave a URL, loadImage starts that video looping, and the Glide
 * target stops and fades it out once the image loads or fails. clear posts a release of Glide
 * memory and the video 500 ms later, and a loadImage that gets past its size check cancels it. The
 * header style is read from the KeyVisual styleable at construction.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;

/**
 * KeyVisual used to display an image or a video below a header bar.
 */
public class KeyVisual extends RelativeLayout {
    private static final Logger logger = LoggerFactory.getLogger(KeyVisual.class);

    /**
     * Marks "no drawable set" for imageId, fallbackImageId and stampId; every load branch compares
     * against it.
     */
    private static final int NO_RESOURCE_ID = 0;
    /**
     * Style value 0 gives the normal header in setStyle, and any other value gives the compact
     * one; it is also the default when the attribute is missing.
     */
    private static final int STYLE_NORMAL = 0;

    protected TextView headerLabel;
    protected ImageView icon;
    protected ImageView brandImage;

    protected ImageView states;
    protected ImageView fullscreenButton;
    protected ActivitySpinner activitySpinner;

    protected RelativeLayout headerContainer;
    protected View errorOverlay;
    protected LinearLayout leftHeaderViews;
    protected LinearLayout rightHeaderViews;

    protected VideoViewer video;
    protected ImageView image;
    /**
     * Run by the fullscreen button's click listener; while null, a click does nothing.
     */
    private Action0 fullscreenAction = null;
    /**
     * Takes priority over imageId in loadImage; a non-null URL resets imageId, and a non-zero id
     * resets this to null.
     */
    protected String imageUrl = null;
    /**
     * Only applied to URL loads; loads by resource id always use DiskCacheStrategy.NONE.
     */
    protected DiskCacheStrategy imageCachePolicy = DiskCacheStrategy.RESOURCE;
    protected int imageId = NO_RESOURCE_ID;
    /**
     * Drawn when no URL or id is set, and also used as the Glide error drawable for any request
     * made while it is non-zero.
     */
    protected int fallbackImageId = NO_RESOURCE_ID;
    /**
     * Copied to the video by each loadVideo call; startFallbackVideo forces it to true only for
     * its own call.
     */
    private boolean looping;

    /**
     * Preferred over stampId; setStampImage(null) hides the stamp view but leaves this value in
     * place.
     */
    protected String stampUrl = null;
    protected int stampId = NO_RESOURCE_ID;
    protected ImageView stampImage;

    protected ResourceHelper theme = AppContainer.getInstance().getResourceHelper();
    protected boolean compact = false;

    // Used to delay clearing of image and video resources
    protected Handler handler = new Handler();
    /**
     * The runnable last posted by clear; loadImage removes it and sets it to null, so a clear
     * queued before a new image does not release that image.
     */
    protected Runnable clearTask;

    /**
     * Either null or non-empty; while set, each loadImage that gets past its size check starts
     * this video.
     */
    private String fallbackVideoUrl = null;
    /**
     * True from startFallbackVideo until stopFallbackVideo, so a stop only stops, fades and hides
     * the video once per start.
     */
    private boolean fallbackVideoPlaying = false;

    /**
     * Without attributes or a style, init reads no styleable, so setStyle is never called and the
     * header keeps its inflated sizes and colors.
     */
    public KeyVisual(Context context) {
        super(context);
        init(null, null);
    }

    public KeyVisual(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, null);
    }

    public KeyVisual(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Inflates the layout, looks up the child views, adds the fullscreen button, then applies the
     * style, which needs headerContainer and icon to be found already.
     */
    private void init(AttributeSet attrs, Integer defStyle) {
        inflate(getContext(), R.layout.widgets_key_visual, this);
        headerLabel = (TextView) findViewById(R.id.widgets_key_visual_header_label);
        image = (ImageView) findViewById(R.id.widgets_key_visual_image);
        video = (VideoViewer) findViewById(R.id.widgets_key_visual_video);
        icon = (ImageView) findViewById(R.id.widgets_key_visual_icon);
        brandImage = (ImageView) findViewById(R.id.widgets_key_visual_brand_image);
        stampImage = (ImageView) findViewById(R.id.widgets_key_visual_stamp_image);
        states = (ImageView) findViewById(R.id.widgets_key_visual_states);
        activitySpinner = (ActivitySpinner) findViewById(R.id.widgets_key_visual_activity_spinner);
        headerContainer = (RelativeLayout) findViewById(R.id.widgets_key_visual_header_container);
        errorOverlay = findViewById(R.id.widgets_key_visual_error_overlay);
        leftHeaderViews = (LinearLayout) findViewById(R.id.widgets_key_visual_left_header_views);
        rightHeaderViews = (LinearLayout) findViewById(R.id.widgets_key_visual_right_header_views);

        // Add fullscreen button
        fullscreenButton = new ImageView(getContext());
        // The fullscreen icon is tinted with light1 before it is shown.
        fullscreenButton.setImageDrawable(
                DrawableUtils.tintDrawable(theme.getDrawableById(R.drawable.videoview_action_full_screen),
                        theme.getColor(R.color.light1)));
        // Added during init with position -1, so the button is the first child of
        // rightHeaderViews, ahead of any view added later.
        addRightHeaderView(fullscreenButton);
        // Stays hidden until setFullscreenMode(true).
        fullscreenButton.setVisibility(GONE);
        fullscreenButton.setOnClickListener(view -> {
            if (fullscreenAction != null) {
                fullscreenAction.call();
            }
        });

        // attrs wins over defStyle; defStyle is only read as a style resource when attrs is null,
        // and arr stays null when neither is given.
        TypedArray arr = null;
        if (attrs != null) {
            arr = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.KeyVisual);
        } else if (defStyle != null) {
            arr = getContext().obtainStyledAttributes(defStyle, AppStyleables.Styleables.KeyVisual);
        }
        if (arr != null) {
            // Index 0 of the KeyVisual styleable holds the style value; a missing value falls back
            // to STYLE_NORMAL.
            setStyle(arr.getInt(0, STYLE_NORMAL));
        }
        if (arr != null) {
            arr.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reloads only when the width changes, so height-only changes keep the current image; the
        // first layout from width 0 gives the first real load after earlier calls returned early.
        if (w != oldw) {
            loadImage();
        }

    }

    public void setFullscreenAction(Action0 action) {
        fullscreenAction = action;
    }

    public void setTitle(String title) {
        headerLabel.setText(title);
    }

    /**
     * Looping is applied before the URL is checked; a null or empty URL stops and hides the video,
     * and otherwise alpha is reset to 1 because stopFallbackVideo fades it to 0.
     */
    public void loadVideo(String url) {
        video.setLooping(looping);
        if (TextUtils.isEmpty(url)) {
            logger.warn("Video url is empty");
            video.stop();
            video.setVisibility(GONE);
        } else {
            video.setVideo(url);
            video.setVisibility(VISIBLE);
            video.setAlpha(1);
            video.start();
        }
    }

    /**
     * Takes effect at the next loadVideo, not on a video that is already playing.
     */
    public void setVideoViewLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * The context is cast to Activity, so this view must run in an Activity context; the release
     * itself runs 500 ms later on the handler.
     */
    public void clear() {
        clearTask = () -> {
            logger.debug("Going to clear the keyvisual from image and video resources. This is done");
            Context context = getContext();
            if (context != null) {
                // Clears Glide's memory cache for the whole app, not only this view's image.
                Glide.get(context).clearMemory();
                Activity activity = (Activity) context;
                // Glide does not accept requests for a destroyed Activity, so the image target is
                // only cleared while the Activity is alive.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (null != image){
                        Glide.with(activity).clear(image);
                    }
                }
            }
            // The video is released even when the context is null.
            video.release();
        };

        handler.postDelayed(clearTask, 500);
    }

    /**
     * Both nulls resolve to no fallback image and DiskCacheStrategy.RESOURCE in the full overload.
     */
    public void setImage(String imageUrl) {
        setImage(imageUrl, null, null);
    }

    public void setImage(String imageUrl, Integer fallBackImageId) {
        setImage(imageUrl, fallBackImageId, DiskCacheStrategy.RESOURCE);
    }

    public void setImage(String imageUrl, @Nullable DiskCacheStrategy imageCachePolicy) {
        setImage(imageUrl, null, imageCachePolicy);
    }

    /**
     * A null URL keeps the earlier imageId, so that id is still drawn; for example, with imageId
     * 7, setImage(null, null, null) loads resource 7.
     */
    public void setImage(String imageUrl, Integer fallBackImageId, @Nullable DiskCacheStrategy imageCachePolicy) {
        this.imageUrl = imageUrl;
        // A non-null URL resets the id so the URL is the only source shown.
        imageId = imageUrl != null ? NO_RESOURCE_ID : imageId;
        fallbackImageId = fallBackImageId != null ? fallBackImageId : NO_RESOURCE_ID;
        this.imageCachePolicy = imageCachePolicy == null ? DiskCacheStrategy.RESOURCE : imageCachePolicy;
        loadImage();
    }

    /**
     * A non-zero id clears the URL; setImage(0) keeps the URL, and this overload leaves
     * fallbackImageId unchanged.
     */
    public void setImage(int imageId) {
        this.imageId = imageId;
        imageUrl = this.imageId != NO_RESOURCE_ID ? null : imageUrl;
        loadImage();
    }

    /**
     * Like setImage(int), but also replaces the fallback id; passing 0 removes the fallback.
     */
    public void setImage(int imageId, int fallBackImageId) {
        this.imageId = imageId;
        this.imageUrl = this.imageId != NO_RESOURCE_ID ? null : imageUrl;
        this.fallbackImageId = fallBackImageId;
        loadImage();
    }

    /**
     * An empty URL is stored as null, which turns the fallback video off for later loads.
     */
    public void setupFallbackVideo(String url) {
        if (!TextUtils.isEmpty(url)) {
            fallbackVideoUrl = url;
        } else {
            logger.warn("fallbackVideoUrl is empty");
            fallbackVideoUrl = null;
        }
    }

    public void setIconVisible(boolean visible) {
        icon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIcon(int iconId) {
        icon.setImageResource(iconId);
    }

    public void addLeftHeaderView(View view) {
        if (null != view) {
            int viewWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Alarm, stopwatch and child lock indicators size to their content (the child lock's
            // label is wider than a cell), while every other view gets the fixed function-bar width.
            if (!(view instanceof AlarmIndicator || view instanceof StopWatchIndicator || view instanceof ChildLockIndicator)) {
                viewWidth = theme.getDimension(R.dimen.keyvisual_funtionbar_item_width);
            }

            // Every left header view gets the fixed control_height as its height, whatever its
            // width.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, theme.getDimension(R.dimen.control_height));
            leftHeaderViews.addView(view, params);
        }
    }

    /**
     * The left margin is margin minus childWidth; for example, margin 100 and childWidth 40 give a
     * left offset of 60 px, and a negative result overlaps the previous view.
     */
    public void addLeftHeaderView(View view, int margin, int childWidth) {
        if (null != view) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            headerContainer.measure(0, 0);
            params.setMargins(margin - childWidth, 0, 0, 0);
            leftHeaderViews.addView(view, params);
            requestLayout();
        }
    }

    public void addRightHeaderView(View view) {
        addRightHeaderView(view, -1);
    }

    /**
     * Position -1 appends the view; each view is centered vertically with a right margin of
     * space_m.
     */
    public void addRightHeaderView(View view, int position) {
        if (null != view) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(0, 0, theme.getDimension(R.dimen.space_m), 0);
            rightHeaderViews.addView(view, position, params);
        }
    }

    public void setStampImage(@DrawableRes int resID) {
        if (stampImage.getVisibility() != VISIBLE) {
            stampImage.setVisibility(VISIBLE);
        }
        // The id is drawn by loadStampImage only when stampUrl is null or empty.
        stampId = resID;
        loadStampImage();
    }

    /**
     * Null hides the stamp but keeps the previous URL or id, so a later setStampImage(int) still
     * loses to an earlier non-empty URL.
     */
    public void setStampImage(String stampUrl) {
        if (stampUrl != null) {
            if (stampImage.getVisibility() != VISIBLE) {
                stampImage.setVisibility(VISIBLE);
            }
            this.stampUrl = stampUrl;
            loadStampImage();
        } else {
            if (stampImage.getVisibility() != GONE) {
                stampImage.setVisibility(GONE);
            }
        }
    }

    /**
     * The fullscreen button and the brand image are never visible together after this call.
     */
    public void setFullscreenMode(boolean fullscreenMode) {
        fullscreenButton.setVisibility(fullscreenMode ? VISIBLE : GONE);
        brandImage.setVisibility(!fullscreenMode ? VISIBLE : GONE);
    }

    private void loadImage() {
        // Returns early only when both sizes are 0, so a view with just one zero size still loads;
        // onSizeChanged retries once the width is set.
        if (getWidth() == 0 && getHeight() == 0) {
            logger.debug("Tried to load a KeyVisual image while width or height was 0. Will not load image.");
            return;
        }

        logger.debug("loadImage and fallbackUrlVideo: {}", fallbackVideoUrl);
        handler.removeCallbacks(clearTask);
        clearTask = null;

        com.bumptech.glide.RequestBuilder<Drawable> requestCreator = null;
        RequestOptions options = new RequestOptions();
        RequestManager ph = Glide.with(getContext());

        // The fallback video starts before the request so it plays while the image loads; if no
        // source is set, no target callback runs and the video keeps playing.
        startFallbackVideo();

        // Source priority is URL, then resource id, then fallback id; resource images use cache
        // policy DiskCacheStrategy.NONE.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            requestCreator = ph.load(imageUrl);
            options = options.diskCacheStrategy(imageCachePolicy);
            logger.debug("imageURL: {}", imageUrl );
        } else if (imageId != NO_RESOURCE_ID) {
            requestCreator = ph.load(imageId);
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
            logger.debug("imageId: {}", imageId );
        } else if (fallbackImageId != NO_RESOURCE_ID) {
            requestCreator = ph.load(fallbackImageId);
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
            logger.debug("fallBackImageId: {}", fallbackImageId );
        }

        if (requestCreator != null) {
            // With a fallback set, a failed URL or id load shows the fallback image through
            // Glide's error drawable.
            if (fallbackImageId != NO_RESOURCE_ID) {
                options = options.error(fallbackImageId);
                logger.debug("fallBackImageId != NO_RESOURCE_ID " );
            }

            handler.removeCallbacks(null);

            // A cross-fade transition is used, and a custom target is needed to stop the fallback
            // video from Glide's callbacks.
            requestCreator
                    .apply(options)
                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                    .into(new DrawableImageViewTarget(image) {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            logger.debug("GlideDrawableImageViewTarget onResourceReady");
                            // The video is stopped before super puts the drawable into the image
                            // view.
                            stopFallbackVideo();
                            super.onResourceReady(drawable, transition);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            logger.warn("Image not loaded properly from url: {}", imageUrl);
                            // The video is also stopped on failure, so it fades out whether the
                            // load succeeds or fails.
                            stopFallbackVideo();
                            super.onLoadFailed(errorDrawable);
                        }
                    });
            logger.debug("backgroundImage: {}",image );
        } else {
            logger.debug("requestCreator is null - loading not possible!");
        }
    }

    /**
     * A URL beats the id, and both are center-cropped; with neither set, no request is made and
     * the stamp keeps its current drawable.
     */
    private void loadStampImage() {
        RequestManager ph = Glide.with(getContext());

        if (stampUrl != null && !stampUrl.isEmpty()) {
            ph.load(stampUrl)
                    .apply(new RequestOptions().transform(new CenterCrop()))
                    .into(stampImage);
        } else if (stampId != NO_RESOURCE_ID) {
            ph.load(stampId)
                    .apply(new RequestOptions().transform(new CenterCrop()))
                    .into(stampImage);
        }
    }

    /**
     * The normal style uses 48 dp header and icon heights, 15 pt text on phones and 20 pt
     * otherwise, a light1 background and a visible brand image; any other value uses 43 dp, 15 pt,
     * blue2 and hides the brand image.
     */
    private void setStyle(int styleParam) {
        // The existing layout params objects are changed in place rather than replaced.
        ViewGroup.LayoutParams layoutParams = headerContainer.getLayoutParams();
        ViewGroup.LayoutParams iconLayoutParams = icon.getLayoutParams();

        switch (styleParam) {
            case STYLE_NORMAL:
                compact = false;
                layoutParams.height = theme.toPixels(48);
                iconLayoutParams.height = theme.toPixels(48);
                if (DeviceInfo.isPhone(getContext())) {
                    headerLabel.setTextAppearance(getContext(), R.style.font_roboto_light_15);
                } else {
                    headerLabel.setTextAppearance(getContext(), R.style.font_roboto_light_20);
                }
                setBackgroundColor(theme.getColor(R.color.light1));
                brandImage.setVisibility(VISIBLE);
                break;

            default:
                compact = true;
                layoutParams.height = theme.toPixels(43);
                iconLayoutParams.height = theme.toPixels(43);

                headerLabel.setTextAppearance(getContext(), R.style.font_roboto_light_15);
                setBackgroundColor(theme.getColor(R.color.blue2));
                brandImage.setVisibility(GONE);
                break;
        }
    }

    /**
     * Looping is forced on only for this loadVideo call, then restored so later loadVideo calls
     * use the caller's setting.
     */
    private void startFallbackVideo() {
        if (!TextUtils.isEmpty(fallbackVideoUrl)) {
            logger.debug("Starting fallback video");

            fallbackVideoPlaying = true;
            boolean wasLooping = looping;
            looping = true;
            loadVideo(fallbackVideoUrl);
            looping = wasLooping;
        }
    }

    /**
     * Stops the video, turns looping off, fades it to alpha 0 and hides it when the animation
     * ends; the flag is cleared at once, not after the fade.
     */
    private void stopFallbackVideo() {
        if (fallbackVideoPlaying) {
            logger.debug("Stopping fallback video");

            video.stop();
            video.setLooping(false);

            video.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    video.setVisibility(GONE);
                }
            });

            fallbackVideoPlaying = false;
        }
    }
}
