/*
 * Holds typed references to the ConstraintLayout root of the fragment_sleep_wake_cycle layout and
 * nine child views: a circular time slider, two TimeInput views, several text views, an
 * IconTextView and a divider. inflate creates the view tree and passes its root to bind. bind
 * looks up each child by id in constructor order and builds the instance only when all nine are
 * present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider.CircularTimeSlider;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.TimeInput;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZenbeNoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id circularTimeSlider, whose name differs from this field's.
   */
  @NonNull
  public final CircularTimeSlider timeSlider;

  @NonNull
  public final TextView restTimeDescription;

  @NonNull
  public final TimeInput sleepTimeInput;

  @NonNull
  public final TextView sleepTimeInputDescription;

  @NonNull
  public final IconTextView sleepTimeTotalAmount;

  @NonNull
  public final TextView sleepWakeDescription;

  /**
   * Kept as a plain View, and bind applies no cast, so any view class under this id is accepted.
   */
  @NonNull
  public final View sleepWakeDescriptionDivider;

  @NonNull
  public final TimeInput wakeTimeInput;

  @NonNull
  public final TextView wakeTimeInputDescription;

  /**
   * Only bind calls this. The two TimeInput parameters are adjacent and so are several TextView
   * ones, so swapping them in the call would compile and bind the wrong views.
   */
  private ZenbeNoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularTimeSlider timeSlider, @NonNull TextView restTimeDescription,
      @NonNull TimeInput sleepTimeInput, @NonNull TextView sleepTimeInputDescription,
      @NonNull IconTextView sleepTimeTotalAmount, @NonNull TextView sleepWakeDescription,
      @NonNull View sleepWakeDescriptionDivider, @NonNull TimeInput wakeTimeInput,
      @NonNull TextView wakeTimeInputDescription) {
    this.rootView = rootView;
    this.timeSlider = timeSlider;
    this.restTimeDescription = restTimeDescription;
    this.sleepTimeInput = sleepTimeInput;
    this.sleepTimeInputDescription = sleepTimeInputDescription;
    this.sleepTimeTotalAmount = sleepTimeTotalAmount;
    this.sleepWakeDescription = sleepWakeDescription;
    this.sleepWakeDescriptionDivider = sleepWakeDescriptionDivider;
    this.wakeTimeInput = wakeTimeInput;
    this.wakeTimeInputDescription = wakeTimeInputDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenbeNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenbeNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The attach below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sleep_wake_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenbeNoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to that view's id, which is used after the
    // block to build the error message.
    missingId: {
      id = R.id.circularTimeSlider;
      // A view under this id that is not a CircularTimeSlider throws ClassCastException here
      // rather than the missing-view exception.
      CircularTimeSlider timeSlider = (CircularTimeSlider) ViewBindings.findChildViewById(rootView, id);
      if (timeSlider == null) {
        break missingId;
      }

      id = R.id.restTimeDescription;
      TextView restTimeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restTimeDescription == null) {
        break missingId;
      }

      id = R.id.sleepTimeInput;
      TimeInput sleepTimeInput = (TimeInput) ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeInput == null) {
        break missingId;
      }

      id = R.id.sleepTimeInputDescription;
      TextView sleepTimeInputDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeInputDescription == null) {
        break missingId;
      }

      id = R.id.sleepTimeTotalAmount;
      IconTextView sleepTimeTotalAmount = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeTotalAmount == null) {
        break missingId;
      }

      id = R.id.sleepWakeDescription;
      TextView sleepWakeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepWakeDescription == null) {
        break missingId;
      }

      id = R.id.sleepWakeDescriptionDivider;
      // Unlike the other lookups this one has no cast, so only a missing view can fail it.
      View sleepWakeDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (sleepWakeDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.wakeTimeInput;
      TimeInput wakeTimeInput = (TimeInput) ViewBindings.findChildViewById(rootView, id);
      if (wakeTimeInput == null) {
        break missingId;
      }

      id = R.id.wakeTimeInputDescription;
      TextView wakeTimeInputDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wakeTimeInputDescription == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all nine lookups have succeeded.
      return new ZenbeNoBinding((ConstraintLayout) rootView, timeSlider, restTimeDescription,
          sleepTimeInput, sleepTimeInputDescription, sleepTimeTotalAmount, sleepWakeDescription,
          sleepWakeDescriptionDivider, wakeTimeInput, wakeTimeInputDescription);
    }
    // getResourceName returns the full package:type/entry name. For example, if only wakeTimeInput
    // is absent, the message ends with id/wakeTimeInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
