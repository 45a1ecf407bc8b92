/*
 * Binds a list item for firmware update notes: a ConstraintLayout root holding a single
 * IconTextView. bind looks up that one child and throws with its resource name if it is absent,
 * then casts the root and returns the binding. Both inflate overloads inflate the layout,
 * optionally attach it to the parent and call bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IconTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirmwareUpdateNotesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextView text;

  private FirmwareUpdateNotesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateNotesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so a thrown error from bind always names this ID.
      id = R.id.firmwareUpdateListItemText;
      IconTextView text = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after the child
      // has been found.
      return new FirmwareUpdateNotesItemBinding((ConstraintLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FirmwareUpdateNotesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateNotesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed when attachToParent is false; the item is then inflated without
    // parent layout params.
    View root = inflater.inflate(R.layout.fragment_firmware_update_notes_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FirmwareUpdateNotesItemBinding.bind(root);
  }
}
