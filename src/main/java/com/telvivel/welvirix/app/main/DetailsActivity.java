package com.telvivel.welvirix.app.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.cooking.CookingModule;
import com.telvivel.welvirix.app.modules.content.cooking.CookingViewModel;
import com.telvivel.welvirix.app.modules.content.views2.InternalWebFragment;
import com.telvivel.welvirix.app.modules.fragment.ContentFragment;
import com.telvivel.welvirix.app.modules.fragment.ToastFragment;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.NotificationView;
import com.telvivel.welvirix.app.widgets.navigationbar.NavigationBar;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenu;

import java.util.List;
import java.util.UUID;

import rx.functions.Action0;

/**
 * Shows the content screen of one module (its ContentFragment) below the navigation bar. The
 * module travels as its identifier under NavigationArgs.MODULE_IDENTIFIER_KEY; what the screen
 * opens on (content type, content, section, filter) travels as extras that the hosted fragment
 * can read from the intent. Routes with a callback let the caller select the item on the module's
 * view model right before the screen starts.
 */
public class DetailsActivity extends BaseActivity implements MainScreenCallbacks {

    public static final String CONTENT_TYPE_KEY = "DETAILS_CONTENT_TYPE_EXTRA";
    public static final String CONTENT_ID_KEY = "DETAILS_CONTENT_ID_EXTRA";
    public static final String SECTION_ID_KEY = "DETAILS_SECTION_ID_EXTRA";
    public static final String FILTER_APPLIANCE_ID_KEY = "DETAILS_FILTER_APPLIANCE_ID_EXTRA";
    public static final String MENU_VISIBLE_KEY = "DETAILS_MENU_VISIBLE_EXTRA";

    private static final String CONTENT_FRAGMENT_TAG = "DetailsActivityContent";

    private final AppContainer appComponent = AppContainer.getInstance();

    private DrawerLayout drawerLayout;
    private NavigationBar navigationBar;
    private NotificationView notificationView;

    private static Bundle createExtras(@Nullable AbstractModule module, @Nullable ContentItem.ContentType contentType,
                                       @Nullable Content content, @Nullable String sectionId, boolean menuVisible) {
        Bundle extras = new Bundle();
        if (module != null) {
            extras.putSerializable(NavigationArgs.MODULE_IDENTIFIER_KEY, module.getIdentifier());
        }
        if (contentType != null) {
            extras.putSerializable(CONTENT_TYPE_KEY, contentType);
        }
        if (content != null) {
            extras.putString(CONTENT_ID_KEY, content.getId());
        }
        if (sectionId != null) {
            extras.putString(SECTION_ID_KEY, sectionId);
        }
        extras.putBoolean(MENU_VISIBLE_KEY, menuVisible);
        return extras;
    }

