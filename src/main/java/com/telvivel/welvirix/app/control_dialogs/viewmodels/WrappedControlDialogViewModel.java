/*
 * Adapts a StopWatchViewModel to the control dialog contract. The dialog title shows the stopwatch
 * time. The middle and right buttons take their labels and commands straight from the stopwatch's
 * reset and start/pause members, so pressing them acts on the stopwatch without closing the
 * dialog. Only the left dismiss button closes it. value() also passes the stopwatch's value
 * through, as ValueControlDialogViewModel requires.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.StopWatchViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class WrappedControlDialogViewModel extends BaseControlDialogModel implements ValueControlDialogViewModel {

    /**
     * Every title, label and command except the dismiss action comes from this object. It must be
     * non-null, because each getter calls methods on it.
     */
    private final StopWatchViewModel content;

    public WrappedControlDialogViewModel(ResourceHelper resourceService, EventBus eventBus, StopWatchViewModel content) {
        super(resourceService, eventBus);
        this.content = content;
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getDescription() {
        return Observable.just(null);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitle() {
        // Follows the stopwatch's time stream, so the title updates on each tick that getTime
        // emits.
        return content.getTime().map(StringAppValuePlain::createNullable);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.controldialog_dismiss_button_title));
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
        return content.getResetButtonTitle().map(StringAppValuePlain::createNullable);
    }

    @Override
    @NonNull
    public PresenceStateSource getMiddleAction() {
        // The stopwatch's own command is returned, so pressing reset acts on the stopwatch and
        // leaves the dialog open.
        return content.getResetCommand();
    }

    @Override
    @NonNull
    public PresenceStateSource getLeftAction() {
        return new ObservableStateSource(this::closeDialog);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        return content.getStartButtonTitle().map(StringAppValuePlain::createNullable);
    }

    @Override
    @NonNull
    public PresenceStateSource getRightAction() {
        // Like the reset command, start/pause runs on the stopwatch and does not close the dialog.
        // Its label follows getStartButtonTitle.
        return content.getStartPauseCommand();
    }


    /**
     * Closes the dialog and returns an Observable that emits a single null item, which RxJava 1
     * allows.
     */
    private Observable closeDialog() {
        close();
        return Observable.just(null);
    }

    @Override
    public Observable<String> value() {
        return content.value();
    }

}
