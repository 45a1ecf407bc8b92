/*
 * Binds the program tiles layout by inflating it straight into a given parent rather than into a
 * new root of its own. The parent becomes the binding's root, and the command button and drag-drop
 * list are looked up among its children. bind throws a NullPointerException naming the first child
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.dragdrop.ListControlDragDrop;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgramTileBinding implements ViewBinding {
  /**
   * Typed as View because it is the caller's parent or whatever view is passed to bind, not a view
   * created here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton widgetsProgramTileCommandButton;

  @NonNull
  public final ListControlDragDrop widgetsProgramTileRecycler;

  private ProgramTileBinding(@NonNull View rootView,
      @NonNull AppCompatButton widgetsProgramTileCommandButton,
      @NonNull ListControlDragDrop widgetsProgramTileRecycler) {
    this.rootView = rootView;
    this.widgetsProgramTileCommandButton = widgetsProgramTileCommandButton;
    this.widgetsProgramTileRecycler = widgetsProgramTileRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only an attaching form exists, so parent is required.
   */
  @NonNull
  public static ProgramTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks parent explicitly and throws a NullPointerException with the message parent before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, so the children are then found
    // by binding parent itself.
    inflater.inflate(R.layout.widgets_program_tiles_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgramTileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first missing one.
    int id;
    // A missing button stops the search at once, so the message names the button id even if the
    // recycler is also absent.
    missingId: {
      id = R.id.widgetsProgramTileCommandButton;
      AppCompatButton widgetsProgramTileCommandButton = ViewBindings.findChildViewById(rootView, id);
      if (widgetsProgramTileCommandButton == null) {
        break missingId;
      }

      id = R.id.widgetsProgramTileRecycler;
      ListControlDragDrop widgetsProgramTileRecycler = ViewBindings.findChildViewById(rootView, id);
      if (widgetsProgramTileRecycler == null) {
        break missingId;
      }

      // No cast is made, so any View that holds both children is accepted as the root.
      return new ProgramTileBinding(rootView, widgetsProgramTileCommandButton,
          widgetsProgramTileRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