    public static Intent createIntent(@NonNull Context context, @Nullable AbstractModule module,
                                      @Nullable ContentItem.ContentType contentType, @Nullable Content content) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtras(createExtras(module, contentType, content, null, true));
        return intent;
    }

    public static Intent createIntentWithSection(@NonNull Context context, @Nullable AbstractModule module,
                                                 @Nullable ContentItem.ContentType contentType, @Nullable String sectionId) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtras(createExtras(module, contentType, null, sectionId, true));
        return intent;
    }

    /**
     * Menu entry of a module: opens its content screen without selecting anything first.
     */
    public static NavigationArgs createNavigationEntry(@NonNull AbstractModule module) {
        return new NavigationArgs(DetailsActivity.class, createExtras(module, null, null, null, true));
    }

    public static NavigationArgs createRouteWithCallback(@NonNull AbstractModule module, @Nullable Action0 selection) {
        return new NavigationArgs(DetailsActivity.class, createExtras(module, null, null, null, true), selection);
    }

    /**
     * Opens the settings module's screen; the selection callback picks the setting on the
     * module's view model, so the item itself is not carried in the extras.
     */
    public static NavigationArgs createSettingsRoute(@NonNull AbstractModule settingsModule, @Nullable Object setting,
                                                     @Nullable Action0 selection, boolean menuVisible) {
        return new NavigationArgs(DetailsActivity.class, createExtras(settingsModule, null, null, null, menuVisible), selection);
    }

    public static NavigationArgs createSettingsRouteWithCallback(@NonNull AbstractModule settingsModule, @Nullable Action0 selection) {
        return createSettingsRoute(settingsModule, null, selection, true);
    }

    /**
     * Like createSettingsRoute, and the settings screen filters its items to one appliance.
     */
    public static NavigationArgs createSettingsRouteWithFilter(@NonNull AbstractModule settingsModule, @Nullable Object setting,
                                                               @Nullable Action0 selection, boolean menuVisible,
                                                               @Nullable String applianceId) {
        Bundle extras = createExtras(settingsModule, null, null, null, menuVisible);
        if (applianceId != null) {
            extras.putString(FILTER_APPLIANCE_ID_KEY, applianceId);
        }
        return new NavigationArgs(DetailsActivity.class, extras, selection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);

        drawerLayout = (DrawerLayout) findViewById(R.id.details_activity_drawer_layout);
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        notificationView = (NotificationView) findViewById(R.id.details_activity_notification_view);
        NavigationMenu navigationMenu = (NavigationMenu) findViewById(R.id.details_activity_navigation_menu);
        navigationMenu.viewModel.set(appComponent.getMainMenu());

        if (!getIntent().getBooleanExtra(MENU_VISIBLE_KEY, true)) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            AbstractModule module = findModule(getIntent());
            // The content the screen opens on (a list's item) is the module's content to show.
            String contentId = getIntent().getStringExtra(CONTENT_ID_KEY);
            if (contentId != null && module instanceof ContentModule) {
                ((ContentModule<?>) module).getViewModel().setContent(appComponent.getDatabaseManager().getDaoSession().getContentDao().load(contentId));
            }
            // The cooking region's web extension chosen in the menu (Healthy life, Shopping list)
            // shows its page in the internal web fragment; any other content in the module's first.
            CookingViewModel cooking = module instanceof CookingModule ? ((CookingModule) module).getViewModel() : null;
            boolean webExtension = contentId == null && cooking != null && cooking.getSelectedEntry() != null
                    && cooking.getGustoFragment(cooking.getSelectedEntry().getType()) != null;
            ContentFragment fragment = module != null
                    ? (ContentFragment) module.createFragment(webExtension ? InternalWebFragment.class : ContentFragment.class) : null;
            if (fragment == null) {
                // Nothing to show: the module is gone (for example after a logout).
                finish();
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .replace(R.id.details_activity_content, fragment, CONTENT_FRAGMENT_TAG);
            // A content screen with toasts shows its module's toasts below it, one on a phone.
            if (fragment.hasToasts()) {
                List<ToastFragment> toasts = module.getToastFragments(DeviceInfo.isPhone(this) ? 1 : 3, appComponent.getModuleManager());
                for (ToastFragment toast : toasts) {
                    transaction.add(R.id.details_activity_toasts, toast);
                }
            }
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationView.setViewModel(appComponent.getApplianceManager(this));
    }

    @Nullable
    private static AbstractModule findModule(Intent intent) {
        Object identifier = intent.getSerializableExtra(NavigationArgs.MODULE_IDENTIFIER_KEY);
        return identifier instanceof UUID
                ? AppContainer.getInstance().getModuleManager().getModuleById((UUID) identifier)
                : null;
    }

    /**
     * The notification view at the bottom of the screen, which content fragments treat as a
     * global touch target.
     */
    public View getNotificationView() {
        return notificationView;
    }

    /**
     * True while the navigation menu drawer is open.
     */
    public boolean isMenuVisible() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * The hosted content's title (setTitle) shows in the navigation bar.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (navigationBar != null) {
            navigationBar.setTitle(title != null ? title.toString() : null);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        setTitle(title);
    }

    /**
     * The section the content shows now travels with the screen's extras, as the one it opens on.
     */
    @Override
    public void setActiveSection(String section) {
        getIntent().putExtra(SECTION_ID_KEY, section);
    }

    /**
     * Full-screen content (a video) hides the navigation bar and the notification view.
     */
    @Override
    public void setFullscreen(boolean fullscreen) {
        final int visibility = fullscreen ? View.GONE : View.VISIBLE;
        navigationBar.setVisibility(visibility);
        notificationView.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        if (isMenuVisible()) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
