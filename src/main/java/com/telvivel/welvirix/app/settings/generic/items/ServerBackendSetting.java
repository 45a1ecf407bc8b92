/*
 * Picker setting for choosing the server backend, limited to the two entries in backends. backend
 * is an observable whose set also writes the choice to the stored app setting, so every path that
 * changes it persists it. The constructor seeds it from that stored setting. showPicker posts a
 * dialog on the event bus with the stored backend preselected, and a confirmed choice goes through
 * backend.set. observeValue maps the current backend to its display name.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.services.rgc.ServerBackend;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.PickerAlertView;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class ServerBackendSetting extends AbstractSettingCell implements SettingActionItem {

    /*A list of options that will be shown in dialog*/
    private final List<ServerBackend> backends = CollectionUtils.listOf(
            ServerBackend.VALIDATION,
            ServerBackend.PRODUCTION
    );

    /**
     * Display names sit at the same positions as in backends, so one picker index selects both.
     */
    private final List<String> backendNames = new ArrayList<>();

    private final int layoutId = R.id.setting_rgc_solutionserver_backend;
    public final ObservableValue<ServerBackend> backend;

    private final EventBus eventBus;

    public ServerBackendSetting(Context context, ResourceHelper resources, EventBus eventBus) {
        super(context, resources);

        backend = new BaseObservable<ServerBackend>(){

            @Override
            public void set(ServerBackend newValue) {
                // Every set is routed through setBackend so the stored setting stays equal to the
                // shown value.
                setBackend(newValue);
            }

            public void setBackend(ServerBackend serverType) {
                super.set(serverType);
                AppSettings.getRgcSolutionServerBackend().set(serverType);
            }
        };

        this.eventBus = eventBus;
        // This also runs the write-through, writing the stored value back unchanged.
        this.backend.set(AppSettings.getRgcSolutionServerBackend().get());

        for (ServerBackend backendType : backends) {
            this.backendNames.add(backendType.getDisplayName());
        }
    }

    public List<ServerBackend> getBackends() {
        return backends;
    }

    public List<String> getBackendNames() {
        return backendNames;
    }

    @Override
    public void onResume() {

    }

    @Override
    public Drawable getIcon6() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void showPicker() {
        final PickerAlertView.PickerAlertViewBuilder builder = ((PickerAlertView.PickerAlertViewBuilder) ((PickerAlertView.PickerAlertViewBuilder) new PickerAlertView.PickerAlertViewBuilder()
                .setTitle("Select environment"))
                .setMessage("Select environment for RGC Solution"))
                .optionList(backendNames)
                .selectedIndex(backends.indexOf(AppSettings.getRgcSolutionServerBackend().get()));

        final ButtonTapListener listener = (buttonIndex, alert) -> {
            // Button index 1 confirms. This goes through `backend`, which also writes AppSettings.
            if (buttonIndex == 1) {
                backend.set(backends.get(((PickerAlertView) alert).getSelectedIndex()));
            }
        };
        eventBus.post(new DialogConfig(builder, listener));
    }

    @Override
    public Observable<String> observeValue() {
        return backend.observe().map(ServerBackend::getDisplayName);
    }
}
