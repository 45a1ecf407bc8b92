/*
 * Runs the onboarding screen: a swipeable pager of intro pages shown over a looping background
 * video, a still image and a gradient, with login and register buttons below. onCreate finds the
 * views, restores the saved video position, builds the presenter and sets up the pager. onResume
 * binds the presenter's streams to the views and onPause drops those bindings. The video position
 * travels from onPause to onSaveInstanceState, back through onCreate and into onVideoInitialized.
 * The gradient is rebuilt whenever the window gains focus, using the measured height of the pages.
 */
package com.telvivel.welvirix.app.app_intro.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.app_intro.viewmodel.AppIntroContract;
import com.telvivel.welvirix.app.app_intro.viewmodel.AppIntroPage;
import com.telvivel.welvirix.app.app_intro.viewmodel.AppIntroViewModel;
import com.telvivel.welvirix.app.app_intro.widgets.AppIntroPageView;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;
import com.telvivel.welvirix.app.widgets.VideoViewer;
import com.telvivel.welvirix.app.widgets.ViewPager;
import com.telvivel.welvirix.app.widgets.listeners.VideoViewerListener;

import app.callbacks.ActionCallback;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;

public class AppIntroActivity extends BaseActivity implements VideoViewerListener {

    private static final Logger LOG = LoggerFactory.getLogger(AppIntroActivity.class);

    /**
     * Bundle key under which the last video playback position survives activity recreation.
     */
    private static final String VIDEO_POSITION_KEY = "videoPositionTag";

    /**
     * Built in onCreate and read by every later step, so nothing may use it before onCreate has
     * run. It supplies the pages, button texts and actions, video data and gradient settings.
     */
    private AppIntroContract presenter;
    private final ServiceApi restService = bootstrapper.getRestService();
    /**
     * -1 is the sentinel for "no position known". It stays -1 on a fresh start and is replaced by
     * the playback position each time the activity pauses.
     */
    private int videoPosition = -1;

    private ViewPager viewPager;
    private PageControlIndicator pageIndicator;

    private ImageView backgroundImage;
    private VideoViewer backgroundVideo;
    private View backgroundGradient;

    private TextButton leftButton;
    private TextButton rightButton;

