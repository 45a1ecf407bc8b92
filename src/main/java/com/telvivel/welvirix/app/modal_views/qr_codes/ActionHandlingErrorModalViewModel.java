/*
 * Abstract view model for error modals that holds four streams given at construction (message,
 * icon, title and description) and fixes most header and button state to constant observables.
 * Subclasses must supply the link button's text, its visibility and an optional link. The right
 * button's text is derived from the message stream. The left button text and the right text both
 * emit the same OK string resource. Title text and left text are empty observables, which complete
 * without emitting anything.
 */
package com.telvivel.welvirix.app.modal_views.qr_codes;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.presence.PresenceStateSource;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.BaseModalView;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import rx.Observable;

public abstract class ActionHandlingErrorModalViewModel extends BaseModalView {
    private final Observable<String> title;
    private final Observable<String> description;
    private final Observable<Drawable> icon;
    private final Observable<String> message;

    /**
     * The parameter order (message, icon, title, description) differs from the field order, so
     * callers must pass message first.
     */
    protected ActionHandlingErrorModalViewModel(Context context, ResourceHelper resourceHelper, Observable<String> message, Observable<Drawable> icon, Observable<String> title, Observable<String> description) {
        super(context, resourceHelper);
        this.message = message;
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    @NonNull
    public abstract Observable<String> getButtonText();

    @NonNull
    public abstract Observable<Boolean> getButtonVisible();

    /**
     * Null means the modal has no link, and the content view then binds no click handler.
     */
    @Nullable
    public abstract PresenceStateSource getLink();

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        // An empty observable completes without emitting, so anything bound to it never receives a
        // value.
        return Observable.empty();
    }

    @Override
    @NonNull
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    protected Observable<Boolean> computeLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<Boolean> observeVisible() {
        // Emits false once and then completes.
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitleText(){
        return Observable.empty();
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftButtonText(){
        return Observable.just(StringAppValueRes.of(R.string.settings_app_settings_ok_button));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightButtonText(){
        // Each message becomes a plain string value, so every new message updates the right button
        // label.
        return message.map(StringAppValuePlain::createNullable);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        // Resolves to the same OK resource as getLeftButtonText.
        return Observable.just(StringAppValueRes.of(R.string.settings_app_settings_ok_button));
    }

    @Override
    @NonNull
    protected Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<Boolean> isLeftEnabled(){
        // Emits false, whereas observeLeftEnabled and computeLeftEnabled emit true.
        return Observable.just(false);
    }

    /**
     * Returns the observable passed to the constructor; the content view subscribes to it off the
     * main thread.
     */
    public Observable<Drawable> getIcon() {
        return icon;
    }

    public Observable<String> getDescription() {
        return description;
    }

    public Observable<String> getTitle() {
        return title;
    }
}
