/*
 * Builds a StepProcessModalViewModel over the Robolectric application, with its overridden members
 * stubbed so that only the step handling takes part. Every overridden observable is empty. The
 * error view model, extra image and extra text are null, and canRetry returns false. Its single
 * process item wraps a promise that never settles, so the step cannot move past running during the
 * test. After initialize and then activate, the step's process state must be RUNNING.
 */
package com.telvivel.welvirix.app.modal_views.generic.viewmodels;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;

import app.devsettings.DeveloperSettings;
import app.presence.PresenceStateSource;

import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.StepProcessItemViewModel;
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import java.util.Collections;
import java.util.List;

import org.jdeferred.impl.DeferredObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;

/**
 * A step-process modal (the appliance setup checks) runs its steps once it is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "standin.i122.stepprocess", shadows = {ShadowLibraryCommunicator.class, ShadowCommunicationProxyLibraryCommunicator.class,
        ShadowMappingUtilitiesLibraryCommunicator.class, ShadowHomeApplianceLibraryCommunicator.class})
public class StepProcessModalViewModelTest {

    @Test
    public void activatingAfterInitializeRunsTheFirstStep() {
        // The promise is never resolved or rejected, so the step stays in RUNNING and the
        // assertion cannot meet a finished or failed state.
        final StepProcessItemViewModel step = new StepProcessItemViewModel(() -> new DeferredObject<Boolean, Error, Void>().promise(),
                "Checking", "Checked", "Failed", "Warning", "", null);
        // Empty observables emit nothing and complete at once, so no title, action text or button
        // state feeds back into the step handling.
        StepProcessModalViewModel modal = new StepProcessModalViewModel(RuntimeEnvironment.getApplication(), null, new DeveloperSettings()) {
            @Override
            public Observable<PresenceStateSource> observeAction() {
                return Observable.empty();
            }

            @Override
            public Observable<String> observeTitle() {
                return Observable.empty();
            }

            @Override
            public Observable<String> observeActionText() {
                return Observable.empty();
            }

            @Override
            protected boolean canRetry() {
                return false;
            }

            @Override
            public Observable<Boolean> observeActionVisible() {
                return Observable.empty();
            }

            @Override
            public Observable<Boolean> observeErrorVisible() {
                return Observable.empty();
            }

            @Override
            public ItemDetailsViewModel toErrorViewModel(Error error) {
                return null;
            }

            @Override
            protected List<StepProcessItemViewModel> createProcessItems() {
                // With only one item, the first step to run is also the one the assertion reads.
                return Collections.singletonList(step);
            }

            @Override
            public Drawable getAdditionalImage() {
                return null;
            }

            @Override
            public String getAdditionalText() {
                return null;
            }

            @Override
            protected Observable<Boolean> computeRightEnabled() {
                return Observable.empty();
            }

            @Override
            public Observable<StringAppValue> getRightButtonText() {
                return Observable.empty();
            }
        };

        // The step's state is read only after both calls, in the order the test name gives:
        // activate after initialize.
        modal.initialize();
        modal.activate();

        // Read from the same step instance that createProcessItems returns, so it shows what the
        // modal did to its own item.
        assertEquals(StepProcessItemViewModel.ProcessState.RUNNING, step.processState.get());
    }
}
