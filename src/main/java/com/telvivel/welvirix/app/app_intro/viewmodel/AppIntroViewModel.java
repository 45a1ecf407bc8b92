/*
 * View model for the app intro screen. The constructor builds three intro pages that share one
 * demo command and one demo action, selects the first page, and asks the service for global assets
 * to find an intro video URL for the current country. The selected page drives tracking: a state
 * is tracked whenever the selection moves to a different page, and login and registration taps are
 * tracked with that page's screen name. Login starts its activity directly, while registration is
 * posted on the event bus as either a registration event or a navigation argument, depending on a
 * feature toggle.
 */
package com.telvivel.welvirix.app.app_intro.viewmodel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.demo_mode.DemoModeLoadingActivity;
import com.telvivel.welvirix.app.installation.registration.RegistrationActivity;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.model.dao.GlobalAsset;
import com.telvivel.welvirix.app.event_bus.ShowRegistrationEvent;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action0;

public class AppIntroViewModel extends BaseViewModel implements AppIntroContract {

    private static final Logger logger = LoggerFactory.getLogger(AppIntroViewModel.class);

    private final TrackingManager tracker;
    private final AppContainer appContainer;
    private final EventBus eventBus;

    /**
     * Built once in the constructor with three pages; getPages returns this same list.
     */
    private final List<AppIntroPage> pages;

    // Tracks a page only when the selection changes to another page
    private final ObservableValue<AppIntroPage> selectedPage = new BaseObservable<AppIntroPage>() {

        @Override
        public void set(AppIntroPage value) {
            // Every set, including the constructor's, goes through selectPage, so tracking cannot
            // be bypassed.
            selectPage(value);
        }

        public void selectPage(AppIntroPage page) {
            AppIntroPage old = get();

            // A null page is stored without tracking, and setting the same page again is stored
            // but not tracked. The constructor's first set is tracked as FirstScreen, because that
            // freshly built page cannot equal any earlier value.
            if (page != null && !page.equals(old)) {
                trackPage(page);
            }

            // This must call super.set; calling set here would re-enter selectPage and recurse.
            super.set(page);
        }

    };

    /**
     * Set only by the asset lookup in the constructor, and only when a URL is found.
     */
    private final ObservableValue<String> videoUrl = BaseObservable.create();

    public AppIntroViewModel(DatabaseManager dao,
                             ResourceHelper resourceHelper,
                             Context context,
                             AppContainer appContainer,
                             ServiceApi serviceApi,
                             TrackingManager tracker,
                             EventBus eventBus) {

        super(dao, resourceHelper, context);

        this.tracker = tracker;
        this.appContainer = appContainer;
        this.eventBus = eventBus;

        // The page button command starts demo loading with false, while demoAction below passes
        // true. Returning an empty observable lets the command finish as soon as the activity has
        // been started.
        ActionCommand demoCommand = new ActionCommand(() -> {
            context.startActivity(DemoModeLoadingActivity.createIntent(context, false));
            return Observable.empty();
        });

        Action0 demoAction = () -> {
            context.startActivity(DemoModeLoadingActivity.createIntent(context, true));
        };

        // The three pages share the demo button text, icon, command and action; only the headline,
        // description and screen name differ, and the screen names become the APP_SECTION2
        // tracking values.
        pages = CollectionUtils.listOf(
                new AppIntroPageImpl(loadText(R.string.app_intro_page_home_connect_headline),
                        loadText(R.string.app_intro_page_home_connect_description),
                        loadText(R.string.app_intro_try_demo_button),
                        loadImage(R.drawable.try_demo_small_icon),
                        demoCommand, demoAction, tracker, "FirstScreen"),
                new AppIntroPageImpl(loadText(R.string.app_intro_page_gusto_world_headline),
                        loadText(R.string.app_intro_page_gusto_world_description),
                        loadText(R.string.app_intro_try_demo_button),
                        loadImage(R.drawable.try_demo_small_icon),
                        demoCommand, demoAction, tracker, "SecondScreen"),
                new AppIntroPageImpl(loadText(R.string.app_intro_page_partners_ecosystem_headline),
                        loadText(R.string.app_intro_page_partners_ecosystem_description),
                        loadText(R.string.app_intro_try_demo_button),
                        loadImage(R.drawable.try_demo_small_icon),
                        demoCommand, demoAction, tracker, "ThirdScreen")
        );

        selectedPage.set(pages.get(0));

        // The callback runs when the fetch completes, so the URL can arrive after the view has
        // already subscribed to getVideoUrl.
        serviceApi.fetchGlobalAssetList().done(globalAssets -> {
            String country = appContainer.getLocalization().getCurrentCountry();
            // Needs an asset whose name is the video key and whose value equals the current
            // country; the category field holds the URL.
            GlobalAsset gbObj = CollectionUtils.findFirst(globalAssets, t -> t.getName().equals(getVideoCountryKey()) && t.getValue().equals(country));

            // Both outcomes, no matching asset or a match whose category is null, take the logging
            // branch and leave videoUrl unset.
            String url = gbObj != null ? gbObj.getCategory() : null;

            if (url != null) {
                videoUrl.set(url);
            } else {
                logger.info("No app intro video url available for country {}.", country);
            }

        });
    }

