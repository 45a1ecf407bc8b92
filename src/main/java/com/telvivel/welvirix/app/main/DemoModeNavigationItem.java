package com.telvivel.welvirix.app.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.demo_mode.DemoModeActivity;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.UUID;

import rx.Observable;

/**
 * Drawer entry that opens the demo mode start screen. Like the app intro entry it has no module
 * behind it, so null is passed to the parent.
 */
public class DemoModeNavigationItem extends ApplianceNavigationItem {

    /**
     * Random on every process start. It is only used as an in-memory key, never stored.
     */
    public static final UUID IDENTIFIER = UUID.randomUUID();

    public DemoModeNavigationItem(ResourceHelper resourceProvider) {
        super(resourceProvider, null);
    }

    @Override
    public UUID getUuid() {
        return IDENTIFIER;
    }

    @Override
    public int getPosition() {
        // The menu uses getPosition as the item's color, gray6 like the other entries without a module.
        return resourceHelper.getColor(R.color.gray6);
    }

    @Override
    public Observable<Drawable> observeIcon() {
        return Observable.just(resourceHelper.getDrawableById(R.drawable.try_demo_small_icon));
    }

    @Override
    public Observable<String> observeTitle() {
        return Observable.just(resourceHelper.getString(R.string.app_intro_try_demo_button));
    }

    @Override
    public NavigationArgs getDestination() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MODULE_IDENTIFIER_NAVIGATION_EXTRA", IDENTIFIER);
        return new NavigationArgs(DemoModeActivity.class, bundle);
    }

    @Override
    public int getId() {
        // No menu resource id is tied to this entry.
        return 0;
    }
}
