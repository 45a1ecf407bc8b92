/*
 * One row of a step process, with an icon or activity spinner, a title and a description, each
 * driven by an observable from a step view model. Binding happens in onAttachedToWindow and is
 * undone in onDetachedFromWindow. A view model must therefore be set before the row is attached,
 * and one set while attached takes effect only after the next attach. If viewModel is unset and
 * stateViewModel is set, subscribeState binds the older model; otherwise viewModel must be
 * non-null. Each binding uses the computation and main-thread schedulers and ends in a setter that
 * changes views.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.properties.BaseProperty;
import app.properties.ValueProperty;
import app.properties.WritableProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.StepProcessItemViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.bindings.android.ViewEnabledBinder;

public class StepProcessItem extends LinearLayout {

  /**
   * Collects every binding made in subscribe, so detaching can drop them together.
   */
  private final ViewEnabledBinder subscriptions = new LoggingBinder();

  private ImageView icon;
  private TextView titleText;
  private TextView descriptionText;
  private ActivitySpinner activitySpinner;

  private final BaseProperty<StepProcessItemViewModel> viewModelRelay = ValueProperty.create();
  public final WritableProperty<StepProcessItemViewModel> viewModel = viewModelRelay;

  /**
   * A step of the older step process view models; bound in place of viewModel when that is not
   * set, under the same rule.
   */
  private final BaseProperty<com.telvivel.welvirix.app.widgets.viewmodel.StepProcessItemViewModel> stateViewModelRelay = ValueProperty.create();
  public final WritableProperty<com.telvivel.welvirix.app.widgets.viewmodel.StepProcessItemViewModel> stateViewModel = stateViewModelRelay;

  public StepProcessItem(final Context context) {
    super(context);
    initViews();
  }

  public StepProcessItem(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public StepProcessItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    setOrientation(VERTICAL);
    inflate(getContext(), R.layout.widgets_step_process_item, this);

    icon = findViewById(R.id.step_process_item_icon);
    titleText = findViewById(R.id.step_process_item_text);
    descriptionText = findViewById(R.id.step_process_item_description);
    activitySpinner = findViewById(R.id.step_process_item_activity_spinner);
  }

  private void subscribe() {
    // viewModel takes precedence when both models are set.
    if (viewModelRelay.get() == null && stateViewModelRelay.get() != null) {
      subscribeState(stateViewModelRelay.get());
      return;
    }
    subscriptions.subscribeBindingOn(
        viewModelRelay.get().getProcessText(),
        this::setTitle,
        Schedulers.computation(),
        AndroidSchedulers.mainThread()
    );

    // The fallback text fills the description, and the enabled stream below decides whether it
    // shows.
    subscriptions.subscribeBindingOn(
        viewModelRelay.get().getFallbackText(),
        this::setDescription,
        Schedulers.computation(),
        AndroidSchedulers.mainThread()
    );

    subscriptions.subscribeBindingOn(
        viewModelRelay.get().getEnabledObservable(),
        this::setDescriptionVisible,
        Schedulers.computation(),
        AndroidSchedulers.mainThread()
    );

    subscriptions.subscribeBindingOn(
        viewModelRelay.get().isRunningObservable(),
        this::setSpinnerVisible,
        Schedulers.computation(),
        AndroidSchedulers.mainThread()
    );

    subscriptions.subscribeBindingOn(
        viewModelRelay.get().getIconDrawable(),
        this::setIcon,
        Schedulers.computation(),
        AndroidSchedulers.mainThread()
    );

    subscriptions.subscribeBindingOn(
        viewModelRelay.get().getProcessTextColor(),
        this::setTitleColor,
        Schedulers.computation(),
        AndroidSchedulers.mainThread()
    );

    // A false value from isNotOffObservable hides the whole row.
    subscriptions.subscribeBindingOn(
        viewModelRelay.get().isNotOffObservable(),
        this::setItemVisible,
        Schedulers.computation(),
        AndroidSchedulers.mainThread()
    );
  }

  /**
   * The title follows the step's state, the description is its process error or default text.
   */
  private void subscribeState(final com.telvivel.welvirix.app.widgets.viewmodel.StepProcessItemViewModel step) {
    subscriptions.subscribeBindingOn(step.observeProcessText(), this::setTitle, Schedulers.computation(), AndroidSchedulers.mainThread());
    // The emitted value is ignored and step.getText() is read on each emission; the description
    // shows only when that text is non-empty.
    subscriptions.subscribeBindingOn(step.process.observe().map(error -> step.getText()), text -> {
      setDescription(text);
      setDescriptionVisible(!StringUtils.isEmpty(text));
    }, Schedulers.computation(), AndroidSchedulers.mainThread());
    subscriptions.subscribeBindingOn(step.observeRunning(), this::setSpinnerVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
    subscriptions.subscribeBindingOn(step.observeIcon(), this::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
    subscriptions.subscribeBindingOn(step.observeVisible(), this::setItemVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
  }

  private void setTitle(final String title) {
    this.titleText.setText(title);
  }
  
  private void setDescription(final String description) {
    // Null or empty text keeps the previous description, because visibility is set separately.
    if(!StringUtils.isEmpty(description)) {
      descriptionText.setText(description);
    }
  }

  private void setDescriptionVisible(final Boolean visible) {
    // Null counts as false.
    descriptionText.setVisibility(Boolean.TRUE.equals(visible) ? VISIBLE : GONE);
  }

  private void setSpinnerVisible(final Boolean visible) {
    // Expects a non-null value, since unboxing null throws. The spinner and the icon always take
    // opposite visibility, and the spinner animates only while shown.
    if (visible) {
      activitySpinner.setVisibility(View.VISIBLE);
      activitySpinner.setSpinning(true);
      icon.setVisibility(View.GONE);
    } else {
      activitySpinner.setVisibility(View.GONE);
      activitySpinner.setSpinning(false);
      icon.setVisibility(View.VISIBLE);
    }
  }

  private void setIcon(final Drawable drawable) {
    icon.setImageDrawable(drawable);
  }

  private void setTitleColor(final Integer color) {
    // This also unboxes, so the color must be non-null.
    this.titleText.setTextColor(color);
  }

  private void setItemVisible(final Boolean isVisible) {
    // Uses GONE rather than INVISIBLE, so a hidden step leaves no gap in the list.
    if (isVisible) {
      setVisibility(View.VISIBLE);
    } else {
      setVisibility(View.GONE);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Runs on every attach and pairs with unbindAll on detach.
    subscribe();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    subscriptions.unbindAll();
  }

  /**
   * The state of one step of a step process, as the view models of the step lists set it; OFF
   * is the initial state.
   */
  public enum ItemState {
    FAILURE,
    SUCCESSFUL,
    RUNNING,
    WARNING,
    OFF
  }
}
