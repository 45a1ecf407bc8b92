/*
 * Builds the overview child entry that opens a module's region view. It reuses the module's
 * identifier and region color, shows a fixed overview icon, and shows the title string resource
 * given by the caller. Navigation goes to MainActivity.createRegionNavigation for that module.
 */
package com.telvivel.welvirix.app.main;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.UUID;

import rx.Observable;

public class OverviewNavigationItem extends BaseMenuItem {

    private final AbstractModule module;
    /**
     * A string resource id, resolved on each observeTitle call.
     */
    private final int titleResId;

    public OverviewNavigationItem(ResourceHelper resourceHelper, @NonNull AbstractModule module, int titleResId) {
        super(resourceHelper);
        this.module = module;
        this.titleResId = titleResId;
    }

    @Override
    public UUID getUuid() {
        // In the settings, cooking and service lists the module is the parent's own, so this child
        // shares its parent entry's uuid. Selecting the parent's id therefore also marks this
        // overview selected.
        return this.module.getIdentifier();
    }

    @Override
    public int getPosition() {
        return this.resourceHelper.getColor(this.module.getRegionColorId());
    }

    @Override
    public Observable<Drawable> observeIcon() {
        return Observable.just(this.resourceHelper.getDrawableById(R.drawable.overview_small_icon));
    }

    @Override
    public Observable<String> observeTitle() {
        return Observable.just(this.resourceHelper.getString(this.titleResId));
    }

    @Override
    public int getId() {
        // Every overview item returns this same menu id, whatever its module.
        return R.id.navigation_menu_parent_appliances;
    }

    @Override
    public NavigationArgs getDestination() {
        return MainActivity.createRegionNavigation(this.module);
    }
}
