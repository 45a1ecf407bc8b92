/*
 * Binds a LinearLayout for confirming a firmware install step, with a description, an image, an
 * info line and a title. bind finds the four children in a fixed order and fails on the first one
 * absent, naming its ID. Only after all four are found does it cast the root and build the
 * binding. Both inflate overloads inflate the layout, attach it on request and pass the result to
 * bind.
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

import com.telvivel.welvirix.android.release.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirmwareUpdateConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView title;

  private FirmwareUpdateConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView info,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.info = info;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run description, image, info, title. A layout lacking several of these reports only
    // the first absent one in this order.
    missingId: {
      id = R.id.firmware_update_confirm_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.firmware_update_confirm_image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.firmware_update_confirm_info;
      TextView info = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.firmware_update_confirm_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after every lookup succeeds, so a root that is not a LinearLayout
      // fails with ClassCastException only when all children are present.
      return new FirmwareUpdateConfirmBinding((LinearLayout) rootView, description, image, info,
          title);
    }
    // id holds the last ID searched, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FirmwareUpdateConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is left to the addView call below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.firmware_update_confirm_installation_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FirmwareUpdateConfirmBinding.bind(root);
  }
}
