/*
 * Base for dialogs that show a list of setting items. Subclasses build the raw list in
 * createSettingItems, and getSettingItems passes that observable through
 * SettingsFilter.enabledSettings before the view receives it.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SettingsFilter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;

public abstract class SettingsDialog extends BaseControlDialogViewModel implements SettingsDialogModel {

    public SettingsDialog(ResourceHelper resourceHelper, EventBus eventBus) {
        super(resourceHelper, eventBus);
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // createSettingItems runs again on every call, so each caller gets freshly built items
        // wrapped in the filter.
        return SettingsFilter.enabledSettings(createSettingItems());
    }

    /**
     * Do not call directly, or else the setting items will not be filtered by {@link SettingsFilter}.
     */
    protected abstract Observable<List<SettingItemInfo>> createSettingItems();

}
