/*
 * Gives typed access to the close icon, confirm button, explanation text and Lottie animation icon
 * of the widgets_overlay_view layout, which is rooted in a ConstraintLayout. inflate builds a
 * detached root from the layout, attaches it to parent only on request, and hands it to bind. bind
 * resolves the four children by id in a fixed order and throws on the first missing one, so a
 * binding either has every view or is never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;

public final class OverlayViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final TextView explanationText;

  @NonNull
  public final LottieAnimationView icon;

  private OverlayViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIcon,
      @NonNull AppCompatButton confirmButton, @NonNull TextView explanationText,
      @NonNull LottieAnimationView icon) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.confirmButton = confirmButton;
    this.explanationText = explanationText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent's type while still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.widgets_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayViewBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The ids are checked in this order, so when several are missing, the close icon's id is
    // reported before the others.
    missingId: {
      id = R.id.overlay_view_close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.overlay_view_confirm_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.overlay_view_explanation_text;
      TextView explanationText = ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      id = R.id.overlay_view_icon;
      // The local's declared type adds a cast, so a view with this id that is not a
      // LottieAnimationView throws ClassCastException instead of being treated as missing.
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new OverlayViewBinding((ConstraintLayout) rootView, closeIcon, confirmButton,
          explanationText, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
