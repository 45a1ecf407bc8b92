/*
 * Two Robolectric checks of the add-appliance synchronisation step. The first builds a
 * HomeApplianceSyncStep for appliance HA-1, resets it, and expects its first sub-step to fail with
 * loading false. The second launches Host, whose steps screen shows a SynchronizationPresenter
 * backed by the static Process fake. That test drives results by setting Process.loading and
 * watches the forth button's enabled state, visibility and text. waitFor pumps the main looper
 * between checks.
 */
package com.telvivel.welvirix.app.installation.setup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.installation.StepDescriptor;
import com.telvivel.welvirix.app.installation.StepsActivity;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.widgets.StepProcessItem.ItemState;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessItemViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessViewModel;
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;
import rx.Observable;

/**
 * The add-appliance setup's synchronisation step: the step fails, instead of running on, when the
 * appliance has left the discovery; the screen offers its button again after each retry's result
 * and starts the synchronisation once as it first shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(
        instrumentedPackages = {"standin.i108.sync"},
        shadows = {
                ShadowLibraryCommunicator.class,
                ShadowCommunicationProxyLibraryCommunicator.class,
                ShadowMappingUtilitiesLibraryCommunicator.class,
                ShadowHomeApplianceLibraryCommunicator.class,
        })
public class SynchronizationStepTest {

    // Static so that the Robolectric-built Host can hand out the same fake the test drives; this
    // code never resets its counters.
    static final Process process = new Process();

    @Test
    public void anApplianceMissingFromTheDiscoveryFailsTheFirstStep() {
        AppSettings.getShortSetupChecks().set(true);
        AppContainer container = AppContainer.getInstance();
        // Only the database, resources, context, discovery, appliance id and screen tracker are
        // given; the other arguments are null.
        HomeApplianceSyncStep sync = new HomeApplianceSyncStep(container.getDatabaseManager(), container.getResourceHelper(),
                RuntimeEnvironment.getApplication(), null, null, null, container.getApplianceDiscovery(), "HA-1", null, null,
                container.getScreenTracker());

        sync.onReset();

        ObservableValue<ItemState> first = sync.getSteps().get(0).state;
        // waitFor returns quietly on timeout, so the assertion after it is what fails.
        waitFor(() -> first.get() == ItemState.FAILURE);
        assertEquals(ItemState.FAILURE, first.get());
        // Blocks for the loading flow's first value, which must already be false once the failure
        // is reached.
        assertEquals(Boolean.FALSE, sync.observeLoading().toBlocking().first());
    }

    @Test
    @Config(instrumentedPackages = {"standin.i108.retry"})
    public void eachResultAfterARetryOffersTheButtonAgain() {
        TextButton<?> button = Robolectric.buildActivity(Host.class, StepsActivity.createIntent(RuntimeEnvironment.getApplication(),
                Host.class, StepDescriptor.create(R.string.setup_sap_headline_label, SynchronizationPresenter.class))).setup().get()
                .findViewById(R.id.steps_activity_forth_button);
        // The first resume starts the synchronisation, once.
        assertEquals(1, process.resets);

        // Setting false delivers a result without finishing; the button must then become enabled
        // for a retry.
        process.loading.set(false);
        waitFor(button::isEnabled);
        button.performClick();
        // The click calls refresh, which clears loading to null, and the button hides while the
        // retry runs.
        assertEquals(View.INVISIBLE, button.getVisibility());
        process.loading.set(false);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        assertEquals("Retry after the second error", View.VISIBLE, button.getVisibility());

        // This second retry ends with true, which turns the button into Finish.
        button.performClick();
        process.loading.set(true);
        String finish = RuntimeEnvironment.getApplication().getString(R.string.setup_process_finished_button);
        waitFor(() -> finish.equals(button.getText()));
        assertEquals("Finish after the retry", View.VISIBLE, button.getVisibility());
        // One refresh for each of the two clicks.
        assertEquals(2, process.refreshes);
    }

    // Polls for up to 5 seconds, running all due main-looper tasks between 20 ms sleeps. An
    // interrupt becomes an AssertionError because waitFor declares no checked exceptions.
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The synchronisation as the step sees it: a retry clears the result, as the real one does. */
    static class Process implements StepProcessViewModel {
        /**
         * Holds null while a run is pending, then whatever result the test sets; observeLoading
         * streams it to the step.
         */
        final ObservableValue<Boolean> loading = BaseObservable.create();
        boolean aborted;
        int resets;
        int refreshes;

        /**
         * Counts the synchronisation starts, which the test expects once per launch.
         */
        @Override public void onReset() { resets++; aborted = true; }
        @Override public void refresh() { refreshes++; loading.set(null); }
        @Override public boolean isAborted() { return aborted; }
        @Override public Observable<Boolean> observeLoading() { return loading.observe(); }
        /**
         * Streams that never emit and an empty step list leave the screen driven by loading alone.
         */
        @Override public Observable<StepProcessItemViewModel> observeActiveStep() { return Observable.never(); }
        @Override public List<StepProcessItemViewModel> getSteps() { return Collections.emptyList(); }
        @Override public Observable<String> observeErrorText() { return Observable.never(); }
        @Override public Observable<ServiceError> observeStatus() { return Observable.never(); }
        @Override public void destroy() { }
        @Override public void onPause() { }
    }

    /** The setup's steps screen, holding the synchronisation itself. */
    public static class Host extends StepsActivity implements SetupView, SetupStepHost {
        /**
         * Every step screen of this host gets the one static Process.
         */
        @Override public StepProcessViewModel getStepView() { return process; }
        @Override public SetupBaseView getSetupView() { return this; }
        /**
         * The other host callbacks are no-ops or fixed answers, so only the step's own logic moves
         * the button.
         */
        @Override public DeviceInfo getAppliance() { return null; }
        @Override public ReadOnlyValue<Boolean> observeSettingsReady() { return BaseObservable.create(false); }
        @Override public void openServiceHotline() { }
        @Override public void showCompleted() { }
        @Override public void showMessage(String text) { }
        @Override public void showStep(int step, StepDescriptor descriptor) { }
        @Override public boolean isValid() { return false; }
        @Override public void setLoading(boolean loading) { }
    }
}
