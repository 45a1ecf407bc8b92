/*
 * Binds the idle tile program view under a ConstraintLayout root: a background image plus the min,
 * programName and remainingRuntime texts. inflate creates the tile detached unless asked to attach
 * it. bind then resolves the four views in order and either returns a complete binding or throws
 * with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class VchIdleTileProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView min;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView remainingRuntime;

  private VchIdleTileProgramBinding(@NonNull ConstraintLayout root, @NonNull ImageView background,
      @NonNull TextView min, @NonNull TextView programName, @NonNull TextView remainingRuntime) {
    this.root = root;
    this.background = background;
    this.min = min;
    this.programName = programName;
    this.remainingRuntime = remainingRuntime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VchIdleTileProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tile with no parent and no attach, so callers add getRoot to a container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VchIdleTileProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false even when the caller asks to attach. Layout params
    // still come from parent, and addView below does the single attach. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.vch_idle_tile_program_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VchIdleTileProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is background, min, programName, remainingRuntime. If min and
      // remainingRuntime are both absent, the block exits after the min lookup with id set to
      // vch_idle_tile_program_view_min, and the later ids are never checked.
      id = R.id.vch_idle_tile_program_view_background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.vch_idle_tile_program_view_min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.vch_idle_tile_program_view_program_name;
      TextView programName = ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.vch_idle_tile_program_view_remaining_runtime;
      TextView remainingRuntime = ViewBindings.findChildViewById(rootView, id);
      if (remainingRuntime == null) {
        break missingId;
      }

      // All four views are present at this point. The cast requires the root itself to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new VchIdleTileProgramBinding((ConstraintLayout) rootView, background, min,
          programName, remainingRuntime);
    }
    // getResourceName turns the int id into its full "package:id/name" form for the message. It
    // throws Resources.NotFoundException if the id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
