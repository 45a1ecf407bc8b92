/*
 * Side menu entry that opens the login screen. getPosition returns the resolved gray6 color, the
 * icon and title are each emitted once from resources, and LoginActivity builds the destination
 * from this item's identifier.
 */
package com.telvivel.welvirix.app.main;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.UUID;

import rx.Observable;

public class LoginMenuItem extends ApplianceNavigationItem {

    /**
     * Random per class load and shared by all instances. NavigationMenuItems sets it as the
     * initial selected id and uses it as the item's key.
     */
    public static final UUID IDENTIFIER = UUID.randomUUID();

    public LoginMenuItem(ResourceHelper resourceProvider) {
        super(resourceProvider, null);
    }

    @Override
    public UUID getUuid() {
        return IDENTIFIER;
    }

    @Override
    public int getPosition() {
        return resourceHelper.getColor(R.color.gray6);
    }

    @Override
    public Observable<Drawable> observeIcon() {
        return Observable.just(resourceHelper.getDrawableById(R.drawable.login_small_icon));
    }

    @Override
    public Observable<String> observeTitle() {
        return Observable.just(resourceHelper.getString(R.string.navigationbar_user_options_login_label));
    }

    @Override
    public NavigationArgs getDestination() {
        return LoginActivity.navigationItemFor(IDENTIFIER);
    }

    @Override
    public int getId() {
        return 0;
    }
}
