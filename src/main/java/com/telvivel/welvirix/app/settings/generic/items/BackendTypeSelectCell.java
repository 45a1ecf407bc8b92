/*
 * Keeps the selected backend type in an observable that is synced both ways with the hub manager.
 * bind() feeds the manager's current type and its list of offered types into the cell, and any
 * type set on the observable is pushed back to the manager only when it differs. showPicker shows
 * the offered type names over the event bus, and confirming writes the chosen type through the
 * same observable, so the manager is updated on that path too.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.services.localization.settings.BackendType;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.PickerAlertView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Lets the user select the backend type from the types offered by the hub manager.
 */
public class BackendTypeSelectCell extends AbstractSettingCell implements SettingActionItem
{
    private final int layoutId = R.id.setting_backend_connection_select_backend_type;
    /**
     * Index-aligned with backendTypeNames: the helpers below always add and clear both lists
     * together, and showPicker maps a picked name index straight back into this list.
     */
    private final List<BackendType> backendTypes = new ArrayList<>();
    private final List<String> backendTypeNames = new ArrayList<>();

    // Pushes a newly set backend type to the hub manager when it differs from the current one
    public final ObservableValue<BackendType> backendType = new BaseObservable<BackendType>()
    {
        @Override
        public void set(final BackendType value)
        {
            applyBackendType(value);
        }

        public void applyBackendType(final BackendType value)
        {
            super.set(value);
            // The identity check stops an echo: a value that arrived from
            // hubManager.observeBackendType already matches the manager, so it is stored without
            // calling setBackendType again.
            if (hubManager.getBackendType() != value)
            {
                hubManager.setBackendType(value);
            }
        }
    };

    private final HubManager hubManager;
    private final EventBus eventBus;

    public BackendTypeSelectCell(final Context context, final ResourceHelper resources, final HubManager hubManager, final EventBus eventBus)
    {
        super(context, resources);
        this.hubManager = hubManager;
        this.eventBus = eventBus;
        // Runs after hubManager is assigned, which the overridden set needs because it reads
        // hubManager; the manager's own value is stored and not written back.
        backendType.set(hubManager.getBackendType());
    }

    public List<BackendType> getBackendTypes()
    {
        return backendTypes;
    }

    public List<String> getBackendTypeNames()
    {
        return backendTypeNames;
    }

    @Override
    public int getLayoutId()
    {
        return layoutId;
    }

    @Override
    public void bind()
    {
        super.bind();
        // The disposables own both subscriptions; each new list from the manager replaces the old
        // one entirely.
        disposables.bind(hubManager.observeBackendType(), backendType::set);
        disposables.bind(hubManager.observeBackendTypes(), this::replaceBackendTypes);
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public Observable<String> observeValue()
    {
        return backendType.observe().map(type -> type.getLabel());
    }

    @Override
    public void showPicker()
    {
        // A type absent from the list gives -1, which is shown as the first entry; for example,
        // with offered types [A, B] and a current type C, the picker opens on A.
        int selectedIndex = backendTypes.indexOf(backendType.get());
        final PickerAlertView.Builder dialogFactory = new PickerAlertView.PickerAlertViewBuilder()
                .optionList(backendTypeNames)
                .selectedIndex(selectedIndex < 0 ? 0 : selectedIndex)
                .setTitle(resources.getString(R.string.settings_debug_backend_type_label))
                .setMessage(resources.getString(R.string.settings_debug_backend_type_description));

        final ButtonTapListener callback = (buttonIndex, dialog) ->
        {
            if (buttonIndex == 1)
            {
                int index = ((PickerAlertView) dialog).getSelectedIndex();
                // Only the confirm button (index 1) applies the choice.
                backendType.set(backendTypes.get(index));
            }
        };
        eventBus.post(new DialogConfig(dialogFactory, callback));
    }

    @Override
    public Drawable getIcon6()
    {
        return null;
    }

    @Override
    public boolean isClickable()
    {
        return false;
    }

    @Override
    public boolean isChecked()
    {
        return false;
    }

    private void replaceBackendTypes(final Collection<BackendType> values)
    {
        clearBackendTypes();
        for (BackendType t : values)
        {
            addBackendType(t);
        }
    }

    private void addBackendType(final BackendType t)
    {
        backendTypes.add(t);
        backendTypeNames.add(t.getLabel());
    }

    private void clearBackendTypes()
    {
        backendTypes.clear();
        backendTypeNames.clear();
    }
}
