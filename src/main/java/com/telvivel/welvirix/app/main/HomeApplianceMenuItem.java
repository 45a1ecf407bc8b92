/*
 * Side menu entry for one HomeApplianceModule. It takes its UUID, color and icon from the module,
 * and it opens DetailsActivity for the module. The title is the alias observable, so a renamed
 * appliance reaches the menu without rebuilding the item, while the icon is read once from the
 * appliance group. Every instance reports the same parent appliances id from getId.
 */
package com.telvivel.welvirix.app.main;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.UUID;

import rx.Observable;

public class HomeApplianceMenuItem extends BaseMenuItem {

    private final HomeApplianceModule appliance;

    public HomeApplianceMenuItem(ResourceHelper resourceProvider, @NonNull HomeApplianceModule appliance) {
        super(resourceProvider);
        this.appliance = appliance;
    }

    @Override
    public UUID getUuid() {
        return appliance.getIdentifier();
    }

    @Override
    public int getId() {
        return R.id.navigation_menu_parent_appliances;
    }

    @Override
    public int getPosition() {
        return resourceHelper.getColor(appliance.getRegionColorId());
    }

    @Override
    public Observable<Drawable> observeIcon() {
        return Observable.just(resourceHelper.getSmallIcon(appliance.getHomePrilaBex().getApplianceGroup()));
    }

    @Override
    public Observable<String> observeTitle() {
        return appliance.getHomePrilaBex().getAliasObservable();
    }

    @Override
    public NavigationArgs getDestination() {
        return DetailsActivity.createNavigationEntry(appliance);
    }

}