    /**
     * Wraps the module identifier in a bundle for the navigation system. It uses the same flags as
     * createIntent, so the intro starts as the only activity of a new task and is not kept in
     * history once the user leaves it.
     */
    public static NavigationArgs createNavigationEntry(UUID moduleIdentifier) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MODULE_IDENTIFIER_NAVIGATION_EXTRA", moduleIdentifier);
        return new NavigationArgs(AppIntroActivity.class,
                bundle,
                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * NEW_TASK with CLEAR_TASK removes any activities already in the task. NO_HISTORY keeps the
     * intro off the back stack after it is left.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, AppIntroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout extend behind the system bars, so the background video and image fill
        // the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.app_intro_activity);

        viewPager = (ViewPager) findViewById(R.id.app_intro_view_pager);
        pageIndicator = (PageControlIndicator) findViewById(R.id.app_intro_page_indicator);

        backgroundImage = (ImageView) findViewById(R.id.app_intro_background_image);
        backgroundVideo = (VideoViewer) findViewById(R.id.app_intro_background_video);
        backgroundGradient = findViewById(R.id.app_intro_background_gradient);


        leftButton = (TextButton) findViewById(R.id.app_intro_left_button);
        rightButton = (TextButton) findViewById(R.id.app_intro_right_button);

        // On recreation the stored position is read back, and -1 again means none was saved.
        if (savedInstanceState != null) {
            videoPosition = savedInstanceState.getInt(VIDEO_POSITION_KEY, -1);
            LOG.trace("restored video position: {}", videoPosition);
        }

        // The presenter gets this activity as its context, together with the shared services
        // inherited from BaseActivity.
        presenter = new AppIntroViewModel(dao, resourceHelper,
                this,
                bootstrapper,
                restService,
                trackingManager, eventBus);

        // Must run after the presenter exists, because the indicator, the adapter and the
        // offscreen limit are all sized from presenter.getPages().
        setupPager();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LOG.trace("save video position: {}", videoPosition);
        // Written before the superclass call so that videoPosition, last set in onPause, goes into
        // the same bundle that onCreate reads back.
        outState.putInt(VIDEO_POSITION_KEY, videoPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bindings are made on every resume and released in onPause, so subscriptions never pile
        // up across pause and resume cycles.
        bindViewModel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binder.unsubscribeAll();
        // The position is read before pause() is called, so the value stored is where playback
        // actually stopped.
        videoPosition = backgroundVideo.getPlaybackPosition();
        LOG.trace("video paused, position: {}", videoPosition);
        backgroundVideo.pause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only on gaining focus, when the views have been laid out, so getBottom and getWidth
        // return real sizes for the gradient maths.
        if (hasFocus) {
            updateGradient();
        }
    }

    @Override
    public void onVideoInitialized() {
        LOG.trace("video initialized, position: {}", videoPosition);

        // Seeks only when a position was saved, so a fresh start plays from the beginning.
        if (videoPosition != -1) {
            backgroundVideo.setPlaybackPosition(videoPosition);
        }
    }

    /**
     * Left empty: finished playback needs no action, since the video is set to loop in
     * bindViewModel.
     */
    @Override
    public void onVideoStop() {
    }

    private void setupPager() {
        pageIndicator.setFillPages(false);
        // The indicator shows one dot per page and starts on the first page, matching the pager's
        // initial item.
        pageIndicator.setPageCount(presenter.getPages().size());
        pageIndicator.currentPage.set(0);

        viewPager.setAdapter(new AppIntroPagerAdapter(this, resourceHelper, presenter.getPages()));
        viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageIndicator.currentPage.set(position);
                // Keeps the indicator and the presenter's selected page in step with the page the
                // user swiped to.
                presenter.getSelectedPage().set(presenter.getPages().get(position));
            }
        });
        // With the limit equal to the page count, every page stays instantiated as a child of the
        // pager. measurePagerHeight relies on this, because it only measures the pager's current
        // children.
        viewPager.setOffscreenPageLimit(presenter.getPages().size());

        // VideoViewer reports a finished video through onStart and a prepared one through onStop.
        backgroundVideo.setVideoViewerListener(new ActionCallback() {
            @Override
            public void onStart() {
                onVideoStop();
            }

            @Override
            public void onStop() {
                onVideoInitialized();
            }
        });
    }

    private void bindViewModel() {
        // Each button's text is bound through the computation and main-thread schedulers, and its
        // click action is bound to the presenter command.
        binder.bindScheduled(presenter.getLoginButtonText(), LeftButtonTextSetter.create(leftButton), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        binder.bindButton(presenter.getLoginAction(), leftButton);

        binder.bindScheduled(presenter.getRegisterButtonText(), RightButtonTextSetter.create(rightButton), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        binder.bindButton(presenter.getRegisterAction(), rightButton);

        binder.bindScheduled(presenter.getVideoImage(), BackgroundImageSetter.create(backgroundImage), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        // A null URL is ignored, so the video is only configured and started once a real URL
        // arrives. The seek to any saved position happens later, when the viewer reports it is
        // initialized.
        binder.bind(presenter.getVideoUrl(), (rx.functions.Action1<String>) s -> {
            if (s != null) {
                backgroundVideo.setVideo(s);
                backgroundVideo.setLooping(true);
                backgroundVideo.start();
                LOG.trace("video setup finished, position: {}", videoPosition);
            }
        });
    }

    private void updateGradient() {
        // The gradient starts above the tallest page by the presenter's offset and ends at the
        // bottom of the gradient view. For example, pager bottom 1800, page height 600, offset 100
        // and gradient bottom 1900 give startY 1100, height 800 and colour stops at 0, 0.125 and
        // 1.
        int startY = (int) (viewPager.getBottom() - measurePagerHeight() - presenter.getGradientOffset());
        int endY = backgroundGradient.getBottom();
        int height = endY - startY;
        // The middle stop sits exactly offset pixels below startY, which is where the top of the
        // tallest page begins.
        float[] gradientPositions = new float[] {0, presenter.getGradientOffset() / (float) height, 1f};

        LinearGradient gradient = new LinearGradient(0, startY, 0, endY, presenter.getGradientColors(), gradientPositions, Shader.TileMode.CLAMP);
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setShader(gradient);
        backgroundGradient.setBackground(drawable);
    }

    // Height of the tallest page, measured at the available width
    private int measurePagerHeight() {
        int padding = 0;

        int wSpecMode = View.MeasureSpec.AT_MOST;
        // Phones measure at the pager's current width, while tablets use the fixed tablet control
        // width.
        int wSpecWidth = DeviceInfo.isPhone(this) ? viewPager.getWidth() : resourceHelper.getDimension(R.dimen.control_width_tablet);
        int wSpec = View.MeasureSpec.makeMeasureSpec(wSpecWidth, wSpecMode);
        // Mode 0 is MeasureSpec.UNSPECIFIED, so each page reports its natural height without a
        // height limit.
        int hSpecMode = 0;
        int hSpecHeight = 0;
        int hSpec = View.MeasureSpec.makeMeasureSpec(hSpecHeight, hSpecMode);

        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);

            child.measure(wSpec, hSpec);
            int measuredHeight = child.getMeasuredHeight();
            // Keeps the largest measured height seen so far, and the result stays 0 if the pager
            // has no children.
            padding = Math.max(padding, measuredHeight);
        }
        return padding;
    }

    /**
     * Creates one AppIntroPageView per page model and adds it straight to the pager, so the view
     * itself serves as the page key.
     */
    private static class AppIntroPagerAdapter extends PagerAdapter {
        private final Context context;
        private final ResourceHelper resourceHelper;
        private final List<AppIntroPage> pages;

        public AppIntroPagerAdapter(Context context, ResourceHelper resourceHelper, List<AppIntroPage> pages) {
            this.context = context;
            this.resourceHelper = resourceHelper;
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pages list is indexed directly, so position must be below getCount().
            AppIntroPageView view = new AppIntroPageView(context, resourceHelper, pages.get(position));
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view it added.
            return view == object;
        }
    }
}
