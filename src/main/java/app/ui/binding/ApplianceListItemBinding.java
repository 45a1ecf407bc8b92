/*
 * Binds the add button, icon, description and title of a list item layout that is inflated
 * straight into a caller-supplied parent. inflate attaches the layout's views to the parent and
 * then binds the parent itself, so the parent becomes the binding's root. bind finds four children
 * by id in a fixed order and throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ApplianceListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton addButton;

  @NonNull
  public final ImageView applianceIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private ApplianceListItemBinding(@NonNull View rootView, @NonNull AppCompatButton addButton,
      @NonNull ImageView applianceIcon, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.applianceIcon = applianceIcon;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind; after inflate this is the parent group, not a view created
    // from the layout.
    return rootView;
  }

  @NonNull
  public static ApplianceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated into it and it is then used as the
    // root; this binding has no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, this inflate call adds the layout's views to parent and
    // returns parent, so the result is ignored and parent is bound instead.
    inflater.inflate(R.layout.appliance_list_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ApplianceListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so the code after the block reports exactly which of
      // the four views was not found; the order decides which one is named when several are
      // absent.
      id = R.id.appliance_list_item_add_button;
      AppCompatButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.appliance_list_item_appliance_icon;
      ImageView applianceIcon = ViewBindings.findChildViewById(rootView, id);
      if (applianceIcon == null) {
        break missingId;
      }

      id = R.id.appliance_list_item_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.appliance_list_item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is stored without a cast, since this binding accepts any View as its root.
      return new ApplianceListItemBinding(rootView, addButton, applianceIcon, description, title);
    }
    // id still holds the id of the lookup that failed, because each lookup sets id just before it
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
