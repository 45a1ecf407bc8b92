/*
 * Hosts the region pager, the navigation bar, the side drawer menu and the notification view.
 * onCreate finds the views, restores the current page index, attaches the shared menu view model
 * and, only when a navigation bar exists, builds the pager and adds the status bar fragment.
 * onResume rebuilds the navigation bar on settings and account changes, replays discovery results
 * after a fresh start, closes the drawer when a menu item is selected, and reloads the pager's
 * region list each time the active module list emits. Page indexes travel in intents, bundles and
 * saved state under one "region" extra. The regions list is shared by that subscription and the
 * adapter and is guarded by regionsLock.
 */
package com.telvivel.welvirix.app.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.actionhandler.DeepLinkHandler;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidgetBase;
import com.telvivel.welvirix.app.demo_mode.DemoModeController;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.fragment.BasicModuleFragment;
import com.telvivel.welvirix.app.modules.content.appliances.region.AppliancesFragment;
import com.telvivel.welvirix.app.modules.content.cooking.fragments.CookingRegionFragment;
import com.telvivel.welvirix.app.modules.content.service.fragments.ServiceRegionFragment;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.ViewUtils;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery;
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult;
import com.telvivel.welvirix.app.widgets.MenuItem;
import com.telvivel.welvirix.app.widgets.NotificationView;
import com.telvivel.welvirix.app.widgets.PopupMenu;
import com.telvivel.welvirix.app.widgets.ViewPager;
import com.telvivel.welvirix.app.widgets.listeners.IndexListener;
import com.telvivel.welvirix.app.widgets.listeners.ModelProvider;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenu;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuViewModel;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBarViews;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import reactive.bindings.event.EventArgs;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements IndexListener, ModelProvider {

    public static final String STATUS_BAR_TAG = "MainActivityStatusBar";

    private static final Logger LOG = LoggerFactory.getLogger(MainActivity.class);

    /**
     * Services are taken from the app container once, when the activity object is constructed.
     */
    private final AppContainer appComponent = AppContainer.getInstance();
    private final ModuleManager moduleRegistry = appComponent.getModuleManager();
    private final HomeApplianceDiscovery applianceDiscovery = appComponent.getApplianceDiscovery();
    private final DeepLinkHandler deepLinkHandler = appComponent.getDeepLinkHandler();

    private ViewPager viewPager;
    private NavigationBar navigationBar;
    private NavigationMenu navigationMenu;
    private NotificationView notificationView;
    private DrawerLayout drawerLayout;
    private NavigationMenuViewModel navigationViewModel;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * True only after an onCreate with no saved state; the first onResume uses it and then clears
     * it.
     */
    private boolean initialLaunch;
    /**
     * Last selected or restored page index. updateRegions applies it again after each refresh of
     * the region list.
     */
    private int currentRegion;
    /**
     * The adapter's page source. It is replaced, never edited in place, and only while regionsLock
     * is held.
     */
    private List<AbstractModule> regions;
    private final Object regionsLock = new Object();
    private ImageView menuButton;

    public MainActivity() {
        initialLaunch = false;
        currentRegion = 0;
        // Starts empty, so the adapter reports zero pages until the first active module list
        // arrives.
        regions = CollectionUtils.listOf(new AbstractModule[0]);
    }

    @Override
    public NotificationWidget getViewModel() {
        return createViewModel();
    }

    /**
     * Finds the region by identity in the module manager's order and stores its index; for
     * example, if the region is the third module, region=2. A null or unknown region adds no
     * extra, and handleStartActivityEvent then reads the default 0, the first page.
     */
    public static NavigationArgs createRegionNavigation(AbstractModule region) {
        Bundle extras = new Bundle();

        ModuleManager moduleManager = AppContainer.getInstance().getModuleManager();
        for (int i = 0; i < moduleManager.getModuleCount(); i++) {
            AbstractModule module = moduleManager.getModuleAt(i);
            if (module != null && module == region) {
                extras.putInt(IntentExtras.REGION_KEY, i);
                break;
            }
        }

        // The intent clears any activities above an existing MainActivity in its task.
        return new NavigationArgs(MainActivity.class, extras, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static NavigationArgs createNavigation() {
        Bundle extras = new Bundle();
        return new NavigationArgs(MainActivity.class, extras, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static Intent createIntent(final Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createIntentWithData(final Context context, final Uri data) {
        Intent intent = createIntent(context);
        // Without data the intent carries none, and onResume passes a null Uri to the deep link
        // handler.
        if (data != null) {
            intent.setData(data);
        }
        return intent;
    }

    /**
     * Uses the same identity lookup as createRegionNavigation but puts the index in an Intent
     * extra; onNewIntent or updateRegions read it and then remove it.
     */
    public static Intent createRegionIntent(Context context, AbstractModule region) {
        Intent intent = new Intent(context, MainActivity.class);

        ModuleManager moduleManager = AppContainer.getInstance().getModuleManager();
        for (int i = 0; i < moduleManager.getModuleCount(); i++) {
            AbstractModule module = moduleManager.getModuleAt(i);
            if (module != null && module == region) {
                intent.putExtra(IntentExtras.REGION_KEY, i);
                break;
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        viewPager = (ViewPager) findViewById(R.id.main_activity_view_pager);
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationMenu = (NavigationMenu) findViewById(R.id.main_activity_navigation_menu);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        notificationView = (NotificationView) findViewById(R.id.main_activity_notification_view);

        // The index saved by onSaveInstanceState; 0 on a fresh start.
        currentRegion = savedInstanceState != null ? savedInstanceState.getInt(IntentExtras.REGION_KEY, 0) : 0;

        if (null == savedInstanceState) {
            initialLaunch = true;
        }

        navigationViewModel = appComponent.getMainMenu();
        navigationMenu.viewModel.set(navigationViewModel);

        // The pager adapter and the status bar exist only when the layout has a navigation bar;
        // without an adapter, updateRegions skips all pager work.
        if (null != navigationBar) {
            setTransitionAnimation(true);

            setupViewPager();
            addStatusBarFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each of these four sources rebuilds the navigation bar for the current page on the main
        // thread.
        binder.bindSourceOn(AppSettings.presentationModeChanges, (Action1<EventArgs<Boolean>>) v -> refreshNavigationBar(), AndroidSchedulers.mainThread());
        binder.bindSourceOn(AppSettings.screenshotForeNameChanges, (Action1<EventArgs<String>>) v -> refreshNavigationBar(), AndroidSchedulers.mainThread());
        binder.bindSourceOn(AppSettings.screenshotSurNameChanges, (Action1<EventArgs<String>>) v -> refreshNavigationBar(), AndroidSchedulers.mainThread());
        binder.bindSourceOn(ServiceApi.firstSubject, (Action1<EventArgs<Account>>) v -> refreshNavigationBar(), AndroidSchedulers.mainThread());

        // Only on the first resume after a fresh create: every discovered result that is not in
        // the logged-in user's list is sent again as a found event. contains compares by equals.
        if (initialLaunch) {
            List<HomeApplianceDiscoveryResult> paired = applianceDiscovery.getDiscoveredResults(AppContainer.getInstance().getLoginController().getUser());
            for (HomeApplianceDiscoveryResult entry : applianceDiscovery.getAllResults()) {
                if (!paired.contains(entry)) {
                    HomeApplianceDiscovery.foundEvent.send(applianceDiscovery, entry);
                }
            }

            initialLaunch = false;
        }

        // Any selection in the menu closes the drawer.
        binder.bindSourceOn(navigationViewModel.observeSelection(), (Action1) ((Action1<EventArgs>) v -> drawerLayout.closeDrawers()), AndroidSchedulers.mainThread());

        // Each active module list replaces the pager's regions, then the navigation bar and menu
        // selection follow the page now shown.
        binder.bindScheduled(moduleRegistry.getActiveModules().asObservable(), (Action1<List<AbstractModule>>) activeModules -> {
            updateRegions(activeModules);

            int position = viewPager.getCurrentItem();
            // An index outside the list, for example when the list is empty, leaves the bar and
            // selection as they are. If the entry at that index is null, the first module is
            // selected and the pager moves to page 0.
            if (position >= 0 && position < activeModules.size()) {
                AbstractModule region = activeModules.get(position);
                if (null != region) {
                    setupNavigationBar(region);
                    selectRegion(region);
                } else {
                    if (!CollectionUtils.isNullOrEmpty(activeModules)) {
                        selectRegion(activeModules.get(0));
                        viewPager.setCurrentItem(0);
                    }
                }
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // deep link routing
        Uri data = getIntent().getData();
        Bundle extras = getIntent().getExtras();
        // An intent without extras counts as not coming from a shortcut.
        boolean fromShortcut = extras != null ? extras.getBoolean("app_shortcut_intent_extra") : false;
        deepLinkHandler.handle(data, fromShortcut);
        // Data is cleared after handling so a later resume with the same intent does not route the
        // deep link again.
        getIntent().setData(null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The value is read back in onCreate into currentRegion.
        outState.putInt(IntentExtras.REGION_KEY, viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removePageListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void handleStartActivityEvent(NavigationArg event) {
        // If the requested activity is this one, simply scroll to the requested region.
        NavigationArgs item = event.getMenuItem();
        // A request for this activity only switches the page with animation. A missing region key
        // reads as 0, so createNavigation leads to the first page.
        if (null != item && item.getActivityClass() == MainActivity.class) {
            Bundle extras = item.getExtras();
            int region = extras.getInt(IntentExtras.REGION_KEY);

            viewPager.setCurrentItem(region, true);

        } else {
            // Any other destination is handled by the base activity.
            super.handleStartActivityEvent(event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes the later onResume and updateRegions read its data and
        // extras.
        setIntent(intent);

        // Jumps to the page without animation, or to page 0 when there is no extra. The extra is
        // then removed so updateRegions does not apply it a second time.
        viewPager.setCurrentItem(intent.getIntExtra(IntentExtras.REGION_KEY, 0), false);
        intent.removeExtra(IntentExtras.REGION_KEY);
    }

    @Override
    public void onBackPressed() {
        // In demo mode Back logs out and closes. When no user is logged in it posts navigation to
        // the login screen and closes. Otherwise the default Back handling runs.
        if (DemoModeController.isRunning()) {
            // demo mode is running, logout and close
            appComponent.getMainMenu().logout();
            finish();
        } else if (!loginManager.isLoggedIn()) {
            // we are logged off, redirect to login screen
            eventBus.post(new NavigationArg(LoginActivity.createIntent(this)));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void refresh() {
        notificationView.setViewModel(appComponent.getApplianceManager(this));
    }

    public NotificationWidgetBase createViewModel() {
        return appComponent.getApplianceManager(this);
    }

    @Override
    public void onIndexSelected(int position) {
        viewPager.setCurrentItem(position, true);
    }

    private static class IntentExtras {
        /**
         * One key shared by navigation bundles, intent extras and saved instance state.
         */
        static final String REGION_KEY = "region";
    }

    // region PageChangeListener

    private void setupViewPager() {
        // On a page change the listener records the index, reports the screen view, then updates
        // the title, the menu selection and the menu button color for that page.
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentRegion = viewPager.getCurrentItem();
                trackPageView(viewPager.getCurrentItem());
                updateForPosition(position);
            }
        };

        viewPager.addOnPageChangeListener(pageChangeListener);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // Held because updateRegions replaces the list; a null module yields no fragment.
                synchronized (regionsLock) {
                    AbstractModule module = regions.get(position);
                    return (module != null) ? module.createFragment(BasicModuleFragment.class) : null;
                }
            }

            @Override
            public long getItemId(final int position) {

                synchronized (regionsLock) {
                    AbstractModule module = regions.get(position);
                    // The module's hash code serves as the item id, so a page's fragment tag
                    // follows its module rather than its index. updateForPosition rebuilds that
                    // tag to find the fragment, and a null module gets POSITION_NONE.
                    return (module != null) ? module.hashCode() : POSITION_NONE;
                }
            }

            @Override
            public int getCount() {
                synchronized (regionsLock) {
                    return regions.size();
                }
            }

            @Override
            public int getItemPosition(Object object) {
                // A page follows its module to the module's new position; a page whose module has
                // left the list is removed.
                synchronized (regionsLock) {
                    // Example: if regions goes from [A, B, C] to [C, A], A's fragment reports 1
                    // and B's reports POSITION_NONE, so B's page is removed after
                    // notifyDataSetChanged.
                    int position = object instanceof BasicModuleFragment ? regions.indexOf(((BasicModuleFragment) object).getModule()) : -1;
                    return position >= 0 ? position : POSITION_NONE;
                }
            }
        });
        // Brand logo shown until a region page sets its own title image.
        navigationBar.setTitleImage(R.drawable.brandlogo_welvirix_appliances);
    }

    private void updateForPosition(int position) {
        // Looks up the fragment the adapter already added under the tag it uses; if none exists
        // yet for this index, nothing is updated.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();
        BasicModuleFragment regionFragment = null;
        if (adapter != null) {
            // tag under which FragmentPagerAdapter keeps its fragments
            regionFragment = (BasicModuleFragment) getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + viewPager.getId() + ":" + adapter.getItemId(position));
        }
        if (regionFragment != null && navigationBar != null) {
            navigationBar.setTitleImage(regionFragment.getLayoutResId());

            // The module comes from the module manager at the same index, not from the regions
            // list.
            AbstractModule region = moduleRegistry.getModuleAt(position);
            if (region != null) {
                selectRegion(region);

                if (null != menuButton) {
                    // menuButton stays null until setupNavigationBar has run with a region.
                    menuButton.setBackgroundColor(resourceHelper.getColor(region.getRegionColorId()));
                }
            }
        }
    }

    private void removePageListener() {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
    }

    //endregion

    private void trackPageView(int position) {
        String screenName = null;
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            // getItem builds a new fragment from the module; only its class is checked here, and
            // other fragment types send no screen name.
            Fragment fragment = adapter.getItem(position);
            if (fragment instanceof AppliancesFragment) {
                screenName = "Appliances";
            } else if (fragment instanceof CookingRegionFragment) {
                screenName = "Recipes";
            } else if (fragment instanceof ServiceRegionFragment) {
                screenName = "Service";
            }
            if (screenName != null) {
                trackingManager.trackScreen(screenName);
            }
        }
    }

    private void addStatusBarFragment() {
        // The status bar fragment is added only when the lookup by tag finds none.
        if (this.getFragmentManager().findFragmentByTag(STATUS_BAR_TAG) == null) {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

            ApplianceStatusBarFragment statusBar = new ApplianceStatusBarFragment();
            fragmentTransaction.replace(R.id.main_activity_status_bar, statusBar, STATUS_BAR_TAG);
            fragmentTransaction.commit();
        }
    }

    private void refreshNavigationBar() {
        // A null module at the current index leaves the bar without a menu button.
        setupNavigationBar(moduleRegistry.getModuleAt(viewPager.getCurrentItem()));
    }

    private void setupNavigationBar(AbstractModule region) {
        if (null != navigationBar) {
            // initialize the bar by clearing everything
            navigationBar.clearRightView();
            navigationBar.clearLeftView();

            if (null != region) {
                // The menu icon is tinted light and placed on the region's color. Tapping it opens
                // the drawer and hides the keyboard.
                menuButton = NavigationBarViews.createIconView(this,
                        DrawableUtils.tintDrawable(resourceHelper.getDrawableById(R.drawable.menu_small_icon),
                                resourceHelper.getColor(R.color.light1)),
                        resourceHelper.getColor(region.getRegionColorId()));
                menuButton.setOnClickListener(v -> {
                    drawerLayout.openDrawer(Gravity.START);
                    ViewUtils.hideKeyboard(v);
                });
                menuButton.setId(R.id.navigation_bar_open_menu);
                navigationBar.addLeftView(menuButton);
            }

            // The demo label appears only in demo mode when screenshot mode is off, and tapping it
            // opens the demo popup.
            if (DemoModeController.isRunning()) {
                if (!isScreenShotModeActive()) {
                    View v = NavigationBarViews.createDemoModeLabel(this);
                    navigationBar.addRightView(v);
                    v.setOnClickListener(it -> showDemoMenu(it));
                }
            }
        }
    }

    private void showDemoMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v, resourceHelper);
        // One item with id 0; choosing it logs out of the demo, and the listener ignores any other
        // id.
        popup.addItem(new MenuItem(0, ""));
        popup.setListener(id -> {
            switch (id) {
                case 0: {
                    // the first item logs out of the demo
                    appComponent.getMainMenu().logout();
                    break;
                }
            }
        });
        popup.show();
    }

    private void selectRegion(AbstractModule region) {
        if (region != null) {
            // The property and the explicit selectAppliance call both receive the region's
            // identifier.
            navigationViewModel.selectedApplianceId().set(region.getIdentifier());
            navigationViewModel.selectAppliance(region.getIdentifier());
        }
    }

    private void updateRegions(final List<AbstractModule> activeModules) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            synchronized (regionsLock) {
                // The list is copied, then swapped and announced while holding the same lock the
                // adapter callbacks use.
                regions = CollectionUtils.copyList(activeModules);
                adapter.notifyDataSetChanged();
            }
            // The remembered page is applied again, and updateForPosition runs only when that
            // index is within the new list.
            viewPager.setCurrentItem(currentRegion);
            int position = viewPager.getCurrentItem();
            if (position < regions.size()) {
                updateForPosition(position);
            }
        }

        // A region extra from createRegionIntent moves the pager once and is then removed, so
        // later emissions keep the page the user is on.
        if (getIntent().hasExtra(IntentExtras.REGION_KEY)) {
            viewPager.setCurrentItem(getIntent().getIntExtra(IntentExtras.REGION_KEY, 0), false);
            getIntent().removeExtra(IntentExtras.REGION_KEY);
            trackPageView(viewPager.getCurrentItem());
        }
    }
}
