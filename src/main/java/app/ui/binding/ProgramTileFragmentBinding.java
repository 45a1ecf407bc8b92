/*
 * Binds the program tile test layout: a LinearLayout root holding add and remove buttons and a
 * ProgramTileView. The inflate overloads create the tree and pass its root to bind. bind uses the
 * root as the container and resolves the three children by id, throwing with the first missing
 * id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile.view.ProgramTileView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgramTileFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns both from the root, and no separate lookup is done
   * for this field.
   */
  @NonNull
  public final LinearLayout programTileContainer;

  @NonNull
  public final AppCompatButton programTileAddTile;

  @NonNull
  public final AppCompatButton programTileRemoveTile;

  @NonNull
  public final ProgramTileView programTileView;

  private ProgramTileFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout programTileContainer,
      @NonNull AppCompatButton programTileAddTile, @NonNull AppCompatButton programTileRemoveTile,
      @NonNull ProgramTileView programTileView) {
    this.rootView = rootView;
    this.programTileContainer = programTileContainer;
    this.programTileAddTile = programTileAddTile;
    this.programTileRemoveTile = programTileRemoveTile;
    this.programTileView = programTileView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramTileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramTileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the inflated root matching layout parameters. The false flag defers
    // adding it to the check below.
    View root = inflater.inflate(R.layout.control_library_program_tile_fragment, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramTileFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The container comes from casting rootView, so it can never be reported as missing. A root
    // that is not a LinearLayout throws ClassCastException before any child lookup runs.
    missingId: {
      // The root layout is exposed both as root and as its own field.
      LinearLayout programTileContainer = (LinearLayout) rootView;

      // Each lookup sets id first, so a break reports exactly the id that failed. For example, if
      // programTileAddTile is found but programTileRemoveTile is absent, the exception names
      // programTileRemoveTile, and programTileView is not searched.
      id = R.id.programTileAddTile;
      AppCompatButton programTileAddTile = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (programTileAddTile == null) {
        break missingId;
      }

      id = R.id.programTileRemoveTile;
      AppCompatButton programTileRemoveTile = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (programTileRemoveTile == null) {
        break missingId;
      }

      id = R.id.programTileView;
      ProgramTileView programTileView = (ProgramTileView) ViewBindings.findChildViewById(rootView, id);
      if (programTileView == null) {
        break missingId;
      }

      // programTileContainer fills both the root parameter and the container parameter, so
      // getRoot() and the container field return the same view.
      return new ProgramTileFragmentBinding(programTileContainer, programTileContainer,
          programTileAddTile, programTileRemoveTile, programTileView);
    }
    // Builds the message from the resource name of the id that was being looked up at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
