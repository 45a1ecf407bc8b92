/*
 * Builds the UI debugging section of the content settings: a header and a single button that opens
 * the control library screen. The button does not start the activity itself. Its action builds an
 * Intent and posts it on the EventBus as a StartActivityEvent, for whichever subscriber handles
 * such events. Items are created anew on each getSettingItems call and emitted once as one list.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug;

import android.content.Intent;

import app.presence.ObservableStateSource;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.app.control_library.ControlLibraryListActivity;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class UiDebuggingSettingsViewModel implements ContentSettingsViewModel {

    private final ResourceHelper resources;
    private final EventBus eventBus;
    private final List<ValueItemViewModel> widgets;

    public UiDebuggingSettingsViewModel(
            ResourceHelper resources,
            List<ValueItemViewModel> widgets,
            EventBus eventBus) {

        this.resources = resources;
        this.widgets = widgets;
        this.eventBus = eventBus;
    }

    /**
     * The button's label comes from a string resource. Its action, openControlLibrary, is wrapped
     * in an ObservableStateSource, so a click runs that method.
     */
    private SettingButtonItemViewModel buildControlLibraryButton() {
        return new SimpleButtonItemViewModel(
                widgets,
                Observable.just(""),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resources.getString(R.string.settings_debug_control_library_button)),
                new ObservableStateSource(this::openControlLibrary),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_ui_debugging_show_control_library,
                null
        );
    }

    private SettingItem2 buildUiDebuggingHeader() {
        return new HeaderItemViewModel(
                widgets,
                Observable.just(resources.getString(R.string.settings_debug_ui_debugging_title)),
                Observable.just(null),
                Observable.just(true)
        );
    }

    private Observable openControlLibrary() {
        // The application instance serves as the Context because this view model holds no
        // Activity; the intent targets ControlLibraryListActivity.
        Intent intent = new Intent(Application.getInstance(), ControlLibraryListActivity.class);
        eventBus.post(new StartActivityEvent(intent));
        // The work is done by posting the event, so this returns an empty Observable, which
        // completes without emitting anything.
        return Observable.empty();
    }

    @Override
    public Observable<List<SettingItem2>> getSettingItems() {
        // The builders run on each call, so every call yields new items. The header comes first,
        // then the button.
        return Observable.just(CollectionUtils.listOf(new SettingItem2[]{
                buildUiDebuggingHeader(),
                buildControlLibraryButton()
        }));
    }

    /**
     * Nothing to release here: this class keeps no binding manager and subscribes to nothing
     * itself.
     */
    @Override
    public void shutdown() {
    }
}
