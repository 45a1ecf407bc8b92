/*
 * Binds the chip-tile layout to typed fields. Both inflate overloads turn the layout resource into
 * a view tree and pass its root to bind. bind looks up six ChipTile children by ID and hands them,
 * with the root cast to ConstraintLayout, to the private constructor. Every instance therefore
 * holds six non-null tiles: a flat set and a floating set, each with a plain, a disabled and a
 * selected-disabled tile. A tree lacking any of the six IDs makes bind throw instead of returning
 * a half-filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.chipcontrol.ChipTile;

public final class ControlLibraryChipTileFragmentBinding implements ViewBinding {
  /**
   * The root is the view passed to bind, cast to ConstraintLayout, so a layout whose top element
   * has another type fails in bind with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ChipTile flatChipTile;

  @NonNull
  public final ChipTile flatChipTileDisabled;

  @NonNull
  public final ChipTile flatChipTileSelectedDisabled;

  @NonNull
  public final ChipTile floatingChipTile;

  @NonNull
  public final ChipTile floatingChipTileDisabled;

  @NonNull
  public final ChipTile floatingChipTileSelectedDisabled;

  /**
   * Private, so instances come only from bind, after it has checked that each child argument is
   * non-null.
   */
  private ControlLibraryChipTileFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ChipTile flatChipTile, @NonNull ChipTile flatChipTileDisabled,
      @NonNull ChipTile flatChipTileSelectedDisabled, @NonNull ChipTile floatingChipTile,
      @NonNull ChipTile floatingChipTileDisabled,
      @NonNull ChipTile floatingChipTileSelectedDisabled) {
    this.root = root;
    this.flatChipTile = flatChipTile;
    this.flatChipTileDisabled = flatChipTileDisabled;
    this.flatChipTileSelectedDisabled = flatChipTileSelectedDisabled;
    this.floatingChipTile = floatingChipTile;
    this.floatingChipTileDisabled = floatingChipTileDisabled;
    this.floatingChipTileSelectedDisabled = floatingChipTileSelectedDisabled;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static ControlLibraryChipTileFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlLibraryChipTileFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated root rather than the
    // parent; parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.control_library_chip_tile_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlLibraryChipTileFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block
    // and its ID is reported.
    int id;
    missingId: {
      // id is set before each lookup so that, when the block is left early, it holds the ID of the
      // view that was not found; with several missing, the earliest in this order is reported.
      id = R.id.flat_control_library_chip_tile;
      ChipTile flatChipTile = ViewBindings.findChildViewById(rootView, id);
      if (flatChipTile == null) {
        break missingId;
      }

      id = R.id.flatControlLibraryChipTileDisabled;
      ChipTile flatChipTileDisabled = ViewBindings.findChildViewById(rootView, id);
      if (flatChipTileDisabled == null) {
        break missingId;
      }

      id = R.id.flatControlLibraryChipTileSelectedDisabled;
      ChipTile flatChipTileSelectedDisabled = ViewBindings.findChildViewById(rootView, id);
      if (flatChipTileSelectedDisabled == null) {
        break missingId;
      }

      id = R.id.floatingControlLibraryChipTile;
      ChipTile floatingChipTile = ViewBindings.findChildViewById(rootView, id);
      if (floatingChipTile == null) {
        break missingId;
      }

      id = R.id.floatingControlLibraryChipTileDisabled;
      ChipTile floatingChipTileDisabled = ViewBindings.findChildViewById(rootView, id);
      if (floatingChipTileDisabled == null) {
        break missingId;
      }

      id = R.id.floatingControlLibraryChipTileSelectedDisabled;
      ChipTile floatingChipTileSelectedDisabled = ViewBindings.findChildViewById(rootView, id);
      if (floatingChipTileSelectedDisabled == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view.
      return new ControlLibraryChipTileFragmentBinding((ConstraintLayout) rootView,
          flatChipTile, flatChipTileDisabled, flatChipTileSelectedDisabled, floatingChipTile,
          floatingChipTileDisabled, floatingChipTileSelectedDisabled);
    }
    // getResourceName turns the numeric ID into its full package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
