/*
 * Binds a layout with a LinearLayout root to five child views: two FrameLayout containers, one
 * LinearLayout container and two plain divider views. Either inflate overload inflates the layout
 * detached, adds it to the parent only on request and calls bind. bind looks the children up by id
 * in a fixed order, stops at the first missing one and reports its resource name in a
 * NullPointerException; only when all five exist does it build the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class TaskCreationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout commandContainer;

  @NonNull
  public final View itemsCommandDivider;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final FrameLayout programContainer;

  @NonNull
  public final View programItemsDivider;

  private TaskCreationBinding(@NonNull final LinearLayout root,
      @NonNull final FrameLayout commandContainer,
      @NonNull final View itemsCommandDivider, @NonNull final LinearLayout itemsContainer,
      @NonNull final FrameLayout programContainer, @NonNull final View programItemsDivider) {
    this.root = root;
    this.commandContainer = commandContainer;
    this.itemsCommandDivider = itemsCommandDivider;
    this.itemsContainer = itemsContainer;
    this.programContainer = programContainer;
    this.programItemsDivider = programItemsDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView so that bind receives the
    // inflated root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_task_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCreationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // These ids follow a naming scheme unlike this class and its layout, so the layout must
      // declare these exact ids for bind to succeed; the command container is checked first and is
      // the one named when several views are absent.
      id = R.id.fragmentApplianceControlCommandContainer;
      FrameLayout commandContainer = ViewBindings.findChildViewById(rootView, id);
      if (commandContainer == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlItemsCommandDivider;
      View itemsCommandDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemsCommandDivider == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlItemsContainer;
      // itemsContainer is a LinearLayout, unlike the two FrameLayout containers; a view of another
      // class under this id throws ClassCastException at this assignment.
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlProgramContainer;
      FrameLayout programContainer = ViewBindings.findChildViewById(rootView, id);
      if (programContainer == null) {
        break missingId;
      }

      id = R.id.fragmentApplianceControlProgramItemsDivider;
      View programItemsDivider = ViewBindings.findChildViewById(rootView, id);
      if (programItemsDivider == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; itemsCommandDivider and programItemsDivider are
      // both plain Views, so swapping them would compile but wire each field to the other divider.
      return new TaskCreationBinding((LinearLayout) rootView, commandContainer, itemsCommandDivider,
          itemsContainer, programContainer, programItemsDivider);
    }
    // Reached only after a break, with id naming the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
