/*
 * A vertical list of StepProcessItem rows under an error text line, fed from either of two view
 * model kinds. Setting viewModelObservable or stateObservable rebuilds the rows at once on the
 * calling thread, which must be the UI thread. start binds the step list model's header text and
 * the state model's error text to the same error line. Each binding follows only the latest
 * non-null model until stop unbinds them, and start does nothing while already started.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.properties.WritableProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.StepListViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.StepProcessItemViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.StepProcessViewModel;

import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.bindings.android.ViewEnabledBinder;

public class StepProcess extends LinearLayout {

  /**
   * Holds the two text bindings from start until stop.
   */
  private final ViewEnabledBinder subscriptions = new LoggingBinder();
  private final Context context;

  private boolean started = false;

  private LinearLayout itemContainer;
  private TextView errorText;

  /**
   * Only rebuildItems updates these two lists; rows built from stateObservable are not recorded
   * here.
   */
  private List<StepProcessItemViewModel> viewModels;
  private List<StepProcessItem> items;

  /**
   * set stores the model before rebuilding, because rebuildItems reads it back through get(). The
   * model must not be null, since getSteps is called on it.
   */
  private final BaseProperty<StepListViewModel> viewModelRelay = new ValueProperty<StepListViewModel>() {
    @Override
    public void set(StepListViewModel stepListViewModel) {
      super.set(stepListViewModel);
      rebuildItems();
    }
  };

  public final WritableProperty<StepListViewModel> viewModelObservable = viewModelRelay;

  /**
   * A step process of the older view models, shown in place of viewModelObservable: every set
   * rebuilds the item views from its steps, and its error text shows as the header text.
   */
  private final BaseProperty<StepProcessViewModel> stateRelay = new ValueProperty<StepProcessViewModel>() {
    @Override
    public void set(StepProcessViewModel stepProcessViewModel) {
      super.set(stepProcessViewModel);
      rebuildStateItems();
    }
  };

  public final WritableProperty<StepProcessViewModel> stateObservable = stateRelay;

  public StepProcess(final Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  public StepProcess(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public StepProcess(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  private void initViews() {
    inflate(getContext(), R.layout.widgets_step_process, this);
    setOrientation(VERTICAL);

    itemContainer = findViewById(R.id.widgets_step_process_item_container);
    errorText = findViewById(R.id.widgets_step_process_error_text_view);
  }

  private void subscribe() {
    // Both bindings write to the same error line, so when both models are set the latest emission
    // wins.
    subscriptions.subscribeBindingOn(
        observeViewModel(StepListViewModel::getHeaderText),
        this::showError,
        Schedulers.computation(),
        AndroidSchedulers.mainThread()
    );
    subscriptions.subscribeBindingOn(
        Observable.switchOnNext(stateRelay.observe().filter(Objects::nonNull).map(StepProcessViewModel::observeErrorText)),
        this::showError,
        Schedulers.computation(),
        AndroidSchedulers.mainThread()
    );
  }

  private StepProcessItem createItem(final StepProcessItemViewModel viewModel) {
    StepProcessItem item = new StepProcessItem(context);
    // The model is set before the item is attached, so the item's subscribe at attach time finds
    // it.
    item.viewModel.set(viewModel);
    return item;
  }

  private void showError(final String error) {
    // Any non-null text, even an empty one, shows the line; null hides it.
    if (error != null) {
      errorText.setText(error);
      errorText.setVisibility(VISIBLE);
    } else {
      errorText.setVisibility(GONE);
    }
  }

  /**
   * switchOnNext drops the previous model's stream whenever a new model is set; null models are
   * skipped rather than clearing the text.
   */
  private <S> Observable<S> observeViewModel(final Func1<StepListViewModel, Observable<S>> mapping) {
    return Observable.switchOnNext(viewModelRelay.observe()
        .filter(Objects::nonNull)
        .map(mapping));
  }

  private void rebuildItems() {
    viewModels = viewModelRelay.get().getSteps();
    this.items = CollectionUtils.map(viewModels, this::createItem);
    // Removing the old rows detaches them, which unbinds their subscriptions; the new rows bind
    // when they are attached.
    itemContainer.removeAllViews();
    for (StepProcessItem itemView : items) {
      itemContainer.addView(itemView);
    }
  }

  private void rebuildStateItems() {
    itemContainer.removeAllViews();
    for (com.telvivel.welvirix.app.widgets.viewmodel.StepProcessItemViewModel step : stateRelay.get().getSteps()) {
      StepProcessItem item = new StepProcessItem(context);
      item.stateViewModel.set(step);
      itemContainer.addView(item);
    }
  }

  public void start() {
    if (!started) {
      subscribe();
      started = true;
    }
  }

  public void stop() {
    subscriptions.unbindAll();
    // Clearing started lets a later start subscribe again.
    started = false;
  }
}
