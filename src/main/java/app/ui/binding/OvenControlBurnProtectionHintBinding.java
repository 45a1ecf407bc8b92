/*
 * Wraps the views of oven_control_burn_protection_hint_view, a ConstraintLayout with a title, a
 * description and an image. inflate builds a detached root and hands it to bind, which first casts
 * the root and then finds the three children by id, throwing with the resource name of the first
 * missing one. The layout field is not looked up: it is the root itself under a second name, so
 * layout and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class OvenControlBurnProtectionHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; exposed publicly while rootView stays private behind getRoot().
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView ovenControlBurnProtectionHintDescription;

  @NonNull
  public final AppCompatImageView ovenControlBurnProtectionHintImage;

  @NonNull
  public final AppCompatTextView ovenControlBurnProtectionHintTitle;

  private OvenControlBurnProtectionHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AppCompatTextView ovenControlBurnProtectionHintDescription,
      @NonNull AppCompatImageView ovenControlBurnProtectionHintImage,
      @NonNull AppCompatTextView ovenControlBurnProtectionHintTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.ovenControlBurnProtectionHintDescription = ovenControlBurnProtectionHintDescription;
    this.ovenControlBurnProtectionHintImage = ovenControlBurnProtectionHintImage;
    this.ovenControlBurnProtectionHintTitle = ovenControlBurnProtectionHintTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvenControlBurnProtectionHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OvenControlBurnProtectionHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the method receives the layout's root; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.oven_control_burn_protection_hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvenControlBurnProtectionHintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before a single id is checked.
    int id;
    // A break leaves this block with id set to the failing lookup; for example, if the image is
    // missing, the description was found, id holds R.id.oven_control_burn_protection_hint_image,
    // and the title is never searched.
    missingId: {
      id = R.id.oven_control_burn_protection_hint_description;
      AppCompatTextView ovenControlBurnProtectionHintDescription = ViewBindings.findChildViewById(rootView, id);
      if (ovenControlBurnProtectionHintDescription == null) {
        break missingId;
      }

      id = R.id.oven_control_burn_protection_hint_image;
      AppCompatImageView ovenControlBurnProtectionHintImage = ViewBindings.findChildViewById(rootView, id);
      if (ovenControlBurnProtectionHintImage == null) {
        break missingId;
      }

      id = R.id.oven_control_burn_protection_hint_title;
      AppCompatTextView ovenControlBurnProtectionHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (ovenControlBurnProtectionHintTitle == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same root, so rootView and layout end up
      // identical.
      return new OvenControlBurnProtectionHintBinding((ConstraintLayout) rootView, layout,
          ovenControlBurnProtectionHintDescription, ovenControlBurnProtectionHintImage,
          ovenControlBurnProtectionHintTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