    @Override
    public Observable<String> getLoginButtonText() {
        // A new observable is built on each call, and it reads the string at that moment.
        return Observable.just(resourceHelper.getString(R.string.app_intro_login_button));
    }

    @Override
    public Command getLoginAction() {
        // Each call returns a new command. The tracked page is the one selected when the command
        // runs, not when the command was created.
        return new ActionCommand(() -> {
            trackButton(selectedPage.get(), "Tap.Button.Login");
            context.startActivity(LoginActivity.createIntent(context));
            return Observable.empty();
        });
    }

    @Override
    public Observable<String> getRegisterButtonText() {
        return Observable.just(resourceHelper.getString(R.string.app_intro_register_button));
    }

    @Override
    public Command getRegisterAction() {
        return new ActionCommand(() -> {
            // The tap is tracked before the toggle check, so it is recorded on both registration
            // paths.
            trackButton(selectedPage.get(), "Tap.Button.Registration");

            Object arg;
            // The toggle is read on every tap, so a change takes effect on the next tap. Whoever
            // receives the posted object carries out the navigation; this command starts no
            // activity itself.
            if (FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.New.Registration").get()) {
                arg = new ShowRegistrationEvent();
            } else {
                arg = new NavigationArg(RegistrationActivity.createIntent(context));
            }

            eventBus.post(arg);

            return Observable.empty();
        });
    }

    @Override
    public float getGradientOffset() {
        return resourceHelper.getDimension(R.dimen.app_intro_gradient_offset);
    }

    @Override
    public int[] getGradientColors() {
        // A new three-stop array, from transparent through two dark overlays, is built on each
        // call.
        return new int[]{resourceHelper.getColor(R.color.transparent),
                resourceHelper.getColor(R.color.dark1_50_opacity),
                resourceHelper.getColor(R.color.dark1_60_opacity),
        };
    }

    @Override
    public Observable<Drawable> getVideoImage() {
        return loadImage(R.drawable.video_graphic);
    }

    @Override
    public List<AppIntroPage> getPages() {
        return pages;
    }

    @Override
    public ObservableValue<AppIntroPage> getSelectedPage() {
        return selectedPage;
    }

    @Override
    public Observable<String> getVideoUrl() {
        return videoUrl.observe();
    }

    private Observable<String> loadText(int resId) {
        // The string is read once at call time and emitted as a single item.
        return Observable.just(resourceHelper.getString(resId));
    }

    private Observable<Drawable> loadImage(int resId) {
        return Observable.just(resourceHelper.getDrawableById(resId));
    }

    private void trackPage(AppIntroPage page) {
        String screenName = page.getScreenName();
        // For the second page the title is formatted from AppIntro and SecondScreen, and the same
        // screen name goes into APP_SECTION2.
        String title = ResultKeys.format("AppIntro", screenName);
        Map<String, String> optionalData = MapUtils.mapOf(
                "APP_SECTION1", "AppIntro",
                "APP_SECTION2", screenName
        );

        tracker.trackState(title, optionalData);
    }

    private void trackButton(AppIntroPage page, String action) {
        // page must not be null because getScreenName is called on it directly; the constructor
        // selects the first page before any command can run.
        Map<String, String> optionalData = MapUtils.mapOf(
                "APP_SECTION1", "AppIntro",
                "APP_SECTION2", page.getScreenName()
        );

        tracker.trackAction(action, optionalData);
    }

    private String getVideoCountryKey() {
        // The asset name the constructor's lookup compares against GlobalAsset.getName.
        return "AppIntro.Page.WelviRix.Video.Country";
    }
}
