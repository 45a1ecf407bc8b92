/*
 * Builds the debug section for the short setup process: a header cell and a toggle bound to
 * AppSettings.getShortSetupChecks(). Both cells are created anew on each getSettingItems call and
 * emitted once as a list.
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

public class ShortSetupSettings implements SettingsSource
{
    private final ResourceHelper resources;
    /**
     * Passed unchanged to both cell constructors.
     */
    private final List<TaskFilterItem> widgets;
    private final Binder subscriptions = new ButtonBinder();

    public ShortSetupSettings(ResourceHelper resources, List<TaskFilterItem> widgets)
    {
        this.resources = resources;
        this.widgets = widgets;
    }



    @Override
    public Observable<List<SettingItemInfo>> getSettingItems()
    {
        // Header first, then the toggle; both share the short-setup title string, and the toggle
        // also shows the description.
        return Observable.just(CollectionUtils.listOf(createHeaderItem(), createSetupItem()));
    }

    @Override
    public void shutdown()
    {
        subscriptions.unsubscribeAll();
    }

    private SettingItemInfo createHeaderItem()
    {
        return new InfoSettingItemImpl(widgets, Observable.just(resources.getString(R.string.settings_debug_short_setup_process_title))
                ,Observable.just((Drawable) null), Observable.just(true));
    }

    private BooleanValueItem createSetupItem()
    {
        // The toggle receives the AppSettings value object directly rather than a local copy of
        // its value, so its state is the stored flag.
        return new BooleanValueSettingItem(widgets,Observable.just(resources.getString(R.string.settings_debug_short_setup_process_title)),
                Observable.just((Drawable) null) ,Observable.just(resources.getString(R.string.settings_debug_short_setup_process_description)),
                Observable.just(true),Observable.just(true),AppSettings.getShortSetupChecks(),R.id.setting_short_setup_process);
    }


}
