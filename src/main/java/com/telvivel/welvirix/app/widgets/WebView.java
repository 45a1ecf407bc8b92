/*
 * Wraps a platform web view inside a layout that adds a loading spinner, an error or notice text,
 * a fullscreen container for page video and a fading bottom edge. Construction inflates the layout
 * and installs a page client and a chrome client; these clients drive the spinner, the back and
 * forward properties, the error text and fullscreen mode. They also turn page requests into
 * event-bus posts for dialogs, activities and web pages, or into calls on the optional host
 * listener for permissions and file picking. If inflation fails, the inner view stays null, and
 * each public method then does nothing.
 */
package com.telvivel.welvirix.app.widgets;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.NavGraphDirections;
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent;
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.ContextExtensionsKt;
import com.telvivel.welvirix.app.utils.extensions.WebViewExtensionsKt;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.callbacks.UrlOverrideListener;
import app.callbacks.WebHost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import kotlin.Unit;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.functions.Action0;
import rx.functions.Action1;

import app.toggles.FeatureToggleChecker;

public class WebView extends RelativeLayout implements View.OnSystemUiVisibilityChangeListener {

    /**
     * Observable back-navigation flag. Calls that repeat the current value return early, so
     * super.set and whatever it does for observers runs only on a real change. Both page callbacks
     * write it after each history update and after each finished page.
     */
    private final BaseProperty<Boolean> canGoBackState = new ValueProperty<Boolean>(false) {
        @Override
        public void set(Boolean value) {
            if (ObjectUtils.isEqual(get(), value)) {
                return;
            }
            super.set(value);
        }
    };
    /**
     * Forward-navigation counterpart of canGoBackState with the same skip-on-equal rule, written
     * at the same points from the inner view's canGoForward.
     */
    private final BaseProperty<Boolean> canGoForwardState = new ValueProperty<Boolean>(false) {
        @Override
        public void set(Boolean value) {
            if (ObjectUtils.isEqual(get(), value)) {
                return;
            }
            super.set(value);
        }
    };

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(WebView.class);

    /**
     * Lets the hosting screen react when page video enters or leaves fullscreen: show is called
     * from onShowCustomView and hide from onHideCustomView, both only when the fullscreen
     * container exists.
     */
    public interface FullScreenController {
        void show();

        void hide();
    }

    /**
     * Optional host for geolocation and camera permissions, file choosing, SSL errors in test
     * builds, and the pause and reset calls on page events. When it is null those features fall
     * back to denying, not handling, or doing nothing.
     */
    @Nullable
    private WebHost listener;
    @Nullable
    private UrlOverrideListener overrideUrlHandler;
    @Nullable
    private android.webkit.WebView webView;
    @Nullable
    private ProgressBar spinner;
    @Nullable
    private TextView errorHint;

    /**
     * Read only by the String variant of shouldOverrideUrlLoading, where true sends every link not
     * taken by overrideUrlHandler out through an OpenWebPageEvent.
     */
    private boolean shouldLoadLinksExternally = false;

    private final AppBootstrapper appComponent;
    private final ResourceHelper resources;

    private final EventBus eventBus;

    /**
     * Minimum gap between two handled geolocation prompts. A prompt arriving within this many
     * milliseconds of the last handled one is ignored.
     */
    private static final long GEOLOCATION_DEBOUNCE_MS = 500;

    // Fade of bottom edge
    private Matrix fadeMatrix;
    /**
     * The fade paint, shader and height are built in inflateViews and rebuilt by setFadeColor.
     * fadeMatrix is rescaled on every draw to fit how much content remains below the view.
     */
    private Paint fadePaint;
    private Shader fadeShader;
    private int fadeHeight;
    private int fadeColor;

    /**
     * Last system UI flags seen, kept so onSystemUiVisibilityChange can XOR old against new and
     * find which bits changed.
     */
    private int lastUiVisibility;
    /**
     * True while page video is shown in the fullscreen container. setFullScreenMode does nothing
     * while it is false.
     */
    private boolean fullScreen = false;
    private @Nullable FullScreenController fullScreenController = null;
    /**
     * One shared instance, so removeCallbacks in scheduleHideControls and cancelHideControls
     * matches the same runnable that was posted.
     */
    private final Runnable hideControlsRunnable = this::exitFullScreen;

    private final FeatureToggleChecker featureToggles;

    /**
     * Starts at 0, so the first geolocation prompt always passes the debounce check, because now
     * minus 0 far exceeds 500 ms.
     */
    private long lastGeoPromptTime = 0;

