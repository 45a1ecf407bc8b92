/*
 * Base view model for a modal that runs a list of steps and offers back, retry and continue
 * buttons. initialize builds a StepProcessRunner from the subclass's items and the developer
 * settings, then turns each process state into three flags: failed, retryEnabled and running.
 * activate starts the runner, so initialize must run first. Button texts, visibility and enabled
 * states are derived from those flags, and several overrides just return another getter, so the
 * title, left, right and back slots share a few sources. Subclasses supply the title, the action,
 * the error mapping and the extra content.
 */
package com.telvivel.welvirix.app.modal_views.generic.viewmodels;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.devsettings.DeveloperSettings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.BaseModalView;
import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.StepListViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.StepProcessItemViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.StepProcessRunner;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public abstract class StepProcessModalViewModel extends BaseModalView implements ModalView {

    /**
     * Null until initialize builds the runner.
     */
    protected StepListViewModel processViewModel;
    @NotNull
    protected BaseProperty<Boolean> failed = new ValueProperty<>(false);
    @NotNull
    protected BaseProperty<Boolean> retryEnabled = new ValueProperty<>(false);
    @NotNull
    protected BaseProperty<Boolean> running = new ValueProperty<>(false);

    @NotNull
    private final DeveloperSettings processConfig;

    protected StepProcessModalViewModel(Context context, ResourceHelper resourceHelper, @NotNull DeveloperSettings processConfig) {
        super(context, resourceHelper);
        this.processConfig = processConfig;
    }

    public abstract Observable<PresenceStateSource> observeAction();

    public abstract Observable<String> observeTitle();

    public abstract Observable<String> observeActionText();

    protected abstract boolean canRetry();

    public abstract Observable<Boolean> observeActionVisible();

    public abstract Observable<Boolean> observeErrorVisible();

    public abstract ItemDetailsViewModel toErrorViewModel(com.telvivel.welvirix.app.services.error.Error error);

    protected abstract List<StepProcessItemViewModel> createProcessItems();

    @Nullable
    public abstract Drawable getAdditionalImage();

    @Nullable
    public abstract String getAdditionalText();


    @Override
    public void initialize() {
        super.initialize();

        // Each call builds a new runner from freshly created items, and its state subscription
        // joins the shared subscriptions.
        processViewModel = new StepProcessRunner(createProcessItems(), processConfig);
        subscriptions.subscribeBinding(processViewModel.getState(), this::onProcessStateChanged);
    }

    @Override
    public void activate() {
        super.activate();
        // Starts the runner on activation unless the last reported state was RUNNING.
        if (!running.get()) {
            processViewModel.start();
        }
    }

    private void onProcessStateChanged(StepProcessItemViewModel.ProcessState processState) {
        // Worked mapping: FAILURE gives failed true, retryEnabled true and running false; RUNNING
        // gives false, false, true; SUCCESSFUL gives false, false, false; any other state gives
        // false, true, false.
        failed.set(StepProcessItemViewModel.ProcessState.FAILURE.equals(processState));
        retryEnabled.set(!StepProcessItemViewModel.ProcessState.RUNNING.equals(processState) &&
                !StepProcessItemViewModel.ProcessState.SUCCESSFUL.equals(processState));
        running.set(StepProcessItemViewModel.ProcessState.RUNNING.equals(processState));

        // On success the modal moves on by itself only when canRetry is true; otherwise
        // navigateNext waits for the right action through onRetryClicked.
        if (StepProcessItemViewModel.ProcessState.SUCCESSFUL.equals(processState) && this.canRetry()) {
            navigateNext();
        }
    }

    /**
     * Returns an empty stream, so the click completes at once without emitting.
     */
    private Observable<Object> onBackClicked() {
        navigateBack();
        return Observable.empty();
    }

    /**
     * Retry or navigate to the next page.
     */
    private Observable<Object> onRetryClicked() {
        // After a failure the runner is reset; in any other state the click moves to the next
        // page.
        if (failed.get()) {
            processViewModel.reset();
        } else {
            navigateNext();
        }

        return Observable.empty();
    }

    @NotNull
    @Override
    public Observable<Boolean> observeVisible() {
        return failed.observe();
    }

    @NotNull
    @Override
    public Observable<Boolean> observeVisible2() {
        return retryEnabled.observe();
    }

    @NotNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        // A single fixed string resource, emitted once.
        return Observable.just(StringAppValueRes.of(R.string.pairing_hapair_back_button));
    }

    @NotNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        // The label is recomputed on each change of failed, and canRetry is read again at every
        // emission.
        return failed.observe()
                .map(this::getActionButtonText);
    }

    @NotNull
    @Override
    public PresenceStateSource getLeftAction() {
        // The back action is enabled by retryEnabled, so it is disabled while running and after
        // success.
        return new ObservableStateSource(this::onBackClicked, retryEnabled.observe());
    }

    @NotNull
    @Override
    public PresenceStateSource getRightAction() {
        // No enabled stream is given here; its enabled state is set through isRightEnabled
        // instead.
        return new ObservableStateSource(this::onRetryClicked);
    }

    private StringAppValue getActionButtonText(Boolean failed) {
        // Example: failed false and canRetry false gives the continue label; failed true gives the
        // retry label whatever canRetry returns.
        if (Boolean.TRUE.equals(failed) || canRetry()) {
            return StringAppValueRes.of(R.string.setup_retry_button);
        } else {
            return StringAppValueRes.of(R.string.pairing_continue_button);
        }
    }

    @NotNull
    public Observable<Boolean> observeSuccessful() {
        // Emits true only for SUCCESSFUL, false for every other state.
        return processViewModel.getState().map(StepProcessModalViewModel::isSuccessful);
    }

    @NotNull
    @Override
    protected Observable<Boolean> computeLeftEnabled() {
        return failed.observe();
    }

    @NotNull
    @Override
    public PresenceStateSource getTitleIcon() {
        // Each of these getters builds a new ObservableStateSource on every call; the title icon
        // gets the same retry-or-continue behaviour as the right action.
        return getRightAction();
    }

    @NotNull
    @Override
    public PresenceStateSource getBackCommand() {
        // Back, close and left all end in getLeftAction, so they share the back navigation and its
        // enabled stream.
        return getCloseAction();
    }

    public StepListViewModel getProcessViewModel() {
        return processViewModel;
    }

    private static Boolean isSuccessful(StepProcessItemViewModel.ProcessState state) {
        return state.equals(StepProcessItemViewModel.ProcessState.SUCCESSFUL);
    }

    private static Boolean negate(Boolean state) {
        return !state;
    }

    @NotNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        // Enabled when (failed or not canRetry) and not running. With canRetry true, it is enabled
        // only after a failure; with canRetry false, it is enabled whenever the process is not
        // running. canRetry is read once, when this stream is built.
        return ObservableUtils.allTrue(ObservableUtils.anyTrue(failed.observe(), Observable.just(!canRetry())),
                running.observe().map(r -> negate(r)));
    }

    @NotNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return getLeftButtonText();
    }

    @NotNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return getTitleText();
    }

    @NotNull
    public PresenceStateSource getCloseAction() {
        return getLeftAction();
    }

    @NotNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return observeVisible();
    }

    @NotNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        // The right button uses the combined rule above, while isLeftEnabled follows failed alone.
        return observeLeftEnabled();
    }
}
