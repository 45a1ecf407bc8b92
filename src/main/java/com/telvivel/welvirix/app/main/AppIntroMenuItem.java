/*
 * Side menu entry that opens the app intro screen. getPosition returns the resolved gray6 color,
 * the icon and title are each emitted once from resources, and the destination is built by
 * AppIntroActivity from this item's identifier.
 */
package com.telvivel.welvirix.app.main;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.UUID;

import rx.Observable;

public class AppIntroMenuItem extends ApplianceNavigationItem {

    /**
     * Random per class load, so it differs on each process start but is the same for every
     * instance in one process; NavigationMenuItems uses it as the key that leads a selection back
     * to this item.
     */
    public static final UUID IDENTIFIER = UUID.randomUUID();

    public AppIntroMenuItem(ResourceHelper resourceProvider) {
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
        return Observable.just(resourceHelper.getDrawableById(R.drawable.app_intro_small_icon));
    }

    @Override
    public Observable<String> observeTitle() {
        return Observable.just(resourceHelper.getString(R.string.navigationbar_user_options_app_intro_label));
    }

    @Override
    public NavigationArgs getDestination() {
        return AppIntroActivity.createNavigationEntry(IDENTIFIER);
    }

    @Override
    public int getId() {
        return 0;
    }
}
