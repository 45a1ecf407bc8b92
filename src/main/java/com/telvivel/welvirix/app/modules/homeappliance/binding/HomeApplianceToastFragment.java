/*
 * Fills a home appliance toast card from the module and its view model: a key visual, a program
 * row, a progress view and a status row with an arrow. onCreateView looks the views up,
 * onViewCreated gives them their initializing look, and onResume sets brand, icon and default
 * image and binds two module streams. The service-state stream switches the card to an error look.
 * The initialized stream sets isInitialized and calls homeApplianceInitialized, which binds one
 * view model stream per view property, passing computation and main-thread schedulers.
 * isInitialized gates handleClick and is cleared in onPause, so taps open details only after the
 * latest resume has seen initialization.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import static rx.android.schedulers.AndroidSchedulers.mainThread;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.fragment.ToastFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;
import com.telvivel.welvirix.app.widgets.ProgramView;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.util.Map;

import rx.schedulers.Schedulers;

public abstract class HomeApplianceToastFragment<T extends HomeApplianceModule<V>, V extends HomeApplianceViewModel> extends ToastFragment<T, V> {

  protected HomeApplianceKeyVisual keyVisual;
  protected ProgramView programView;
  protected ProgressView progressView;
  protected RelativeLayout statusContainer;
  protected TextView statusLabel;
  protected ImageView statusArrow;

  /**
   * True only from an initialized emission after a resume until the next onPause; handleClick
   * ignores taps while it is false.
   */
  private boolean isInitialized = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // The view fields are assigned only when the superclass returns a view; otherwise they keep
    // whatever they held before.
    if (view != null) {
      keyVisual = view.findViewById(R.id.appliance_toast_fragment_keyvisual);
      programView = view.findViewById(R.id.appliance_toast_fragment_programview);
      progressView = view.findViewById(R.id.appliance_toast_fragment_progressview);
      statusContainer = view.findViewById(R.id.appliance_toast_fragment_status_container);
      statusLabel = view.findViewById(R.id.appliance_toast_fragment_status_label);
      statusArrow = view.findViewById(R.id.appliance_toast_fragment_status_arrow);
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The initializing title stays until the error handler or a later binding sets another title.
    keyVisual.setTitle(getString(R.string.appliance_commom_initializing));
    // Tints the arrow's current drawable with the light1 colour and sets the result back, so the
    // layout's drawable must already be in place.
    statusArrow.setImageDrawable(DrawableUtils.tintDrawable(statusArrow.getDrawable(), resourceHelper.getColor(R.color.light1)));
    progressView.setLocation(ProgressView.Location.PROGRESS_VIEW_LOCATION_TOAST);
  }

  @Override
  protected int getContentViewStubId() {
    return R.layout.appliance_toast_fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    T module = getModule();
    if (module != null) {
      HomeAppliance2 homePrilaBex = module.getHomePrilaBex();
      if (homePrilaBex != null) {
        // Brand logo and appliance icon come only from a non-null homePrilaBex. The default image
        // and the visible icon are set either way.
        keyVisual.setBrandIcon(resourceHelper.getBrandLogoId(homePrilaBex.getBrand()));
        keyVisual.setIcon(resourceHelper.getApplianceIconId(homePrilaBex.getApplianceGroup()));
      }
      keyVisual.setImage(resourceHelper.getDefaultImageUri());
      keyVisual.setIconVisible(true);
      statusLabel.setText(resourceHelper.getString(R.string.overview_to_appliance_label));

      // Switch the toast to its error appearance when the service reports an error
      binder.bindAction(Observables.whereNotEqual(module.getHomeAppliance().serviceState().observe()
              .observeOn(mainThread()), ServiceState.ERROR), () -> {
        // Error look: the label is shown, the title and status text are swapped for error strings,
        // and the program row and arrow are hidden. Program row visibility is also bound to
        // isOnAndHasProgramKey in homeApplianceInitialized, so a later emission there can show it
        // again.
        keyVisual.setLabelVisible(true);
        keyVisual.setTitle(resourceHelper.getString(R.string.appliance_toast_general_error_title));
        statusLabel.setText(resourceHelper.getString(R.string.overview_no_connection_to_the_appliance_label));
        programView.setVisibility(View.GONE);
        statusArrow.setVisibility(View.GONE);
      });

      binder.bindAction(module.getInitialized().observeOn(mainThread()), () -> {
        // Each emission sets the flag and calls homeApplianceInitialized again, which adds a fresh
        // set of bindings.
        isInitialized = true;
        homeApplianceInitialized();
      });
    }
  }

  @Override
  public boolean configureToast(Map<String, Object> params) {
    // Returns true for any params, including null, without reading them.
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Taps do nothing from here until initialization is signalled again after the next resume.
    isInitialized = false;
  }

  @Override
  public void onStop() {
    super.onStop();
    // The key visual is cleared on every stop, and onResume sets its image again.
    this.keyVisual.clear();
  }

  @Override
  public void handleClick() {
    if (isInitialized) {
      V viewModel = getViewModel();
      // Tracking needs the view model's context data and is skipped without a view model, but the
      // details screen still opens for the module with null content.
      if (viewModel != null) {
        final Map<String, String> contextDataForTracking = viewModel.getContextDataForTracking();
        this.trackingManager.track(new TrackingAction("Tap.Toast.Appliance", contextDataForTracking));
      }
      startActivity(DetailsActivity.createIntent(getActivity(), getModule(), null, (Content) null));
    }
  }

  protected void homeApplianceInitialized() {
    // With no view model nothing is bound and the card keeps the state onResume gave it.
    V viewModel = getViewModel();
    if (viewModel != null) {
      binder.bindScheduled(viewModel.getKeyVisualSpinnerIconVisible(), KeyVisualBusySetter.create(keyVisual), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getKeyVisualStatusText(), KeyVisualTextBinder.create(keyVisual), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getKeyVisualStateIconID(), KeyVisualStateIconSetter.create(keyVisual), Schedulers.computation(), mainThread());
      // While connecting, the status is enabled and the appliance icon hidden; otherwise the icon
      // shows again.
      binder.bindScheduled(viewModel.isConnecting(), status -> {
        keyVisual.setStatusEnabled(status);
        keyVisual.setIconVisible(!status);
      }, Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.isInErrorState(), KeyVisualFlagSetter.create(keyVisual), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getKeyVisualVideo(), keyVisual::loadVideo, Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getKeyVisualImage(), pair -> {
            // The pair's first value wins and is loaded with DiskCacheStrategy.NONE, so Glide
            // keeps no disk copy of it. A non-zero second value is used only when first is null,
            // and a pair of null and 0 leaves the image unchanged.
            if (pair.first != null)
              keyVisual.setImage(pair.first, com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            else if (pair.second != 0)
              keyVisual.setImage(pair.second);
          },
          Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.isOverviewProgramViewVisible(), enabled -> progressView.setVisibility(enabled ? View.VISIBLE : View.GONE), Schedulers.computation(), mainThread());
      // intValue drops the fraction, so 42.9 becomes 42.
      binder.bindScheduled(viewModel.getOverviewProgressViewProgress(), value -> progressView.setProgress(value.intValue()), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getOverviewProgressViewState(), ProgressViewStateSetter2.create(progressView), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.isOverviewProgressViewExactTime(), ProgressViewExactTimeSetter2.create(progressView), Schedulers.computation(), mainThread());
      // The same percent-mode stream is bound again further down to the program view, so both
      // views receive every value.
      binder.bindScheduled(viewModel.isOverviewProgressViewInPercentMode(), ProgressViewPercentModeSetter2.create(progressView), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.isOverviewProgressViewIndeterminateModeActive(), indeterminate -> progressView.setIndeterminateModeActive(indeterminate), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.isOnAndHasProgramKey(), visible -> programView.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getChosenProgramIcon(), ProgramViewIconSetter2.create(programView), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getChosenProgramName(), ProgramViewTextSetter2.create(programView), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getProgressViewState(), ProgramViewStateSetter2.create(programView), Schedulers.computation(), mainThread());
      // Dividing by 100f turns a percent into a fraction, so 75 becomes 0.75.
      binder.bindScheduled(viewModel.getProgramProgress(), progress -> programView.setProgress(progress / 100f), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getElapsedProgramTime(), ProgramViewElapsedTimeSetter.create(programView), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getRemainingProgramTime(), ProgramViewRemainingTimeSetter.create(programView), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.getStartInRelative(), ProgramViewStartsInSetter.create(programView), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.isOverviewProgressViewInPercentMode(), ProgramViewPercentModeSetter.create(programView), Schedulers.computation(), mainThread());
      binder.bindScheduled(viewModel.isOverviewProgramViewButtonVisible(), visible -> programView.getButton().setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), mainThread());
      // Hood view models get no command-name binding, so the program button keeps the text it
      // already has.
      if (!(viewModel instanceof HoodViewModel)) {
        binder.bindScheduled(viewModel.getToastCommandName(), programView::setButtonText, Schedulers.computation(), mainThread());
      }
      // Once this stream emits, its text replaces the label set in onResume.
      binder.bindScheduled(viewModel.getOverviewStatusText(), TextViewTextSetter.create(statusLabel), Schedulers.computation(), mainThread());
    }
  }
}
