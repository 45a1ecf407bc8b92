/*
 * Backs the full-screen image modal by delegating the image URL and horizontal edge events to a
 * RefrigerationViewModel. It keeps one local flag for control visibility. The flag starts true, is
 * toggled by clicks and is forced true by taps and edge events. It is exposed through observeBusy
 * and also mapped to the background color. The other modal settings are constants: not visible,
 * full width, one left button label and null for every other text.
 */
package com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.BaseModalView;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.RefrigerationViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import androidx.annotation.NonNull;

import rx.Observable;

public class FullScreenImageViewModelImpl extends BaseModalView implements FullScreenImageViewModel {
    private final RefrigerationViewModel refrigerationViewModel;
    @NonNull
    private final BaseProperty<Boolean> controlsVisible = new ValueProperty<>(true);

    public FullScreenImageViewModelImpl(final Context context, final ResourceHelper resourceHelper,
                                        @NonNull final RefrigerationViewModel refrigerationViewModel) {
        super(context, resourceHelper);
        this.refrigerationViewModel = refrigerationViewModel;
    }

    @Override
    public void toggleControls() {
        // Flips the flag: true becomes false, and a second call restores true.
        controlsVisible.set(!controlsVisible.get());
    }

    @NonNull
    @Override
    public Observable<String> getImageUrl() {
        // The URL stream comes straight from the refrigeration model, and the view loads every
        // value it emits.
        return refrigerationViewModel.getImageUrlOrEmpty();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.settings_refrigeration_object_recognition_done_button));
    }

    @Override
    public void onLeftEdgeReached() {
        // Controls are shown again before the edge event is passed on.
        controlsVisible.set(true);
        refrigerationViewModel.onLeftEdgeReached();
    }

    @Override
    public void onRightEdgeReached() {
        controlsVisible.set(true);
        refrigerationViewModel.onRightEdgeReached();
    }

    @Override
    @NonNull
    public Observable<Boolean> observeVisible() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitleText() {
        // Title, left text, right button text and right text each emit a single null, leaving only
        // the left button with a label.
        return Observable.just((StringAppValue) null);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        return Observable.just((StringAppValue) null);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightButtonText() {
        return Observable.just((StringAppValue) null);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        return Observable.just((StringAppValue) null);
    }

    @Override
    @NonNull
    public Observable<Boolean> isLeftEnabled() {
        // Enabled flags are fixed here: isLeftEnabled, computeLeftEnabled and isRightEnabled emit
        // false, while observeLeftEnabled and computeRightEnabled emit true.
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<Boolean> computeLeftEnabled() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    @Override
    public boolean isFullWidth() {
        return true;
    }

    @Override
    @NonNull
    public Observable<Boolean> observeBusy() {
        // Busy state is the control-visibility flag itself, so each toggle emits here and in
        // observeBackgroundColor.
        return controlsVisible.observe();
    }

    @Override
    public void onSingleTap() {
        controlsVisible.set(true);
    }

    @Override
    @NonNull
    public Observable<ColorAppValue> observeBackgroundColor() {
        return observeBusy()
                .map(this::toColor);
    }

    private ColorAppValue toColor(Boolean visible) {
        // True gives black, and false or null gives the accent color. For example, after one click
        // the flag is false and the background turns to the accent color.
        return Boolean.TRUE.equals(visible) ? ColorAppValueRes.resValue(android.R.color.black) : getAccentColor();
    }
}
