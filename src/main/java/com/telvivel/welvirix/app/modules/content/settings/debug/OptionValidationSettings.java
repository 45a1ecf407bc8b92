/*
 * Supplies the debug section for option validation: a header cell followed by a toggle bound to
 * AppSettings.getDisableOptionValidation(). Both cells are created anew on each getSettingItems
 * call and emitted once as a list, and shutdown releases the binder's subscriptions.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.graphics.drawable.Drawable;
import bindings.Binder;
import view.binding.ButtonBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.Observable;

public class OptionValidationSettings implements SettingsSource
{
    private final ResourceHelper resources;
    /**
     * Passed unchanged to every cell constructor in this class.
     */
    private final List<TaskFilterItem> widgets;
    private final Binder subscriptions = new ButtonBinder();

    public OptionValidationSettings(ResourceHelper resources, List<TaskFilterItem> widgets)
    {
        this.resources = resources;
        this.widgets = widgets;
    }



    @Override
    public Observable<List<SettingItemInfo>> getSettingItems()
    {
        // Header first, toggle second; both use the same title string, and the toggle adds the
        // description line beneath it.
        List<SettingItemInfo> items = CollectionUtils.listOf(createValidationItem(), createValidationOptionItem());
        return Observable.just(items);
    }

    @Override
    public void shutdown()
    {
        subscriptions.unsubscribeAll();
    }

    private SettingItemInfo createValidationItem()
    {
        return new InfoSettingItemImpl(widgets, Observable.just(resources.getString(R.string.settings_debug_option_validation_title))
                ,Observable.just((Drawable) null), Observable.just(true));
    }

    private BooleanValueItem createValidationOptionItem()
    {
        // The toggle receives the AppSettings value object directly rather than a local copy of
        // its value, so its state is the stored setting.
        return new BooleanValueSettingItem(widgets,Observable.just(resources.getString(R.string.settings_debug_option_validation_title)),
                Observable.just((Drawable) null) ,Observable.just(resources.getString(R.string.settings_debug_option_validation_description)),
                Observable.just(true),Observable.just(true),AppSettings.getDisableOptionValidation(),R.id.setting_option_validation);
    }




}
