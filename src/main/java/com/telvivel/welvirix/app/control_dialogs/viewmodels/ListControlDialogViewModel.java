/*
 * Backs list-based control dialogs with an McpEnumOptionDataSource. That source supplies the
 * title, description, options, choices and the current value. Registering a close listener binds
 * the source's value into selectedValue. The confirm button writes selectedValue back to the
 * source and closes the dialog. Closing also drops every binding made here, so the value is
 * mirrored only between registration and close. Subclasses reach the option streams through the
 * protected observe methods.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpEnumOptionDataSource;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import java.util.List;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import app.bindings.android.ViewEnabledBinder;

import rx.Observable;

public abstract class ListControlDialogViewModel extends BaseControlDialogModel {

    /**
     * Holds the value binding made in registerListener. close() releases it.
     */
    protected final ViewEnabledBinder subscriptions = new LoggingBinder();

    /**
     * A local copy of the source's value. It is pushed back to the source only when the user
     * confirms.
     */
    protected final BaseProperty<String> selectedValue = new ValueProperty<>();

    protected final McpEnumOptionDataSource dataSource;

    protected ListControlDialogViewModel(@NonNull ResourceHelper resourceService,
                                         @NonNull EventBus eventBus,
                                         @NonNull McpEnumOptionDataSource mcpService) {
        super(resourceService, eventBus);
        this.dataSource = mcpService;
    }

    @Override
    @NonNull
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.list_control_dialog_button_cancel));
    }

    /**
     * Passes through the source's observeOptions stream unchanged.
     */
    protected Observable<List<String>> observeOptions2() {
        return dataSource.observeOptions();
    }

    @NonNull
    protected ReadableProperty<List<String>> observeSelection() {
        // Returns the source's option list property rather than the selected value.
        return dataSource.getOptionList();
    }

    @Override
    @NonNull
    public PresenceStateSource getRightAction() {
        return new ObservableStateSource(this::applySelection);
    }

    /**
     * Writes the selection before closing. If the binding has not emitted yet, get() returns
     * whatever the property currently holds.
     */
    private Observable applySelection() {
        dataSource.setValue(this.selectedValue.get());
        close();
        return Observable.empty();
    }

    @Override
    public void close() {
        super.close();
        // Unbinding after super.close() stops selectedValue from following the source once the
        // dialog has closed.
        subscriptions.unbindAll();
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getDescription() {
        // Reads the description once, when this method is called. Later changes in the source are
        // not emitted.
        return Observable.just(StringAppValuePlain.createNullable(dataSource.getDescription()));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitle() {
        return Observable.just(StringAppValuePlain.createNullable(dataSource.getTitle()));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.list_control_dialog_button_confirm));
    }

    @Override
    public void registerListener(@NonNull BaseControlDialogModel.CloseListener listener) {
        super.registerListener(listener);

        // Each call adds another binding. Registering twice before close would bind the source's
        // value twice.
        subscriptions.subscribeBinding(dataSource.getValue(), selectedValue::set);
    }

    protected Observable<List<String>> observeFilteredOptions() {
        // Returns the source's observeChoices stream, which subscribers can use in place of the
        // full option stream.
        return dataSource.observeChoices();
    }

}
