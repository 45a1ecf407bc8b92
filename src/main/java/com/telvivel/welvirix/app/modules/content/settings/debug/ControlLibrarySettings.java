/*
 * Supplies the UI-debugging section of the debug settings page: a header row followed by a button
 * that opens ControlLibraryListActivity. getSettingItems builds both rows and emits them once as a
 * single list. Pressing the button posts a StartActivityEvent on the shared EventBus rather than
 * starting the activity itself. The section holds no subscriptions, so shutdown has nothing to
 * release.
 */
package com.telvivel.welvirix.app.modules.content.settings.debug;

import android.graphics.drawable.Drawable;
import android.content.Intent;

import reactive.bindings.command.ActionCommand;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.control_library.ControlLibraryListActivity;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItemImpl;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;

public class ControlLibrarySettings implements SettingsSource {

    private final ResourceHelper resourceHelper;
    /**
     * Filter tags attached to both rows this section creates; DebugSettingsPage passes its
     * all-settings filter plus the UI-debugging filter.
     */
    private final List<TaskFilterItem> filters;
    private final EventBus eventBus;

    public ControlLibrarySettings(final ResourceHelper resourceHelper,
                                  final List<TaskFilterItem> filters,
                                  final EventBus eventBus) {
        this.resourceHelper = resourceHelper;
        this.filters = filters;
        this.eventBus = eventBus;
    }

    @Override
    public Observable<List<SettingItemInfo>> getSettingItems() {
        // Row order is fixed: header first, then the button.
        List<SettingItemInfo> settingItems = CollectionUtils.listOf(createUiDebuggingHeader(), createControlLibraryButton());
        return Observable.just(settingItems);
    }

    @Override
    public void shutdown() {
    }

    private SettingItemInfo createUiDebuggingHeader() {
        Observable<String> headline = Observable.just(
                resourceHelper.getString(R.string.settings_debug_ui_debugging_title));
        Observable<Drawable> description = Observable.just(null);
        return new InfoSettingItemImpl(filters, headline, description, Observable.just(true));
    }

    private SettingItem2 createControlLibraryButton() {
        // The command builds an Intent against the application instance and hands it to whatever
        // handles StartActivityEvent on the bus; returning Observable.empty() lets the command
        // finish without emitting a value.
        ActionCommand uiDebuggingCommand = new ActionCommand(() -> {
            Intent intent = new Intent(Application.getInstance(), ControlLibraryListActivity.class);
            eventBus.post(new StartActivityEvent(intent));
            return Observable.empty();
        });

        Observable<String> label = Observable.just(resourceHelper.getString(R.string.settings_debug_control_library_button));

        // Arguments follow the order used in FeedbackSettings: an empty headline, no description
        // drawable or support link, active and enabled both true, then the button label, command,
        // style and view id.
        return new SettingItemBase(
                filters,
                Observable.just(""),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                label,
                uiDebuggingCommand,
                SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                R.id.setting_ui_debugging_show_control_library);
    }
}
