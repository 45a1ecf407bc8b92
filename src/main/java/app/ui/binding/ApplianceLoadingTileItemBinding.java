/*
 * Holds typed references to the views of the widget_appliance_loading_tile_item layout, whose root
 * must be a MaterialCardView. Callers either inflate the layout, which then hands the new tree to
 * bind, or call bind on a view they already have. bind looks up the four children in a fixed order
 * and either builds the binding or throws, naming the first child it could not find. Each field is
 * set once in the constructor and not reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;
import com.google.android.material.card.MaterialCardView;

public final class ApplianceLoadingTileItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ActivitySpinner spinner;

  @NonNull
  public final ImageView subTitle;

  @NonNull
  public final ImageView title;

  @NonNull
  public final AppCompatImageView tileBackground;

  private ApplianceLoadingTileItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ActivitySpinner spinner, @NonNull ImageView subTitle, @NonNull ImageView title,
      @NonNull AppCompatImageView tileBackground) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.subTitle = subTitle;
    this.title = title;
    this.tileBackground = tileBackground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplianceLoadingTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceLoadingTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached; attaching happens below only when asked. When attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.widget_appliance_loading_tile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceLoadingTileItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.widgetApplianceLoadingTileSpinner;
      ActivitySpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.widgetApplianceLoadingTileSubTitle;
      ImageView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.widgetApplianceLoadingTileTitle;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.widgetApplianceTileBackground;
      AppCompatImageView tileBackground = ViewBindings.findChildViewById(rootView, id);
      if (tileBackground == null) {
        break missingId;
      }

      // All four children were found by this point; the cast throws ClassCastException if the view
      // passed to bind is not a MaterialCardView.
      return new ApplianceLoadingTileItemBinding((MaterialCardView) rootView, spinner, subTitle,
          title, tileBackground);
    }
    // id still holds the last id tried, which is the missing one. If the spinner exists but
    // subTitle and title are both absent, the break after the subTitle check leaves id at
    // widgetApplianceLoadingTileSubTitle, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
