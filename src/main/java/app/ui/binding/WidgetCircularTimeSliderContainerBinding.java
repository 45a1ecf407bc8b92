/*
 * Binds the widget_circular_time_slider_container layout to typed fields: a ConstraintLayout
 * holding a CircularTimeSlider plus start and end time texts with their labels. inflate builds the
 * layout and passes its root to bind. bind looks up the five children by id and throws a
 * NullPointerException naming the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.circularTimeSlider.CircularTimeSlider;

public final class WidgetCircularTimeSliderContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup casts to this custom view class, so the view under this id must be a
   * CircularTimeSlider or a subclass of it.
   */
  @NonNull
  public final CircularTimeSlider circularTimeSlider;

  @NonNull
  public final TextView endTimeInput;

  @NonNull
  public final TextView endTimeInputLabel;

  @NonNull
  public final TextView startTimeInput;

  @NonNull
  public final TextView startTimeInputLabel;

  private WidgetCircularTimeSliderContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularTimeSlider circularTimeSlider, @NonNull TextView endTimeInput,
      @NonNull TextView endTimeInputLabel, @NonNull TextView startTimeInput,
      @NonNull TextView startTimeInputLabel) {
    this.rootView = rootView;
    this.circularTimeSlider = circularTimeSlider;
    this.endTimeInput = endTimeInput;
    this.endTimeInputLabel = endTimeInputLabel;
    this.startTimeInput = startTimeInput;
    this.startTimeInputLabel = startTimeInputLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached root with no parent layout params; the caller attaches it.
   */
  @NonNull
  public static WidgetCircularTimeSliderContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCircularTimeSliderContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself rather than parent,
    // which is the view bind must receive.
    View root = inflater.inflate(R.layout.widget_circular_time_slider_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCircularTimeSliderContainerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run slider, end time, end label, start time, start label, and the first null stops
    // the search.
    missingId: {
      id = R.id.circularTimeSlider;
      CircularTimeSlider circularTimeSlider = ViewBindings.findChildViewById(rootView, id);
      if (circularTimeSlider == null) {
        break missingId;
      }

      id = R.id.endTimeInput;
      TextView endTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (endTimeInput == null) {
        break missingId;
      }

      id = R.id.endTimeInputLabel;
      TextView endTimeInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (endTimeInputLabel == null) {
        break missingId;
      }

      id = R.id.startTimeInput;
      TextView startTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (startTimeInput == null) {
        break missingId;
      }

      id = R.id.startTimeInputLabel;
      TextView startTimeInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (startTimeInputLabel == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, so it is attempted only after all five
      // children are found.
      return new WidgetCircularTimeSliderContainerBinding((ConstraintLayout) rootView,
          circularTimeSlider, endTimeInput, endTimeInputLabel, startTimeInput, startTimeInputLabel);
    }
    // With endTimeInputLabel absent, id still holds that label's id here and the message carries
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
