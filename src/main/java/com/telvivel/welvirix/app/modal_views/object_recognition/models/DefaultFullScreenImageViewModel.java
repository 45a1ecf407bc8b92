/*
 * Shows the image currently selected in a ContentsViewModel in full screen, with only a done
 * button and no title or buttons bar. One observable flag, zoomEnabled, starts true. A tap toggles
 * it; a reset or either swipe sets it back to true, and the swipes also ask ContentsViewModel to
 * refresh or start. isActive exposes the flag, and backgroundColor maps it to black when true and
 * a light color when false.
 */
package com.telvivel.welvirix.app.modal_views.object_recognition.models;

import android.content.Context;
import androidx.annotation.NonNull;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.ContentsViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

/**
 * This is the standard implementation of the {@link FullScreenImageViewModel} interface. It contains
 * all information which a view needs to display the full screen image, including the current
 * zoom-level state. The standard view shows a done button.
 */
public class DefaultFullScreenImageViewModel extends AbstractModalViewModel implements FullScreenImageViewModel {

    /**
     * Shared by the zoom actions and isActive, and through it by backgroundColor.
     */
    private final ObservableValue<Boolean> zoomEnabled = BaseObservable.create(true);

    private final ContentsViewModel contentsViewModel;

    public DefaultFullScreenImageViewModel(Context context,
                                           ResourceHelper resources,
                                           @NonNull ContentsViewModel contentsViewModel) {
        super(context, resources);
        this.contentsViewModel = contentsViewModel;
    }

    @Override
    public Observable<String> getImageUrl() {
        return contentsViewModel.getSelectedImage();
    }

    @Override
    public void onToggleZoom() {
        // Flips the state: from the initial true a first tap gives false, a second gives true
        // again.
        zoomEnabled.set(!zoomEnabled.get());
    }

    @Override
    public void onResetZoom() {
        zoomEnabled.set(true);
    }

    @Override
    public void onSecondaryAction() {
        // The zoom state is restored before the refresh, so the next image starts from the default
        // state.
        zoomEnabled.set(true);
        contentsViewModel.refresh();
    }

    @Override
    public void onPrimaryAction() {
        // As with the secondary action, the zoom state is reset first, then start is called on the
        // contents model.
        zoomEnabled.set(true);
        contentsViewModel.start();
    }

    @Override
    public Observable<String> title() {
        // A null title, together with the hidden left button, leaves the done button as the only
        // header control.
        return Observable.just((String) null);
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just((String) null);
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.settings_refrigeration_object_recognition_done_button));
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        return Observable.just(false);
    }

    @NonNull
    public Observable<Boolean> isButtonsBarLeftButtonShown() {
        return Observable.just(false);
    }

    @NonNull
    public Observable<String> getButtonsBarLeftButtonText() {
        return Observable.just((String) null);
    }

    @Override
    @NonNull
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just((String) null);
    }

    @Override
    public Observable<Boolean> isActive() {
        // The view's active state is the zoom flag itself, not a separate value.
        return zoomEnabled.observe();
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    public Observable<Integer> backgroundColor() {
        // For example, after one toggle the flag is false and the background switches from black
        // to the light color; a second toggle brings black back.
        return isActive().map(it -> it ? resources.getColor(android.R.color.black) : resources.getColor(R.color.light1));
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }
}
