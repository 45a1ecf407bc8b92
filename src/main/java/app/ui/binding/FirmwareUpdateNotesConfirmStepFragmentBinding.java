/*
 * Wraps the firmware_update_notes_confirm_step_fragment layout, a LinearLayout root containing one
 * ListView of update notes. inflate creates the view tree and passes its root to bind, which
 * requires the notes list to be present and otherwise throws with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding object for views in the R.layout.firmware_update_notes_confirm_step_fragment
 * layout.
 */
public final class FirmwareUpdateNotesConfirmStepFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ListView firmwareUpdateNotes;

  private FirmwareUpdateNotesConfirmStepFragmentBinding(@NonNull LinearLayout root,
      @NonNull ListView firmwareUpdateNotes) {
    this.root = root;
    this.firmwareUpdateNotes = firmwareUpdateNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FirmwareUpdateNotesConfirmStepFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateNotesConfirmStepFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.firmware_update_notes_confirm_step_fragment, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateNotesConfirmStepFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view the labeled block has two outcomes: the constructor call when
    // firmware_update_notes is found, or the throw below when it is not.
    missingId: {
      id = R.id.firmware_update_notes;
      ListView firmwareUpdateNotes = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateNotes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookup succeeds, so a missing notes view
      // is reported before any mismatch in the root's class.
      return new FirmwareUpdateNotesConfirmStepFragmentBinding((LinearLayout) rootView,
          firmwareUpdateNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
