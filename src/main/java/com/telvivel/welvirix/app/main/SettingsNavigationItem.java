/*
 * Menu entry for one settings section. It takes its key, icon and title from the section's view
 * model, and its colour and id from the owning settings module. Its destination is the settings
 * screen route, whose callback runs before that screen starts and marks this section as selected
 * on the module's view model.
 */
package com.telvivel.welvirix.app.main;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modules.content.settings.SettingsModule;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;

import java.util.UUID;

import rx.Observable;

/**
 * Child entry of the settings region: one settings section. Navigating opens the settings screen
 * and selects this section on the settings module's view model.
 */
public class SettingsNavigationItem extends BaseMenuItem {

    private final SettingsModule module;
    private final SettingsViewModel setting;

    public SettingsNavigationItem(ResourceHelper resourceHelper, @NonNull SettingsModule module, @NonNull SettingsViewModel setting) {
        super(resourceHelper);
        this.module = module;
        this.setting = setting;
    }

    @Override
    public UUID getUuid() {
        // The section's instance id keys the entry, so two entries built for the same section
        // share one key.
        return setting.getInstanceId();
    }

    @Override
    public int getPosition() {
        // Like the other entries, the region color of the owning module.
        return resourceHelper.getColor(module.getRegionColorId());
    }

    @Override
    public Observable<Drawable> observeIcon() {
        return Observable.just(resourceHelper.getDrawableById(setting.getSmallIconRes()));
    }

    @Override
    public Observable<String> observeTitle() {
        return setting.getNavigationMenuTitle();
    }

    @Override
    public NavigationArgs getDestination() {
        return DetailsActivity.createSettingsRouteWithCallback(module, () -> {
            // The view model is read when the callback runs, not when the route is built. With no
            // view model at that time, nothing is selected.
            com.telvivel.welvirix.app.modules.content.settings.SettingsViewModel viewModel = module.getViewModel();
            if (viewModel != null) {
                viewModel.getSelectedSettingViewModel().set(setting);
            }
        });
    }

    @Override
    public int getId() {
        // This is the module's layout identifier, so all section entries of one module return the
        // same id.
        return module.getLayoutIdentifier();
    }
}
