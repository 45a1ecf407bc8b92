/*
 * Builds a SettingErrorSolutionItemViewModelImpl from single-value Observables and reads the first
 * value of its visible and enabled streams. The availability stream emits true and the enabled
 * stream emits false, so the view model must keep the two apart: swapping them would flip both
 * assertions.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingErrorSolutionItemViewModelImplTest {

    @Test
    public void visibilityFollowsTheAvailableStreamAndEnabledTheEnabledStream() {
        // The ResourceHelper gets only the application context; its other three arguments are
        // null.
        ResourceHelper resources = new ResourceHelper(RuntimeEnvironment.getApplication(), null, null, null);
        SettingErrorSolutionItemViewModelImpl item = new SettingErrorSolutionItemViewModelImpl(
                resources, Observable.just("error"), Observable.<Drawable>just(null), null,
                Observable.<CharSequence>just(null), Observable.just(false), Observable.just(true), 0);

        // Observable.just emits at once, so toBlocking().first() returns without waiting.
        assertEquals(Boolean.TRUE, item.isVisible().toBlocking().first());
        assertEquals(Boolean.FALSE, item.isEnabled().toBlocking().first());
    }
}
