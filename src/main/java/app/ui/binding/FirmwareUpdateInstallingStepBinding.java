/*
 * Binds the firmware-update installing step layout, a LinearLayout root holding a title, an image
 * and three description texts, to typed final fields. Callers either use an inflate overload,
 * which ends in bind, or call bind on a view they already have. bind checks each child in a fixed
 * order and throws on the first one absent, so a returned binding has every field non-null.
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

/**
 * View binder for firmware_update_installing_step_fragment.xml content.
 */
public final class FirmwareUpdateInstallingStepBinding implements ViewBinding
{
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView firmwareUpdateInstallingDescription1;

  @NonNull
  public final TextView firmwareUpdateInstallingDescription2;

  @NonNull
  public final TextView firmwareUpdateInstallingDescription3;

  @NonNull
  public final ImageView firmwareUpdateInstallingImage;

  @NonNull
  public final TextView firmwareUpdateInstallingTitle;

  private FirmwareUpdateInstallingStepBinding(@NonNull LinearLayout root,
      @NonNull TextView firmwareUpdateInstallingDescription1,
      @NonNull TextView firmwareUpdateInstallingDescription2,
      @NonNull TextView firmwareUpdateInstallingDescription3,
      @NonNull ImageView firmwareUpdateInstallingImage,
      @NonNull TextView firmwareUpdateInstallingTitle) {
    this.root = root;
    this.firmwareUpdateInstallingDescription1 = firmwareUpdateInstallingDescription1;
    this.firmwareUpdateInstallingDescription2 = firmwareUpdateInstallingDescription2;
    this.firmwareUpdateInstallingDescription3 = firmwareUpdateInstallingDescription3;
    this.firmwareUpdateInstallingImage = firmwareUpdateInstallingImage;
    this.firmwareUpdateInstallingTitle = firmwareUpdateInstallingTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FirmwareUpdateInstallingStepBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // The lookup order decides which ID is reported. With description_1 present and
      // description_2 absent, id is left as description_2 and the message names it, even if later
      // views are also missing.
      id = R.id.firmware_update_installing_description_1;
      TextView firmwareUpdateInstallingDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInstallingDescription1 == null) {
        break missingId;
      }

      id = R.id.firmware_update_installing_description_2;
      TextView firmwareUpdateInstallingDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInstallingDescription2 == null) {
        break missingId;
      }

      id = R.id.firmware_update_installing_description_3;
      TextView firmwareUpdateInstallingDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInstallingDescription3 == null) {
        break missingId;
      }

      id = R.id.firmware_update_installing_image;
      ImageView firmwareUpdateInstallingImage = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInstallingImage == null) {
        break missingId;
      }

      id = R.id.firmware_update_installing_title;
      TextView firmwareUpdateInstallingTitle = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInstallingTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a wrong root type
      // surfaces here as ClassCastException, not as a missing-ID error.
      return new FirmwareUpdateInstallingStepBinding((LinearLayout) rootView,
          firmwareUpdateInstallingDescription1, firmwareUpdateInstallingDescription2,
          firmwareUpdateInstallingDescription3, firmwareUpdateInstallingImage,
          firmwareUpdateInstallingTitle);
    }
    // id is the last value assigned before the break, which is the view that was not found;
    // getResourceName converts the integer to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FirmwareUpdateInstallingStepBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateInstallingStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching is done by hand below; parent is still passed
    // so the inflater can build layout params for the root.
    View view = inflater.inflate(R.layout.firmware_update_installing_step_fragment, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but calling with attachToParent true and a null parent throws
      // NullPointerException here.
      parent.addView(view);
    }
    return bind(view);
  }
}
