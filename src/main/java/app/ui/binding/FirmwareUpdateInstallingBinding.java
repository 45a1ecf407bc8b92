/*
 * Holds typed references to the root ConstraintLayout of
 * R.layout.fragment_firmware_update_installing and to its confirm button, image and RecyclerView
 * of notes. Either inflate overload inflates that layout and hands the root to bind. bind looks up
 * the three children in order and builds the binding when all are found; otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class FirmwareUpdateInstallingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton firmwareUpdateInstallingConfirmButton;

  @NonNull
  public final ImageView firmwareUpdateInstallingImage;

  @NonNull
  public final RecyclerView firmwareUpdateInstallingNotes;

  private FirmwareUpdateInstallingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton firmwareUpdateInstallingConfirmButton,
      @NonNull ImageView firmwareUpdateInstallingImage,
      @NonNull RecyclerView firmwareUpdateInstallingNotes) {
    this.rootView = rootView;
    this.firmwareUpdateInstallingConfirmButton = firmwareUpdateInstallingConfirmButton;
    this.firmwareUpdateInstallingImage = firmwareUpdateInstallingImage;
    this.firmwareUpdateInstallingNotes = firmwareUpdateInstallingNotes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateInstallingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateInstallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root rather than parent,
    // while a non-null parent still supplies layout params; addView then attaches it, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_firmware_update_installing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateInstallingBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the missingId block it still holds the
    // ID that was not found; if the button and image exist but the notes list does not, the
    // message names firmwareUpdateInstallingNotes.
    int id;
    missingId: {
      id = R.id.firmwareUpdateInstallingConfirmButton;
      AppCompatButton firmwareUpdateInstallingConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInstallingConfirmButton == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateInstallingImage;
      ImageView firmwareUpdateInstallingImage = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInstallingImage == null) {
        break missingId;
      }

      id = R.id.firmwareUpdateInstallingNotes;
      RecyclerView firmwareUpdateInstallingNotes = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInstallingNotes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FirmwareUpdateInstallingBinding((ConstraintLayout) rootView,
          firmwareUpdateInstallingConfirmButton, firmwareUpdateInstallingImage,
          firmwareUpdateInstallingNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
