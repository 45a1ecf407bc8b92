/*
 * Wraps the footer layout of a video tile: it inflates the layout resource, finds its one text
 * child, and keeps both the root and that child for callers. Both inflate methods end in bind, so
 * every entry point uses the same lookup. bind throws a NullPointerException naming the resource
 * when the child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceVideoTileFooterBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the given view to ConstraintLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fragmentApplianceVideosFooterText;

  private ApplianceVideoTileFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fragmentApplianceVideosFooterText) {
    this.rootView = rootView;
    this.fragmentApplianceVideosFooterText = fragmentApplianceVideosFooterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplianceVideoTileFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplianceVideoTileFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the parent only supplies layout params; the view is added by
    // hand below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widgets_appliance_video_tile_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplianceVideoTileFooterBinding bind(@NonNull View rootView) {
    // Looks up the required child view; breaks out with its id if it is missing.
    int id;
    missingId: {
      id = R.id.fragmentApplianceVideosFooterText;
      AppCompatTextView fragmentApplianceVideosFooterText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentApplianceVideosFooterText == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded, so the field handed to the constructor is never
      // null.
      return new ApplianceVideoTileFooterBinding((ConstraintLayout) rootView,
          fragmentApplianceVideosFooterText);
    }
    // Turns the numeric id into its resource name so the exception message says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
