/*
 * Exposes the image, wheel, min and max labels and their delimiter texts of the horizontal wheel
 * dialog layout as typed fields. inflate builds the layout and passes the root to bind. bind looks
 * up the six children in a fixed order and either constructs the binding or throws, naming the
 * first id it could not find. All fields are final, so an instance keeps the views found at bind
 * time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.HorizontalWheel;

public final class HorizontalWheelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView maxLabel;

  @NonNull
  public final TextView maxLabelDelimiter;

  @NonNull
  public final TextView minLabel;

  @NonNull
  public final TextView minLabelDelimiter;

  @NonNull
  public final HorizontalWheel wheel;

  private HorizontalWheelDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView maxLabel, @NonNull TextView maxLabelDelimiter, @NonNull TextView minLabel,
      @NonNull TextView minLabelDelimiter, @NonNull HorizontalWheel wheel) {
    this.rootView = rootView;
    this.image = image;
    this.maxLabel = maxLabel;
    this.maxLabelDelimiter = maxLabelDelimiter;
    this.minLabel = minLabel;
    this.minLabelDelimiter = minLabelDelimiter;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalWheelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalWheelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the inflater from attaching the root while still giving it
    // layout params for parent. Attaching, when asked for, happens only through the addView that
    // follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.horizontal_wheel_control_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalWheelDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is rewritten before every lookup, so after a break it holds exactly the id that came back
    // null. For example, if the image is present but the max label is not, the exception names the
    // horizontal_wheel_dialog_max_label resource.
    missingId: {
      id = R.id.horizontal_wheel_dialog_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.horizontal_wheel_dialog_max_label;
      TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxLabel == null) {
        break missingId;
      }

      id = R.id.horizontal_wheel_dialog_min_label;
      TextView minLabel = ViewBindings.findChildViewById(rootView, id);
      if (minLabel == null) {
        break missingId;
      }

      id = R.id.horizontal_wheel_dialog_wheel;
      HorizontalWheel wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      id = R.id.max_label_delimiter;
      TextView maxLabelDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (maxLabelDelimiter == null) {
        break missingId;
      }

      id = R.id.min_label_delimiter;
      TextView minLabelDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (minLabelDelimiter == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a LinearLayout
      // surfaces here as ClassCastException rather than as a missing-view error.
      return new HorizontalWheelDialogBinding((LinearLayout) rootView, image, maxLabel,
          maxLabelDelimiter, minLabel, minLabelDelimiter, wheel);
    }
    // getResourceName yields the full package:type/entry form, which keeps the message readable
    // although ids are plain ints.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
