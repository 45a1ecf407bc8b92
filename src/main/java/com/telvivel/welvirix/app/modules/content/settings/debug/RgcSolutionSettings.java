/*
 * Builds the debug section for the RGC solution server: a header, an environment picker and a
 * toggle for the action-handler mock. The picker reads and writes
 * AppSettings.getRgcSolutionServerBackend() directly. Its cell text is mapped from that value's
 * stream, and its command opens an EnumListDialog whose choice is written back through
 * ValueSetterAction. The mock toggle is bound to AppSettings.getActionHandlerMockEnabled().
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.graphics.drawable.Drawable;
import bindings.Binder;
import reactive.bindings.command.ActionCommand;
import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.services.rgc.ServerBackend;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;

public class RgcSolutionSettings implements SettingsSource
{
    private final ResourceHelper resources;
    private final List<TaskFilterItem> widgets;
    private final Binder subscriptions = new ButtonBinder();
    private final EventBus eventBus;

    /**
     * The picker offers only these two backends, in this order.
     */
    private final List<ServerBackend> environments =
            CollectionUtils.listOf(ServerBackend.VALIDATION, ServerBackend.PRODUCTION);

    public RgcSolutionSettings(ResourceHelper resources, List<TaskFilterItem> widgets, EventBus eventBus)
    {
        this.resources = resources;
        this.widgets = widgets;
        this.eventBus = eventBus;
    }



    @Override
    public Observable<List<SettingItemInfo>> getSettingItems()
    {
        // Emitted once; each call creates new cells and, through createEnvironmentItem, a new
        // command.
        return Observable.just(CollectionUtils.listOf(createServerItem(), createEnvironmentItem(), createMockItem()));
    }

    @Override
    public void shutdown()
    {
        subscriptions.unsubscribeAll();
    }

    private SettingItemInfo createServerItem()
    {
        return new InfoSettingItemImpl(widgets, Observable.just(resources.getString(R.string.settings_debug_rgc_solution_server_title))
                ,Observable.just((Drawable) null), Observable.just(true));
    }

    private SettingItem2 createEnvironmentItem()
    {
        // Each execution builds a new dialog, posts it wrapped in ControlDialogRef on the event
        // bus, and returns an empty observable so the command completes without waiting for the
        // choice.
        ActionCommand selectEnvironmentCommand = new ActionCommand(() ->
        {
            // The setting's own stream marks the selected entry, and ValueSetterAction casts the
            // chosen item to ServerBackend and sets it on the same setting; picking PRODUCTION
            // therefore stores it and, through getEnvironmentName, updates this cell's text.
            EnumListDialog dialog = new EnumListDialog<>(resources, eventBus,
                    Observable.just("Select environment"), Observable.just("Select environment for RGC Solution"),
                    BaseObservable.create(environments),
                    ServerBackend::getLabel, AppSettings.getRgcSolutionServerBackend().observe(),
                    ValueSetterAction.of(AppSettings.getRgcSolutionServerBackend()));
            eventBus.post(new ControlDialogRef(dialog));
            return Observable.empty();
        });

        // The value text comes from getEnvironmentName, so it changes as soon as the setting does.
        return new SettingItemBase(widgets, Observable.just(resources.getString(R.string.settings_debug_rgc_select_environment_label)), Observable
                .just((Drawable) null),
                Observable.just(resources.getString(R.string.settings_debug_rgc_select_environment_description)), Observable.just(true),
                Observable.just(true), getEnvironmentName(), selectEnvironmentCommand,
                SettingItem2.ItemStyle.ENUM, R.id.setting_rgc_solutionserver_backend);
    }

    private BooleanValueItem createMockItem()
    {
        // Toggle bound to the mock-enabled setting object itself, with label and description taken
        // from resources.
        return new BooleanValueSettingItem(widgets,Observable.just(resources.getString(R.string.settings_debug_rgc_action_handler_mock_label)),
                Observable.just((Drawable) null) ,Observable.just(resources.getString(R.string.settings_debug_rgc_action_handler_mock_description)),
                Observable.just(true),Observable.just(true),AppSettings.getActionHandlerMockEnabled(),R.id.setting_actionhandler_mock);
    }


    private Observable<String> getEnvironmentName()
    {
        // Maps each emitted backend to its label, emitting again whenever the stored backend
        // changes.
        return AppSettings.getRgcSolutionServerBackend().observe().map(input -> input.getLabel());
    }
}