    /**
     * Each of the three constructors resolves the same services before inflateViews runs. The
     * order matters, because inflateViews uses resources and eventBus.
     */
    public WebView(Context context) {
        super(context);
        appComponent = AppBootstrapper.getInstance();
        resources = appComponent.getAppVersionProvider();
        this.eventBus = appComponent.getEventBus();
        featureToggles = KoinJavaComponent.get(FeatureToggleChecker.class);
        inflateViews();
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        appComponent = AppBootstrapper.getInstance();
        resources = appComponent.getAppVersionProvider();
        this.eventBus = appComponent.getEventBus();
        featureToggles = KoinJavaComponent.get(FeatureToggleChecker.class);
        inflateViews();
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        appComponent = AppBootstrapper.getInstance();
        resources = appComponent.getAppVersionProvider();
        this.eventBus = appComponent.getEventBus();
        featureToggles = KoinJavaComponent.get(FeatureToggleChecker.class);
        inflateViews();
    }


    /**
     * Removes any pending hide before posting a new one, so only one exitFullScreen is ever
     * queued, 3000 ms after the latest call. With no handler, because the view is not attached,
     * nothing is scheduled.
     */
    private void scheduleHideControls() {
        final Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 3000);
        }
    }

    /**
     * A fatal error gets the theme background so it covers the page, while a notice sets a
     * transparent background and leaves the page visible behind the text. Does nothing if the
     * layout failed to inflate.
     */
    private void showErrorMessage(String errorMsg, boolean showAsFatal) {
        if (errorHint == null) {
            return;
        }
        if (showAsFatal) {
            errorHint.setBackgroundColor(resources.getThemeColor(R.attr.backgroundColor));
        } else {
            errorHint.setBackgroundResource(R.color.transparent);
        }
        errorHint.setText(errorMsg);
        errorHint.setVisibility(View.VISIBLE);
    }

    /**
     * With true, only the layout flags are applied, which leaves the bars visible, and the re-hide
     * is queued. With false, called through exitFullScreen after 3000 ms, the hide, fullscreen,
     * immersive and low-profile flags are added. The early return makes both a no-op outside video
     * fullscreen.
     */
    private void setFullScreenMode(boolean fullScreenMode) {
        if (!fullScreen) {
            return;
        }
        final int visibility;
        if (fullScreenMode) {
            // Show the system bars for a moment, then hide them again after a delay.
            visibility = SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            scheduleHideControls();
        } else {
            // Hide the navigation and status bars in immersive mode.
            visibility = SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_FULLSCREEN
                    | SYSTEM_UI_FLAG_IMMERSIVE
                    | SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        setSystemUiVisibility(visibility);
    }

    /**
     * Called when video leaves fullscreen so a queued exitFullScreen cannot reapply immersive
     * flags afterwards.
     */
    private void cancelHideControls() {
        final Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * Inflates the layout into this view, looks up its children, builds the fade paint, installs
     * both clients and applies settings. On an inflation failure it logs, posts navigation to the
     * no-web-view error screen and returns early. webView, spinner, errorHint and the fade objects
     * then stay null.
     */
    private void inflateViews() {
        try {
            inflate(getContext(), R.layout.widgets_web_view, this);
        } catch (Exception ex) {
            LOG.error("Could not inflate WebView {}", ex.getMessage());
            eventBus.post(new NavigateToDirectionEvent(
                    NavGraphDirections.NavDirectionFactory.navigateToNoWebViewErrorSolution()));
            return;
        }

        webView = findViewById(R.id.widgets_web_view_web_view);
        spinner = findViewById(R.id.widgets_web_view_spinner);
        errorHint = findViewById(R.id.widgets_web_view_error_hint);

        // The fade blends into the theme background color.
        fadeColor = ContextExtensionsKt.resolveThemeAttribute(getContext(), R.attr.backgroundColor);
        fadeHeight = resources.toPixels(20);
        fadePaint = new Paint();
        // The gradient runs from y=0 to y=1 in shader space and is stretched at draw time. OR-ing
        // forces full alpha and AND-ing clears alpha while keeping RGB, so for 0x80336699 the ends
        // are 0xff336699 and 0x00336699 and only transparency changes.
        fadeShader = new LinearGradient(0, 0, 0, 1, 0xff000000 | fadeColor, 0x00ffffff & fadeColor, Shader.TileMode.CLAMP);
        fadePaint.setShader(fadeShader);
        fadePaint.setXfermode(null);
        fadeMatrix = new Matrix();

        // Setup WebViewClient
        setupWebViewClient();
        // Setup WebChromeClient
        setupChromeClient();

        if (webView != null) {
            final WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            WebViewExtensionsKt.prepareWebView(webView);
        }
        setOnSystemUiVisibilityChangeListener(this);
    }

    private void setupChromeClient() {
        if (webView == null) {
            return;
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Returns a 1x1 bitmap with the initial zero pixels, which are transparent, for
                // use in place of the default video poster.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                boolean retValue = false;
                if (webView != null && webView.getSettings().supportMultipleWindows()) {
                    android.webkit.WebView.HitTestResult result = view.getHitTestResult();
                    if (ObjectUtils.containsEqual(result.getType(), android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE,
                            android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                        // the result's Extra is the string matching the URL for the clicked link
                        String url = result.getExtra();
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        eventBus.post(new StartActivityEvent(intent));
                    } else {
                        // open the new window in a child web view
                        android.webkit.WebView newView = new android.webkit.WebView(getContext());
                        addView(newView);
                        android.webkit.WebView.WebViewTransport transport = (android.webkit.WebView.WebViewTransport) resultMsg.obj;
                        transport.setWebView(newView);
                        resultMsg.sendToTarget();

                        retValue = true;
                    }

                }
                return retValue;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                long now = System.currentTimeMillis();
                long timeSinceLastPromptInMs = now - lastGeoPromptTime;
                if (listener == null || !featureToggles.isEnabled(FeatureToggle.PERMISSION_HANDLING_LOCATION)) {
                    LOG.info("No listener set to handle geo location permission or feature toggle not set.");
                    return;
                }

                // Detect multiple invocations of this method in short intervals
                // and debounce it
                if (timeSinceLastPromptInMs < GEOLOCATION_DEBOUNCE_MS) {
                    return;
                }

                lastGeoPromptTime = now;
                Action0 onPermissionGranted = () -> callback.invoke(origin, true, false);
                Action0 onPermissionDenined = () -> callback.invoke(origin, false, false);
                listener.setCallbacks(onPermissionGranted, onPermissionDenined);
            }

            @Override
            public void onHideCustomView() {
                fullScreen = false;
                final FrameLayout fullScreenContainer = findViewById(R.id.widgetsWebViewFullScreenContainer);
                if (fullScreenContainer == null) {
                    super.onHideCustomView();
                    return;
                }
                if (fullScreenController != null) {
                    fullScreenController.hide();
                }
                cancelHideControls();
                // Resets the system UI to layout-stable only, which drops the immersive flags
                // applied while the video was shown.
                setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE);
                fullScreenContainer.setVisibility(GONE);
                // Clean up
                fullScreenContainer.removeAllViews();
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
                StringAppValue msg = message != null ? StringAppValuePlain.create(message) : null;
                CustomAlertDialogData dataObj = new CustomAlertDialogData(null, msg,
                        StringAppValueRes.of(R.string.webview_alertview_ssl_error_ok),
                        () -> {
                            result.confirm();
                            return Unit.INSTANCE;
                        }, null, null);
                eventBus.post(new ShowAlertDialogEvent(dataObj));
                return true;
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView view, String url, String message, JsResult result) {
                StringAppValue msg = message != null ? StringAppValuePlain.create(message) : null;
                CustomAlertDialogData dataObj = new CustomAlertDialogData(null, msg,
                        StringAppValueRes.of(R.string.webview_alertview_ssl_error_ok),
                        () -> {
                            result.confirm();
                            return Unit.INSTANCE;
                        },
                        StringAppValueRes.of(R.string.webview_alertview_ssl_error_cancel),
                        () -> {
                            result.cancel();
                            return Unit.INSTANCE;
                        });
                eventBus.post(new ShowAlertDialogEvent(dataObj));
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                String[] requestedResources = request.getResources();

                LOG.verbose("onPermissionRequest: permission was requested for resources " + Arrays.toString(requestedResources));

                if (listener == null || !featureToggles.isEnabled(FeatureToggle.PERMISSION_HANDLING_CAMERA)) {
                    LOG.info("No listener set to handle permissions or feature toggle not set.");
                    request.deny();
                    return;
                }

                boolean isValid = false;

                // Only the first video capture request is handled.
                for (String requestedPermission : requestedResources) {
                    Action0 onPermissionGranted;
                    if ("android.webkit.resource.VIDEO_CAPTURE".equals(requestedPermission)) {
                        isValid = true;
                        // Only video capture is granted, even if other resources were asked for. A
                        // request for audio and video capture ends up granted for video alone.
                        onPermissionGranted = () -> request.grant(new String[]{"android.webkit.resource.VIDEO_CAPTURE"});
                        // video capture needs the camera permission
                        listener.loadWithCallbacks(Manifest.permission.CAMERA,
                                onPermissionGranted,
                                () -> request.deny());
                        break;
                    }
                }

                // Covers both an empty resource array and one holding only other resources. Both
                // are denied at once.
                if (!isValid) {
                    LOG.info("Only unsupported permissions have been requested by the web view");
                    request.deny();
                }
            }

            @Override
            public void onShowCustomView(View video, CustomViewCallback callback) {
                fullScreen = true;
                final FrameLayout fullScreenContainer = findViewById(R.id.widgetsWebViewFullScreenContainer);
                if (fullScreenContainer == null) {
                    super.onShowCustomView(video, callback);
                    return;
                }
                if (fullScreenController != null) {
                    fullScreenController.show();
                }
                setFullScreenMode(true);
                fullScreenContainer.addView(video, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                fullScreenContainer.setVisibility(VISIBLE);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> newCallback, FileChooserParams fileChooserParams) {
                if (listener == null) {
                    LOG.info("No listener set to handle file chooser request.");
                    return false;
                }
                Intent newIntent;
                newIntent = fileChooserParams.createIntent();
                Action1<ActivityResult> onFileSelected = result ->
                        newCallback.onReceiveValue(FileChooserParams.parseResult(result.getResultCode(), result.getData()));
                listener.startActivityForResult(newIntent, onFileSelected);
                return true;
            }

        });
    }

    private void setupWebViewClient() {
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

                if (webView != null) {
                    canGoBackState.set(webView.canGoBack());
                    canGoForwardState.set(webView.canGoForward());
                }
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                hideSpinner();
                if (listener != null) {
                    listener.reset();
                }

                if (webView != null) {
                    canGoBackState.set(webView.canGoBack());
                    canGoForwardState.set(webView.canGoForward());
                }

                postInvalidate();
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideSpinner();
                showErrorMessage(resources.getString(R.string.content_details_loaderror) + String.format("(%s)", description), true);
                if (listener != null) {
                    listener.onPause();
                }
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, @NonNull SslErrorHandler handler, SslError error) {
                if (!DefaultAppFeatureFlags.INSTANCE.isTestBuild()) {
                    Error localError = Error.fromSslError(error, resources);
                    ErrorAlertDialogData dataObj = new ErrorAlertDialogData(
                            localError,
                            StringAppValueRes.of(R.string.webview_alertview_ssl_error_ok),
                            () -> {
                                handler.proceed();
                                return Unit.INSTANCE;
                            },
                            StringAppValueRes.of(R.string.webview_alertview_ssl_error_cancel),
                            () -> {
                                handler.cancel();
                                return Unit.INSTANCE;
                            });
                    eventBus.post(new ShowAlertDialogEvent(dataObj));
                } else if (listener != null) {
                    listener.onSslError(handler);
                }
                LOG.error("Failed to load web content! SSL ERROR: {}", error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                if (overrideUrlHandler != null && overrideUrlHandler.shouldOverrideUrl(view, url)) {
                    // handled
                    return true;
                }

                if (shouldLoadLinksExternally) {
                    // open the url outside this web view
                    eventBus.post(new OpenWebPageEvent(url));
                    return true;
                }
                return false;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                if (overrideUrlHandler != null && overrideUrlHandler.shouldOverrideUrlLoading(view, request)) {
                    // handled
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, request);
            }

        });
    }

    /**
     * Target of hideControlsRunnable, which applies the immersive flags once the 3000 ms delay has
     * passed.
     */
    private void exitFullScreen() {
        setFullScreenMode(false);
    }

    public void loadUrl(@NonNull String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void loadUrlWithHeaders(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
        if (webView != null) {
            webView.loadUrl(url, additionalHttpHeaders);
        }
    }

    /**
     * Reads the asset line by line, rejoins the lines with newlines and loads the result as UTF-8
     * HTML. An empty file or a missing inner view loads nothing. A read failure is logged and the
     * current page stays as it was.
     */
    public void loadLicenses(@NonNull String filePath) {
        try (InputStream is = getContext().getAssets().open(filePath);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is))) {
            String readline;
            StringBuilder sb = new StringBuilder();
            while ((readline = bufferedReader.readLine()) != null) {
                sb.append(readline);
                sb.append("\n");
            }
            String licenses = sb.toString();
            if (!licenses.isEmpty() && webView != null) {
                webView.loadData(
                        licenses,
                        "text/html; charset=UTF-8",
                        null);
            }
        } catch (IOException e) {
            LOG.error("Can't read licenses: {}", e.getMessage());
        }
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void setSupportMultipleWindows(boolean supportMultipleWindows) {
        if (webView != null) {
            webView.getSettings().setSupportMultipleWindows(supportMultipleWindows);
        }
    }

    /**
     * Shows the text without the opaque background used for fatal errors, so the page stays
     * visible behind it.
     */
    public void showNotice(String notice) {
        showErrorMessage(notice, false);
    }

    public void showSpinner() {
        if (spinner != null) {
            spinner.setVisibility(VISIBLE);
        }
    }

    public void hideSpinner() {
        if (spinner != null) {
            spinner.setVisibility(GONE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (webView == null) {
            return;
        }

        // Bottom fade, shrinking as the end of the content is reached
        int xpadding = getPaddingLeft();
        int rpadding = getPaddingRight();
        int top = getPaddingTop();
        // Horizontal bounds are shifted by scrollX, and the vertical ones use scrollY plus height,
        // so the rectangle lines up with the inner view's scrolled content.
        int left = xpadding + webView.getScrollX();
        int right = webView.getScrollX() + getRight() - getLeft() - rpadding;
        float bottom = webView.getScrollY() + webView.getHeight();
        float difference = Math.min(webView.getContentHeight() - bottom, fadeHeight);
        float dimension = fadeHeight * (difference / fadeHeight);
        if (dimension > 1) {
            fadeMatrix.setScale(1, fadeHeight * (difference / fadeHeight));
            fadeMatrix.postRotate(180);
            fadeMatrix.postTranslate(0, webView.getHeight()+ top);
            fadeShader.setLocalMatrix(fadeMatrix);
            canvas.drawRect(left, webView.getHeight()+ top - fadeHeight, right, webView.getHeight()+ top, fadePaint);
        }

    }

    @NonNull
    public BaseProperty<Boolean> getCanGoBack() {
        return this.canGoBackState;
    }

    @NonNull
    public BaseProperty<Boolean> getCanGoForward() {
        return this.canGoForwardState;
    }

    @Nullable
    public WebSettings getWebSettings() {
        if (this.webView != null) {
            return this.webView.getSettings();
        }
        return null;
    }

    /**
     * Exposes the inner platform view so callers can reach it directly. Returns null when
     * inflation failed.
     */
    @Nullable
    public android.webkit.WebView getWidgetsWebViewWebView() {
        if (this.webView != null) {
            return this.webView;
        }
        return null;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        int since = lastUiVisibility ^ visibility; // xor
        lastUiVisibility = visibility;
        if (fullScreen && (since & SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 && ((visibility & SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)) {
            setFullScreenMode(true);
        }
    }

    /**
     * Rebuilds the paint, shader and height with the same alpha masking as inflateViews.
     * fadeMatrix is kept, because dispatchDraw resets its scale on every draw. The new shader only
     * reaches the screen at the next redraw.
     */
    public void setFadeColor(int fadeColor) {
        this.fadeColor = fadeColor;
        fadeHeight = resources.toPixels(20);
        fadePaint = new Paint();
        fadeShader = new LinearGradient(0, 0, 0, 1, 0xff000000 | fadeColor, 0x00ffffff & fadeColor, Shader.TileMode.CLAMP);
        fadePaint.setShader(fadeShader);
        fadePaint.setXfermode(null);
    }

    public void setFullScreenController(@Nullable FullScreenController fullScreenController) {
        this.fullScreenController = fullScreenController;
    }

    public void setListener(@Nullable WebHost listener) {
        this.listener = listener;
    }

    public void setShouldLoadLinksExternally(boolean shouldLoadLinksExternally) {
        this.shouldLoadLinksExternally = shouldLoadLinksExternally;
    }

    public void setWebViewOverrideUrlHandler(@Nullable UrlOverrideListener webViewOverrideUrlHandler) {
        this.overrideUrlHandler = webViewOverrideUrlHandler;
    }

    public void goBack() {
        if (this.webView != null) {
            this.webView.goBack();
        }
    }

    public void goForward() {
        if (this.webView != null) {
            this.webView.goForward();
        }
    }



    public boolean shouldLoadLinksExternally() {
        return shouldLoadLinksExternally;
    }


}
