/*
 * Wraps the card-rooted list item layout so callers get its description, image and title views as
 * typed fields instead of looking them up by id. Either inflate method creates the layout and
 * hands the new root to bind. bind can also be called on a view inflated elsewhere. It looks up
 * each child in a fixed order and builds the immutable binding. A missing child stops binding with
 * a NullPointerException naming that child's resource, so a layout edit that drops or renames one
 * of these ids fails at bind time rather than later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceListControlItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView applianceListControlItemDescription;

  @NonNull
  public final ImageView applianceListControlItemImageView;

  @NonNull
  public final TextView applianceListControlItemTitle;

  private ApplianceListControlItemBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView applianceListControlItemDescription,
      @NonNull ImageView applianceListControlItemImageView,
      @NonNull TextView applianceListControlItemTitle) {
    this.rootView = rootView;
    this.applianceListControlItemDescription = applianceListControlItemDescription;
    this.applianceListControlItemImageView = applianceListControlItemImageView;
    this.applianceListControlItemTitle = applianceListControlItemTitle;
  }

  /**
   * Narrowed to MaterialCardView because the root of this layout is the card itself.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplianceListControlItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceListControlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's own root, not the
    // parent. The parent, when given, still supplies the root's layout params. Attaching is done
    // by hand below, so bind receives the card in both cases.
    View root = inflater.inflate(R.layout.refreshed_control_list_appliance_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceListControlItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated before each lookup, and the lookups run in this order, so when several views
      // are missing the error names the first of description, image view and title.
      id = R.id.applianceListControlItemDescription;
      TextView applianceListControlItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (applianceListControlItemDescription == null) {
        break missingId;
      }

      id = R.id.applianceListControlItemImageView;
      ImageView applianceListControlItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (applianceListControlItemImageView == null) {
        break missingId;
      }

      id = R.id.applianceListControlItemTitle;
      TextView applianceListControlItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (applianceListControlItemTitle == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a MaterialCardView; any other root type throws
      // ClassCastException here, after all three children were found.
      return new ApplianceListControlItemBinding((MaterialCardView) rootView,
          applianceListControlItemDescription, applianceListControlItemImageView,
          applianceListControlItemTitle);
    }
    // Reached only through a break, with id holding the resource id whose lookup returned null;
    // getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
