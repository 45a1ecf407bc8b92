/*
 * Gives typed access to a location permission prompt layout with a LinearLayout root holding a
 * DarkButton, a headline, a description and an image. Both inflate overloads inflate without
 * attaching to the parent, attach only on request, and pass the new root to bind. bind looks up
 * the four children in order and throws a NullPointerException naming the first missing id. It
 * casts the root only after all four are found.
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
import com.telvivel.welvirix.app.widgets.buttons.DarkButton;

public final class WidgetsLocationSystemPermissionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DarkButton requestButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final ImageView imageView;

  private WidgetsLocationSystemPermissionViewBinding(@NonNull LinearLayout rootView,
      @NonNull DarkButton requestButton, @NonNull TextView descriptionText,
      @NonNull TextView headlineText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.requestButton = requestButton;
    this.descriptionText = descriptionText;
    this.headlineText = headlineText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetsLocationSystemPermissionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root comes back unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetsLocationSystemPermissionViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only shapes layout params.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widgets_location_system_permission_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetsLocationSystemPermissionViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.location_system_permission_view_button_request;
      DarkButton requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.location_system_permission_view_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.location_system_permission_view_headline;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.location_system_permission_view_imageview;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after every child has
      // already been found.
      return new WidgetsLocationSystemPermissionViewBinding((LinearLayout) rootView, requestButton,
          descriptionText, headlineText, imageView);
    }
    // id holds the failed lookup. For example, a missing headline alone yields the resource name
    // of location_system_permission_view_headline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
