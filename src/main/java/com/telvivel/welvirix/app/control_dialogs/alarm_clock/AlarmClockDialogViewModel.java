/*
 * Drives the alarm clock dialog's three buttons on top of the tabbed dialog model, which holds the
 * tab list and the tab-switch callback. The left button uses a close label, and the middle button
 * runs startAlarm. That method hands confirmDuration to the base class's tab notification and then
 * closes the dialog. Confirming first commits the tab model's pending duration and then calls the
 * onConfirm callback from the constructor with that model. The confirm and switch callbacks are
 * kept apart: onConfirm stays here, and onSwitchTab goes to the base class.
 */
package com.telvivel.welvirix.app.control_dialogs.alarm_clock;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.TabbedControlDialogModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import java.util.List;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public class AlarmClockDialogViewModel extends TabbedControlDialogModel<AlarmClockModel> {

    /**
     * Called once per tab action raised by startAlarm, always after that tab's pending duration
     * has been committed, so the callback reads the new value from getDurationValue.
     */
    @NonNull
    private final Action1<AlarmClockModel> onConfirm;

    public AlarmClockDialogViewModel(@NonNull ResourceHelper resourceService,
                                     @NonNull EventBus eventBus,
                                     @NonNull Observable<StringAppValue> title,
                                     @NonNull Observable<StringAppValue> description,
                                     @NonNull List<AlarmClockModel> tabs,
                                     @NonNull Action1<AlarmClockModel> onConfirm,
                                     @NonNull Action1<AlarmClockModel> onSwitchTab) {
        // The title, description, tab list and tab-switch callback belong to the base class. Only
        // the confirm callback is kept here.
        super(resourceService, eventBus, title, description, tabs, onSwitchTab);
        this.onConfirm = onConfirm;
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.control_dialog_complex_timepicker_close_button_title));
    }

    @Override
    @NonNull
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<Boolean> isMiddleEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getMiddleText() {
        // The middle button's label comes from the reset string resource, and its press is handled
        // by getMiddleAction below.
        return Observable.just(StringAppValueRes.of(R.string.oven_cavity_alarm_control_dialog_reset_button));
    }

    @Override
    @NonNull
    public PresenceStateSource getMiddleAction() {
        // The action's supplier is startAlarm, so each press runs the confirm-then-close sequence.
        return new ObservableStateSource(this::startAlarm);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.oven_cavity_alarm_control_dialog_start_button));
    }

    /**
     * The commit must come before onConfirm. Otherwise the callback would see the duration from
     * before the commit.
     */
    private void confirmDuration(AlarmClockModel tabModel) {
        tabModel.commitPendingDuration();

        onConfirm.call(tabModel);
    }

    /**
     * Notifying the tabs comes before close(), so every confirmation has run by the time the
     * dialog is torn down. The returned Observable emits a single null item, which RxJava 1
     * allows.
     */
    private Observable startAlarm() {
        notifyTabAction(this::confirmDuration);
        close();

        return Observable.just(null);
    }
}
