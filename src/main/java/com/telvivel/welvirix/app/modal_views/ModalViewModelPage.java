package com.telvivel.welvirix.app.modal_views;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.Application;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;

import app.presence.PresenceStateSource;
import rx.Observable;

/**
 * A page of the older modal family (ModalViewModel) as ModalViewActivity shows it, which
 * ModalViewModelSequence hands over as its current view: the page's title, its left button as back
 * (the up arrow), its right button as next (the bottom button, or the check mark of a single page).
 */
public class ModalViewModelPage extends BaseModalView {
    @NonNull
    final ModalViewModel page;

    ModalViewModelPage(@NonNull ModalViewModel page) {
        super(Application.getInstance(), AppBootstrapper.getInstance().getAppVersionProvider());
        this.page = page;
    }

    @NonNull
    private static Observable<StringAppValue> text(Observable<String> text) {
        return text.map(StringAppValuePlain::createNullable);
    }

    @NonNull
    @Override
    public PresenceStateSource getBackCommand() {
        return page.leftButtonCommand();
    }

    @NonNull
    @Override
    public PresenceStateSource getNextCommand() {
        return page.rightButtonCommand();
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeLeftEnabled() {
        return page.leftButtonVisible();
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeRightEnabled() {
        return page.rightButtonVisible();
    }

    @NonNull
    @Override
    public Observable<Boolean> observeSingleView() {
        // The check mark of a single page is its right button, so it shows only where that does.
        return Observable.combineLatest(super.observeSingleView(), page.rightButtonVisible(), (single, right) -> single && right);
    }

    @Override
    public boolean isFullWidth() {
        return page.isFullWidth();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        return text(page.leftButtonText());
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return page.leftButtonVisible();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        // ModalViewActivity's bottom button runs the right action.
        return text(page.rightButtonText());
    }

    /**
     * The title, where ModalViewActivity reads it.
     */
    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        return text(page.title());
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return text(page.leftButtonText());
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return text(page.rightButtonText());
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return page.leftButtonVisible();
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return page.leftButtonVisible();
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return page.rightButtonVisible();
    }
}
