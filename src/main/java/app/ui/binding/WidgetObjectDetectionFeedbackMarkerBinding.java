/*
 * Binds the object detection feedback marker layout, whose root is a ViewSwitcher. bind looks up
 * five required children by id, then uses the root itself as the switcher, and passes all of them
 * to the private constructor; the inflate methods only create the root and delegate to bind. If a
 * child is missing, no binding is built and a NullPointerException names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class WidgetObjectDetectionFeedbackMarkerBinding implements ViewBinding {
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final AppCompatImageView correctFeedbackButton;

  @NonNull
  public final AppCompatImageView incorrectFeedbackButton;

  @NonNull
  public final AppCompatImageView markerCollapsedView;

  @NonNull
  public final LinearLayout markerExpandedView;

  @NonNull
  public final TextView nameText;

  /**
   * Refers to the same object as rootView, so this field and getRoot give the same ViewSwitcher.
   */
  @NonNull
  public final ViewSwitcher switcher;

  private WidgetObjectDetectionFeedbackMarkerBinding(@NonNull ViewSwitcher rootView,
      @NonNull AppCompatImageView correctFeedbackButton,
      @NonNull AppCompatImageView incorrectFeedbackButton,
      @NonNull AppCompatImageView markerCollapsedView, @NonNull LinearLayout markerExpandedView,
      @NonNull TextView nameText, @NonNull ViewSwitcher switcher) {
    this.rootView = rootView;
    this.correctFeedbackButton = correctFeedbackButton;
    this.incorrectFeedbackButton = incorrectFeedbackButton;
    this.markerCollapsedView = markerCollapsedView;
    this.markerExpandedView = markerExpandedView;
    this.nameText = nameText;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetObjectDetectionFeedbackMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetObjectDetectionFeedbackMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the ViewSwitcher root is returned rather than parent; it
    // is added to parent only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.widget_object_detection_feedback_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetObjectDetectionFeedbackMarkerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.correctFeedbackBtn;
      AppCompatImageView correctFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (correctFeedbackButton == null) {
        break missingId;
      }

      id = R.id.incorrectFeedbackBtn;
      AppCompatImageView incorrectFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (incorrectFeedbackButton == null) {
        break missingId;
      }

      id = R.id.markerCollapsedView;
      AppCompatImageView markerCollapsedView = ViewBindings.findChildViewById(rootView, id);
      if (markerCollapsedView == null) {
        break missingId;
      }

      id = R.id.markerExpandedView;
      LinearLayout markerExpandedView = ViewBindings.findChildViewById(rootView, id);
      if (markerExpandedView == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The switcher needs no lookup, only this cast, and the cast happens only after the five
      // children were found, so a wrong root type surfaces as ClassCastException rather than as
      // the missing-id message.
      ViewSwitcher switcher = (ViewSwitcher) rootView;

      return new WidgetObjectDetectionFeedbackMarkerBinding((ViewSwitcher) rootView,
          correctFeedbackButton, incorrectFeedbackButton, markerCollapsedView, markerExpandedView,
          nameText, switcher);
    }
    // For example, if R.id.nameTv is absent, the four earlier lookups succeed, id is left at
    // R.id.nameTv, and the cast to ViewSwitcher is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
