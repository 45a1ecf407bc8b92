/*
 * Base view model for a modal that shows an error with a title, icon, hint and subtext, each
 * supplied by the caller as an observable. It fixes the button layout: the left and close buttons
 * are hidden with no text, the right button shows the OK string from settings, and both bars are
 * shown. Subclasses supply the link text, its command and the overall visibility.
 */
package com.telvivel.welvirix.app.modal_views.qr_codes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reactive.bindings.command.Command;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;

import rx.Observable;

public abstract class ActionHandlingErrorViewModel extends AbstractModalViewModel {
    /**
     * The four observables are stored and returned exactly as passed, with no null checks, so a
     * null argument comes back as null from its getter.
     */
    private final Observable<String> titleObservable;
    private final Observable<Drawable> iconObservable;
    private final Observable<String> hintObservable;
    private final Observable<String> subTextObservable;

    public ActionHandlingErrorViewModel(Context context, ResourceHelper resources,
                                        Observable<String> title, Observable<Drawable> icon,
                                        Observable<String> hint, Observable<String> subText) {
        super(context, resources);
        this.titleObservable = title;
        this.iconObservable = icon;
        this.hintObservable = hint;
        this.subTextObservable = subText;
    }

    public Observable<Drawable> observeIcon() {
        return iconObservable;
    }

    public Observable<String> observeHintText() {
        return hintObservable;
    }

    public Observable<String> observeSubText() {
        return subTextObservable;
    }

    @NonNull
    public abstract Observable<String> observeLinkText();

    /**
     * Nullable, so callers must handle a link that has no command.
     */
    @Nullable
    public abstract Command observeAction();

    @NonNull
    public abstract Observable<Boolean> observeVisible();

    @NonNull
    @Override
    public Observable<String> leftButtonText() {
        // An empty stream rather than an empty string: subscribers receive no text at all, which
        // fits the hidden left button.
        return Observable.empty();
    }

    @NonNull
    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.settings_app_settings_ok_button));
    }

    @NonNull
    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    @Override
    protected Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    protected Observable<Boolean> isButtonsBarShown() {
        return Observable.just(true);
    }

    public Observable<String> observeCloseButtonText() {
        // Like the left button, the close button emits no text and reports itself hidden.
        return Observable.empty();
    }

    public Observable<Boolean> observeCloseButtonVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> title() {
        return titleObservable;
    }

    @Override
    public Observable<String> getPrimaryTextFallback() {
        // Same OK string as the right button, so the fallback primary text matches it.
        return Observable.just(resources.getString(R.string.settings_app_settings_ok_button));
    }

    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }
}
