/*
 * Builds the top-level menu entry for one module. The module's identifier, region color,
 * navigation icon, menu text and layout id are read through the inherited resourceHelper on each
 * call. The icon and title are each wrapped in Observable.just, so they emit one value.
 * NavigationMenuViewModelImpl.createModuleItems makes one of these per registered module to fill
 * the parent list.
 */
package com.telvivel.welvirix.app.main;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.UUID;

import rx.Observable;

public class ApplianceNavigationItem extends BaseMenuItem {
    /**
     * Non-null for direct instances. RegistrationNavigationItem passes null here, and it overrides
     * every method that reads this field.
     */
    private final AbstractModule module;

    public ApplianceNavigationItem(@NonNull ResourceHelper resourceHelper, @NonNull AbstractModule module) {
        super(resourceHelper);
        this.module = module;
    }

    @Override
    public UUID getUuid() {
        return this.module.getIdentifier();
    }

    @Override
    public int getPosition() {
        // Despite the method name, the result is the resolved color value of the module's region
        // color resource.
        return this.resourceHelper.getColor(this.module.getRegionColorId());
    }

    @Override
    public Observable<Drawable> observeIcon() {
        return Observable.just(this.resourceHelper.getDrawableById(this.module.getNavigationIconId()));
    }

    @Override
    public Observable<String> observeTitle() {
        return Observable.just(this.resourceHelper.getString(this.module.getNavigationMenuTextId()));
    }

    @Override
    public int getId() {
        // A null module yields 0 instead of a NullPointerException.
        return this.module != null ? this.module.getLayoutIdentifier() : 0;
    }

    @Override
    public NavigationArgs getDestination() {
        // With no destination, navigateToItem in the view model falls back to getAppliance() and
        // logs an error if that is also null.
        return null;
    }
}
