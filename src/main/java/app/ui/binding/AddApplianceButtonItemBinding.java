/*
 * Binds the add-appliance button item layout to typed references to its button and description
 * text under a ConstraintLayout root. bind looks up both views and throws as soon as one is
 * absent. Both inflate overloads create the layout and then hand the new root to bind, so every
 * instance passes the same checks. The constructor is private, so instances come only from these
 * static factories.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class AddApplianceButtonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addApplianceButton;

  @NonNull
  public final TextView description;

  private AddApplianceButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addApplianceButton, @NonNull TextView description) {
    this.rootView = rootView;
    this.addApplianceButton = addApplianceButton;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddApplianceButtonItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared error path. id always holds the ID of
    // the lookup that failed, so if the button is found but the description is not, the message
    // names the description's resource.
    missingId: {
      id = R.id.fragmentHomeAddApplianceButton;
      AppCompatButton addApplianceButton = ViewBindings.findChildViewById(rootView, id);
      if (addApplianceButton == null) {
        break missingId;
      }

      id = R.id.fragmentHomeAddApplianceButtonDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException here, before the object is built.
      return new AddApplianceButtonItemBinding((ConstraintLayout) rootView, addApplianceButton,
          description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AddApplianceButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddApplianceButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that parent
    // while still returning the new view itself. Attaching is then done by hand, and a null parent
    // with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.widget_home_add_appliance_button_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
