/*
 * Dialog model with cancel and confirm buttons around a cooking-zone selector, taking its title
 * and description as string streams from the caller. Each button runs its optional callback and
 * then closes the dialog. The confirm button's state source is also given the zone selector's
 * selection stream. The zone selector exposed through ZoneApplianceViewModel is the same
 * ZonedCookingViewModel passed into the constructor.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ZonedCookingViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.CookingZoneSelectorViewModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action0;

public class EditTextDialogViewModel extends BaseControlDialogModel implements ZoneApplianceViewModel {

    private final ZonedCookingViewModel zonedCooking;
    /**
     * Either callback may be null; both handlers check before calling.
     */
    private final Action0 rightCallback;
    private final Action0 leftCallback;
    private final Observable<String> title;
    private final Observable<String> description;

    /**
     * The argument is ignored. The handler calls leftCallback if set, closes, and returns a
     * one-item stream holding null.
     */
    private Observable onLeftAction(final Object dummyValueWeDontCareAbout) {
        if (leftCallback != null) {
            leftCallback.call();
        }
        close();
        return Observable.just(null);
    }

    /**
     * Same order as onLeftAction, with the callback first and then close, so rightCallback runs
     * before the dialog is dismissed; the value argument is not used.
     */
    private Observable onRightAction(final Object value) {
        if (rightCallback != null) {
            rightCallback.call();
        }
        close();
        return Observable.just(null);
    }

    public EditTextDialogViewModel(final EventBus eventBus,
                                   final ResourceHelper resourceHelper,
                                   final Observable<String> title,
                                   final Observable<String> description,
                                   final ZonedCookingViewModel zonedCooking,
                                   final Action0 rightCallback,
                                   final Action0 leftCallback) {
        super(resourceHelper, eventBus);
        this.title = title;
        this.description = description;
        this.zonedCooking = zonedCooking;
        this.rightCallback = rightCallback;
        this.leftCallback = leftCallback;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.edit_text_control_dialog_cancel_button_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public PresenceStateSource getLeftAction() {
        return new ObservableStateSource(this::onLeftAction);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        // Each emitted string is wrapped as a plain value rather than a string resource.
        return description.map(StringAppValuePlain::createNullable);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return title.map(StringAppValuePlain::createNullable);
    }

    @NonNull
    @Override
    public CookingZoneSelectorViewModel getZoneSelector() {
        return zonedCooking;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.edit_text_control_dialog_confirm_button_title));
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        // Besides the handler, the source is tied to zonedCooking.observeSelected(), the same
        // object returned by getZoneSelector.
        return new ObservableStateSource(this::onRightAction, zonedCooking.observeSelected());
    }
}
